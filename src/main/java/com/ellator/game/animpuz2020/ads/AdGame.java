/*
 * Tracks rewarded-video view counts, maps ad screens to compensation kinds, builds the
 * compensation for a chosen kind, and counts stages between full-screen ads. CheckAvailRvBtn
 * records the current screen and kind, SetRvCompScreen copies them into the apply fields,
 * SetVideoCompData() fills compensation from those fields, and ResetRvCompScreen clears them
 * again. IncreaseVideoRewardCnt adds to the counters and saves. Both counters are kept in a packed
 * form and are read and written only through their Get/Set methods.
 */
package com.ellator.game.animpuz2020.ads;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.canvas.data.View_RewardBox;
import com.ellator.game.animpuz2020.data.M_Compensation;
import com.ellator.game.animpuz2020.fbrconfig;
import com.ellator.game.animpuz2020.lib.ClbRms;
import com.ellator.game.animpuz2020.lib.ClbUtil;
import com.ellator.game.animpuz2020.lib.Graph;
import com.ellator.game.animpuz2020.lib.PixelOp;
import com.ellator.game.animpuz2020.lib.myImage;

public class AdGame {
	/**
	 * Length of the daily reward cycle: SetVideoCompData wraps the table index modulo 20, and
	 * ResetRvCompScreen sets the daily count back to 0 once it reaches 20.
	 */
	public final static int VIDEO_DAY_BONUS_CNT = 20;
	
	/**
	 * Compensation kinds are indices into videoCompCnt, and COMP_TYPE_MAX is the exclusive upper
	 * bound that SetVideoCompData checks.
	 */
	public final static int COMP_TYPE_REWARD_BOX		= 0;
	public final static int COMP_TYPE_GOLD				= 1;
	public final static int COMP_TYPE_INGAME			= 2;
	public final static int COMP_TYPE_TICKET			= 3;
	public final static int COMP_TYPE_SPIN				= 4;
	public final static int COMP_TYPE_MAX				= 5;

	/**
	 * Screen ids passed to CheckAvailRvBtn; no constant has the value 5, and RV_SCREEN_MAX is the
	 * exclusive bound checked on applyScreen.
	 */
	public final static int RV_SCREEN_NONE			= 0;
	public final static int RV_SCREEN_REWARD_BOX    = 1;
	public final static int RV_SCREEN_GOLD			= 2;
	public final static int RV_SCREEN_INGAME		= 3;
	public final static int RV_SCREEN_TICKET		= 4;
	public final static int RV_SCREEN_SPIN			= 6;
	public final static int RV_SCREEN_MAX			= 7;	

	/**
	 * Amounts indexed by COMP_TYPE_*; the gold, ticket and spin entries become the third argument
	 * of compensation.Set and the number drawn on the button.
	 */
	public final static short videoCompCnt[] = {
			1,	// REWARD_BOX
			10,	// GOLD
			1,	// INGAME
			5,	// TICKET
			1000// SPIN
	};
	
	// SAVE DATA
	private int videoRewardTotalCnt;	// 리워드비디오 시청 총 회수	
	/**
	 * Both counters hold the value returned by ClbUtil.PackValueCipher, not the plain count.
	 * SaveData and LoadData copy that packed form as it is.
	 */
	private int videoDayRewardCnt;		// 리워드비디오 시청 누적 회수	
	
	/**
	 * The cur fields describe the button being evaluated, and the apply fields are the snapshot
	 * taken by SetRvCompScreen. A value of -1 means none.
	 */
	public int curCompKind;
	public int curScreen;
	public int applyCompKind;
	public int applyScreen;
	/**
	 * A single object that each successful SetVideoCompData call overwrites.
	 */
	public M_Compensation compensation = new M_Compensation();
	
	/**
	 * Init sets the stage counter to -2, so the first StageClear brings it to -1 and the next
	 * CheckPlay_StagePlay returns true.
	 */
	public int limit_stagePlayCnt;
	public int limit_playItem;
	public int limit_preItem;
	public int limit_result;
	public int limit_turnAdd;
	
	/**
	 * Zeroes both saved counters, whereas Init only resets the per-session ad state.
	 */
	public void Initialize(){		
		SetVideoRewardTotalCnt(0);
		SetVideoDayRewardCnt(0);
	}

	public void Init(){
		// ad
		curScreen = -1;
		curCompKind = -1;
		limit_stagePlayCnt = -2;
		limit_playItem = 0;
		limit_preItem = 0;
		limit_result = 0;
		limit_turnAdd = 0;
	}

