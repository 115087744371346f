/*
 * Coordinates several ad plugins held in the AdsInterface array, rotating banners, full-screen ads
 * and rewarded videos among the slots listed in use_banner, use_full and use_rv, and forwards
 * Activity lifecycle events to each plugin. Reward bookkeeping is delegated to adGame, and
 * finished ads pass adGame's compensation to Applet.compBox before switching screens. Show
 * requests are posted as numbered messages to adHandler, so the actual display runs on the thread
 * that created this object. InitClass must run before init and the other ad calls, since it builds
 * the ads array. When the static bSkip flag is set, most ad methods return early while the adGame
 * calls still run.
 */
package com.ellator.game.animpuz2020.ads;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.R;
import com.ellator.game.animpuz2020.fbrconfig;
import com.ellator.game.animpuz2020.game.LanguageGlobal;
import com.ellator.game.animpuz2020.lib.ClbUtil;
import com.ellator.game.animpuz2020.lib.PixelOp;
import com.ellator.game.animpuz2020.mainActivity;

public class AdControl {
    /**
     * Static switch for the ad layer: when true, InitClass never builds ads, and the guarded
     * methods return before touching the null array.
     */
    public static boolean bSkip = false;

    public static final int COUPON_REWARD_LIMIT = 500;

    /**
     * Slot indices into ads; AD_MAXNUM is the array size, and the use_* arrays hold these values.
     */
    public static final int AD_AMOB_SECOND = 0;
    public static final int AD_TAPJOY = 1;
    public static final int AD_ADMOB = 2;
    public static final int AD_MAXNUM = 3;

    public static float BANNER_OFFSET_Y = 0;
    public static final int BANNER_HEIGHT = 120;
    /**
     * Number of use_banner entries the banner loops visit; it must not exceed use_banner.length
     * (2) or the loops index past it. FULL_MAXNUM plays the same role for use_full.
     */
    public static int BANNER_MAXNUM = 2;
    public static int FULL_MAXNUM = 1;
    public static final int RV_MAXNUM = 1;
    public static final int OFFERWALL_MAXNUM = 1;
    public static final int OFFERWALL_TAPJOY = 0;

    public AdsInterface ads[];

    public static final int RV_TIME_SAME = 180 * 1000;
    public static final int RV_TIME_ANY = 180*1000;

    /**
     * Per-plugin earliest time, in ClbUtil.CurrentTimeMs milliseconds, at which a rewarded video
     * may show, indexed by plugin constant rather than by use_rv position; videoRewardEnableTick
     * is the shared gate for all plugins.
     */
    public long videoRewardEnableTime[] = new long[AD_MAXNUM];
    public long videoRewardEnableTick;

    /**
     * curIdx_banner and curIdx_full are positions in use_banner and use_full, while curIdx_rv
     * holds the plugin constant of the last rewarded video shown.
     */
    public int curIdx_banner;
    public int curIdx_full;
    public int curIdx_rv;

    /**
     * curPlay_full records the plugin constant of the last full ad shown; fullPlayCnt counts
     * ApplyFullAd calls and decides whether the reward is halved.
     */
    public int curPlay_full;
    public int fullPlayCnt;

    public int curIdx_offerwall;

    public AdGame adGame = new AdGame();

    /**
     * 해당하는 광고를 직접 선언하여 사용할 수 있습니다.
     */
    public int[] use_banner = {AD_AMOB_SECOND, AD_ADMOB};  //각 광고 이름의 상수를 입력합니다.
    public int[] use_full = {AD_ADMOB};//각 광고 이름의 상수를 입력합니다.
    public int[] use_rv = {AD_ADMOB}; //각 광고 이름의 상수를 입력합니다.

    /**
     * 해당 오퍼월의 활성화 여부를 설정합니다.
     */
    public boolean[] activeOw = {true};

    /** 해당 오퍼월의 테스트 모드 여부를 설정합니다. */
    public static boolean TAPJOY_DEBUGMODE = false;

    public static final int OW_REWARD_MAX = 5000; // 5000MAX 제한

    public void Initialize(){
        adGame.Initialize();
    }

