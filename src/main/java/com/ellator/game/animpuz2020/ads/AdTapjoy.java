/*
 * Implements AdsInterface on the Tapjoy SDK. Initialize connects, and on success two notice
 * placements are created and asked for content; the callShow methods later show that content when
 * it is ready, or request it again. For currency, a balance query is answered in
 * onGetCurrencyBalanceResponse, which spends the whole balance, and only a confirmed spend applies
 * the offerwall reward through AdControl. Banner, full-screen and rewarded-video calls are posted
 * as message codes to mUiHandler, which dispatches them to the private underscore methods.
 */
package com.ellator.game.animpuz2020.ads;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.R;
import com.ellator.game.animpuz2020.cons;
import com.ellator.game.animpuz2020.game.GameNetConnect;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJAwardCurrencyListener;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJEarnedCurrencyListener;
import com.tapjoy.TJError;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.TJSpendCurrencyListener;
import com.tapjoy.Tapjoy;

public class AdTapjoy extends AdsInterface implements TJGetCurrencyBalanceListener, TJPlacementListener, TJPlacementVideoListener {
    // TAG is used to debug in Android logcat console
    private static final String TAG = "AdTapjoyListener";

    /**
     * Both placements stay null until the connection succeeds; every method that uses them checks
     * for null first.
     */
    private TJPlacement noticePlacement;
    private TJPlacement exitPlacement;

    /**
     * ow_point holds the amount last passed to callSpendCurrency, and QueryPoint resets it to 0.
     */
    public int ow_point = 0;
    public int ow_show = 0;
    public boolean ow_showLoad=false;

    public boolean showLoad_rv = false;

