/*
 * Tracks a puzzle stage's goals (a move limit, up to four collect-count missions and three star
 * score thresholds) and draws them in the top board. SetMission loads every value, then resets
 * per-round tick counters through init and loads the shared number images. During play, AddScore,
 * AddMissionGain and AddLimitCur change the stored values and start short countdown ticks. Update
 * counts those ticks down each frame, and Paint uses them for flash and bump effects. Most values
 * go through paired Get/Set methods that pack them with ClbUtil and Applet.testValue, so other
 * code must use those accessors rather than the raw fields.
 */
package com.ellator.game.animpuz2020.game.puzzle;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.cdata.Sound;
import com.ellator.game.animpuz2020.cons;
import com.ellator.game.animpuz2020.data.CharacterManager;
import com.ellator.game.animpuz2020.lib.ClbLoader;
import com.ellator.game.animpuz2020.lib.ClbMath;
import com.ellator.game.animpuz2020.lib.ClbUtil;
import com.ellator.game.animpuz2020.lib.Graph;
import com.ellator.game.animpuz2020.lib.PixelOp;
import com.ellator.game.animpuz2020.lib.myImage;

public class GameMission {
	/**
	 * Static, so every instance shares these images; LoadResource and FreeResource manage them.
	 */
	public static myImage	imgNumberScore;
	public static myImage	imgNumberLimit;
	
	public static final byte MISSION_CNT_MAXNUM 								= 4;
	
	public static final byte MISSION_KIND_MAXNUM 								= 13;
	/**
	 * Kinds 1 to 7 are animal missions, and Paint draws each one with imgBlockSm frame kind-1, so
	 * the numbering must stay contiguous.
	 */
	public static final byte MISSION_KIND_NONE  								= 0;
	public static final byte MISSION_KIND_ANIMAL_PIG 							= 1;
	public static final byte MISSION_KIND_ANIMAL_CAT 							= 2;
	public static final byte MISSION_KIND_ANIMAL_MONKY							= 3;
	public static final byte MISSION_KIND_ANIMAL_COALA 							= 4;
	public static final byte MISSION_KIND_ANIMAL_RABBIT							= 5;
	public static final byte MISSION_KIND_ANIMAL_DOG 							= 6;
	public static final byte MISSION_KIND_ANIMAL_HAMSTER						= 7;
	public static final byte MISSION_KIND_BACK  								= 8;
	public static final byte MISSION_KIND_TRAP  								= 9;
	public static final byte MISSION_KIND_BOX  									= 10;
	public static final byte MISSION_KIND_STONE  								= 11;
	public static final byte MISSION_KIND_FLOWER  								= 12;
	
	
	
	
	public static final byte STAR_MAX  											= 3;
	
	public static final byte GAME_RESULT_NONE 									= 0;
	public static final byte GAME_RESULT_SUCCESS								= 1;
	public static final byte GAME_RESULT_FAIL									= 2;
	

	/**
	 * Stored packed; read it with GetLimitCur. CheckGameOver reports -1 once the unpacked value is
	 * 0 or below.
	 */
	private int limit_cur; //encipher
	public int state;
	public int state_tick;
	
	/**
	 * Packed flag that Update sets to 1 the first time it sees all missions cleared, so that check
	 * fires only once per round.
	 */
	private byte checkMissionSuccess; //encipher
	
	/**
	 * Countdown set to 15 by AddScore and by AddLimitCur, then decremented in Update; Paint
	 * multiplies it by 15 to get the flash amount.
	 */
	public int scoreChangeTick;
	public int turnChangeTick;
	
	private byte missionCnt; //encipher
	/**
	 * Slot i of missionKind, missionValue and missionGain describes one mission: its kind, its
	 * target count and its collected count. Loops over missions use only the first GetMissionCnt
	 * slots.
	 */
	private byte[] missionKind = new byte[MISSION_CNT_MAXNUM]; //encipher
	private byte[] missionValue= new byte[MISSION_CNT_MAXNUM]; //encipher
	private byte[] missionGain = new byte[MISSION_CNT_MAXNUM]; //encipher
	/**
	 * Per-slot bump countdown: AddMissionGain sets it to 15, Paint lifts that mission's icon by
	 * this many pixels, and Update counts it down.
	 */
	public int[] missionGainTick = new int[MISSION_CNT_MAXNUM];

	
	private int scoreMax;
	private int score; //encipher
	private byte missionStep; //encipher
	