    /**
     * Builds one plugin per slot and initializes each with the Activity, then resets the rotation
     * cursors to zero so rotation starts at the first configured slot. It must precede init and
     * the lifecycle calls, which index ads without creating it.
     */
    public void InitClass( Activity c ){
		if( bSkip )
			return;

        ads = new AdsInterface[AD_MAXNUM];

		ads[AD_AMOB_SECOND] = new AdAmob2();
		ads[AD_TAPJOY] = new AdTapjoy();
		ads[AD_ADMOB] = new AdAdmob();

		for(int i = 0; i < AD_MAXNUM; i++){
            if(ads[i] != null)
                ads[i].Initialize( c );
        }

		//애널리틱스 및 F/B record init
        FirebaseEvent.onCreate( c );

        curIdx_full = 0;
        curIdx_banner = 0;
        curIdx_rv = 0;
        curIdx_offerwall = 0;
    }

    /**
     * adGame is prepared even when ads are skipped. After that, each plugin is initialized and the
     * shared gate is set to now, so a rewarded video can show at once. ClbUtil.memset then fills
     * the per-plugin gates. Offerwall setup comes last and needs ads[AD_TAPJOY] when
     * activeOw[OFFERWALL_TAPJOY] is true.
     */
    public void init(){
        adGame.Init();
		if( bSkip )
			return;

        for(int i = 0; i < AD_MAXNUM; i++){
            if( ads[i] != null )
                ads[i].init();
        }

        videoRewardEnableTick = ClbUtil.CurrentTimeMs();
        ClbUtil.memset(videoRewardEnableTime, videoRewardEnableTick, 0, AD_MAXNUM);

		Offerwall_init();
    }

    public void OnSaveInstanceState( Bundle outState ){
		if( bSkip )
			return;

    }

    public void OnRestoreInstanceState( Bundle savedInstanceState ){
		if( bSkip )
			return;

    }

    public void OnStart(){
		if( bSkip )
			return;

        for(int i = 0; i < AD_MAXNUM; i++){
            if( ads[i] != null )
                ads[i].OnStart();
        }
    }

    public void OnStop(){
		if( bSkip )
			return;

        for(int i = 0; i < AD_MAXNUM; i++){
            if( ads[i] != null )
                ads[i].OnStop();
        }
    }

    /**
     * Resumes each plugin, then queries offerwall points again, so the query repeats on every
     * resume.
     */
    public void OnResume(){
		if( bSkip )
			return;

        for(int i = 0; i < AD_MAXNUM; i++){
            if( ads[i] != null )
                ads[i].OnResume();
        }

		//Offerwall resume process
		Offerwall_Resume();
    }

    public void OnPause(){
		if( bSkip )
			return;

        for(int i = 0; i < AD_MAXNUM; i++){
            if( ads[i] != null )
                ads[i].OnPause();
        }
    }

    public void OnDestroy(){
		if( bSkip )
			return;

        for(int i = 0; i < AD_MAXNUM; i++){
            if( ads[i] != null )
                ads[i].OnDestroy();
        }
    }

    /**
     * Returns true when any plugin reports a visible full-screen ad, letting the caller treat the
     * back press as handled; null slots are skipped.
     */
    public boolean onBackPressed(){
		if( bSkip )
			return false;

        for(int i = 0; i < AD_MAXNUM; i++){
            if(ads[i] == null)
                continue;

            if(ads[i].CheckFullAdVisible())
                return true;
        }

        return false;
    }

    public boolean CheckBannerVisible(){
		if( bSkip )
			return false;

        for(int i = 0; i < BANNER_MAXNUM; i++){
            if (ads[use_banner[i]] == null)
                continue;

            if(ads[use_banner[i]].CheckBannerVisible())
                return true;
        }

        return false;
    }

    /**
     * Reports the tallest banner among the configured slots, not the sum: heights 100 and 150 give
     * 150, and no banners give 0.
     */
    public int GetHeightBannerAd() {
		if( bSkip )
			return 0;

        int height = 0;

        int max_height = 0;
        for(int i = 0; i< BANNER_MAXNUM; i++){
            if(ads[use_banner[i]] == null)
                continue;


            height = ads[use_banner[i]].GetHeightBannerAd();
			if( height > max_height )
				max_height = height;	
        }

        return max_height;
    }

    //광고보상 계산
    public int SaveData(){
        // SaveData and LoadData always pass through to adGame; the return value only tells whether
        // ads are active (1) or skipped (0).
        adGame.SaveData();

		if( bSkip )
			return 0;

        return 1;
    }

    public int LoadData(){
        adGame.LoadData();

		if( bSkip )
			return 0;

        return 1;
    }

    //광고보상 계산
    public void ResetDay(){
        adGame.ResetDay();

		if( bSkip )
			return;
    }

