/*
 * Tracks touch input in static state: a fixed pool of 200 tap buttons, 5 drag areas, and a special
 * clear/back button drawn over the screen. TouchClick and TouchRelease record a press and its end.
 * A per-frame TouchProcess and Update run the countdowns and tick counters, and Draw paints the
 * clear button. Buttons are registered with SetFullScreen, TouchSetting or SetSysScreen after a
 * reset through initTouch. CheckButton then resolves a tap: first against the clear and ok
 * buttons, then against the registered buttons in order, then through the active canvas or the
 * built-in choice screen.
 */
package com.ellator.game.animpuz2020;

import com.ellator.game.animpuz2020.cdata.Sound;
import com.ellator.game.animpuz2020.lib.AniContainer;
import com.ellator.game.animpuz2020.lib.ClbCanvas;
import com.ellator.game.animpuz2020.lib.ClbMath;
import com.ellator.game.animpuz2020.lib.Graph;
import com.ellator.game.animpuz2020.lib.KeyAniManager;
import com.ellator.game.animpuz2020.lib.stVector2;

public class TouchScreen {
    public static final int TOUCHSCRN_SCRIPT_CHOOSE = 1000;
    /**
     * Fixed pool whose entries are created once in initialize and reused afterwards. Only the
     * first button_count entries are scanned by CheckButton and CheckBack.
     */
    public static TouchButton[] mButton = new TouchButton[200];
    public static TouchDragArea[] mTouchArea = new TouchDragArea[5];
    public static final int TOUCHSCRN_DRAG_TIME = 50;
    public static int button_count = 0;
    /**
     * Draw and CheckButton_OkClr also treat 2 as a static image with a smaller 60 by 60 hit box.
     * Values above 2 play the animation only while clrBtnTick is 1 to 4.
     */
    public static int bClrBtn = 0;    // 1 : 색지우기 버튼이 활성화 된 상태
    public static int bOkBtn = 0;
    public static int clrBtn_x, clrBtn_y;
    /**
     * Set to 1 by TouchClick and to 2 by TouchRelease or CheckButton, then lowered by one on each
     * TouchProcess call until it reaches 0.
     */
    public static int touchTime;
    public static int dragTime;
    public static int dragLength;
    public static stVector2 dragVector;
    public static boolean bTouch;
    public static int touchTick;                // 터치된 시간
    public static int touchArea_count = 0;
    public static int touchArea_value;
    public static int clk_value;

    public static int dragX;
    public static int dragY;
    public static int dragAngle;
    public static int tick;
    public static int pointerX;
    public static int pointerY;
    public static int curSysScreen;
    public static int keyStore;
    /**
     * Frames left before keyStore is forced through Applet.KeyForceApply; see TouchProcess.
     */
    public static int keyDelayTime;
    public static int paramStore;
    public static int start_idx, end_idx;

    /**
     * CheckButton_OkClr sets it to -20, so Update needs 22 frames to bring it back above 1 before
     * Draw shows the style-1 animation again. It stops climbing at 5.
     */
    public static int clrBtnTick; // tick (클릭시점부터)

    public TouchScreen() {
        initialize();
    }

    /**
     * Must run before any other method, because it allocates every button, every drag area and the
     * drag vector that the rest dereference, then resets them through init.
     */
    public static void initialize() {
        for (int i = 0; i < 200; i++) {
            mButton[i] = new TouchButton();
        }
        for (int i = 0; i < 5; i++) {
            mTouchArea[i] = new TouchDragArea();
        }

        dragVector = new stVector2();
        init();
    }

    /**
     * Resets all 200 buttons and all 5 areas regardless of the counts, but leaves button_count and
     * touchArea_count as they are; initTouch is the reset that also clears the counts.
     */
    public static void init() {
        bClrBtn = 0;
        bOkBtn = 0;
        touchTime = 0;
        dragTime = 0;
        dragLength = 0;
        bTouch = false;
        touchTick = 0;
        curSysScreen = -1;
        for (int i = 0; i < 200; i++)
            mButton[i].init();
        for (int i = 0; i < 5; i++)
            mTouchArea[i].init();
    }

    /**
     * Full reset for a new screen: clears the registered counts, the tap and drag timers, and the
     * last hit results, where -1 means none. Only the first touchArea_count areas are
     * reinitialised. Buttons are left untouched and simply fall outside the scan once button_count
     * is 0.
     */
    public static void initTouch() {
        for (int i = 0; i < touchArea_count; i++) {
            mTouchArea[i].init();
        }
        bClrBtn = 0;
        bOkBtn = 0;
        button_count = 0;
        touchArea_count = 0;
        tick = 0;
        touchTime = 0;
        dragTime = 0;
        dragLength = 0;
        bTouch = false;
        touchTick = 0;
        curSysScreen = -1;

        touchArea_value = -1;
        clk_value = -1;
    }

