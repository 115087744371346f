/*
 * Shows a popup for a 20-step video-ad reward track. The current step is the daily video reward
 * count modulo 20, and each step's reward comes from a triplet in compensationVideo.
 * changeRunState resets tick and moves through START (load images and slide in for 15 ticks), RUN
 * (touch buttons registered, input accepted) and END (slide out, then free and return 1 from
 * Update). Tapping the video button shows a reward video when the ad control reports one
 * available.
 */
package com.ellator.game.animpuz2020.canvas.data;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.TouchScreen;
import com.ellator.game.animpuz2020.cdata.Sound;
import com.ellator.game.animpuz2020.cons;
import com.ellator.game.animpuz2020.data.M_Compensation;
import com.ellator.game.animpuz2020.game.LanguageGlobal;
import com.ellator.game.animpuz2020.lib.ClbLoader;
import com.ellator.game.animpuz2020.lib.ClbUtil;
import com.ellator.game.animpuz2020.lib.Graph;
import com.ellator.game.animpuz2020.lib.PixelOp;
import com.ellator.game.animpuz2020.lib.myImage;

public class View_RewardBox {
	
	/**
	 * Twenty triplets, one per step; step s uses entries s*3 to s*3+2, passed as the three values
	 * to M_Compensation.ToString and DrawCompensationIcon.
	 */
	public static int		compensationVideo[]	=	{	2,	0,	5,	
							0,	0,	5,	
							4,	0,	1,	
							0,	0,	5,	
							4,	1,	1,	
							2,	0,	10,	
							4,	2,	1,	
							0,	0,	5,	
							2,	0,	10,	
							0,	0,	5,	
							3,	0,	1,	
							0,	0,	10,	
							3,	1,	1,	
							2,	0,	15,	
							3,	2,	1,	
							0,	0,	10,	
							3,	3,	1,	
							0,	0,	10,	
							3,	4,	1,	
							0,	0,	20};
	
    public static final int STATE_START = 0;
    public static final int STATE_RUN = 1;
    public static final int STATE_END = 2;
	
    public int step;
    public int runState;
    
    public myImage	imgBoard;
    public int tick;
    
	public void init(int gameSpeedIdx) {
		changeRunState(STATE_START);
		
		Sound.SetEf(11);
	}

	public void Load() {
		if(imgBoard == null) {
			ClbUtil.SystemGC();
			
			imgBoard = ClbLoader.CreateImage(55, 0, 0);
			
		}
	}
	
	public void Free() {
		cons.SAFE_DELETE_IMAGE(imgBoard);	imgBoard = null;
		
		ClbUtil.SystemGC();
	}
	