    //광고보상 계산
    public void StageStart(){
        adGame.StageStart();

		if( bSkip )
			return;
    }
    //광고보상 계산
    public void StageClear(){
        adGame.StageClear();

		if( bSkip )
			return;
    }

    public void Update() {
        adGame.Update();

		if( bSkip )
			return;

        for(int i = 0; i < AD_MAXNUM; i++){
            if( ads[i] != null )
                ads[i].Update();
        }
    }

    public void LoadBannerAd() {
		if( bSkip )
			return;

        int cur = 0;
        for(int i = 0; i < BANNER_MAXNUM; i++){
            // Loads each banner slot once, starting at the rotation cursor without moving it: with
            // curIdx_banner at 1 and two slots, the order is use_banner[1], then use_banner[0].
            cur = ((curIdx_banner + i) % BANNER_MAXNUM);
            if(ads[use_banner[cur]] == null)
                continue;

            ads[use_banner[cur]].LoadBannerAd();
        }
    }

    public void ShowBannerAll() {
        ShowBannerAd(BANNER_MAXNUM);
    }

    public void ShowBannerAd(int bmax) {
		if( bSkip )
			return;

        int cur = 0;
        int bn = 0;
		if( bmax > BANNER_MAXNUM )
			bmax = BANNER_MAXNUM;

        for(int i = 0; i < BANNER_MAXNUM; i++){
            // The post-increment moves the cursor for every visited slot, so consecutive calls
            // start at different banners. With two slots, cursor 0 and bmax 1, this call shows
            // use_banner[0] and leaves the cursor at 1, so the next call shows use_banner[1].
            // ShowBannerAll passes BANNER_MAXNUM and shows every non-null slot.
            cur = curIdx_banner++ % BANNER_MAXNUM;
            if(ads[use_banner[cur]] == null)
                continue;

			++bn;
            ads[use_banner[cur]].ShowBannerAd();

			if( bn >= bmax )
				break;
        }
    }

    public void HideBannerAd() {
		if( bSkip )
			return;

        for(int i = 0; i < BANNER_MAXNUM; i++){
            if(ads[use_banner[i]] == null)
                continue;

            ads[use_banner[i]].HideBannerAd();
        }
    }

    public void LoadFullAd(boolean BPause){
		if( bSkip )
			return;

        for(int i = 0; i < FULL_MAXNUM; i++){
            if(ads[use_full[i]] == null)
                continue;

            ads[use_full[i]].LoadFullAd(BPause);
        }
    }

    /**
     * Each public show method only posts a message to adHandler; the matching underscore method
     * does the work when the handler processes it.
     */
    public void ShowFullAdKindNotNext(int kind, int delayTime){
		adHandler.obtainMessage(203, kind, delayTime).sendToTarget();
    }
    public void ShowFullAdKindNotNext_(int kind, int delayTime){
		if( bSkip )
			return;
		//특정 광고 플러그인을 즉시 뛰우기: 뛸수 없으면 일반 뛰우기

        if(kind >= 0 && kind < AD_MAXNUM){
            if (ads[kind] != null && ads[kind].CheckShowFullAd()){
                ads[kind].ShowFullAd(delayTime);
                return;
            } else{
                ShowFullAd(1, delayTime);
                return;
            }
        }
    }

    public void ShowFullAdArrayNotNext(int[] kind, int max, int delayTime){
		// delayTime goes into arg1 and max into arg2; the 204 branch of handleMessage swaps them
		// back.
		adHandler.obtainMessage(204, delayTime, max, kind).sendToTarget();
    }
    public void ShowFullAdArrayNotNext_(int[] kind, int max, int delayTime){
		if( bSkip )
			return;
        //특정 광고 플러그인을 즉시 뛰우기: 뛸수 없으면 일반 뛰우기

        if(kind == null || kind.length == 0)
            return;

		// Only the first max entries of kind are tried, in array order. The first ready plugin
		// shows and ends the call; if none is ready, a rotating full ad is requested through
		// message 201.
		if( kind.length < max )
			max = kind.length;

		for(int i = 0; i < max; i++){
			if(kind[i] >= 0 && kind[i] < AD_MAXNUM){
				if (ads[kind[i]].CheckShowFullAd()){
					ads[kind[i]].ShowFullAd(delayTime);
					return;
				}
			}
		}

        ShowFullAd(1, delayTime);
        return;
    }