    /**
     * Same reset as initTouch, except that passing false keeps the drag areas, their count,
     * dragTime, dragLength and touchArea_value, so the registered drag areas stay live while the
     * buttons are rebuilt.
     */
    public static void initTouch(boolean dragClear) {
        bClrBtn = 0;
        bOkBtn = 0;
        button_count = 0;
        tick = 0;
        touchTime = 0;
        bTouch = false;
        touchTick = 0;
        curSysScreen = -1;

        clk_value = -1;

        if (dragClear) {
            for (int i = 0; i < touchArea_count; i++) {
                mTouchArea[i].init();
            }
            touchArea_count = 0;
            dragTime = 0;
            dragLength = 0;
            touchArea_value = -1;
        }

    }

    /**
     * Starts the 50-frame drag countdown even when no area is selected, then clears the four drag
     * records of the area last hit by CheckDragArea.
     */
    public static void initTouchMove() {
        dragTime = TOUCHSCRN_DRAG_TIME;
        if (touchArea_value < 0)
            return;

        mTouchArea[touchArea_value].touchDragBefore.init();
        mTouchArea[touchArea_value].touchClick.init();
        mTouchArea[touchArea_value].touchDragMove.init();
        mTouchArea[touchArea_value].touchDragVec.init();
    }

    /**
     * Inclusive range: KillButton(3, 5) resets slots 3, 4 and 5. button_count is not changed.
     */
    public static void KillButton(int from, int to) {
        for (; from <= to; from++)
            mButton[from].reset();
    }

    public static void KillTouchArea(int from, int to) {
        for (; from <= to; from++)
            mTouchArea[from].reset();
    }

    /**
     * Fills the first inactive slot; if all 200 are active, the call does nothing. It does not
     * raise button_count, so CheckButton sees the button only if its slot lies below that count.
     */
    public static void SetButton(int mRet, int x, int y, int w, int h, int mTouch, int mRetVal, int param, int param2) {
        for (int i = 0; i < 200; i++) {
            if (mButton[i].mActive == 0) {
                mButton[i].SetButton(mRet, x, y, w, h, mTouch, mRetVal, param, param2);
                break;
            }
        }
    }

    /**
     * Same first-free-slot rule over the 5 drag areas. touchArea_count is left unchanged, and
     * Update and CheckDragArea only visit areas below it.
     */
    public static void SetTouchArea(int x, int y, int w, int h, int param1, int param2, int param3, int param4, int param5) {
        for (int i = 0; i < 5; i++) {
            if (mTouchArea[i].mActive == 0) {
                mTouchArea[i].SetTouchDragArea(x, y, w, h, param1, param2, param3, param4, param5);
                break;
            }
        }
    }

    public static void SetButton_Clr(int x, int y) {
        bClrBtn = 1;
        clrBtn_x = x;
        clrBtn_y = y;
    }

    /**
     * Lets the caller pick the clear button style (see bClrBtn); the two-argument form always
     * picks 1.
     */
    public static void SetButton_Clr(int x, int y, int ClrBtnState) {
        bClrBtn = ClrBtnState;
        clrBtn_x = x;
        clrBtn_y = y;
    }

    /**
     * Pointer and drag origin both start at the touch point, and touchTime 1 falls to 0 on the
     * next TouchProcess call.
     */
    public static void TouchClick(int x, int y) {
        pointerX = x;
        pointerY = y;
        dragX = x;
        dragY = y;
        dragLength = 0;
        dragAngle = 0;
        bTouch = true;
        touchTime = 1;
    }

    /**
     * Moves the pointer and drag point to -1000, far off screen, and resets the press duration
     * that Update counts.
     */
    public static void TouchRelease() {
        touchTime = 2;        // 0 : nothing, 1 : Click, 2 : Released
        pointerX = -1000;
        pointerY = -1000;
        dragX = -1000;
        dragY = -1000;
        dragLength = 0;
        dragAngle = 0;
        bTouch = false;
        touchTick = 0;
    }