    // for handler
    private Handler mUiHandler = new Handler() {
        // A Handler built with the no-argument constructor runs on the Looper of the thread that
        // created this object. The codes are 1 and 2 for setup, 100–102 for banner, 200–202 for
        // full-screen, and 300–301 for rewarded video.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1)         init_();
            else if (msg.what == 2)    OfferwallInit();

                //--------------배너,전면-----------------------//
            else if (msg.what == 100)  LoadBannerAd_();
            else if (msg.what == 101)  ShowBannerAd_();
            else if (msg.what == 102)  HideBannerAd_();

            else if (msg.what == 200)  LoadFullAd_();
            else if (msg.what == 201)  ShowFullAd_();
            else if (msg.what == 202)  DeleteFullAd_();

            else if (msg.what == 300)  RV_Load_();
            else if (msg.what == 301)  RV_Show_();
        }
    };

    // TapJoy - SDK Connect Success, Fail Event //////////////////
    public void onConnectSuccess() {
        // Called through the connect listener set up in Initialize.
        cons.DebugLog("Tapjoy SDK connected");

        // Settings for NoticePopup Placement for Content that is ready with the distributor.
        String noticeString = ((GameNetConnect.bander_kind==0)? "NoticeOne": "NoticeGoo");
        // The placement name depends on bander_kind: 0 gives "NoticeOne", and any other value
        // gives "NoticeGoo". The listener only logs request results.
        noticePlacement = new TJPlacement(Applet.mainApp, noticeString, new TJPlacementListener() {
            @Override
            public void onClick(TJPlacement placement) { }

            @Override
            public void onContentDismiss(TJPlacement placement) { }

            @Override
            public void onContentReady(TJPlacement placement) { }

            @Override
            public void onContentShow(TJPlacement placement) { }

            @Override
            public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) { }

            @Override
            public void onRequestFailure(TJPlacement placement, TJError error) {
                cons.DebugLog("onRequestFailure: " + error.message);
            }

            @Override
            public void onRequestSuccess(TJPlacement placement) {
                cons.DebugLog("onRequestSuccess");
            }

            @Override
            public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) { }
        });
        // Requesting content now lets callShowNoticePopup show it later without waiting.
        noticePlacement.requestContent();

        // Settings for ExitNoticePopup Placement for Content that is ready with the distributor.
        String exitNoticeString = ((GameNetConnect.bander_kind==0)? "ExitNoticeOne": "ExitNoticeGoo");
        exitPlacement = new TJPlacement(Applet.mainApp, exitNoticeString, new TJPlacementListener() {
            @Override
            public void onClick(TJPlacement placement) { }

            @Override
            public void onContentDismiss(TJPlacement placement) { }

            @Override
            public void onContentReady(TJPlacement placement) { }

            @Override
            public void onContentShow(TJPlacement placement) { }

            @Override
            public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) { }

            @Override
            public void onRequestFailure(TJPlacement placement, TJError error) {
                cons.DebugLog("onRequestFailure: " + error.message);
            }

            @Override
            public void onRequestSuccess(TJPlacement placement) {
                cons.DebugLog("onRequestSuccess");
            }

            @Override
            public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) { }
        });
        // Asks for the exit popup content in advance, the same way as the notice popup.
        exitPlacement.requestContent();

        // 포인트 적립을 위한 코드
        Tapjoy.setEarnedCurrencyListener(new TJEarnedCurrencyListener() {
            // Earned-currency events are ignored here; points are collected through the balance
            // query and spend chain instead.
            @Override
            public void onEarnedCurrency(String currencyName, int amount) {
            }
        });
    }

    /**
     * Only logs, so both placements stay null and all four notice methods do nothing.
     */
    public void onConnectFail(){
        cons.DebugLog("Tapjoy connect call failed");
    }
    //////////////////////////////////////////////////////////////

    // 이벤트 노티 체크 및 노출 /////////////////////////////////////////
    public void callShowNoticePopup() {
        // 미리 넣어두었던 noticePlacement 을 사용하여 팝업 컨텐츠가 다 빌드되어 있으면
        // 팝업 노피케이션을 기기에 표시.
        if (null == noticePlacement)
            return;

        // There are three outcomes: the content is shown, a log notes that it is not ready, or a
        // new request is sent when no content is available.
        if(noticePlacement.isContentAvailable()){
            if(noticePlacement.isContentReady()){
                noticePlacement.showContent();
            }
            else
                cons.DebugLog("Notice Popup not ready to show");
        }
        else{
            cons.DebugLog("Notice Popup to show");
            noticePlacement.requestContent();
        }
    }

    // 이벤트 노티가 있는지 없는지 체크
    // 클라이언트에서의 배너 노출 처리를 위해 현재 노피카션 컨텐츠가 다 로딩되었는지를 불린으로 반환.
    public boolean CheckShowNoticePopup() {
        // Returns true only when content is both available and ready; unlike callShowNoticePopup,
        // it never issues a request.
        if (null == noticePlacement)
            return false;

        if(noticePlacement.isContentAvailable()){
            if(noticePlacement.isContentReady()){
                return true;
            }
        }
        return false;
    }

    // 이벤트 노티의 마지막 노출 팝업을 체크 및 노출
    public void callShowExitNoticePopup() {
        // 미리 넣어두었던 exitPlacement 을 사용하여 팝업 컨텐츠가 다 빌드되어 있으면
        // 팝업 노피케이션을 기기에 표시.

        if (null == exitPlacement)
            return;

        // Follows the same three outcomes as callShowNoticePopup, but for the exit placement.
        if(exitPlacement.isContentAvailable()){
            if(exitPlacement.isContentReady()){
                exitPlacement.showContent();
            }
            else
                cons.DebugLog("Exit Notice Popup not ready to show");
        }
        else{
            exitPlacement.requestContent();
            cons.DebugLog("Eixt Notice Popup to show");
        }
    }

    // 이벤트 노티의 마지막 노출 팝업이 있는지 없는지 체크
    public boolean CheckShowExitNoticePopup() {
        if (null == exitPlacement)
            return false;

        if(exitPlacement.isContentAvailable()){
            if(exitPlacement.isContentReady())
                return true;
        }
        return false;
    }
    ////////////////////////////////////////////////////////

    // 푸시 업데이트 체크 및 설정
    ////////////////////////////////////////////////////////
    public boolean CheckPushNotificationOnOff(){
        // Inverts the SDK's disabled flag, so true means notifications are on.
        return !Tapjoy.isPushNotificationDisabled();

    }

    public void ApplyPushNotificationOnOff(boolean bCheck){
        // Calls the SDK only when the requested state differs from the current one; the flag is
        // then set to the opposite of bCheck.
        if(CheckPushNotificationOnOff() == bCheck)
            return;

        Tapjoy.setPushNotificationDisabled((bCheck)? false: true);
    }
    ////////////////////////////////////////////////////////

    // 포인트 관리 함수들
    ////////////////////////////////////////////////////////
    public void QueryPoint() { //////////////////////////
        // Clears the point fields before the asynchronous query. The answer arrives in
        // onGetCurrencyBalanceResponse on this object.
        ow_point=0;
        ow_show=0;
        Tapjoy.getCurrencyBalance(this);
    }

    private void callAwardCurrency(int q) { /////////////
        // The award result is not used; a failure is only logged.
        Tapjoy.awardCurrency(q, new TJAwardCurrencyListener() {
            @Override
            public void onAwardCurrencyResponse(String currencyName, int balance) { }

            @Override
            public void onAwardCurrencyResponseFailure(String error) {
                cons.DebugLog("awardCurrency error: " + error);
            }
        });
    }

    private void callSpendCurrency(final int q) { /////////////
        // Remembers the amount being spent.
        this.ow_point=q;
        // A failed spend only logs, so no reward is applied and ow_point keeps q.
        Tapjoy.spendCurrency(q, new TJSpendCurrencyListener() {
            @Override
            public void onSpendCurrencyResponse(String currencyName, int balance) {
                // The reward is applied only after the server confirms the spend, using the amount
                // passed to this callSpendCurrency call.
                if(balance>=0 && q>0){
                    Applet.netManager.adControl.ApplyOfferwallReward(q);
                }
            }

            @Override
            public void onSpendCurrencyResponseFailure(String error) {
                cons.DebugLog("spendCurrency error: " + error);
            }
        });
    }
    ////////////////////////////////////////////////////////

    // TapJoy Event Listener //////////////////////////////////
    @Override
    public void onGetCurrencyBalanceResponse(String currencyName, int balance) {
        cons.DebugLog("currencyName: " + currencyName);
        cons.DebugLog("balance: " + balance);
        // The whole balance is spent only when it is between 1 and 9999. For example, a balance of
        // 250 leads to spending 250 and a reward of 250, while 0 or 10000 does nothing.
        if(balance > 0 && balance < 10000){
            callSpendCurrency(balance);
        }
    }

    @Override
    public void onGetCurrencyBalanceResponseFailure(String error) {
        cons.DebugLog("getCurrencyBalance error: " + error);
    }

    @Override
    public void onRequestFailure(TJPlacement placement, TJError error) {
        cons.DebugLog("onRequestFailure: " + error.message);
    }

    @Override
    public void onRequestSuccess(TJPlacement placement) {
        cons.DebugLog("onRequestSuccess");
    }

    @Override
    public void onContentReady(TJPlacement placement) {
        cons.DebugLog("onContentReady");
    }

    @Override
    public void onClick(TJPlacement placement) {

    }

    @Override
    public void onContentDismiss(TJPlacement placement) {

    }

    @Override
    public void onContentShow(TJPlacement placement) {

    }

    @Override
    public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {

    }

    @Override
    public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {

    }

    @Override
    public void onVideoStart(TJPlacement placement) {

    }

    /**
     * Starts the same balance, spend and reward chain as QueryPoint, but without clearing the
     * point fields.
     */
    @Override
    public void onVideoComplete(TJPlacement placement) {
        // 보상 지급
        Tapjoy.getCurrencyBalance(this);
    }

    @Override
    public void onVideoError(TJPlacement placement, String message) {

    }
    ////////////////////////////////////////////////////////


    ///////////////////////////////////////////////////////////
    // 배너 및 전면
    @Override
    public void Initialize(Activity activity){
        // Sets the push sender from the app_id resource, then connects with the tapjoy_app_id
        // resource. The listener forwards success and failure to the outer methods.
        Tapjoy.setGcmSender(Applet.mainApp.getString(R.string.app_id));
        Tapjoy.connect(activity, Applet.mainApp.getString(R.string.tapjoy_app_id),
                null, new TJConnectListener()
                {
                    @Override
                    public void onConnectSuccess() {
                        AdTapjoy.this.onConnectSuccess();
                    }

                    @Override
                    public void onConnectFailure() {
                        AdTapjoy.this.onConnectFail();
                    }
                });

        Tapjoy.setDebugEnabled(AdControl.TAPJOY_DEBUGMODE);
    }

    @Override
    public boolean CheckBannerVisible(){
        return false;
    }

    @Override
    public boolean CheckShowFullAd(){
        return false;
    }

    @Override
    public boolean CheckFullAdVisible(){
        // Reports the inherited bShowFullAd flag.
        return bShowFullAd;
    }

    @Override
    public void DeleteFullAd(){
    }

    @Override
    public int GetHeightBannerAd(){
        return 0;
    }

    @Override
    public void HideBannerAd() { }

    @Override
    public void init() {
        // The setup work runs in init_ on the handler's thread.
        mUiHandler.obtainMessage(1, "").sendToTarget();
    }

    @Override
    public void LoadBannerAd() { }

    @Override
    public void LoadFullAd(boolean bLoad) {
        // Stores the flag in the inherited showLoad_full after posting the load message.
        mUiHandler.obtainMessage(200, "").sendToTarget();
        showLoad_full = bLoad;
    }

    @Override
    public void OnDestroy() { }

    @Override
    public void OnPause() { }

    @Override
    public void OnRestoreInstanceState(Bundle savedInstanceState) { }

    @Override
    public void OnResume() { }

    @Override
    public void OnSaveInstanceState(Bundle outState) { }

    @Override
    public boolean RV_CheckShow(){
        return false;
    }

    @Override
    public void ShowBannerAd() { }

    @Override
    public void ShowFullAd(int bReward) {
        // Stores the reward kind before posting, so the value is set by the time the show message
        // is handled.
        bRewardFullAd = bReward;
        mUiHandler.obtainMessage(201, "").sendToTarget();
    }

    @Override
    public void Update() { }
    ///////////////////////////////////////////////////////////

    @Override
    public void OnStart(){
        // Forwards the activity lifecycle to Tapjoy using Applet.mainApp, not the activity passed
        // to Initialize.
        Tapjoy.onActivityStart(Applet.mainApp);
    }

    @Override
    public void OnStop(){
        Tapjoy.onActivityStop(Applet.mainApp);
    }

    @Override
    public void RV_Load(){
        // Like the other public ad calls, it only posts a message; the work happens in the private
        // method the handler dispatches to.
        mUiHandler.obtainMessage(300, "").sendToTarget();
    }

    @Override
    public void RV_Show(){
        mUiHandler.obtainMessage(301, "").sendToTarget();
    }

    private void init_() {
    }

    private void LoadBannerAd_() { }
    private void ShowBannerAd_() { }
    private void HideBannerAd_() { }

    //////////////////////////////////////////////////////////
    // 배너 및 전면 광고
    private void LoadFullAd_() {
    }

    private void ShowFullAd_() {
    }

    private void DeleteFullAd_() {
    }
    //////////////////////////////////////////////////////////

    //////////////////////////////////////////////////////////
    // 보상광고
    private void RV_Load_() { }
    private void RV_Show_() { }
    //////////////////////////////////////////////////////////

    public void OfferwallInit() { }
    public void callShowOffers(){ }
}
