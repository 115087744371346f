/*
 * Keeps the player's gift inbox: up to 100 reward records held in giftData, saved and loaded
 * through ClbRms, and shown as a scrolling touch list that slides in and out. LoadData or
 * AddGiftData fill the array, then Start sizes the scroll range and builds the row strings from
 * it. Each frame the caller runs Update, Paint, InputKey and TouchClick against that state. A
 * first tap on a row selects it, and a second tap on the same row hands the gift to
 * GameGiftBox.ApplyGift and removes it. Start, TouchClick and Paint all read touch area 0, which
 * TouchSetting registers.
 */
package com.ellator.game.animpuz2020.data;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.TouchScreen;
import com.ellator.game.animpuz2020.cdata.Sound;
import com.ellator.game.animpuz2020.cons;
import com.ellator.game.animpuz2020.game.GameGiftBox;
import com.ellator.game.animpuz2020.game.LanguageGlobal;
import com.ellator.game.animpuz2020.lib.ClbLoader;
import com.ellator.game.animpuz2020.lib.ClbRms;
import com.ellator.game.animpuz2020.lib.Graph;
import com.ellator.game.animpuz2020.lib.myImage;

public class GiftBox {
    /**
     * tick counts Update calls since init or the start of closing; runState is 1 while sliding in,
     * 0 once open and 2 while sliding out.
     */
    public int		tick;
    // 보관함 실행 상태
    public int		runState;

    public GameGiftBox giftConnect;

    // 선물 내역
    public static final byte GIFT_LIST_MAXNUM = 100;
    public static final byte GIFT_SEND_ITEM_MAXNUM = 100;

    /**
     * Only giftData[0..giftListCnt-1] are live, and the 100-entry limit fits in the byte type.
     */
    public byte				giftListCnt;
    public GiftData[]		giftData;
    // 리스트 시작 y;
    public int				list_start_y;
    // 리스트 contents 높이
    public int				list_contents_height;
    public String			giftStr[];
    public int				curSelect;

    /**
     * SaveData and LoadData move kind, index, cnt and param in the same order, so the two must
     * change together.
     */
    public class GiftData
    {
        public byte		kind;
        public byte		index;
        public int		cnt;
        public int		param;

        public void Set(int _kind, int _index, int _cnt, int _param)
        {
            kind = (byte)_kind;
            index = (byte)_index;
            cnt = _cnt;
            param = _param;
        }

        public boolean SaveData()
        {
            ClbRms.writeByte(kind);
            ClbRms.writeByte(index);
            ClbRms.writeInt(cnt);
            ClbRms.writeInt(param);
            return true;
        }

        public boolean LoadData()
        {
            kind = (byte)ClbRms.readByte();
            index = (byte)ClbRms.readByte();
            cnt = ClbRms.readInt();
            param = ClbRms.readInt();
            return true;
        }

        public void Copy(GiftData _gData)
        {
            kind = _gData.kind;
            index = _gData.index;
            cnt = _gData.cnt;
            param = _gData.param;
        }

        public String ToString()
        {
            String szStr = "";
            return szStr;
        }
    }

    myImage imgTitle;

    public GiftBox()
    {
        giftData = new GiftData[GIFT_LIST_MAXNUM];
        giftConnect = new GameGiftBox();
    }

    public void init()
    {
        tick = 0;
        runState = 1;
        curSelect = -1;
    }

    public void initialize()
    {
        giftListCnt = 0;
        for(int i=0; i<GIFT_LIST_MAXNUM; i++) giftData[i] = null;
    }

    public void Start()
    {
        init();

        // Six rows fit in the view, so scrolling starts only past six; with 10 gifts the drag
        // minimum is -(80 * 4) = -320, letting the list move up four rows.
        int temp_y = giftListCnt-6;
        if(temp_y < 0) temp_y = 0;
        list_contents_height = 80;
        list_start_y = Graph.lcd_ch - 236;
        TouchScreen.mTouchArea[0].minmax_height.x = -(list_contents_height * temp_y);
        TouchScreen.mTouchArea[0].minmax_height.y = 0;
        // Paint and TouchClick index giftStr up to giftListCnt, so it is rebuilt here and again
        // after each use in TouchClick.
        giftStr = new String[giftListCnt];
        for(int i=0; i<giftListCnt;i++) giftStr[i] = giftData[i].ToString();

        if(imgTitle == null) imgTitle = ClbLoader.CreateImage(1401, 0, 0);
    }

    public void Free()
    {
        giftStr = null;
        cons.SAFE_DELETE_IMAGE(imgTitle);
        imgTitle = null;
    }

    public boolean SaveData()
    {
        ClbRms.writeByte(giftListCnt);
        for(int i=0; i<giftListCnt; i++) giftData[i].SaveData();

        return true;
    }

    public boolean LoadData()
    {
        // The count comes first in the stream; existing GiftData objects are reused and only empty
        // slots get new ones.
        giftListCnt = (byte)ClbRms.readByte();
        for(int i=0; i<giftListCnt; i++)
        {
            if(giftData[i]== null) giftData[i] = new GiftData();
            giftData[i].LoadData();
        }

        return true;
    }