	/**
	 * 0 means the "NEW" banner is not shown. AddScore sets it to 1, and from then on Update
	 * increments it every frame.
	 */
	public int newScoreTick;
	
	private int starCnt_1; //encipher
	private int starCnt_2; //encipher
	private int starCnt_3; //encipher
	
	
	private byte gameResult; //encipher
	
	
	/**
	 * Resets only the per-round effect counters and the collected counts. Score, star thresholds
	 * and limit are set separately by SetMission.
	 */
	public boolean init(){
		scoreChangeTick = 0;
		turnChangeTick = 0;
		//세팅정보  초기화
		
		newScoreTick = 0;
		
		ClbUtil.memset(missionGainTick,0,0,missionGainTick.length);
		ClbUtil.PackCipherArrayMemset(Applet.testValue,missionGain,0,0,missionGain.length);
		return true;
	}

	/**
	 * Float variant: the three later thresholds are multiples of the first, truncated to int. For
	 * example, starCnt_1_=1000 with score_2_=1.5 gives a second threshold of 1500.
	 */
	public void SetMission(
			int limit_,
			int missionCnt_,
			int missionKind_0,
			int missionValue_0,
			int missionKind_1,
			int missionValue_1,
			int missionKind_2,
			int missionValue_2,
			int missionKind_3,
			int missionValue_3,
			int starCnt_1_,
			float score_2_,
			float score_3_,
			float scoreMax_
			)
	{
		SetMission(
				limit_, 
				missionCnt_, 
				missionKind_0, 
				missionValue_0, 
				missionKind_1, 
				missionValue_1, 
				missionKind_2, 
				missionValue_2, 
				missionKind_3, 
				missionValue_3, 
				starCnt_1_, 
				(int)(starCnt_1_*score_2_), 
				(int)(starCnt_1_*score_3_), 
				(int)(starCnt_1_*scoreMax_ ));
	}
			
	/**
	 * Stores every setting, then clears score, step, result and the success flag, then calls init
	 * and LoadResource. All four kind/value slots are written even when missionCnt_ is smaller,
	 * and values above 127 wrap in the byte casts.
	 */
	public void SetMission(
			int limit_,
			int missionCnt_,
			int missionKind_0,
			int missionValue_0,
			int missionKind_1,
			int missionValue_1,
			int missionKind_2,
			int missionValue_2,
			int missionKind_3,
			int missionValue_3,
			int starCnt_1_,
			int starCnt_2_,
			int starCnt_3_,
			int scoreMax_
			)
	{
		
		
		
		SetLimitCur(limit_);
		SetMissionCnt((byte)missionCnt_);
		
		SetMissionKind(0,(byte)missionKind_0);
		SetMissionKind(1,(byte)missionKind_1);
		SetMissionKind(2,(byte)missionKind_2);
		SetMissionKind(3,(byte)missionKind_3);
		
		SetMissionValue(0,(byte)missionValue_0);
		SetMissionValue(1,(byte)missionValue_1);
		SetMissionValue(2,(byte)missionValue_2);
		SetMissionValue(3,(byte)missionValue_3);
		
		SetStarCnt_1(starCnt_1_);
		SetStarCnt_2(starCnt_2_);
		SetStarCnt_3(starCnt_3_);
		
		SetScoreMax(scoreMax_);
		
		SetScore(0);
		SetMissionStep((byte)0);
		SetGameResult((byte)0);
		SetCheckMissionSuccess((byte)0);
		
		
		
		init();

		LoadResource();
	}