    public void ShowFullAdDirect(int kind, int delayTime){
		adHandler.obtainMessage(202, kind, delayTime).sendToTarget();
    }
    private void ShowFullAdDirect_(int kind, int delayTime){
		if( bSkip )
			return;

        if(kind < 0 || kind >= AD_MAXNUM)
            return;

        // kind only picks the starting position in use_full by modulo. Each slot is then tried
        // once, and an exception from a plugin counts as not ready. With FULL_MAXNUM at 1, col is
        // always 0.
        int col = kind % FULL_MAXNUM;

        for(int i = 0; i < FULL_MAXNUM; i++){
            try{
                if(ads[use_full[col]] != null && ads[use_full[col]].CheckShowFullAd()){
                    ads[use_full[col]].ShowFullAd(delayTime);
                    return;
                }
            } catch(Exception e){
            }

            col = (col + 1) % FULL_MAXNUM;
        }

    }

    public void ShowFullAd( int max, int delayTime ){
        adHandler.obtainMessage(201, max, delayTime).sendToTarget();
    }
    private void ShowFullAd_(int max, int delayTime) {
		if( bSkip )
			return;

		// Walks use_full once from curIdx_full and stops after max shows. The cursor advances
		// after every attempt, whether the ad showed, was not ready or threw, so the next call
		// starts at the following slot. With FULL_MAXNUM at 1 the cursor stays 0.
		if( max > FULL_MAXNUM )
			max = FULL_MAXNUM;

		int cnt = 0;

        for(int i = 0; i < FULL_MAXNUM; i++){
            try {
                if (ads[use_full[curIdx_full]] != null && ads[use_full[curIdx_full]].CheckShowFullAd()) {
                    curPlay_full = use_full[curIdx_full];
                    ads[use_full[curIdx_full]].ShowFullAd(delayTime);
                    curIdx_full = ++curIdx_full % FULL_MAXNUM;
					++cnt;
                } else {
                    curIdx_full = ++curIdx_full % FULL_MAXNUM;
                }
            } catch (Exception e) {
                curIdx_full = ++curIdx_full % FULL_MAXNUM;
            }

			if( cnt >= max )
				break;
        }
    }

    public void DeleteFullAd(){
		if( bSkip )
			return;

        for(int i = 0; i < FULL_MAXNUM; i++){
            if(ads[use_full[i]] == null)
                continue;

            ads[use_full[i]].DeleteFullAd();
        }
    }


    public void ApplyFullAd(){
		if( bSkip )
			return;

        // adGame prepares the compensation, which is halved only while fullPlayCnt is still zero,
        // with a floor of 1. A value of 7 becomes 3; a value of 1 becomes 0 and is raised back to
        // 1.
        adGame.SetVideoCompData(1);

        if(fullPlayCnt == 0 ){
            adGame.compensation.value /= 2;
            if(adGame.compensation.value <= 0)
                adGame.compensation.value = 1;
        }

        ++fullPlayCnt;

        Applet.compBox.SetComp(adGame.compensation);

        Applet.changeNextScreenDirect(23, 1, 0, 0);
    }

    public int CheckShowRewardVideo(){
		if( bSkip )
			return -1;

        // Returns -1 while ads are skipped or the shared gate is still in the future. Otherwise it
        // returns the use_rv position of the first ready plugin, not a plugin constant.
        if(videoRewardEnableTick > ClbUtil.CurrentTimeMs())
            return -1;

        return CheckChargingRewardVideo();
    }

    public int CheckChargingRewardVideo(){
        long curTime = ClbUtil.CurrentTimeMs();

        for(int i = 0; i < RV_MAXNUM; i++){
            if(ads[use_rv[i]] == null)
                continue;

            // A plugin is asked only after its own gate has passed, and an exception from
            // RV_CheckShow counts as not ready.
            if ((videoRewardEnableTime[use_rv[i]] <= curTime)){
                try{
                    if(ads[use_rv[i]].RV_CheckShow())
                        return i;
                }catch(Exception e){}
            }
        }

        return -1;
    }

    public void ShowRewardVideo(){
        adHandler.obtainMessage(300).sendToTarget();
    }
    private void ShowRewardVideo_(){

        int index = CheckShowRewardVideo();

        if(index < 0)
            return;

		//배너광고 끄기.. 표시되어 있으면 끄기
		if( Applet.netManager.adControl.CheckBannerVisible() )
			Applet.netManager.adControl.HideBannerAd();

        try{
            ads[use_rv[index]].RV_Show();
            // Stores the plugin constant, not the use_rv position, because ApplyRewardVideo
            // indexes videoRewardEnableTime with it.
            curIdx_rv = use_rv[index];
            adGame.SetRvCompScreen();
        } catch(Exception e){
            e.toString();
        }
    }

