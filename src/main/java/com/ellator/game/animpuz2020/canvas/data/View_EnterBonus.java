/*
 * Shows a board of 25 daily reward slots and keeps the streak counter that selects today's slot.
 * CheckLastDay advances the streak once per new month and date pair and saves it. With init kind 0
 * the board slides in, the current slot is marked, and a BONUS popup opens; a key press there
 * applies that day's reward before the view moves to RUN. Any other kind goes through VIEW_START
 * straight to RUN. Key 17 in RUN leads to END, and Update then frees the images and returns 1.
 */
package com.ellator.game.animpuz2020.canvas.data;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.TouchScreen;
import com.ellator.game.animpuz2020.cdata.Sound;
import com.ellator.game.animpuz2020.cons;
import com.ellator.game.animpuz2020.game.LanguageGlobal;
import com.ellator.game.animpuz2020.lib.ClbLoader;
import com.ellator.game.animpuz2020.lib.ClbRms;
import com.ellator.game.animpuz2020.lib.ClbUtil;
import com.ellator.game.animpuz2020.lib.Graph;
import com.ellator.game.animpuz2020.lib.KeyAniManager;
import com.ellator.game.animpuz2020.lib.PixelOp;
import com.ellator.game.animpuz2020.lib.myImage;

public class View_EnterBonus
{
    public static final int STATE_START      = 0;
    public static final int STATE_VIEW_START = 1;
    public static final int STATE_RUN        = 2;
    public static final int STATE_BONUS      = 3;
    public static final int STATE_END        = 4;
    /**
     * Slot count; Paint lays the slots out as 5 by 5, and compensation holds two ints per slot, 50
     * in all.
     */
    public static final byte MAX_DAYS        = 25;

    // Reward per day, stored as (kind, value) pairs
    public static int[] compensation =
    {
            2, 5, 1, 500, 2, 5, 1, 750, 0, 1,
            2, 5, 1, 750, 2, 5, 1, 1000, 0, 2,
            2, 5, 1, 1000, 2, 10, 1, 750, 0, 3,
            2, 5, 1, 750,  2, 10, 1,1500, 0, 4,
            1, 1500, 1, 1750, 1,  2000,1, 2500, 0, 5
    };
    
    /**
     * runState is a sub-phase sharing tick: ChangeState sets STATE_VIEW_START, which Update clears
     * after 5 ticks. PushState sets STATE_RUN, which makes Update switch state to pushState after
     * 5 ticks. Paint and InputKey also read STATE_RUN while the bonus popup leaves.
     */
    public int tick;
    public int state;
    public int pushState;
    public int runState;
    
    /**
     * These fields hold values packed with Applet.testValue. Logic reads and writes them only
     * through the Get and Set methods, and only SaveData and LoadData touch the raw form.
     */
    private byte last_month;
    private byte last_day;
    private short   days;
    private int     totalDays;

    public void ItemInitialize()
    {
        // 100 is stored as last month and day, so CheckLastDay counts any other month and date as
        // new.
        SetLastMonth((byte) 100);
        SetLastDay((byte) 100);
        // -1 makes the first AddDays land on slot 0.
        SetDays((short) -1);
        SetTotalDays(0);
    }
    
    /**
     * Restarts the streak. This is called before AddDays, so the increment makes it slot 0.
     */
    public void LoopInit()
    {
        SetDays((short) -1);
    }
    
    public myImage imgBoard, imgInner;

    public void init(int kind)
    {
        // Kind 0 plays the full sequence with the bonus popup; any other kind only shows the
        // board.
        int nState = STATE_START;
        if (kind != 0)
        {
            nState = STATE_VIEW_START;
        }
        ChangeState(nState);
    }

    public void Load()
    {
        if (imgBoard == null)
        {
            imgBoard = ClbLoader.CreateImage(16, 0, 0);
            imgInner = ClbLoader.CreateImage(17, 0, 0);
            ClbUtil.SystemGC();
        }
    }

    public void Free()
    {
        cons.SAFE_DELETE_IMAGE(imgBoard);
        imgBoard = null;
        cons.SAFE_DELETE_IMAGE(imgInner);
        imgInner = null;
        ClbUtil.SystemGC();
    }

