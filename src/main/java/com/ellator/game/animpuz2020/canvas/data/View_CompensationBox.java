/*
 * Plays a short timed sequence that reveals one reward: a box animation, then the reward icon,
 * then a popup that describes it and closes on key 17. Update advances tick once per frame and
 * moves state from START to ANI to POPUP to END on tick thresholds. Once END has run 16 ticks,
 * Update frees the images and returns 1. ChangeState resets tick, and on entering POPUP it applies
 * the stored reward through Applet.tempCompensation and word-wraps its text. Paint and InputKey
 * read the same state and tick, so each state's timing counts from its own entry; SetComp must run
 * before POPUP is reached.
 */
package com.ellator.game.animpuz2020.canvas.data;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.TouchScreen;
import com.ellator.game.animpuz2020.cdata.Sound;
import com.ellator.game.animpuz2020.cons;
import com.ellator.game.animpuz2020.data.M_Compensation;
import com.ellator.game.animpuz2020.lib.AniContainer;
import com.ellator.game.animpuz2020.lib.ClbLoader;
import com.ellator.game.animpuz2020.lib.ClbTextData;
import com.ellator.game.animpuz2020.lib.ClbUtil;
import com.ellator.game.animpuz2020.lib.Graph;
import com.ellator.game.animpuz2020.lib.KeyAniManager;
import com.ellator.game.animpuz2020.lib.PixelOp;
import com.ellator.game.animpuz2020.lib.myImage;

public class View_CompensationBox
{
    public static final int KIND_GOLD      = 0;
    public static final int KIND_PRE_ITEM  = 1;
    public static final int KIND_PLAY_ITEM = 2;

    /**
     * The view's own reward, which SetComp fills by copying kind, param and value, so the caller's
     * object is not kept.
     */
    M_Compensation compensation = new M_Compensation();
    
    public static final int STATE_START = 0;
    public static final int STATE_ANI   = 1;
    public static final int STATE_POPUP = 2;
    public static final int STATE_END   = 3;
    
    public static final int BOX_TYPE_BOX  = 0;
    public static final int BOX_TYPE_MAX  = 1;
    
    public void SetComp(M_Compensation comp)
    {
        // A null argument leaves the previously stored reward in place.
        if(comp == null)
            return;
        compensation.Set(comp.kind, comp.param, comp.value);
    }
    public void SetComp(int kind, int param, int value)
    {
        compensation.Set(kind, param, value);
    }
    
    /**
     * runState is a short sub-phase that shares tick with state. ChangeState sets it to STATE_ANI,
     * which Update clears to STATE_START after 5 ticks. PushState sets STATE_POPUP, so that after
     * 5 ticks Update switches state to pushState.
     */
    public int runState, pushState;
    public int state, tick;
    
    public myImage   imgPopup, imgBack;
    public String    compString;
    public AniContainer aniBox;

    public void init()
    {
        ChangeState(STATE_START);
    }

    public void Load()
    {
        // The guard on imgPopup makes a second entry into START reuse the images already loaded
        // instead of creating them again.
        if (imgPopup == null)
        {
            imgPopup = ClbLoader.CreateImage(53, 0, 0);
            imgBack  = ClbLoader.CreateImage(54, 0, 0);
            aniBox   = ClbLoader.CreateAniContainer(11200);

            ClbUtil.SystemGC();
        }
    }

    public void Free()
    {
        cons.SAFE_DELETE_IMAGE(imgPopup);
        // Fields are nulled after deletion so a later Load sees imgPopup as null and recreates all
        // three resources.
        imgPopup = null;

        cons.SAFE_DELETE_IMAGE(imgBack);
        imgBack = null;

        cons.SAFE_DELETE_ANICONTAINER(aniBox);
        aniBox = null;

        ClbUtil.SystemGC();
    }