	public boolean LoadResource(){
		// Both images load together, so checking only one of them is enough. FreeResource nulls
		// both so that a later call reloads them.
		if(imgNumberLimit == null){
			imgNumberLimit = ClbLoader.CreateImage(4204,0,0);
			imgNumberScore = ClbLoader.CreateImage(4206,0,0);
		}
		
		return true;
	}
	public boolean FreeResource(){
		
		cons.SAFE_DELETE_IMAGE(imgNumberLimit);
		imgNumberLimit = null;
		cons.SAFE_DELETE_IMAGE(imgNumberScore);
		imgNumberScore = null;
		
		return true;
	}

	
	public int Update(){
		if(scoreChangeTick > 0){
			--scoreChangeTick;
		}
		if(turnChangeTick > 0){
			--turnChangeTick;
		}
		// Once started, this counter keeps rising. Paint reads ranges of it (below 10 and 11 to
		// 19) as the stages of the banner animation.
		if(newScoreTick > 0){
			++newScoreTick;
		}
		
		// Walks all four slots. The clear check runs only on frames where some mission's bump is
		// still counting down, which is right after a gain.
		for(int a=0;a<missionGainTick.length;++a){
			if(missionGainTick[a] > 0){
				--missionGainTick[a];
				
				if(GetCheckMissionSuccess() == 0){
					if(CheckMissionClear() > 0){
						SetCheckMissionSuccess((byte)1);
						// The process state is switched only from 0. If the puzzle is in any other
						// state, the flag is still set, so the switch is never attempted again
						// this round.
						if(GameMain.gamePuzzle.GetProcState() == 0){
							GameMain.gamePuzzle.ChangeProcState(9);
						}
					}		
				}
			}
			
		}
		return 0;
	}
	