    public void TouchSetting(int screenBaseX, int screenBaseY)
    {
        TouchScreen.initTouch();
        // Only BONUS and RUN get touch areas. BONUS gets a key 17 button of 200 by 80 placed 320
        // below the centre, and RUN gets a clear button offset (+300, -390) from the centre.
        if(state == STATE_BONUS)
        TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_cw,
            Graph.lcd_ch+320, 200,80, 1, 1, 0, 0);
        else if(state == STATE_RUN)
        {
            TouchScreen.SetButton_Clr(Graph.lcd_cw+300, Graph.lcd_ch-390);
        }
    }

    public void InputKey(int iKey)
    {
        if (iKey == 0)
            return;

        if (tick < 5)
            return;
        
        switch (state)
        {
        case STATE_BONUS:
            // This blocks a second claim while the popup leaves. For example, at tick 5 after
            // PushState, tick is not below 5 but runState is STATE_RUN, so the bonus is not
            // applied again.
            if (runState == STATE_RUN)
                break;
            // Any non-zero key claims the bonus, not only key 17.
            ApplyBonus(GetDays());
            PushState(STATE_RUN);
            Sound.SetEf(2, 0);
            break;
        case STATE_RUN:
            if (Applet.KeyPressCheck(17))
            {
                TouchScreen.DeleteClrBtn();
                ChangeState(STATE_END);
                Sound.SetEf(2, 0);
            }
            break;
        }
        Applet.KeyPressReset();
    }

    public int Update()
    {
        tick++;

        if (runState == STATE_RUN)
        {
            if (tick > 5)
            {
                ChangeState(pushState);
                return 0;
            }
        }
        else if (runState == STATE_VIEW_START)
        {
            if (tick > 5)
            {
                runState = STATE_START;
            }
        }

        // START plays sounds at ticks 3 and 25 and opens BONUS at tick 31; VIEW_START plays a
        // sound at tick 3 and goes to RUN at tick 16.
        switch (state)
        {
        case STATE_START:
            if (tick == 3)
            {
                Sound.SetEf(3, 0);
            }
            else if (tick > 30)
            {
                ChangeState(STATE_BONUS);
            }
            else if(tick ==25)
            {
                Sound.SetEf(7, 3);
                Sound.SetSoundDelay(24, 0, false, 0, 2);
            }
            break;

        case STATE_VIEW_START:
            if(tick == 3)
                Sound.SetEf(3, 0);
            else if (tick > 15)
            {
                ChangeState(STATE_RUN);
            }
            break;
            
        case STATE_END:
            // END waits 16 ticks for the slide-out before freeing the images and returning 1.
            if (tick > 15)
            {
                Free();
                return 1;
            }
            break;
        }
        return 0;
    }

    public void ChangeState(int nState)
    {
        state = nState;
        // Each state starts with tick at 0.
        changeRunState(STATE_VIEW_START);

        switch (state)
        {
        case STATE_START:
        case STATE_VIEW_START:
            Load();
            Sound.SetEf(3,0); 
            break;
            
        case STATE_BONUS:
            // Applet.TouchSetting is called on entering BONUS and RUN, the two states for which
            // TouchSetting here registers buttons.
            Applet.TouchSetting(0, 0);
            Sound.SetEf(3,1);
            break;
        case STATE_RUN:
            Applet.TouchSetting(0, 0);
            break;
        }
    }

    public void PushState(int nState)
    {
        pushState = nState;
        changeRunState(STATE_RUN);
    }

    public void changeRunState(int nState)
    {
        runState = nState;
        tick = 0;
    }
    
    public void Paint()
    {
        int baseX = Graph.lcd_cw;
        int baseY = Graph.lcd_ch-400;

        int frame = 0;
        // curDay is the streak slot index, 0 to 24 once CheckLastDay has run.
        short curDay = GetDays();
        
        switch(state)
        {
        case STATE_START:
        case STATE_VIEW_START:
            frame = Applet.PopupMoveTick(75, 15, tick, 1);
            baseX += frame;
            break;
            
        case STATE_END:
            frame = Applet.PopupMoveTick(75, 15, tick, 2);
            baseX += frame;
            break;
        }
        
        Graph.DrawImage(imgBoard, baseX, baseY, 0, 0, 0, 1, 0, 0, null);
        
        Graph.DrawImage(Applet.imgTitleBand, baseX, baseY, 0, 0, 0, 1, 1, 0, null);
        Applet.DrawOutlineString(baseX, baseY, 1, 1, Applet.color_titleBand_txt, Applet.color_titleBand_outline,
                LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_ENTER_BONUS], 2, 4);

        Graph.DrawImage(imgInner, baseX, baseY + 85, 0, 0, 0, 1, 1, 0, null);
        Applet.DrawOutlineString(baseX, baseY + 97, 1, 1, Applet.color_titleBand_txt, Applet.color_titleBand_outline,
            LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_RECEIVE_ENTER_BONUS], 2);
        
        for(int i=0;i<MAX_DAYS;i++)
        {
            // Slot i sits in column i%5 and row i/5, 125 apart; i = 7 gives frameX = baseX and
            // frameY = baseY + 340.
            int frameX = baseX-250+(i%5)*125;
            int frameY = baseY + 215 + (i/5)*125;
            int frameIndex = 3;
            // Slots up to and including today use frame 2, and later slots use frame 3.
            if(i<=curDay)
                frameIndex = 2;
            
            Graph.DrawImage(imgInner, frameX, frameY , frameIndex, 0, 0, 1, 1, 0, null);
            
            Applet.DrawCompensationIcon(frameX+1, frameY+1, compensation[i<<1],0,compensation[(i<<1)+1], 0,25, 1, 1, -3, Applet.imgNumber_chip_middle);
            Graph.DrawNum(Applet.imgNumber_Aura, frameX + 40, frameY - 52, 0, (i + 1), 0, 1, -8, false);
            // Past slots get a marker with their number. Today's marker is drawn after the loop so
            // it can animate.
            if(i<curDay)
            {
                Graph.DrawImage(imgInner, frameX-40, frameY-20, 1, 0, 0, 1, 1, 0, null);
                Graph.DrawNum(Applet.imgNumber_chip_small, frameX-38, frameY-29, 0, (i + 1), 1, 1, -2, false);
            }
        }
        int frameX = baseX-250+(curDay%5)*125;
        int frameY = baseY + 215+( curDay/5)*125;
        if(state == STATE_START || state == STATE_VIEW_START)
        {
            if(tick>10)
            {
                Applet.gPixelOp.kind = 0;
                int posEx = 100;
                // From tick 11 the marker shrinks from scale 212 (tick 11) to 108 (tick 24), then
                // stays at 100. Over the same ticks the pixel op value rises from 115 to 310.
                if(tick<25)
                {
                    PixelOp.set(Applet.gPixelOp, 1, 100+(tick-10)*15, -16777216L);
                    posEx = 100+(25-tick)*8;
                }
                Graph.DrawImageScale(imgInner, frameX - 40, frameY - 20, 1, 0, 0, posEx,posEx, 1, 1, 0, 0, Applet.gPixelOp);
            }
        }
        else
        {
            Graph.DrawImage(imgInner, frameX - 40, frameY - 20, 1, 0, 0, 1, 1, 0, null);
            Graph.DrawNum(Applet.imgNumber_chip_small, frameX - 38, frameY - 29, 0, (curDay + 1), 1, 1, -2, false);
        }
        
        if(state == STATE_BONUS)
        {
            frameX = Graph.lcd_cw;
            frameY = Graph.lcd_ch + 100;
            
            // The popup offset is popupTick * 150. Entering, it falls from 750 at tick 0 to 0 at
            // tick 5; after PushState it rises from 0 back to 750.
            int popupTick = 5;
            if(runState!=STATE_RUN)
            {
                if(tick>5)
                    popupTick = 0;
                else
                    popupTick = 5-tick;
            }
            else
            {
                popupTick = tick;
                if(tick>5)
                    popupTick = 5;
            }
            
            frameX += popupTick * 150;            
            
            Applet.DrawTitleWindow(frameX, frameY, 500, 500, 1, 1, 0, 0, 0, null, LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_ENTER_GIFT]);
            
            Graph.DrawImageScale(imgInner, frameX, frameY + 50, 2, 0, 0, 130, 130, 1, 1, 0, 0, null);
            
            if(tick > 5)
            {
                KeyAniManager.Paint_OP_Container_Ani(Applet.aniWinLight, tick-5, frameX, frameY + 50, 0, 100, 100, 0, 0, 4, 60, -1L);
            }
            
            Applet.DrawCompensationIcon(frameX, frameY+45, compensation[curDay<<1],0,compensation[(curDay<<1)+1], 0,40, 1, 1, -3, Applet.imgNumber_chip_middle);
            
            PixelOp.set(Applet.gPixelOp, 1, 160, -16777216L);
            Graph.FillRect_Ex(frameX, frameY -100, 484,60, 1, 1, 0, Applet.gPixelOp);
            // tempCompensation is filled here only to format the label; the reward itself is
            // granted in ApplyBonus.
            Applet.tempCompensation.Set(compensation[curDay<<1],0,compensation[(curDay<<1)+1]);
            Applet.DrawShadowString(frameX,frameY-100, 1,1, -1L,-16777216L,Applet.tempCompensation.ToString(1));
        }
    }
    public int SaveData()
    {
        // Packed values are written as byte, byte, short, int; LoadData must read them in that
        // same order.
        ClbRms.writeByte(last_month);
        ClbRms.writeByte(last_day);
        ClbRms.writeShort(days);
        ClbRms.writeInt(totalDays);
        
        return 1;
    }

    public int LoadData()
    {
        // Raw values are assigned directly without the Set methods, so they stay packed as they
        // were saved.
        last_month = (byte) ClbRms.readByte();
        last_day = (byte) ClbRms.readByte();
        days = (short) ClbRms.readShort();
        totalDays = ClbRms.readInt();
        return 1;
    }
    
    /**
     * Returns false if the date was already counted. On a new date, the streak restarts when date
     * is 0, when the month changes, or after the board's last slot. After that, it advances,
     * saves, and reports progress.
     */
    public boolean CheckLastDay(int month, int date)
    {
        // Returns false without saving when the same month and date are checked again.
        if(GetLastMonth() == month && GetLastDay() == date)
        {
            return false;
        }
        else
        {
            // The streak does not check that days were consecutive. Any new date within the same
            // month advances it.
            if(date == 0 || GetLastMonth() != month || GetDays() >= MAX_DAYS - 1)
            {
                // For example, days 24 (the last slot) resets to -1, and the AddDays below makes
                // it 0; days 10 in the same month becomes 11.
                LoopInit();
            }
            SetLastMonth((byte)month);
            SetLastDay((byte)date);
            AddDays((short) 1);
            AddTotalDays(1);
            // The save comes after all four fields are updated, so the file holds the new streak.
            Applet.SaveFile(7, 0, 0);
            Applet.works.UpdateResult(3);
            return true;
        }
    }
    
    public void ApplyBonus(int day)
    {
        // Out-of-range days give no reward and do not throw.
        if(day<0 || day>=MAX_DAYS)
            return;
        // Slot day uses entries day*2 and day*2+1; day 3 reads indexes 6 and 7.
        int kind = compensation[(day<<1)];
        int value = compensation[(day<<1)+1];
        
        Applet.tempCompensation.Set(kind, 0, value);
        Applet.tempCompensation.Apply(false);
    }
    
    public byte GetLastMonth()
    {
        // Each getter unpacks with Applet.testValue, matching the packing done by its setter.
        return ClbUtil.GetUnpackValueCipher(Applet.testValue, last_month);
    }
    public void SetLastMonth(byte value)
    {
        last_month = (byte) ClbUtil.PackValueCipher(Applet.testValue, value);
        return;
    }

    public byte GetLastDay()
    {
        return ClbUtil.GetUnpackValueCipher(Applet.testValue, last_day);
    }
    public void SetLastDay(byte value)
    {
        last_day = (byte) ClbUtil.PackValueCipher(Applet.testValue, value);
        return;
    }
    
    public short GetDays()
    {
        return ClbUtil.GetUnpackValueCipher(Applet.testValue, days);
    }
    public void SetDays(short value)
    {
        days = (short) ClbUtil.PackValueCipher(Applet.testValue, value);
        return;
    }
    public void AddDays(short value)
    {
        // The sum is cast back to short, so it wraps past the short range.
        SetDays((short) (GetDays()+value));
    }
    
    public int GetTotalDays()
    {
        return ClbUtil.GetUnpackValueCipher(Applet.testValue, totalDays);
    }
    public void SetTotalDays(int value)
    {
        totalDays = ClbUtil.PackValueCipher(Applet.testValue, value);
        return;
    }
    public void AddTotalDays(int value)
    {
        // totalDays only grows through this method; LoopInit does not reset it.
        SetTotalDays((int) (GetTotalDays()+value));
    }
}
