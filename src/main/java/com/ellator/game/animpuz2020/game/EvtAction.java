/*
 * Drives short popups on screen: combo counters, jewel and flower pickups, score numbers and the
 * all-clear animation. Each is held as one EvtActionPart slot in a GameEvtAction, with at most
 * three live at once. Set fills the next slot and starts it in run state 1. Run is called each
 * frame to advance its tick counters, move parts from appearing (1) to idle (0), send expired
 * parts to state 2 and free finished ones. Draw renders each slot from those same counters.
 * _ChangeRunState holds the per-kind work for a switch into state 2 or 3, which spawns the jewel
 * and flower mission and coin effects.
 */
package com.ellator.game.animpuz2020.game;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.cdata.EvtActionPart;
import com.ellator.game.animpuz2020.cdata.GameEvtAction;
import com.ellator.game.animpuz2020.cdata.Sound;
import com.ellator.game.animpuz2020.game.puzzle.GameData;
import com.ellator.game.animpuz2020.game.puzzle.GameMain;
import com.ellator.game.animpuz2020.lib.AniContainer;
import com.ellator.game.animpuz2020.lib.ClbLoader;
import com.ellator.game.animpuz2020.lib.ClbUtil;
import com.ellator.game.animpuz2020.lib.Graph;
import com.ellator.game.animpuz2020.lib.KeyAniManager;
import com.ellator.game.animpuz2020.lib.PixelOp;

public class EvtAction {
	//이벤트 행동관리
	public static final int EVEACT_NONE=0;
	public static final int EVEACT_COMBO=1;
	public static final int EVEACT_ALL_CLEAR=2;
	public static final int EVEACT_JEWEL_GAIN=3;
	public static final int EVEACT_FLOWER_GAIN=4;
	public static final int EVEACT_ADD_SCORE=5;
	
	/**
	 * Count of event kinds above, one past EVEACT_ADD_SCORE.
	 */
	public static final int EVEACT_MAXNUMBER=6;
	
	public static final int GAME_EVENT_MAXNUM=10;
	