	public void Paint(int valueX,int valueY){
		CharacterManager.GetCurrentStageScore();

		Graph.DrawImage(GameMain.imgBoardTop,0,0,1,0,0,0,0,0,null);
		
		Applet.gPixelOp.kind = 0;
		if(turnChangeTick > 0){
			// Flash amount is 225 right after AddLimitCur sets the tick to 15, and falls by 15 per
			// Update.
			PixelOp.set(Applet.gPixelOp,4,turnChangeTick*15,0xffffffff);
		}
		Graph.DrawNum_Ex(
				imgNumberLimit, 
				valueX-290,
				valueY+135,
				0, 
				GetLimitCur(), 
				1,//FONT_TOP, 
				2,//TEXT_RIGHT, 
				100, 
				100, 
				0,
				false, 
				0, 
				Applet.gPixelOp);
		Applet.gPixelOp.kind = 0;
		if(scoreChangeTick > 0){
			PixelOp.set(Applet.gPixelOp,4,scoreChangeTick*15,0xffffffff);
		}
		Applet.DrawNumberDotSplit(
				GetScore(), 
				valueX-285,
				valueY+25,
				1, 
				1,//FONT_TOP, 
				0xffffff, 
				0xffffffff, 
				imgNumberScore, 
				13, 
				100, 
				100, 
				Applet.gPixelOp);
		
		int centerX = valueX-303;
		int centerY = valueY+50;
		int gageMax = 145;
		int starDis = 118;
		int scoreV = GetScore();
		int scoreMax = GetScoreMax();
		int gage;
		
		// The gauge rotation shrinks as score rises. For example, scoreMax 3000 and score 1500
		// give 145-217500/3000 = 145-72 = 73. Above scoreMax the value goes negative and is
		// clamped to 0. scoreMax must be nonzero because it is a divisor.
		gage = ((gageMax-scoreV*gageMax/scoreMax));//145-(현재 스코어*145/전체스코어)
		
		if(gage < 0)gage = 0;
		if(scoreV > 0){ 
			Graph.DrawImageRotate(
					GameMain.imgScoreGage,
					centerX, 
					centerY, 
					0, 
					0, 
					0, 
					1, 
					1, 
					gage, 
					0, 
					0, 
					Applet.gPixelOp);
		}
		
		int maxStar = 3;
		int[] starScore = new int[maxStar];
		int[] starAngle = new int[maxStar];
		int hoR = 120;
		
		starScore[0] = GetStarCnt_1();
		starScore[1] = GetStarCnt_2();
		starScore[2] = GetStarCnt_3();
		for(int a=0;a<maxStar;++a){
			// Maps the threshold onto the same 145-degree arc as the gauge, starting at 120
			// degrees and running backward. For example, threshold 1000 with scoreMax 3000 gives
			// 48, so the angle is (-48+120+360)%360 = 72, used as an index into the ClbMath sine
			// and cosine tables.
			starAngle[a] = starScore[a] * gageMax / scoreMax; 
			starAngle[a] = (-starAngle[a] + hoR + 360) % 360;
			
			// The second-to-last argument is 1 while the score is still below this star's
			// threshold and 0 once it is reached.
			Applet.DrawIconStars(
					centerX + cons.UNFIX(ClbMath.Cos[starAngle[a]]*starDis), 
					centerY + cons.UNFIX(ClbMath.Sin[starAngle[a]]*starDis), 
					1, 
					1, 
					100, 
					-24, 
					1, 
					(scoreV<starScore[a])?1:0,
					Applet.imgStarIcon);
			
		}
		
		if(newScoreTick > 0){
			int effScaleTick = 0;
			// During the first 10 ticks the bookmark is drawn up to 36 px higher (tick 1 gives
			// (10-1)*4) and slides down into place.
			if(newScoreTick < 10){
				effScaleTick = (10-newScoreTick)*4;
			}
			
			Graph.DrawImage(
					Applet.imgIconBookmark, 
					valueX-140, 
					-8 - effScaleTick,  
					0, 
					0, 
					0, 
					1, 
					0, 
					0, 
					null);
			// From tick 11 to 19 a second copy is drawn scaled from 110% to 190%, with the effect
			// amount dropping from 225 to 25 as it grows.
			if(newScoreTick > 10 && newScoreTick < 20){
				PixelOp.set(Applet.gPixelOp, 1, (20-newScoreTick)*25, 0xFF000000);
				int zoomV = 100 + ((newScoreTick-10)*10);
				Graph.DrawImageScale(
						Applet.imgIconBookmark, 
						valueX-140, 
						-8 - effScaleTick,  
						0, 
						0, 
						0, 
						zoomV,
						zoomV,
						1, 
						0, 
						0, 
						0, 
						Applet.gPixelOp);
				
			}
			
			
			Applet.DrawOutlineString(
					valueX-141, 
					15 - effScaleTick, 
					1, 
					1, 
					Applet.color_titleBand_txt, 
					Applet.color_titleBand_outline, 
					"NEW", 
					2, 
					1);
		}
		
		int missionCnt = GetMissionCnt();
		int missionPosY = valueY + GetMIssionPosY();
		// Centers the row of mission slots. With 3 missions: step 140 and half-step 70 give a
		// start of valueX+115-70-70 = valueX-25. With 4 missions: step 115 and half-step 57 give
		// valueX+50-114 = valueX-64.
		int missionStepX = (missionCnt < 4) ? 140 : 115;
		int missionDtX = missionStepX >> 1;
		int missionPosX = (valueX + ((missionCnt < 4) ? 115 : 50 ) - ((missionCnt >> 1) *(missionDtX ))-(((missionCnt % 2) == 0) ? 0 : missionDtX));

		byte missionKind;
		byte missionValue;
		byte missionGain;
		for(int a=0;a<missionCnt;++a){
			missionKind = GetMissionKind(a);
			missionValue = GetMissionValue(a);
			missionGain = GetMissionGain(a);
			Graph.DrawImage(
					GameMain.imgBoardTop,
					missionPosX, 
					missionPosY, 
					4, 
					0, 
					0, 
					1, 
					1, 
					0, 
					null);
			switch(missionKind){
			case MISSION_KIND_NONE:break;
			case MISSION_KIND_ANIMAL_PIG:
			case MISSION_KIND_ANIMAL_CAT:
			case MISSION_KIND_ANIMAL_MONKY:
			case MISSION_KIND_ANIMAL_COALA:
			case MISSION_KIND_ANIMAL_RABBIT:
			case MISSION_KIND_ANIMAL_DOG:
			case MISSION_KIND_ANIMAL_HAMSTER:
				
				// The icon is raised by the slot's bump tick, so a fresh gain pops it up 15 px,
				// and it settles back as Update counts the tick down.
				Graph.DrawImage(
						Applet.imgBlockSm, 
						missionPosX - 26, 
						missionPosY - missionGainTick[a], 
						0, 
						missionKind-1, 
						0, 
						1, 
						1, 
						0, 
						null);
				
				break;
			case MISSION_KIND_BACK:
				Graph.DrawImage(
						Applet.imgBlockSm, 
						missionPosX - 26, 
						missionPosY - missionGainTick[a], 
						0, 
						12, 
						0, 
						1, 
						1, 
						0, 
						null);
				break;
			case MISSION_KIND_TRAP:
				Graph.DrawImage(
						Applet.imgBlockSm, 
						missionPosX - 26, 
						missionPosY - missionGainTick[a], 
						0, 
						10, 
						0, 
						1, 
						1, 
						0, 
						null);
				break;
			case MISSION_KIND_BOX:
				Graph.DrawImage(
						Applet.imgBlockSm, 
						missionPosX - 26, 
						missionPosY - missionGainTick[a], 
						0, 
						11, 
						0, 
						1, 
						1, 
						0, 
						null);
				break;
			case MISSION_KIND_STONE:
				Graph.DrawImage(
						Applet.imgBlockSm, 
						missionPosX - 26, 
						missionPosY - missionGainTick[a], 
						0, 
						7, 
						0, 
						1, 
						1, 
						0, 
						null);
				break;
			case MISSION_KIND_FLOWER:
				Graph.DrawImage(
						Applet.imgBlockSm, 
						missionPosX - 26, 
						missionPosY - missionGainTick[a], 
						0, 
						8, 
						0, 
						1, 
						1, 
						0, 
						null);
				break;
			}
			
			// Frame 0 is used while the mission is incomplete and frame 1 once the gain reaches
			// the target; the same choice picks the font row for the two numbers below.
			Graph.DrawImage(
					Applet.imgNumber_MissionCnt, 
					missionPosX + 23, 
					missionPosY , 
					13, 
					missionGain<missionValue?0:1, 
					0, 
					1, 
					1, 
					0, 
					null);//진행도 미리보기
			
			Graph.DrawNum(
					Applet.imgNumber_MissionCnt, 
					missionPosX + 30, 
					missionPosY , 
					missionGain<missionValue?0:1, 
					missionValue, 
					0, 
					1, 
					-1, 
					false);
			
			Graph.DrawNum(
					Applet.imgNumber_MissionCnt, 
					missionPosX + 18, 
					missionPosY , 
					missionGain<missionValue?0:1, 
					missionGain, 
					2, 
					1, 
					-1, 
					false);
			
			if(missionGain >= missionValue){
				Graph.DrawImageScale(
						Applet.imgNumber_itemCheck, 
						missionPosX + 50, 
						missionPosY -18  , 
						11, 
						0, 
						0, 
						80, 
						80, 
						1, 
						1, 
						0, 
						0, 
						null);
			}
			missionPosX += missionStepX;
		}
	}

