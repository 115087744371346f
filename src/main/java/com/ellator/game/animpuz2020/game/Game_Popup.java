/*
 * Runs a warning popup. screenChange picks the text and starting menu item for a warnKind.
 * inputProcess reads keys on each call and either closes the popup or runs the action for
 * warnKind. paint draws the box growing or shrinking with the fade tick, and draws the text once
 * the box is full size. All three work on fields of the Canvas_Popup they are given, and
 * warnString must be filled by LanguageGlobal.InitSetting before screenChange runs.
 */
package com.ellator.game.animpuz2020.game;

import android.content.Intent;
import android.net.Uri;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.canvas.Canvas_Popup;
import com.ellator.game.animpuz2020.cdata.Sound;
import com.ellator.game.animpuz2020.cons;
import com.ellator.game.animpuz2020.lib.ClbTextData;
import com.ellator.game.animpuz2020.lib.Graph;

public class Game_Popup {
    
    /**
     * Popup message lines indexed by warnKind; LanguageGlobal.InitSetting points this at its
     * STR_SRC_POPUP array, so it is null until that runs.
     */
    public static String[] warnString;
    // Main Process : Input Process
    public static boolean inputProcess(Canvas_Popup popup) {
        // Returns false only for a null popup; every other path clears pending keys and returns
        // true.
        if (popup == null) return false;
        
        int warnKind = popup.warnKind;
        // Key Process
        if (Applet.KeyPressCheck(17)) {
            popup.changeNextScreenBack();
            Applet.KeyPressReset();
            return true;
        }

        if (popup.screenId == 40) {
            if (Applet.KeyPressCheck_Ctrl(14)) {
                // Codes 14 and 15 both toggle menuSelect between 0 and 1: from 1, (1+1)%2 gives 0,
                // and from 0 it gives 1; each toggle plays sound effect 2.
                popup.menuSelect = (popup.menuSelect + 1) % 2;
                Sound.SetEf(2,0);
                
            } else if (Applet.KeyPressCheck_Ctrl(15)) {
                popup.menuSelect++;
                popup.menuSelect = popup.menuSelect % 2;
                Sound.SetEf(2,0);
                
            }  else if (Applet.KeyPressCheck_Ctrl(2))  {
                popup.changeNextScreenBack();
                Applet.KeyPressReset();
                return true;
            } else if (Applet.KeyPressCheck_Ctrl(16)) {
                // Code 16 on item 1 closes here and returns; on item 0 nothing in this chain
                // fires, so control reaches the warnKind action below.
                if (popup.menuSelect == 1) {
                    popup.changeNextScreenBack();
                    Applet.KeyPressReset();
                    return true;                            
                }
            }

            // Item 0 confirms. Every case except 1 closes the popup itself; case 1 instead empties
            // the canvas stack and pushes screen 4 with an effect colored 0xFF000000.
            if (Applet.KeyPressCheck_Ctrl(16) && (popup.menuSelect == 0))  {
                switch (warnKind)  {
                case 1:  // 챕터 옮기기
                    Applet.popCanvasStackAll();
                    popup.changeNextScreenPush(4,0,1,0);
                    Applet.AddEffectList(0,0,0,1,0xFF000000,0);
                    Sound.SetEf(4,0);
                    break;

                case 2: // 세이브 데이터 저장하기
                    // Saves first, then reads the stored time back into Applet.infoString, so the
                    // shown time matches this save.
                    Applet.savedGame.SaveSavedGameAll();
                    Applet.infoString = Applet.savedGame.GetSavedTimeByShared();
                    popup.changeNextScreenBack();
                    break;

                case 3: // 클라우드 로드
                    Applet.savedGame.LoadSavedGameByCloud();
                    popup.changeNextScreenBack();
                    break;

                case 4: // 쉐어드로 로드
                    // Loads first, then refreshes Applet.infoString from the stored time, matching
                    // the order used for saving.
                    Applet.savedGame.LoadSavedGameByPreference();
                    Applet.infoString = Applet.savedGame.GetSavedTimeByShared();
                    popup.changeNextScreenBack();
                    break;

                case 7:   // 좋아요 감사드립니다.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=" + Applet.mainApp.getPackageName())); // 원하는 패키지명

                    Applet.mainApp.startActivity(intent);

                    // After launching the store page built from the app's own package name, stores
                    // 120 in gameData slot 20 and writes it with SaveFile(1,0,0).
                    Applet.gameData[20] = 120;
                    Applet.SaveFile(1,0,0);

                    popup.changeNextScreenBack();
                    break;

                default:
                    popup.changeNextScreenBack();
                    break;
                }
            }

            // Also reached when no handled key was pressed: the popup stays open and keys are
            // cleared on each call.
            Applet.KeyPressReset();
            return true;
        }
        else {
            // Screens other than 40 have no menu, so the first input call closes them.
            popup.changeNextScreenBack();
            Applet.KeyPressReset();
            return true;
        }
    }