	public void _ImgRelease(EvtActionPart obj){
		
	}
	/**
	 * Only parts in run state 0 reach the switch, and no case there acts on the key, so the result
	 * is false for every key.
	 */
	public boolean InputKey(GameEvtAction obj, int key){
		if(key==0)return false;
		
		for(int i=0;i<obj.eventCnt;i++){
			if(obj.eventPart[i].runState==2 || obj.eventPart[i].runState==3 || obj.eventPart[i].runState==1)continue;//run상태면 처리하지 않는다
			
			switch(obj.eventPart[i].mEventKind){
				case EVEACT_NONE:
				break;
				case EVEACT_COMBO:
				break;
				case EVEACT_ALL_CLEAR:
				break;
			}
		}
		return false;
	}
	public void Set(GameEvtAction obj, int user, int kind, int param1, int param2,int param3,int param4,int param5,int param6,int param7){
		//동시에 최대 3개까지
		if(obj.eventCnt>=3)return;
		
		// The slot at eventCnt is reused, so whatever it held from an earlier event is released
		// before its fields are overwritten.
		obj.ImgRelease(obj.eventCnt);
		
		EvtActionPart proc_event=obj.eventPart[obj.eventCnt];
		proc_event.mEventKind=kind;
		proc_event.mEventUser=user;
		proc_event.mEventParam=param1;
		proc_event.mEventParam_2=param2;
		proc_event.mEventParam_3=param3;
		proc_event.mEventParam_4=param4;
		proc_event.mEventParam_5=param5;
		proc_event.mEventParam_6=param6;
		proc_event.mEventParam_7=param7;
		
		// mStackTick is also the upward drift in pixels: Draw and _ChangeRunState place the part
		// at mEventParam_2 minus mStackTick.
		proc_event.mTick=0;
		proc_event.mStackTick=0;
		// The change must go through the container so the part starts in the appearing state,
		// which Run ends once mTick passes 5.
		obj.ChangeRunState(obj.eventCnt, 1);//생성애니메이션
		obj.bAction=true;	//액션중임세팅
		
		proc_event.bGamePause=false;//게임일시정지 초기화
		
		// maxTick is how many Run ticks the part lives before Run moves it to state 2; for
		// example, a jewel gain set here lasts 30 ticks.
		switch(kind){
			case EVEACT_NONE:
			break;
			case EVEACT_COMBO:{
				proc_event.skipOutTick=60;
				proc_event.maxTick=60;
				
				Sound.SetEf(24,1);
			}
			break;
			case EVEACT_ALL_CLEAR:
				proc_event.skipOutTick=60;
				proc_event.maxTick=60;
				
				// Only the all-clear event owns an animation container; Draw advances it and ends
				// the event when the animation reports completion.
				proc_event.aniContainer[0] = ClbLoader.CreateAniContainer(10401);
				
				Sound.SetEf(13, 1);
			break;
			case EVEACT_JEWEL_GAIN:
				proc_event.skipOutTick=30;
				proc_event.maxTick=30;
				
				Sound.SetEf(24,1);
			break;
			case EVEACT_FLOWER_GAIN:
				proc_event.skipOutTick=30;
				proc_event.maxTick=30;
				
				Sound.SetEf(24,1);
			break;
			case EVEACT_ADD_SCORE:
				proc_event.skipOutTick=50;
				proc_event.maxTick=50;
				
			break;
		}
		
		// Incrementing last keeps eventCnt as the index of the next free slot, which the
		// three-slot limit above checks.
		obj.eventCnt++;
	}
	public void _ChangeRunState(GameEvtAction obj, int event_index, int _runState){
		//실행 상태 변화시
		if(_runState==2 || _runState==3){//퇴장시
			switch(obj.eventPart[event_index].mEventKind){
				case EVEACT_NONE:
				break;
				case EVEACT_COMBO:{
					
				}
				break;
				case EVEACT_JEWEL_GAIN:{
					//보석획득시 이펙트생성한다
					//미션 점검하여 이동카운터 넣어준다.
					int move_inc_mission_index=GameMain.gameMission.CheckMission(12);
					// CheckMission(12) gives the mission slot index, or a negative value when that
					// mission is not active; the effect flies from the popup's current position to
					// that mission's marker.
					if(move_inc_mission_index>=0){
						GameMain.moveApplyEffect.AddMoveApplyEffect(obj.eventPart[event_index].mEventParam, obj.eventPart[event_index].mEventParam_2-obj.eventPart[event_index].mStackTick, GameMain.gameMission.GetMIssionPosX(move_inc_mission_index), GameMain.gameMission.GetMIssionPosY(), 3, move_inc_mission_index, 12, 1,0,0);//보석획득
					}			
					
					// When mission 12 is present, an enemy attack request is also made from the
					// same popup position.
					if(GameMain.gameMission.CheckMissionIndex(12)>=0)GameMain.sceneControl.enemy.RequestAttackEnemyCnt(obj.eventPart[event_index].mEventParam,obj.eventPart[event_index].mEventParam_2-obj.eventPart[event_index].mStackTick,-1,4);
					
					//보석 획득에 따른 코인을 발생
					int nCoinCnt=obj.eventPart[event_index].mEventParam_3;
					// Coins spawned equal the gained count times the per-jewel coin value; for
					// example, mEventParam_3 = 2 and a value of 3 gives 6 coin effects.
					nCoinCnt*=GameData.GetJewalBlockCoinCnt();
					
					for(int i=0;i<nCoinCnt;i++){
						// Each coin starts near the popup, offset by random amounts, and flies to
						// the coin counter position.
						GameMain.moveApplyEffect.AddMoveApplyEffect(obj.eventPart[event_index].mEventParam+ClbUtil.Rand(100)-50, obj.eventPart[event_index].mEventParam_2-obj.eventPart[event_index].mStackTick+ClbUtil.Rand(80)-80, GameMain.GetCoinPosX(), GameMain.GetCoinPosY(), 2, 1,0,0,0,0);
					}
				}
				break;
				case EVEACT_FLOWER_GAIN:{
					//미션 점검하여 이동카운터 넣어준다.
					int move_inc_mission_index=GameMain.gameMission.CheckMission(12);
					if(move_inc_mission_index>=0){
						GameMain.moveApplyEffect.AddMoveApplyEffect(obj.eventPart[event_index].mEventParam, obj.eventPart[event_index].mEventParam_2-obj.eventPart[event_index].mStackTick, GameMain.gameMission.GetMIssionPosX(move_inc_mission_index), GameMain.gameMission.GetMIssionPosY(), 3, move_inc_mission_index, 12, 1,0,0);
					}

					if(GameMain.gameMission.CheckMissionIndex(12)>=0)GameMain.sceneControl.enemy.RequestAttackEnemyCnt(obj.eventPart[event_index].mEventParam,obj.eventPart[event_index].mEventParam_2-obj.eventPart[event_index].mStackTick,-1,4);
					
					//획득 코인 발생
					int nGainCoin=obj.eventPart[event_index].mEventParam_3;
					nGainCoin*=GameData.GetCoinBlockCoinCnt();
					
					for(int i=0;i<nGainCoin;i++){
						// Same coin burst for flowers, with the count taken from the coin-block
						// value instead of the jewel value.
						GameMain.moveApplyEffect.AddMoveApplyEffect(obj.eventPart[event_index].mEventParam+ClbUtil.Rand(100)-50, obj.eventPart[event_index].mEventParam_2-obj.eventPart[event_index].mStackTick+ClbUtil.Rand(80)-40, GameMain.GetCoinPosX(), GameMain.GetCoinPosY(), 2, 1,0,0,0,0);
					}
				}
				break;
			}
		}
	}
	