	public void ChangeState(int state_){
		state = state_;
		state_tick = 0;
	}
	
	/**
	 * Projects 100 points for each unit of limit still remaining.
	 */
	public int RemainExpectationScore(){
		return GetLimitCur()*100;
	}
	
	
	/**
	 * Tests the highest threshold first, so a score that passes several thresholds yields the top
	 * step. Below the first threshold it returns 0 and leaves the stored step unchanged.
	 */
	public int ApplyMissionStep(){
		int score = GetScore();
		if(score >= GetStarCnt_3()){
			SetMissionStep((byte)3);
			return 3;
		}
		if(score >= GetStarCnt_2()){
			SetMissionStep((byte)2);
			return 2;
			
		}
		if(score >= GetStarCnt_1()){
			SetMissionStep((byte)1);
			return 1;
		}
		return 0;
	}
	/**
	 * Same threshold test as ApplyMissionStep, but for any given score and without storing
	 * anything.
	 */
	public int CheckMIssionStep(int score){
		if(score >= GetStarCnt_3()){
			return 3;
		}
		if(score >= GetStarCnt_2()){
			
			return 2;
			
		}
		if(score >= GetStarCnt_1()){
			return 1;
		}
		return 0;
	}
	
	public int CheckMissionClear(){
		byte missionCnt = GetMissionCnt();
		for(int a=0;a<missionCnt;++a){
			// Adds the count that moveApplyEffect reports for kind 3 at this mission index to the
			// stored gain before comparing it with the target. The method returns 1 only if no
			// slot falls short.
			if(GetMissionValue(a) > 
			(GetMissionGain(a) + GameMain.moveApplyEffect.GetEffectCnt_byKind(3,a,true)) 
			){
				return 0;
			}
		}
		return 1;
	}
	