    public static void paint(Canvas_Popup popup) {
        ClbTextData.SetTextIndex(1);
        
        int warnKind = popup.warnKind;
        // Content height is the parsed line count of text set 1 times the normal line gap.
        int height = ClbTextData.GetParsingTextTotalLine() * cons.TEXT_GAP_NORMAL;
        
        // 배경어둡게 세팅
        int coef = 0;
        if(popup.runState != 2) {// 끌 때 애니메이션
            // For runState other than 2, coef falls from pageFadeTick toward 0 as runState_tick
            // grows; with pageFadeTick 6, tick 2 and height 100 it is 4, so the box is (100+45)/4
            // = 36 high. For runState 2 it instead rises with the tick up to pageFadeTick.
            coef = popup.pageFadeTick - (popup.runState_tick>popup.pageFadeTick? popup.pageFadeTick: popup.runState_tick);
        } else if(popup.runState_tick>popup.pageFadeTick)// goto back일때
            coef = popup.pageFadeTick;
        else
            coef = popup.runState_tick;
        
        // Clamping to 1 avoids a division by zero and caps the box at its full height of
        // height+45.
        if(coef<=0)
            coef = 1;

        // Screen 40 passes 10 instead of 0 as the seventh DrawPopupWarn argument; the other
        // arguments match.
        if(popup.screenId == 40)
            Applet.DrawPopupWarn(Graph.lcd_cw, Graph.lcd_ch, 600, (height+45) / coef, 1, 1, 10, popup.title_kind, 220, null);
        else
            Applet.DrawPopupWarn(Graph.lcd_cw, Graph.lcd_ch, 600, (height+45) / coef, 1, 1, 0, popup.title_kind, 220, null);

        // Text is drawn only at full size (coef 1); its top is the screen center minus half the
        // content height, plus 20.
        if(coef<=1)
        {
            Graph.SetColor(0xFF3D240A);
            ClbTextData.DrawCurPageText(Graph.lcd_cw, Graph.lcd_ch - (height>>1) + 20, 1, 1, cons.TEXT_GAP_NORMAL, -1);
        }
        // Leaves ClbTextData on text index 0 after drawing with index 1.
        ClbTextData.SetTextIndex(0);
    }

    public static void screenChange(Canvas_Popup popup, int screenId, int warnKind) {
        // Kinds 0 and 1 start on item 1, which inputProcess treats as close, so confirming takes a
        // move to item 0 first; other kinds keep the menuSelect value already held.
        if (warnKind == 0  ||  warnKind == 1)
            popup.menuSelect = 1;

        switch(warnKind)
        {
        case 2:
            // Kinds 2 and 4 use their line as a String.format pattern filled with a save
            // description; other kinds show the line as is. warnKind must be a valid index into
            // warnString.
            popup.popupString = String.format(warnString[warnKind],Applet.savedGame.CurSavedGameDescription());
            break;

        case 4:// 세이프 파일에 저장된 데이터의 몇 단계인지 알려주는 description
            popup.popupString = String.format(warnString[warnKind],Applet.savedGame.GetSavedScriptionByShared());
            break;

        default:
            popup.popupString = warnString[warnKind];
            break;
        }        
    }

} // end class