    /**
     * Called once per frame: each timer counts down to 0 and stops there. When keyDelayTime
     * reaches 0 on this call, the stored key is applied unless keyStore is negative, as
     * CheckButton leaves it.
     */
    public static void TouchProcess(int lim_x) {
        if (touchTime > 0) touchTime--;
        if (dragTime > 0) dragTime--;
        if (keyDelayTime > 0) {
            keyDelayTime--;
            if (keyDelayTime == 0 && keyStore >= 0)
                Applet.KeyForceApply(keyStore);
        }
    }

    /**
     * Advances the frame counters: every registered drag area updates, clrBtnTick climbs to a cap
     * of 5, and touchTick counts the frames of the current press.
     */
    public static void Update() {
        tick++;
        for (int i = 0; i < touchArea_count; i++) {
            mTouchArea[i].Update();
        }

        if (clrBtnTick < 5)
            clrBtnTick++;

        if (bTouch)
            touchTick++;
    }

    public static void Draw() {
        if (bClrBtn == 1 && clrBtnTick > 1) {
            if (Applet.aniBtn_clr != null && AniContainer.Update(Applet.aniBtn_clr) == 0) {
                KeyAniManager.Paint_OP_Container_Ani(Applet.aniBtn_clr, Applet.aniBtn_clr.tick, clrBtn_x, clrBtn_y, 0, 100, 100, 0, 0, 0, 0, 0);

            }
        } else if (bClrBtn == 2) {
            if (Applet.move_tick < 0 && Applet.moveValue == 17)
                ;
            Graph.DrawImage(Applet.imgBtnClr_2, clrBtn_x, clrBtn_y, 0, 0, 0, 1, 1, 0, null);

        } else if (bClrBtn > 1) {
            // For styles above 2, the animation frame is clrBtnTick itself, so frames 1 to 4 show
            // and drawing stops once the tick reaches its cap of 5.
            if (clrBtnTick > 0 && clrBtnTick < 5) {
                if (AniContainer.Update(Applet.aniBtn_clr) == 0) {
                    KeyAniManager.Paint_OP_Container_Ani(Applet.aniBtn_clr, clrBtnTick, clrBtn_x, clrBtn_y, 0, 100, 100, 0, 0, 0, 0, 0);
                }
            }

        }
    }

    /**
     * Hit test for the fixed buttons, each returning 17, or -1 when nothing is hit. Style 1 uses a
     * 90 by 90 box centred on clrBtn_x and clrBtn_y; for centre (100, 200) it spans x 55 to 145
     * and y 155 to 245. Style 2 uses a 60 by 60 box, and the ok button is a 50 by 30 strip at the
     * bottom left.
     */
    public static int CheckButton_OkClr(int x, int y) {
        if (bClrBtn > 0) {
            if (bClrBtn == 1) {
                if (ClbMath.Collision_rect2point(clrBtn_x - 45, clrBtn_y - 45, clrBtn_x + 45, clrBtn_y + 45, x, y)) {
                    // Restarts the press animation from frame 0 and hides it from Draw until
                    // clrBtnTick climbs back above 1.
                    clrBtnTick = -20;
                    Applet.aniBtn_clr.tick = 0;
                    return 17;    // BUTTON_CLR
                }
            } else if (bClrBtn == 2) {
                if (ClbMath.Collision_rect2point(clrBtn_x - 30, clrBtn_y - 30, clrBtn_x + 30, clrBtn_y + 30, x, y)) {
                    Applet.ChangeMoveTick(-5, 17);
                    return 17;
                }
            }
        }
        if (bOkBtn > 0) {
            if (ClbMath.Collision_rect2point(0, Graph.lcd_h - 30, 50, Graph.lcd_h, x, y)) {
                return 17;
            }
        }
        return -1;
    }

    public static int CheckDragArea(int mouseX, int mouseY) {
        int mCheckDrag = -1;

        // keeps the last area's result when no area reports a hit
        for (int i = 0; i < touchArea_count; i++) {
            mCheckDrag = mTouchArea[i].CheckDragArea(mouseX, mouseY);
            if (mCheckDrag >= 0) {
                break;
            }
        }

        touchArea_value = mCheckDrag;
        return mCheckDrag;
    }