	public void Update(){
	}
	
	public void StageStart(){
	}

	/**
	 * Writes the save right away, so a restart does not bring back the previous day's count.
	 */
	public void ResetDay(){
		SetVideoDayRewardCnt(0);
		Applet.SaveFile(13, 0, 0);
	}
	
	/**
	 * Reads curCompKind rather than applyCompKind, so it must run while curCompKind still names
	 * the kind that was just watched.
	 */
	public void IncreaseVideoRewardCnt( int totalCnt ){
		AddVideoRewardTotalCnt(totalCnt);
		
		// Reward box and in-game views advance the daily count, so they step through the
		// compensationVideo table.
		if(curCompKind == COMP_TYPE_REWARD_BOX || curCompKind == COMP_TYPE_INGAME)
			AddVideoDayRewardCnt(totalCnt);
		
		Applet.SaveFile(13, 0, 0);
		Applet.works.UpdateResult(6);
	}
    
    /**
     * Writes the total count and then the daily count; LoadData must read them in that same order.
     */
    public void SaveData(){
    	ClbRms.writeInt(videoRewardTotalCnt);
    	ClbRms.writeInt(videoDayRewardCnt);
    }

	public void LoadData(){
		videoRewardTotalCnt	= ClbRms.readInt();
		videoDayRewardCnt	= ClbRms.readInt();
	}

	/**
	 * Both apply fields must be in range; after ResetRvCompScreen sets them to -1, this returns
	 * false without touching compensation.
	 */
	public boolean SetVideoCompData(){
		if(applyCompKind>=0 && applyCompKind<AdGame.COMP_TYPE_MAX &&
				applyScreen>=0 && applyScreen<RV_SCREEN_MAX)
		{
			return SetVideoCompData(applyCompKind);
		}
		else
			return false;
	}

	/**
	 * Returns true for every kind from 0 to 4. For reward box and in-game, the daily count selects
	 * a triple from compensationVideo: a count of 3 gives index 2 and elements 6, 7 and 8, and a
	 * count of 21 wraps to index 0. Gold, ticket and spin use a fixed first argument with the
	 * amount from videoCompCnt, for example gold sets (0, 0, 10).
	 */
	public boolean SetVideoCompData(int compKind){
		if(compKind < 0
		|| compKind >= COMP_TYPE_MAX)
		{
			return false;
		}
		
		switch( compKind ){
		case COMP_TYPE_REWARD_BOX:
		case COMP_TYPE_INGAME:
			int index = (GetVideoDayRewardCnt()-1)%VIDEO_DAY_BONUS_CNT;
			compensation.Set(View_RewardBox.compensationVideo[index*3], View_RewardBox.compensationVideo[index*3+1], View_RewardBox.compensationVideo[index*3+2]);
			break;

		case COMP_TYPE_GOLD:
			compensation.Set(0, 0, videoCompCnt[compKind]);
			break;

		case COMP_TYPE_TICKET:
			compensation.Set(2, 0, videoCompCnt[compKind]);
			break;

		case COMP_TYPE_SPIN:
			compensation.Set(1, 0, videoCompCnt[compKind]);
			break;
		}
		
		return true;
	}
	
	public void SetRvCompScreen(){
		applyCompKind = curCompKind;
		applyScreen = curScreen;
	}

	/**
	 * When the daily count has reached 20 it returns to 0, so the following view starts the table
	 * from the beginning again.
	 */
	public void ResetRvCompScreen(){
		if(GetVideoDayRewardCnt() >= VIDEO_DAY_BONUS_CNT)
			SetVideoDayRewardCnt(0);

		applyScreen = -1;
		applyCompKind = -1;
	}

	/**
	 * Advances the count of stages since the last full ad and clears the per-stage limits.
	 */
	public void StageClear(){
		limit_stagePlayCnt++;
		limit_playItem = 0;
		limit_preItem = 0;
		limit_result = 0;
		limit_turnAdd = 0;
	}
	
	/**
	 * Returns true and resets the counter to 0 either on the first check after Init or when the
	 * counter reaches the configured count. For example, with a count of 3 the third StageClear
	 * after an ad makes this return true.
	 */
	public boolean CheckPlay_StagePlay(){
		int maxCnt = fbrconfig.getFULL_ADS_RATE_CNT();
		boolean retVal = true;

		if(limit_stagePlayCnt == -1  || limit_stagePlayCnt >= maxCnt){
			limit_stagePlayCnt = 0;
			retVal = true;
		}
		else{
			retVal = false;
		}
		
		return retVal;
	}	
	