    public void TouchSetting()
    {
        // The close button uses id 17, the same key InputKey checks to start closing.
        TouchScreen.mTouchArea[TouchScreen.touchArea_count++].SetTouchDragArea(0, Graph.lcd_cw, Graph.lcd_ch+5, 690, 570, 1, 1, 0, 0);
        TouchScreen.dragTime = 50;
        TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_cw, Graph.lcd_ch + 320, 200, 60, 1, 1, 0, 0);
    }

    public boolean TouchClick(int x, int y)
    {
        if(TouchScreen.mTouchArea[0].CheckDragArea(x, y) < 0) return false;

        // Rows are centred on list_start_y + k*80, so half a row is subtracted to get row tops
        // before dividing; with no drag, a tap 85 pixels below list_start_y gives (85+40)/80 = 1,
        // the second row.
        int select_index = (y - (list_start_y-(list_contents_height>>1)+TouchScreen.mTouchArea[0].curDrag.y)) / list_contents_height;
        if(select_index >= 0 && select_index < giftListCnt)
        {
            if(curSelect != select_index) {
                curSelect = select_index;
                Sound.SetEf(4, 0);
            }
            else {
                // 선물 사용
                giftConnect.ApplyGift(this, curSelect);
                // The gift is applied before removal because ApplyGift receives this box and the
                // index of the entry still in place.
                DeleteGiftData(curSelect);
                giftStr = new String[giftListCnt];
                for(int i=0; i<giftListCnt;i++) giftStr[i] = giftData[i].ToString();
                Sound.SetEf(2, 0);
            }
        }
        // Any tap inside the list area counts as handled, even one that hits no row.
        return true;
    }

    public void InputKey(int key)
    {
        if(key == 0x00) return;
        // Keys are ignored for five ticks so the slide-in finishes before the box can close.
        if(tick < 5) return;
        if(Applet.KeyPressCheck(17)) {
            runState = 2;
            tick = 0;
            Sound.SetEf(3, 0);
        }
        Applet.KeyPressReset();
    }

    public int Update()
    {
        tick++;
        if(runState == 2)
        {
            // Returning 1 after the slide-out tells the caller the box is done; every other frame
            // returns 0.
            if(tick > 5) return 1;
        }
        else if(runState == 1)
        {
            if(tick > 5) runState = 0;
        }
        return 0;
    }

    public void Paint()
    {
        int offset_y = Graph.lcd_ch;

        int temp_x = 0;
        // 슬라이딩
        if(runState == 2)
        {
            // temp_x runs 0 to 5 while closing and 5 to 0 otherwise, moving the panel 150 pixels
            // per step; at opening tick 0 x is lcd_cw - 750, and from tick 5 it sits at lcd_cw.
            temp_x = tick > 5 ? 5 : tick;
        }
        else
        {
            temp_x = 5 - (tick > 5 ? 5 : tick);
        }

        int x = Graph.lcd_cw - temp_x*150;

        Graph.SetColor(0xFF091113);
        Graph.FillRect(x, offset_y+30, 690, 630, 1, 1);
        Graph.SetClip(x, offset_y-280, Graph.lcd_w, 570, 1, 0);

        if(giftStr == null || giftListCnt <= 0)
        {
            Applet.DrawLargyShadowString(x, offset_y, 1, 1, 0xFFFFFFFF, 0, LanguageGlobal.STR_SRC_ETC[LanguageGlobal.STR_GIFT_NOTHING]);
        }

        if(giftStr != null)
        {
            // Rows follow the live drag offset touchDragMove.y.
            int temp_y = list_start_y+TouchScreen.mTouchArea[0].touchDragMove.y;
            for (int i = 0; i < giftListCnt; i++) {
                Graph.DrawImage(Applet.imgListBarNormal, x, temp_y, 0, curSelect == i?1:0, 0, 1, 1, 0, null);
                Applet.tempString = (i + 1) + ". " + giftStr[i];
                Applet.DrawShadowString(x, temp_y, 1, 1, 0xFFFFFFFF, 0, Applet.tempString);
                temp_y += list_contents_height;
            }
        }

        Graph.ResetClip();
        TouchScreen.mTouchArea[0].DrawScrollBar(0, 0, 1, true, true);

        Applet.DrawTitleWindow(x, offset_y, 700, 700, 1, 1, 0, 0, 0xFFFFFFFF, imgTitle, null);
    }

    public boolean DeleteGiftData(int index)
    {
        if(index < 0 || index > (giftListCnt-1)) return false;
        giftListCnt--;

        // Later entries shift left by copying their field values into the earlier objects, not by
        // moving references, so the count alone marks the list's end.
        for(int i=index; i<giftListCnt; i++) giftData[i].Copy(giftData[i+1]);
        return true;
    }

    public boolean AddGiftData(int kind, int index, int cnt, int param)
    {
        // Only this overload checks the gift with CheckValidGift; the GiftData overload checks
        // capacity alone and stores the given object itself.
        if(!giftConnect.CheckValidGift(kind, index, cnt)) return false;
        GiftData newGiftData = new GiftData();
        newGiftData.Set(kind, index, cnt, param);
        return AddGiftData(newGiftData);
    }

    public boolean AddGiftData(GiftData giftData)
    {
        if(giftListCnt >= GIFT_LIST_MAXNUM) return false;
        this.giftData[giftListCnt++] = giftData;
        return true;
    }
}