	/**
	 * Pushes every part not already leaving into state 2, so Run will free them after their exit
	 * ticks.
	 */
	public void _ForceExit(GameEvtAction obj){
		
		for(int i=0;i<obj.eventCnt;i++){
			if(obj.eventPart[i].runState==2)continue;
			
			int nRunState=obj.eventPart[i].mEventKind;
			
			obj.ChangeRunState(i, 2);
		}
	}
	
	/**
	 * Returns true if at least one part was freed during this call. A part switched to state 2 in
	 * the switch is checked by the state tests in the same pass.
	 */
	public boolean Run(GameEvtAction obj){
		boolean bActionEnd=false;
		
		for(int i=0;i<obj.eventCnt;i++){
			EvtActionPart proc_obj=obj.eventPart[i];
			// mTick counts ticks for the current phase; mStackTick keeps counting for the popup's
			// drift.
			proc_obj.mTick++;
			proc_obj.mStackTick++;
			
			switch(proc_obj.mEventKind){
				case EVEACT_COMBO:
				case EVEACT_ALL_CLEAR:
				case EVEACT_JEWEL_GAIN:
				case EVEACT_FLOWER_GAIN:
				case EVEACT_ADD_SCORE:{
					// All named kinds expire the same way once mTick exceeds their maxTick.
					if(proc_obj.mTick>proc_obj.maxTick){
						obj.ChangeRunState(i,2);
					}
				}
				break;
				default:{
					// EVEACT_NONE or unknown kinds are freed after three ticks without an exit
					// phase.
					if(proc_obj.mTick>3){
						obj.Free(i);
						bActionEnd=true;
					}
				}
				break;
			}
			
			//runState 갱신 받는다
			if(proc_obj.runState==3){
				// State 3 is set by Draw when the all-clear animation finishes and is freed at
				// once.
				obj.Free(i);
				bActionEnd=true;
			}
			else if(proc_obj.runState==2){
				//사라지는코드 
				if(proc_obj.mTick>5){
					// State 2 gives the fade-out in Draw about five ticks before the slot is
					// freed.
					obj.Free(i);
					bActionEnd=true;
				}
			}
			else if(proc_obj.runState==1){
				// Ends the appearing phase; Draw's grow-in scale stops then.
				if(proc_obj.mTick>5)proc_obj.runState=0;//나타나는작업 끝낸다
			}
		}
		return bActionEnd;
	}
	