    public void ApplyRewardVideo(){
		if( bSkip )
			return;

        adGame.IncreaseVideoRewardCnt(1);

        // The reward screen opens only when adGame reports that compensation data was set; the
        // cooldowns below apply either way.
        if(adGame.SetVideoCompData()){
            adGame.ResetRvCompScreen();
            Applet.compBox.SetComp(adGame.compensation);
            Applet.changeNextScreenDirect(23, 1, 0, 0);
        }

        // The gap from fbrconfig is in minutes: a gap of 3 blocks both the shared gate and the
        // plugin just shown for 3 * 60 * 1000 = 180000 ms.
        int rv_time = fbrconfig.getREWARD_ADS_TIME_GAP();
		//공용 광고 막기
        videoRewardEnableTick = ClbUtil.CurrentTimeMs() + rv_time * 60 * 1000;

		//선택한 플러그인 광고 막기
		if( curIdx_rv >= 0 && curIdx_rv < AD_MAXNUM )
			videoRewardEnableTime[curIdx_rv] = ClbUtil.CurrentTimeMs() + rv_time * 60 * 1000;

		//애널리틱스 및 F/B record
		TrackingRewardFinish();
    }

    public boolean CheckAvailRvBtn(int x, int y, int z){
        // The button counts as usable only when a rewarded video could show now; the DrawRvBtn
        // overloads below do not make this check.
        if(CheckShowRewardVideo() < 0)
            return false;

        return adGame.CheckAvailRvBtn(x, y, z);
    }

    public void DrawRvBtn(int x, int y, int width, int height, int z, PixelOp S){
        adGame.DrawRvBtn(x, y, width, height, z, S);
    }

    public void DrawRvBtn(int x, int y, int width, int height, int z, int blink, PixelOp S){
        adGame.DrawRvBtn(x, y, width, height, z, blink, S);
    }

	// 201: 전면광고, 202: 전면광고 직접, 203: 지정 전면광고, 204: 지정 배열 전면광고, 300: 보상형 광고, 400: 쿠폰
	private Handler adHandler = new Handler(){

		// Created without an explicit Looper, the handler binds to the thread that constructs
		// AdControl, and every branch below runs there.
		@Override
		public void handleMessage(Message msg) {

			if( msg.what == 201 ){
				ShowFullAd_(msg.arg1, msg.arg2);
			}
			else if( msg.what == 202 ){
				ShowFullAdDirect_(msg.arg1, msg.arg2);
			}
			else if( msg.what == 203 ){
				ShowFullAdKindNotNext_(msg.arg1, msg.arg2);

			}
			else if( msg.what == 204 ){
				// arg2 carries max and arg1 the delay, matching how ShowFullAdArrayNotNext packed
				// them.
				ShowFullAdArrayNotNext_((int[])msg.obj, msg.arg2, msg.arg1);
			}
			else if( msg.what == 300 ) {
				ShowRewardVideo_();
			}
			else if( msg.what == 400 ) {
				ShowCouponDialog_();
			}
		}
	};

    public void Offerwall_init(){
		// The cast relies on InitClass having put an AdTapjoy in the AD_TAPJOY slot.
		if( activeOw[OFFERWALL_TAPJOY] )
        	((AdTapjoy)ads[AD_TAPJOY]).OfferwallInit();
    }

    public void Offerwall_Resume(){
        QueryCurrencyAll();
    }

    public void QueryCurrencyAll(){
		for(int i = 0; i < OFFERWALL_MAXNUM; i++){
			if( activeOw[i] )
				QueryCurrency(i);
		}
    }

    public void QueryCurrency(int fromIdx){
        // Points are queried only while curIdx_offerwall equals OFFERWALL_TAPJOY, the value
        // InitClass sets.
        if(curIdx_offerwall == OFFERWALL_TAPJOY)
            ((AdTapjoy)ads[AD_TAPJOY]).QueryPoint();
    }

    public void ShowOfferwall(){
    }

    public void ApplyOfferwallReward(int gp){
    }

    // 탭조이 노티스 팝업 처리
    public void ShowNoticePopup(){
		if( bSkip )
			return;

		// Notice popups and push settings go only through the AD_TAPJOY slot; with no plugin
		// there, the checks return false or 0.
		if( ads[AD_TAPJOY] != null )
			((AdTapjoy)ads[AD_TAPJOY]).callShowNoticePopup();
    }
    public boolean CheckNoticePopup(){
		if( bSkip )
			return false;

		if( ads[AD_TAPJOY] != null )
			return ((AdTapjoy)ads[AD_TAPJOY]).CheckShowNoticePopup();

		return false;
	}