    public void TouchSetting(int screenBaseX, int screenBaseY)
    {
        TouchScreen.initTouch();
        // A single button bound to key 17, placed using the screen centre and the full screen
        // size.
        TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_cw,
            Graph.lcd_ch, Graph.lcd_w, Graph.lcd_h, 1, 1, 0, 0);
    }

    public void InputKey(int iKey)
    {
        if (iKey == 0)
            return;

        // Both ChangeState and PushState reset tick, so keys are ignored for ticks 0 to 4 after
        // every transition.
        if (tick < 5)
            return;

        switch (state)
        {
        case STATE_POPUP:
            if (Applet.KeyPressCheck(17))
            {
                TouchScreen.DeleteClrBtn();
                ChangeState(STATE_END);
                Sound.SetEf(2);
            }
            break;
        case STATE_ANI:
            // A key 17 press while tick is between 11 and 84 jumps tick to 80. ANI then ends at
            // tick 101, and the reward icon, drawn for ticks 11 to 89, shows only its last frames,
            // fading from 86.
            if (tick > 10)
            {
                if (tick < 85)
                {
                    if (Applet.KeyPressCheck(17))
                    {
                        tick = 80;
                    }
                }
            }
            break;
        }
        // Key state is cleared after every key that got past the checks above, so one press is not
        // handled again on the next frame.
        Applet.KeyPressReset();
    }

    public int Update()
    {
        tick++;

        if (runState == STATE_POPUP)
        {
            if (tick > 5)
            {
                ChangeState(pushState);
                return 0;
            }
        }
        else if (runState == STATE_ANI)
        {
            if (tick > 5)
            {
                runState = STATE_START;
            }
        }

        // Timelines: START plays a sound at tick 3 and moves to ANI at tick 31, and ANI plays a
        // sound at tick 10 and moves to POPUP at tick 101.
        switch (state)
        {
        case STATE_START:
            if (tick == 3)
            {
                Sound.SetEf(3, 0);
            }
            else if (tick > 30)
            {
                ChangeState(STATE_ANI);
            }
            break;

        case STATE_ANI:
            if (tick == 10)
            {
                Sound.SetEf(24);
            }
            else if (tick > 100)
            {
                ChangeState(STATE_POPUP);
            }
            break;

        case STATE_END:
            // The 16 ticks let Paint finish the fade and the slide-out before Free; the return
            // value 1 is the only non-zero result Update gives.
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
        // Each state therefore starts with tick at 0.
        changeRunState(STATE_ANI);

        switch (state)
        {
        case STATE_START:
            Load();
            break;
        case STATE_POPUP:
            // The reward is copied into the shared Applet.tempCompensation and applied at the
            // moment POPUP is entered from ANI.
            Applet.tempCompensation.Set(compensation.kind, compensation.param, compensation.value);
            Applet.tempCompensation.Apply(false, true);
            
            compString = M_Compensation.ToString(compensation.kind, compensation.param, compensation.value, 1);
            ClbTextData.SetTextIndex(2);
            // The wrapped pages go into text index 2, which Paint draws from in POPUP and END;
            // index 0 is restored afterwards.
            ClbTextData.WordWrapingPage(compString, 390, 200, cons.TEXT_GAP_NORMAL, 2);
            ClbTextData.SetTextIndex(0);
            break;
        }
    }

    public void PushState(int nState)
    {
        pushState = nState;
        changeRunState(STATE_POPUP);
    }

    public void changeRunState(int nState)
    {
        runState = nState;
        tick = 0;
    }

    public void Paint()
    {
        int baseX = Graph.lcd_cw;
        int baseY = Graph.lcd_ch + 200;

        int frame = 0;
        Applet.gPixelOp.kind = 0;

        // Fade values, worked through: START gives 250 at tick 0 and 25 at tick 9, and END gives
        // 225 at tick 6 and 0 at tick 15.
        if (state == STATE_START && tick < 10)
        {
            PixelOp.set(Applet.gPixelOp, 4, (10 - tick) * 25, -1L);
        }
        else if(state == STATE_END && tick>5)
        {
            PixelOp.set(Applet.gPixelOp, 1, (15 - tick) * 25, -16777216L);   
        }
        
        Graph.DrawImage(imgBack, baseX, baseY + 100, 0, 0, 0, 1, 2, 0, Applet.gPixelOp);

        int delayTick = -1;
        aniBox.curWrapIndex = 0;
        Applet.gPixelOp.kind = 0;

        // Chooses the box animation. In START nothing is drawn until tick 10, then wrap 4 plays
        // from frame 0. ANI plays wrap 2 at tick, and POPUP and END hold wrap 0 at frame 0. A
        // delayTick of -1 skips drawing.
        if (state == STATE_START)
        {
            if (tick < 10)
            {
                delayTick = -1;
            }
            else
            {
                aniBox.curWrapIndex = 4;
                delayTick = tick - 10;
            }
        }
        else if(state == STATE_ANI)
        {
            aniBox.curWrapIndex = 2;
            delayTick = tick;
        }
        else
        {
            if(state == STATE_END && tick>5)
                PixelOp.set(Applet.gPixelOp, 1, (15 - tick) * 25, -16777216L);
            delayTick = 0;
        }
        
        if(delayTick>=0)
        {
            KeyAniManager.Paint_OP_Container_Ani(aniBox, delayTick, baseX, baseY, 0, 100, 100, 0, 0, Applet.gPixelOp.kind, Applet.gPixelOp.value, Applet.gPixelOp.color);
        }
        
        if(state == STATE_ANI && (delayTick>10 && delayTick<90))
        {
            Applet.gPixelOp.kind = 0;
            // The icon fades in for delayTick 11 to 19 (11 gives 225) and out for 86 to 89 (86
            // gives 200, 89 gives 50).
            if(delayTick<20)
                PixelOp.set(Applet.gPixelOp, 4, (20 - delayTick) * 25, -1L);
            else if(delayTick>85)
                PixelOp.set(Applet.gPixelOp, 1, (90 - delayTick) * 50, -16777216L);
            Applet.DrawCompensationIcon(baseX,baseY-90, compensation.kind, compensation.param, compensation.value,
                    30, 25, 2, 1, -1, Applet.imgNumber_chip_middle,Applet.gPixelOp);
        }
        
        if(state == STATE_POPUP || state == STATE_END)
        {
            if (state == STATE_POPUP)
            {
                // The popup moves sideways by an offset from PopupMoveTick, which uses mode 1
                // while POPUP and mode 2 while END.
                frame = Applet.PopupMoveTick(75, 15, tick, 1);
                baseX += frame;
            }
            else if (state == STATE_END)
            {
                frame = Applet.PopupMoveTick(75, 15, tick, 2);
                baseX += frame;
            }
            Graph.DrawImage(imgPopup, baseX,baseY, 0, 0, 0, 1, 1, 0,
                null);
            
            Applet.DrawCompensationIcon(baseX - 250, baseY - 25, compensation.kind, compensation.param, compensation.value);
            ClbTextData.SetTextIndex(2);
            Graph.SetColor(0xffffffff);
            ClbTextData.SetFont(3);
            ClbTextData.DrawCurPageText(baseX + 40, baseY - 20, 1, 1,
                cons.TEXT_GAP_NORMAL, 0xffffffff);

            ClbTextData.SetFont(2);
            ClbTextData.SetTextIndex(0);

            Applet.DrawBtnCommString(baseX, baseY + 120, 3, 3, 17, 0, 0);
        }
    }
}