	/**
	 * Rendering reads the tick counters but only the all-clear case changes state, ending its
	 * event when the animation completes.
	 */
	public void Draw(GameEvtAction obj){
		final int cx = Graph.lcd_cw;
		final int cy = Graph.lcd_ch;
		
		int scale_per=100;
		
		for(int i=0;i<obj.eventCnt;i++){
			EvtActionPart proc_obj=obj.eventPart[i];
			
			switch(proc_obj.mEventKind){
				case EVEACT_NONE:
				break;
				case EVEACT_COMBO:{
					int sx = proc_obj.mEventParam;
					int sy = proc_obj.mEventParam_2 - proc_obj.mStackTick;
					Applet.gPixelOp.kind = 0;
					
					scale_per=100;
					
					if(proc_obj.runState==1){
						// Grow-in: mTick 1 gives 75%, and mTick 5 gives 95%, before the state
						// returns to 0 and scale goes back to 100.
						scale_per=70+proc_obj.mTick*5;
					}
					else if(proc_obj.runState==2){
						// Fade level drops by 50 per tick of the exit phase: mTick 1 gives 200,
						// mTick 4 gives 50.
						PixelOp.set(Applet.gPixelOp, 1, (5-proc_obj.mTick)*50, -16777216L);
					}
					
					// Combos below 3 use the first number set and frame 0 of the label; higher
					// combos switch to frame 1 and the second set.
					if(proc_obj.mEventParam_3<3){
						Graph.DrawImageScale(GameMain.imgCombo, sx, sy-15,  0, 0, 0, scale_per, scale_per, 1, 1, 0, 0, Applet.gPixelOp);
						Graph.DrawImageScale(GameMain.imgNumCombo_1, sx, sy+15,  10, 0, 0, scale_per, scale_per, 2, 1, 0, 0, Applet.gPixelOp);
						// The number shown is one more than mEventParam_3, so a value of 2
						// displays 3.
						Graph.DrawNum_Ex(GameMain.imgNumCombo_1, sx, sy+15,  0, proc_obj.mEventParam_3+1, 0 ,1, scale_per,scale_per, 0, false, 0, Applet.gPixelOp);
					}
					else{
						Graph.DrawImageScale(GameMain.imgCombo, sx, sy-15,  0, 1, 0, scale_per, scale_per, 1, 1, 0, 0, Applet.gPixelOp);
						Graph.DrawImageScale(GameMain.imgNumCombo_2, sx, sy+15,  10, 0, 0, scale_per, scale_per, 2, 1, 0, 0, Applet.gPixelOp);
						Graph.DrawNum_Ex(GameMain.imgNumCombo_2, sx, sy+15,  0, proc_obj.mEventParam_3+1, 0 ,1, scale_per,scale_per,0 , false, 0, Applet.gPixelOp);
					}
				}
				break;	
				case EVEACT_JEWEL_GAIN:
				case EVEACT_FLOWER_GAIN:{
					
					int sx=proc_obj.mEventParam;
					int sy=proc_obj.mEventParam_2-proc_obj.mStackTick;
					Applet.gPixelOp.kind=0;
					
					// Fades over the last five ticks: with maxTick 30, mStackTick 26 gives
					// (30-26)*30+100 = 220.
					if(proc_obj.mStackTick>(proc_obj.maxTick-5))PixelOp.set(Applet.gPixelOp, 1, (proc_obj.maxTick-proc_obj.mStackTick)*30+100, -16777216L);
					Graph.DrawImage(proc_obj.mEventKind==EVEACT_FLOWER_GAIN?GameMain.imgBlock_Flower:GameMain.imgBlock_Jewel, sx, sy, 0, 0, 0, 1, 1, 0, Applet.gPixelOp);
					
					if(proc_obj.mEventKind==EVEACT_FLOWER_GAIN){
						// Shows the coins the pickup is worth, matching the count spawned in
						// _ChangeRunState.
						Graph.DrawNum_Ex(Applet.imgNumber_chip_middle, sx+30, sy+30, 0, proc_obj.mEventParam_3*GameData.GetCoinBlockCoinCnt(), 1 ,1, 100,100, -3, true, 0, Applet.gPixelOp);
					}
					else{
						Graph.DrawNum_Ex(Applet.imgNumber_chip_middle, sx+30, sy+30, 0, proc_obj.mEventParam_3*GameData.GetJewalBlockCoinCnt(), 1 ,1, 100,100, -3, true, 0, Applet.gPixelOp);
					}
				}
				break;

				case EVEACT_ADD_SCORE:{
					int sx=proc_obj.mEventParam;
					int sy=proc_obj.mEventParam_2-proc_obj.mStackTick;
					Applet.gPixelOp.kind=0;
					
					if(proc_obj.runState==2){
						PixelOp.set(Applet.gPixelOp, 1, (5-proc_obj.mTick)*50, -16777216L);
					}
					
					// mEventParam_3 holds the score value drawn as the rising number.
					Graph.DrawNum_Ex(GameMain.imgNumberScore, sx, sy, 0, proc_obj.mEventParam_3, 1 ,1, 100,100, -7, true, 0, Applet.gPixelOp);
				}
				break;
				case EVEACT_ALL_CLEAR:
					// The animation is advanced here, so its timing follows Draw calls rather than
					// Run ticks.
					if(proc_obj.aniContainer[0]!=null)
					{
						AniContainer aniContainer = proc_obj.aniContainer[0];
						
						if(aniContainer!=null && aniContainer.wrapList_mid2!=null)
						{
							AniContainer.Update(aniContainer);
							
							int ret = KeyAniManager.Paint_OP_Container_Ani(aniContainer, aniContainer.tick, 
									GameMain.gamePuzzle.board_cx, GameMain.gamePuzzle.board_cy, 
									0, 100, 100, 0, 0, 0, 0, -16777216L);
							
							// A positive result from the painter signals the animation is done,
							// and the event moves to state 3 for Run to free.
							if(ret > 0){
								obj.ChangeRunState(i,3);
							}
						}
					}
					
					
				break;				
			}
		}
	}
	
	public boolean CheckAutoProcess(GameEvtAction obj){
		return true;
	}
}