    public void ShowExitNoticePopup(){
		if( bSkip )
			return;

		if( ads[AD_TAPJOY] != null )
			((AdTapjoy)ads[AD_TAPJOY]).callShowExitNoticePopup();
    }
    public boolean CheckExitNoticePopup(){
		if( bSkip )
			return false;

		if( ads[AD_TAPJOY] != null )
			return ((AdTapjoy)ads[AD_TAPJOY]).CheckShowExitNoticePopup();

		return false;
	}

	public void AppExitPrepare(){
		if( bSkip )
			return;
	}

    /**
     * Converts the plugin's boolean into 1 or 0; skipped ads also give 0.
     */
    public int CheckPushNotificationOnOff(){
		if( bSkip )
			return 0;

		if( ads[AD_TAPJOY] != null )
			if( ((AdTapjoy)ads[AD_TAPJOY]).CheckPushNotificationOnOff() )
				return 1;

		return 0;
	}

	public void ApplyPushNotificationOnOff(boolean onoff){
		if( bSkip )
			return;

		if( ads[AD_TAPJOY] != null )
			((AdTapjoy)ads[AD_TAPJOY]).ApplyPushNotificationOnOff(onoff);
	}

	 ///////// 쿠폰 처리 ///////////////////
	public boolean CheckCouponDialog(){
		if( bSkip )
			return false;

		// The coupon entry is refused for language code 3 and when ads are skipped.
		if( Applet.language == 3 ){
			return false;
		}

		return true;
	}
	public void ShowCouponDialog(){

		adHandler.obtainMessage(400).sendToTarget();
	}
	public void ShowCouponDialog_(){
		//coupon UI 생성
		final View cLayout = LayoutInflater.from(Applet.mainApp).inflate(R.layout.coupon_layout, null);
		// The coupon view is inflated and attached over mainActivity.gameView at full size. It
		// runs through message 400 on adHandler's thread, which must be allowed to touch views.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		TextView text = (TextView)cLayout.findViewById(R.id.coupon_text);
		text.setText( LanguageGlobal.STR_SRC_COUPON[4] );

		View btn = cLayout.findViewById(R.id.coupon_button);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EditText inp = (EditText)cLayout.findViewById(R.id.coupon_edit);
				// The code is trimmed before it is sent, so spaces typed around it do not change
				// it.
				String coupon_str = inp.getText().toString().trim();

				Applet.netManager.coupon.useCoupon(coupon_str, Applet.mainApp.getString(R.string.hungryapp_coupon_gameid), cLayout);
			}
		});

		btn = cLayout.findViewById(R.id.coupon_exit);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing only detaches this view; each ShowCouponDialog inflates a new one.
				mainActivity.gameView.removeView(cLayout);
			}
		});

		try {
			// If attaching fails, the exception is swallowed and no dialog appears.
			mainActivity.gameView.addView(cLayout, param);
		} catch(Exception e){
			e.toString();
		}
	}

	public void ApplyCouponReward(int rewardGp) {
		// Rewards outside 1 to COUPON_REWARD_LIMIT are dropped: 500 is granted, while 0 and 501
		// are ignored. A granted amount is passed as the third argument of SetComp before the
		// screen change.
		if(rewardGp <= 0 || rewardGp > COUPON_REWARD_LIMIT)
			return;

		Applet.compBox.SetComp(0, 0, rewardGp);
		Applet.changeNextScreenDirect(23, 1, 0, 0);
	}


	
	////////////////// 파이어베이스/애널리틱스 처리 /////////////////////
	
	public void TrackingPurchaseStart(float _price, String _currency, String pkg){

		// The tracking methods forward to FirebaseEvent unchanged; the purchase events add a fixed
		// string literal as the last argument.
		FirebaseEvent.TrackingPurchaseStart(_price, _currency, pkg, "KRW");

	}
	
	public void TrackingPurchaseFinish(float _price, String _currency, String pkg){
		
		FirebaseEvent.TrackingPurchaseFinish(_price, _currency, pkg, "KRW");

	}
	
	public void TrackingLevel(int _stage, int _level){

		FirebaseEvent.TrackingLevel(_stage, _level);

	}

	 public void TrackingRewardFinish(){
		
		FirebaseEvent.TrackingRewardFinish() ;
		
	}

}