	/**
	 * Returns the first slot with this kind whether or not it is complete, or -1 if no slot has
	 * it.
	 */
	public int CheckMissionIndex(int kind){
		byte missionCnt = GetMissionCnt();
		for(int a=0;a<missionCnt;++a){
			if(GetMissionKind(a) == kind){
				return a;
			}
		}
		return -1;
	}
	public int CheckMission(int kind){
		byte missionCnt = GetMissionCnt();
		for(int a=0;a<missionCnt;++a){
			// Only the first slot of a matching kind is examined. If that slot's target is already
			// met, the method returns -1 even when a later slot has the same kind.
			if(GetMissionKind(a) == kind){
				if(GetMissionValue(a) > GetMissionGain(a)){
					return a;
				}
				else{
					return -1;
				}
			}
		}
		return -1;
	}
	public int GetMIssionGainTickPlusCnt(){
		int cnt = 0;
		for(int a=0;a<missionGainTick.length;++a){
			if(missionGainTick[a] > 0)++cnt;
		}
		
		return cnt;
	}
	
	public int GetMIssionPosX(int missionIndex){
		int missionCnt = GetMissionCnt();
		int missionStepX = (missionCnt < 4) ? 140 : 115;
		int missionDtX = (missionStepX >> 1);
		// Uses the same layout formula as Paint with Graph.lcd_cw in place of valueX, then steps
		// to the given slot and shifts 25 px left.
		int missionPosX = (Graph.lcd_cw + ((missionCnt < 4) ? 115 : 50 ) - ((missionCnt >> 1) *(missionDtX ))-(((missionCnt % 2) == 0) ? 0 : missionDtX))
		+	missionStepX * missionIndex -25;
		return missionPosX;
	}
	
	public int GetMIssionPosY(){
		int posY = 34;
		return posY;
	}
	public int GetTurnPosX(){
		int posX = 95;
		return posX;
	}
	public int GetTurnPosY(){
		int posY = 85;
		return posY;
	}
	
	
	public int       CheckGameOver(){
		// An active super mode reports 1 before the limit is examined.
		if(GameMain.gamePuzzle.superMode > 0)return 1;
		if(GetLimitCur() <= 0)return -1;
		return 0;
	}
	public int       CheckSuccess(){
		if(CheckMissionClear() == 0)return 0;
		// Clearing every mission guarantees at least the first star: a score below threshold one
		// is raised to 10 above it. The stored mission step is not updated here.
		if(GetScore() < GetStarCnt_1()){
			SetScore(GetStarCnt_1() + 10);
		}
 
		return 1;
	}
	public int GetStarPosX(int starIndex){//별 생성할 좌표좀...
		if(starIndex >= 0 && starIndex < 3){
			int scoreMax = GetScoreMax();
			int score = 0;
			if(starIndex == 0){
				score = GetStarCnt_1();
			}
			else if(starIndex == 1){
				score = GetStarCnt_2();
			}
			else if(starIndex == 2){
				score = GetStarCnt_3();
			}
			
			// Repeats Paint's star angle formula. The result matches Paint's star position when
			// valueX equals Graph.lcd_cw; indexes outside 0 to 2 return -100.
			int angle = ((120-score*145/scoreMax) + 360) % 360;
			int harf = cons.UNFIX((ClbMath.Cos[angle] * 118));
			return Graph.lcd_cw - 303 + harf;
		}
		
		return -100;
	}
	public int GetStarPosY(int starIndex){
		if(starIndex >= 0 && starIndex < 3){
			int scoreMax = GetScoreMax();
			int score = 0;
			if(starIndex == 0){
				score = GetStarCnt_1();
			}
			else if(starIndex == 1){
				score = GetStarCnt_2();
			}
			else if(starIndex == 2){
				score = GetStarCnt_3();
			}
			
			int angle = ((120-score*145/scoreMax) + 360) % 360;
			
			// Uses a fixed center of 50, matching Paint's centerY when valueY is 0.
			return 50 + cons.UNFIX((ClbMath.Sin[angle] * 118));
		}

		
		return -100;
	}
	public int       GetLimitCur(){
		return ClbUtil.GetUnpackValueCipher(Applet.testValue,limit_cur); 	
	}

	public void       SetLimitCur(int limit_cur_){
		this.limit_cur = ClbUtil.PackValueCipher(Applet.testValue,limit_cur_);
		
	}
	/**
	 * Also starts the 15-tick flash on the limit number.
	 */
	public void       AddLimitCur(int addLimit_cur_){
		SetLimitCur(GetLimitCur() + addLimit_cur_);
		turnChangeTick = 15;
	}
	public byte GetCheckMissionSuccess(){
		return ClbUtil.GetUnpackValueCipher(Applet.testValue,checkMissionSuccess); 
	}
	