    /**
     * Clears the previous result and pending key and sets touchTime to 2. The clear and ok buttons
     * win over the registered buttons, which are tried in index order with the first hit kept.
     */
    public static int CheckButton(int mouseX, int mouseY, ClbCanvas canvas) {
        clk_value = -1;
        keyStore = -1;
        touchTime = 2;

        int mIndx = 0;    // 해당 버튼배열값
        int mValue = CheckButton_OkClr(mouseX, mouseY);    // 해당 버튼리턴값

        if (mValue >= 0)
            return mValue;

        for (; mIndx < button_count; mIndx++) {
            mValue = mButton[mIndx].CheckButton(mouseX, mouseY);
            if (mValue >= 0) break;
        }

        // With no hit, mIndx ends equal to button_count, so paramStore is read from the slot just
        // past the registered buttons.
        paramStore = mButton[mIndx].param_2;

        // Without a system screen, the active canvas may remap the result, given the hit slot
        // index and its value.
        if (curSysScreen < 0) {
            if (canvas != null) {
                mValue = canvas.CheckButton(mIndx, mValue);
            }
        } else {
            switch (curSysScreen) {
                case TOUCHSCRN_SCRIPT_CHOOSE:
                    // Two-step choice: the first tap on a row stores its index in script counter
                    // 11 and returns -1. A second tap on the same row finds the counter already
                    // equal, plays the other effect, leaves the system screen and lets 16 through.
                    if (mValue == 16) {
                        if (Applet.script.getCounter(11) == mButton[mIndx].param_2) {
                            Sound.SetEf(4, 0);
                            Applet.script.setCounter(11, mButton[mIndx].param_2);
                            curSysScreen = -1;
                        } else {
                            Sound.SetEf(2, 0);
                            Applet.script.setCounter(11, mButton[mIndx].param_2);
                            return -1;
                        }
                    }
                    break;
            }
        }

        clk_value = mValue;

        return mValue;
    }

    public static void CurCanvasTouchSetting(int value, int heightDiff) {
        ClbCanvas canvas = Applet.getActiveCanvasPtr();
        if (canvas != null)
            canvas.TouchSetting(value, heightDiff);
    }

    public static void SetFullScreen(int param, int param2) {
        SetFullScreen(16, param, param2);
    }

    /**
     * Replaces all buttons with one covering the whole lcd area, so any tap returns mRetVal.
     */
    public static void SetFullScreen(int mRetVal, int param, int param2) {
        initTouch();

        mButton[button_count++].SetButton(mRetVal, 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, param, param2);
    }

    /**
     * Adds count choice rows 70 pixels apart, starting 120 above the vertical centre; each returns
     * 16 and carries its row index in param2. For count 3, the rows sit at lcd_ch - 120, lcd_ch -
     * 50 and lcd_ch + 20. Rows append after any buttons already registered.
     */
    public static void SetSysScreen(int param, int count, int size) {
        switch (param) {
            case TOUCHSCRN_SCRIPT_CHOOSE:
                curSysScreen = TOUCHSCRN_SCRIPT_CHOOSE;
                for (int idx = 0; idx < count; idx++) {
                    mButton[button_count++].SetButton(16,
                            Graph.lcd_cw,
                            Graph.lcd_ch - 120 + idx * 70,
                            Graph.lcd_cw + (Graph.lcd_cw >> 1), 50,
                            1, 1, 0, idx);
                }
                break;
        }
    }

    /**
     * Rebuilds the buttons for a preset layout; any other value leaves no buttons. Case 40 places
     * two square buttons returning 16 and 17 on either side of centre, scaled by Applet.ratio_lcd.
     * With a ratio of 1.5, they sit 120 left and right of lcd_cw and are 180 wide and high.
     */
    public static void TouchSetting(int value, int heightDiff) {
        initTouch();
        switch (value) {
            case 41:
                mButton[button_count++].SetButton(16, (Graph.lcd_cw), heightDiff, 160, 120, 1, 1, 0, 0);
                break;
            case 40:
                Applet.lcd_value = (int) (80 * Applet.ratio_lcd);
                Applet.lcd_value2 = (int) (120 * Applet.ratio_lcd);
                mButton[button_count++].SetButton(16,
                        (Graph.lcd_cw) - Applet.lcd_value,
                        heightDiff,
                        Applet.lcd_value2,
                        Applet.lcd_value2, 1, 1, 0, 0);
                mButton[button_count++].SetButton(17,
                        (Graph.lcd_cw) + Applet.lcd_value,
                        heightDiff,
                        Applet.lcd_value2,
                        Applet.lcd_value2, 1, 1, 0, 1);
                break;
        }
    }

    /**
     * True when a clear button style is set or any registered button returns 17, the value
     * CheckButton_OkClr uses for the clear and ok buttons.
     */
    public static boolean CheckBack() {
        if (bClrBtn > 0)
            return true;

        for (int i = 0; i < button_count; i++) {
            if (mButton[i].mRet == 17)
                return true;
        }

        return false;
    }

    public static void DeleteClrBtn() {
        bClrBtn = 0;
        dragTime = 0;
    }
}