	/**
	 * curScreen always takes the argument. Any screen without a case, such as RV_SCREEN_NONE,
	 * returns false and leaves curCompKind at -1.
	 */
	public boolean CheckAvailRvBtn(int croomPageKind, int section, int stage){
		boolean retVal = false;
		
		curCompKind = -1;
		curScreen = croomPageKind;
		
		// 판별
		switch( croomPageKind ){
		case RV_SCREEN_REWARD_BOX:
			retVal = true;
			curCompKind = COMP_TYPE_REWARD_BOX;
			break;
		
		case RV_SCREEN_GOLD:
			retVal = true;
			curCompKind = COMP_TYPE_GOLD;
			break;
			
		case RV_SCREEN_INGAME:			
			retVal = true;
			curCompKind = COMP_TYPE_INGAME;
			break;

		case RV_SCREEN_TICKET:
			retVal = true;
			curCompKind = COMP_TYPE_TICKET;
			break;

		case RV_SCREEN_SPIN:
			retVal = true;
			curCompKind = COMP_TYPE_SPIN;
			break;
		}
		
		return retVal;
	}
	
	public void DrawRvBtn(int x, int y, int section, int stage, int page, PixelOp pixelOp){
		DrawRvBtn(x, y, section, stage, page, curCompKind, pixelOp);
	}
	
	public void DrawRvBtn(int x, int y, int section, int stage, int page, int compKind,  PixelOp pixelOp){
		// While move_tick is negative for the matching section and page, the button shifts up by
		// twice the tick; for example, a tick of -3 moves it 6 pixels.
		int offY = ((Applet.move_tick<0) && (Applet.moveValue==section) && (stage==page))? Applet.move_tick*2: 0;
		
		switch( compKind ){
		case COMP_TYPE_REWARD_BOX:			
			Graph.DrawImage(Applet.imgBtnReward, x, y+offY, 0, 1, 0, 1, 1, 0, pixelOp);
			break;
		
		case COMP_TYPE_GOLD:
			Graph.DrawImage(Applet.imgBtnReward, x, y+offY, 0, 0, 0, 1, 1, 0, pixelOp);
			Applet.DrawCompensationIcon(x+30, y+offY, 0, 0, AdGame.videoCompCnt[compKind]);
			break;
			
		case COMP_TYPE_INGAME:
			Graph.DrawImage(Applet.imgBtnReward, x, y+offY, 0, 2, 0, 1, 1, 0, pixelOp);
			break;

		// The ticket kind draws nothing.
		case COMP_TYPE_TICKET:
			break;

		// Spin uses the same button frame as gold, with its amount drawn 30 pixels to the right.
		case COMP_TYPE_SPIN:
			Graph.DrawImage(Applet.imgBtnReward, x, y+offY, 0, 0, 0, 1, 1, 0, pixelOp);
			Applet.DrawCompensationIcon(x+30, y+offY, 0, 0, AdGame.videoCompCnt[compKind]);
			break;
		}
	}
	
	//---- Set/Get Method ----------------------------
	public int GetVideoRewardTotalCnt(){
		// Values are unpacked with Applet.testValue; the Set methods pack with the same value, so
		// both must use the same one.
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, videoRewardTotalCnt);
	}
	
	public void SetVideoRewardTotalCnt( int cnt ){
		videoRewardTotalCnt = ClbUtil.PackValueCipher(Applet.testValue, cnt);
	}
	
	/**
	 * Unpacks, adds, and packs again, so the stored field is always rewritten in packed form.
	 */
	public void AddVideoRewardTotalCnt( int cnt ){
		SetVideoRewardTotalCnt( GetVideoRewardTotalCnt() + cnt );
	}

	public int GetVideoDayRewardCnt(){
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, videoDayRewardCnt);
	}
	
	public void SetVideoDayRewardCnt( int cnt ){
		videoDayRewardCnt = ClbUtil.PackValueCipher(Applet.testValue, cnt);
	}
	
	public void AddVideoDayRewardCnt( int cnt ){
		SetVideoDayRewardCnt( GetVideoDayRewardCnt() + cnt );
	}

	//---- Set/Get Method End ----------------------------
	
}