	public void SetCheckMissionSuccess(byte checkMissionSuccess_){
		this.checkMissionSuccess = ClbUtil.PackValueCipher(Applet.testValue,checkMissionSuccess_);
	}
	
	public byte GetMissionCnt(){
		return ClbUtil.GetUnpackValueCipher(Applet.testValue,missionCnt); 
	}
	public void SetMissionCnt(byte missionCnt_){
		this.missionCnt = ClbUtil.PackValueCipher(Applet.testValue,missionCnt_);
	}
	public byte GetMissionKind(int a){
		return ClbUtil.GetUnpackCipherByArrayIndex(Applet.testValue,missionKind,a);
	}
	
	
	public void SetMissionKind(int a,byte missionKind_){
		
		ClbUtil.SetPackCipherByArrayIndex(Applet.testValue,missionKind,a,(missionKind_));
	}
	public byte GetMissionValue(int a){
		return ClbUtil.GetUnpackCipherByArrayIndex(Applet.testValue,missionValue,a);
	}
	public void SetMissionValue(int a,byte missionValue_){
		ClbUtil.SetPackCipherByArrayIndex(Applet.testValue,missionValue,a,(missionValue_));
	}
	
	public byte GetMissionGain(int a){
		return ClbUtil.GetUnpackCipherByArrayIndex(Applet.testValue,missionGain,a);
	}
	public void SetMissionGain(int a,byte missionGain_){
		ClbUtil.SetPackCipherByArrayIndex(Applet.testValue,missionGain,a,(missionGain_));
		
	}
	
	/**
	 * The byte cast wraps if the sum passes 127. The bump tick and sound start on every call,
	 * including calls that return early below.
	 */
	public void AddMissionGain(int a,int missionGain_){
		SetMissionGain(a, (byte)(GetMissionGain(a)+missionGain_));
		missionGainTick[a] = 15;
		Sound.SetEf(23,0);
		
		
		// MakeAnimal runs only when the gain lands exactly on the target. Animal kinds pass
		// kind-1; later kinds pass a value from ClbUtil.Rand_2(1,7).
		if(GetMissionValue(a) == GetMissionGain(a)){
			byte animal = GetMissionKind(a);
			if(animal >= MISSION_KIND_ANIMAL_PIG && animal <= MISSION_KIND_ANIMAL_HAMSTER){
				GameMain.sceneControl.MakeAnimal(1,animal-1);
			}
			else if(animal > MISSION_KIND_ANIMAL_HAMSTER){
				GameMain.sceneControl.MakeAnimal(1,ClbUtil.Rand_2(1,7));
			}
		}
		
		byte missionKind = GetMissionKind(a);
		int plusNum = 0;
		// For BACK, TRAP, BOX and STONE missions, the gain is checked against what is still
		// obtainable. BOX returns at once, and TRAP and STONE return when their blkEx counter is
		// positive.
		if(missionKind >= 8 && missionKind <= 11){
			byte miGain = GetMissionGain(a);
			byte miValue = GetMissionValue(a); 
			switch(missionKind){
			case MISSION_KIND_BACK:
				plusNum = GameMain.gamePuzzle.GetBackBlockRemainCnt();
				for(int b=0;b<GameMain.moveApplyEffect.listCnt;++b){
					// Counts queued move effects of kind 3 aimed at this mission kind, unless they
					// are in state 2 with state_tick 2 or more.
					if(GameMain.moveApplyEffect.moveEffect[b].GetKind() == 3){
						if(GameMain.moveApplyEffect.moveEffect[b].GetValue(1) == missionKind){
							if(GameMain.moveApplyEffect.moveEffect[b].state != 2 || GameMain.moveApplyEffect.moveEffect[b].state_tick < 2){
								++plusNum;
							}
						}
					}
				}
				break;
			case MISSION_KIND_TRAP:
				if(GameMain.gamePuzzle.blkEx_trap > 0)return;
				plusNum = GameMain.gamePuzzle.GetBlockCntFence(true);
				for(int b=0;b<GameMain.moveApplyEffect.listCnt;++b){
					if(GameMain.moveApplyEffect.moveEffect[b].GetKind() == 3){
						if(GameMain.moveApplyEffect.moveEffect[b].GetValue(1) == missionKind){
							if(GameMain.moveApplyEffect.moveEffect[b].state != 2 || GameMain.moveApplyEffect.moveEffect[b].state_tick < 2){
								++plusNum;
							}
						}
					}
				}
				
				break;
			case MISSION_KIND_BOX:
				return;
			case MISSION_KIND_STONE:
				if(GameMain.gamePuzzle.blkEx_stone > 0)return;
				plusNum = GameMain.gamePuzzle.GetBlockKindSame(7);
				for(int b=0;b<GameMain.moveApplyEffect.listCnt;++b){
					if(GameMain.moveApplyEffect.moveEffect[b].GetKind() == 3){
						if(GameMain.moveApplyEffect.moveEffect[b].GetValue(1) == missionKind){
							if(GameMain.moveApplyEffect.moveEffect[b].state != 2 || GameMain.moveApplyEffect.moveEffect[b].state_tick < 2){
								++plusNum;
							}
						}
					}
				}
				
				break;
			default:break;
			}
			
			// Raises the gain so that the remaining items exactly cover the target. For example,
			// target 10, gain 4 and 3 remaining give 7 < 10, so the gain becomes 7.
			if((miGain + plusNum) < miValue){
				SetMissionGain(a, (byte)(miValue-plusNum));
			}
			
			
		}
	}
	