	public void TouchSetting(int select, int choice) {
		TouchScreen.initTouch();

		int	y;
		y = Graph.lcd_ch + 290;
		
		// TouchButton
		TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_cw - 120, y, 180, 80, 1, 1, 0, 0);
		// Button 17 closes the popup and button 16 requests a video; InputKey tests these ids.
		TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw + 120, y, 200, 80, 1, 1, 0, 0);
	}
	
	public void InputKey(int keyFlag) {
		
		if(keyFlag == 0)		return;
		
		// Input counts only in RUN and when CheckTouchMenuPay is false, so keys during the
		// slide-in or slide-out are just reset.
		if(Applet.CheckTouchMenuPay() == false && runState == STATE_RUN) {
			if( Applet.KeyPressCheck( 17 ) ){
				Applet.ChangeMoveTick(-5, 17);
				
				changeRunState(STATE_END);
			}
			else if( Applet.KeyPressCheck( 16 )){
				// The same availability check Paint uses to draw the video button, so a hidden
				// button cannot start a video.
				if(Applet.netManager.adControl.CheckAvailRvBtn(1, 0, 0)){
					Applet.ChangeMoveTick(-5, 16);
					Applet.netManager.adControl.ShowRewardVideo();
				}
			}
			
		}
		
		Applet.KeyPressReset();
	}
	
	public int Update() {
		
		tick++;
		
		switch(runState){
		case STATE_START:
			// changeRunState sets tick to 0 and Update increments first, so tick == 1 is the first
			// frame of the state.
			if(tick == 1)		Sound.SetEf(3, 0);
			else if(tick > 15)	changeRunState(STATE_RUN);
			break;
		case STATE_RUN:
			break;
		case STATE_END:
			if(tick == 1)		Sound.SetEf(3, 0);
			else if(tick > 15) {
				Free();
				return 1;
			}
			break;
		}
		
		return 0;
	}

	public void ChangeStep(int newStep) {
		step = newStep;
		tick = 0;
	}
	
	public void changeRunState(int newState) {
		runState = newState;
		ChangeStep(0);
		switch( newState ){
		case STATE_START:
			Load();
			break;
		case STATE_RUN:
			// Touch buttons are registered only on entering RUN, after the slide-in.
			Applet.TouchSetting( 0, 0 );
			break;
		}
	}
	
	public void Paint() {
		
        int	x = Graph.lcd_cw, y = Graph.lcd_ch + 360;
        Applet.getActiveCanvasId();
        
        
        switch( runState )
        {
        case STATE_START:
            // Slide offset while entering or leaving; RUN adds none.
            x += Applet.PopupMoveTick(75, 15, tick, 1);
            break;
        case STATE_END:
            x += Applet.PopupMoveTick(75, 15, tick, 2);
            break;
        }
        
        // Dims the whole screen with black at alpha 160 behind the board.
        PixelOp.set(Applet.gPixelOp, 1, 160, 0xff000000);
        Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp);

        // Wraps the track every 20 videos; a negative result from Java's % is clamped to step 0.
        int stage = Applet.netManager.adControl.adGame.GetVideoDayRewardCnt()%20;
		if(stage < 0){
			stage = 0;
		}
		
		Graph.DrawImage(imgBoard, x, y, 0, 0, 0, 1, 2, 0, null);

		// title band
        Graph.DrawImage(Applet.imgTitleBand, x, y - 800, 0, 0, 0, 1, 1, 0, null);
        Applet.DrawOutlineString(x, y - (798), 1, 1, (int)0xfffff479, Applet.color_titleBand_outline, LanguageGlobal.STR_SRC_ETC[LanguageGlobal.STR_VIDEO_REWARD], 3, 4);
        Applet.DrawOutlineString(x, y - 700, 1, 1, (int)0xffCAF6FF, (int)0xFF0A385B, LanguageGlobal.STR_SRC_ETC[LanguageGlobal.STR_VIDEO_AND_REWARD], 2, 2);

        Applet.tempString = M_Compensation.ToString(compensationVideo[stage*3], compensationVideo[stage*3 + 1], compensationVideo[stage*3 + 2], 0);
        Applet.DrawOutlineString(x, y - 650, 1, 1, (int)0xff3DFDFF, (int)0xff000000, Applet.tempString, 1, 2);

		int sx, sy, offY;
        for(int i=0; i<20; i++)
		{
			// Five columns 120 px apart and four rows 110 px apart; for example i = 7 is column 2,
			// row 1.
			sx = x - 238 + (i%5)*120;
			sy = y - 562 + (i/5)*110;
			offY = 0;
			// Earlier steps get the done mark, and the current step gets a highlight and bobs by
			// abs(15 - tick%30) - 7, from -7 to 8.
			if(i < stage){
				Graph.DrawImage(imgBoard, sx, sy, 1, 0, 0, 1, 1, 0, null);
			}
			if(i == stage){
				Graph.DrawImage(imgBoard, sx - 59, sy - 54, 2, 0, 0, 0, 0, 0, null);
				offY = cons.ABS( 15-(tick%30) ) - (15>>1);
			}
			Applet.DrawCompensationIcon(sx, sy + offY, compensationVideo[i*3 + 0], compensationVideo[i*3 + 1], compensationVideo[i*3 + 2], 0, 30, 1, 1, -2, Applet.imgNumber_chip_middle);
		}
		y	-=	70;
		Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, x - 120, y, 0, 1, 0, 1, 1, 0, null, 17, 0, 0, 25, 0);
		Applet.DrawImageScaleByMoveTick(Applet.imgTxtBtnComm, x - 120, y, 6, 0, 0, 1, 1, 0, null, 17, 0, 0, 25, 0);

		if(Applet.netManager.adControl.CheckAvailRvBtn(1, 0, 0)){
			offY	=	0;
			// A pressed video button is drawn moved by move_tick*2.
			if(Applet.move_tick < 0 && Applet.moveValue == 16)		offY	=	Applet.move_tick<<1;
			Graph.DrawImage(Applet.imgBtnReward, x + 120, y + offY, 0, 0, 0, 1, 1, 0, null);
			Applet.DrawCompensationIcon(x + 150, y + offY, compensationVideo[stage*3 + 0], compensationVideo[stage*3 + 1], compensationVideo[stage*3 + 2]);
		}
	}
}