	public int       GetScore(){ 
		return ClbUtil.GetUnpackValueCipher(Applet.testValue,score); 
	
	}
	public void      SetScore(int score_){
		this.score = ClbUtil.PackValueCipher(Applet.testValue,score_);  
	
	}
	
	/**
	 * Stores the new score, updates the star step and starts the score flash. The "NEW" banner
	 * starts once, the first time the score passes a positive stored stage score.
	 */
	public void AddScore(int score_){
		int scoreBak = GetScore();
		SetScore(scoreBak+score_);
		
		ApplyMissionStep();
		
		scoreChangeTick = 15;
		
		if(CharacterManager.GetCurrentStageScore() > 0){
			if(newScoreTick == 0){ 
				if(GetScore() > CharacterManager.GetCurrentStageScore()){
					newScoreTick = 1;
					Sound.SetEf(16, 0); 
				}
			}
		}
	}
	public int       GetStarCnt_1(){ return ClbUtil.GetUnpackValueCipher(Applet.testValue,starCnt_1); }
	public void      SetStarCnt_1(int starCnt_1_){this.starCnt_1 = ClbUtil.PackValueCipher(Applet.testValue,starCnt_1_);  }
	public int       GetStarCnt_2(){ return ClbUtil.GetUnpackValueCipher(Applet.testValue,starCnt_2); }
	public void      SetStarCnt_2(int starCnt_2_){this.starCnt_2 = ClbUtil.PackValueCipher(Applet.testValue,starCnt_2_);  }
	public int       GetStarCnt_3(){ return ClbUtil.GetUnpackValueCipher(Applet.testValue,starCnt_3); }
	public void      SetStarCnt_3(int starCnt_3_){this.starCnt_3 = ClbUtil.PackValueCipher(Applet.testValue,starCnt_3_);  }
	public int       GetScoreMax(){
		return ClbUtil.GetUnpackValueCipher(Applet.testValue,scoreMax);
	}public void      SetScoreMax(int scoreMax_){this.scoreMax = ClbUtil.PackValueCipher(Applet.testValue,scoreMax_);}
	public byte GetMissionStep(){return ClbUtil.GetUnpackValueCipher(Applet.testValue,missionStep); }
	public void SetMissionStep(byte missionStep_){this.missionStep = ClbUtil.PackValueCipher(Applet.testValue,missionStep_); }
	/**
	 * The sum is cast back to byte, so it wraps above 127.
	 */
	public void AddMissionStep(byte missionStep_){SetMissionStep((byte)(GetMissionStep()+missionStep_));  }
	
	public byte GetGameResult(){ return ClbUtil.GetUnpackValueCipher(Applet.testValue,gameResult); }
	public void SetGameResult(byte gameResult_){this.gameResult = ClbUtil.PackValueCipher(Applet.testValue,gameResult_);  }
}
