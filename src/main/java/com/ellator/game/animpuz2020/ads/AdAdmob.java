/*
 * Wraps Google Mobile Ads banner, interstitial and rewarded-video ads behind the AdsInterface
 * methods. The public methods only post message codes to mUiHandler, and the handler runs the
 * matching underscored private method against the SDK objects. init() must come first: one second
 * later init_ creates the banner, attaches it to mainActivity.gameView and starts the banner and
 * interstitial loads. It also schedules a rewarded load. The listener callbacks update the shared
 * load and show flags, and closing an interstitial or earning a rewarded video reports back to
 * Applet.netManager.adControl. Methods that read adView, interstitialAd or rewardAd directly
 * expect init_ to have run.
 */
package com.ellator.game.animpuz2020.ads;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.R;
import com.ellator.game.animpuz2020.mainActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class AdAdmob extends AdsInterface {
    private static final String LOG_TAG = "AdAdmobListener";
    private AdView adView;
    private RelativeLayout bannerLayout;
    private InterstitialAd interstitialAd;
    private RewardedVideoAd rewardAd;

    private AdRequest adRequest_banner;
    private AdRequest adRequest_full;
    /**
     * Set true by onRewardedVideoAdLoaded and cleared on close or load failure; RV_CheckShow
     * answers from it.
     */
    private boolean bRvLoad;
    /**
     * Armed to 1000 by RV_Load and lowered by one on each Update call. RV_CheckShow only asks for
     * a new rewarded load once it reaches zero, so repeated polling waits 1000 Update calls
     * between automatic requests.
     */
    private int rvLoadDelayTick = 0;

    // Runs the ad SDK calls on the UI thread
    private Handler mUiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes: 1 from init, 2 from the banner load callback, 100–102 banner, 200–202
            // interstitial, 300–301 rewarded video.
            if (msg.what == 1) {
                init_();
            } else if (msg.what == 2) {
                // Re-applies VISIBLE and invalidates so a banner that finished loading while shown
                // is redrawn.
                if (adView.getVisibility() == View.VISIBLE) {
                    adView.invalidate();
                    adView.setVisibility(View.VISIBLE);
                }
            }
            else if (msg.what == 100) {
                LoadBannerAd_();
            }
            else if (msg.what == 101) {
                ShowBannerAd_();
            }
            else if (msg.what == 102) {
                HideBannerAd_();
            }

            else if (msg.what == 200) {
                LoadFullAd_();
            }
            else if (msg.what == 201) {
                ShowFullAd_();
            }
            else if (msg.what == 202) {
                DeleteFullAd_();
            }

            else if (msg.what == 300) {
                RV_Load_();
            }
            else if (msg.what == 301) {
                RV_Show_();
            }
        }
    };

    private void init_() {
        try {
            // The SDK is initialized with the app id from resources before any ad object is built.
            MobileAds.initialize(Applet.mainApp, Applet.mainApp.getString(R.string.admob_id_app));
            //----------banner---------------------------------
            adView = new AdView(Applet.mainApp);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(Applet.mainApp.getString(R.string.admob_id_banner));

            // The banner sits in a full-size RelativeLayout with bottom gravity, so it is drawn
            // along the bottom edge of the game view.
            bannerLayout = new RelativeLayout(Applet.mainApp);
            bannerLayout.setGravity(Gravity.BOTTOM);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            bannerLayout.addView(adView);
            mainActivity.gameView.addView(bannerLayout, params);
            // These post messages that queue behind the one being handled, so they run after init_
            // returns and in this order: the banner loads but starts hidden.
            LoadBannerAd();
            HideBannerAd();

            //------full-------------
            interstitialAd = new InterstitialAd(Applet.mainApp);
            interstitialAd.setAdUnitId(Applet.mainApp.getString(R.string.admob_id_insert));
            // false means the interstitial is not shown automatically when this load completes.
            LoadFullAd(false);

            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // bLoad_adView gates CheckBannerVisible and GetHeightBannerAd, and makes
                    // ShowBannerAd_ request a new load.
                    bLoad_adView = false;
                }

                @Override
                public void onAdLoaded() {
                    bLoad_adView = true;

                    if (adView.getVisibility() == View.VISIBLE) {
                        adView.invalidate();
                        adView.setVisibility(View.VISIBLE);

                        mUiHandler.obtainMessage(2, "").sendToTarget();
                    }
                }
            });

            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (interstitialAd != null) {
                        // showLoad_full is true only after ShowFullAd_ found no loaded ad, so the
                        // requested show happens as soon as the load finishes.
                        if (showLoad_full) {
                            interstitialAd.show();
                        }
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    String message = String.format("onAdFailedToLoad (%s)", getErrorReason(errorCode));
                }

                @Override
                public void onAdClosed() {
                    // Clears the visible flag and preloads the next interstitial. If ShowFullAd
                    // was given a positive value, the reward is applied once, because the value is
                    // reset to 0 before ApplyFullAd.
                    bShowFullAd = false;

                    LoadFullAd(false);

                    if (bRewardFullAd>0) {
                        bRewardFullAd = 0;
                        Applet.netManager.adControl.ApplyFullAd();
                    }
                }
            });

            rewardAd = MobileAds.getRewardedVideoAdInstance(Applet.mainApp);
            rewardAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    bRvLoad = true;
                }

                @Override
                public void onRewardedVideoAdOpened() {
                }

                @Override
                public void onRewardedVideoStarted() {
                }

                @Override
                public void onRewardedVideoAdClosed() {
                    // After a rewarded video closes, the next one is requested one second later
                    // through code 300.
                    bRvLoad = false;
                    mUiHandler.sendEmptyMessageDelayed(300, 1000);
                }

                @Override
                public void onRewarded(RewardItem reward) {
                    // The reward is reported only when the SDK grants a positive amount.
                    int zzz = reward.getAmount();
                    if (zzz>0) {
                        Applet.netManager.adControl.ApplyRewardVideo();
                    }
                }

                @Override
                public void onRewardedVideoAdLeftApplication() {
                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int errorCode) {
                    bRvLoad = false;
                }

                @Override
                public void onRewardedVideoCompleted() {
                }
            });

            bRvLoad = false;
            // The first rewarded load runs one second after init_.
            mUiHandler.sendEmptyMessageDelayed(300, 1000);
        } catch (Exception ex) {
            ex.toString();
        }
    }

    private void LoadBannerAd_() {
        try {
            // One request is built lazily and reused for every banner load.
            if (adRequest_banner == null) {
                adRequest_banner = new AdRequest.Builder()
                        .build();
            }
            adView.loadAd(adRequest_banner);
        } catch (Exception ex) {
            ex.toString();
        }
    }

    private void ShowBannerAd_() {
        try {
            // Showing before a successful load also starts a load. The view becomes visible either
            // way, but CheckBannerVisible stays false until onAdLoaded.
            if (bLoad_adView == false) {
                LoadBannerAd();
            }
            adView.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.toString();
        }
    }

    private void HideBannerAd_() {
        try {
            adView.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.toString();
        }
    }

    private void LoadFullAd_() {
        try {
            if (adRequest_full == null) {
                adRequest_full = new AdRequest.Builder()
                        .build();
            }
            interstitialAd.loadAd(adRequest_full);
        } catch (Exception ex) {
            ex.toString();
        }
    }

    private void ShowFullAd_() {
        if (interstitialAd == null) {
            return;
        }
        // When nothing is loaded, this starts a load with auto-show, so onAdLoaded shows the ad
        // instead.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            bShowFullAd = true;
        }
        else {
            LoadFullAd(true);
        }
    }

    private void DeleteFullAd_() {
        if (interstitialAd != null) {
            bShowFullAd = false;
            try {
                interstitialAd.loadAd(null);
            } catch (Exception ex) {
                ex.toString();
            }
        }
    }

    private void RV_Load_() {
        if (rewardAd != null) {
            rewardAd.loadAd(Applet.mainApp.getString(R.string.admob_id_reward), new AdRequest.Builder().build());
        }
    }

    private void RV_Show_() {
        // Nothing happens when no video is loaded; callers poll RV_CheckShow first.
        if (rewardAd.isLoaded()) {
            rewardAd.show();
        }
    }

    public void init() {
        // Delays SDK setup by one second, so ad calls made earlier only queue messages that touch
        // objects not yet created.
        mUiHandler.sendEmptyMessageDelayed(1, 1000);
    }

    public void Update() {
        // Counts down toward zero and never below it.
        if (rvLoadDelayTick > 0) {--rvLoadDelayTick;}
    }

    public boolean CheckBannerVisible() {
        if (bLoad_adView == false) {return false;}
        return adView.getVisibility() == View.VISIBLE;
    }

    public boolean CheckFullAdVisible() {
        return bShowFullAd;
    }

    public int GetHeightBannerAd() {
        if (adView != null) {
            if (bLoad_adView == false) {return 0;}
            if (adView.getVisibility() != View.VISIBLE) {return 0;}
            // The height is pixels minus AdControl.BANNER_OFFSET_Y, scaled by screen_ratio_y. For
            // example, a height of 150, an offset of 20 and a ratio of 0.5 give 65. A hidden or
            // unloaded banner reports 0.
            int zzz = (int)(adView.getHeight() - AdControl.BANNER_OFFSET_Y);
            return (int)(zzz*Applet.screen_ratio_y);
        }
        return 0;
    }

    public void LoadBannerAd() {
        mUiHandler.obtainMessage(100, "").sendToTarget();
    }

    public void ShowBannerAd() {
        mUiHandler.obtainMessage(101, "").sendToTarget();
    }

    public void HideBannerAd() {
        mUiHandler.obtainMessage(102, "").sendToTarget();
    }

    public boolean CheckShowFullAd() {
        try {
            // Returns true only when an interstitial is ready. Otherwise it starts a plain load
            // and returns false, and an exception, such as one raised before init_ has run, also
            // yields false.
            if (interstitialAd.isLoaded()) {
                return true;
            }
            LoadFullAd(false);
        } catch (Exception ex) {
            ex.toString();
        }
        return false;
    }

    public void LoadFullAd(boolean bShow) {
        mUiHandler.obtainMessage(200, "").sendToTarget();
        // A later LoadFullAd(false), for example from CheckShowFullAd, clears a pending auto-show
        // requested by ShowFullAd_.
        showLoad_full = bShow;
    }

    public void ShowFullAd(int val) {
        // A positive val marks that closing this interstitial must call ApplyFullAd.
        bRewardFullAd = val;
        mUiHandler.obtainMessage(201, "").sendToTarget();
    }

    public void DeleteFullAd() {
        mUiHandler.obtainMessage(202, "").sendToTarget();
    }

    public void RV_Load() {
        mUiHandler.obtainMessage(300, "").sendToTarget();
        // Starts the cooldown that RV_CheckShow waits on before it loads again.
        rvLoadDelayTick = 1000;
    }

    public void RV_Show() {
        mUiHandler.obtainMessage(301, "").sendToTarget();
    }

    public boolean RV_CheckShow() {
        // True when a rewarded video is ready. Otherwise a load is requested only after the
        // cooldown has expired, and the method returns false.
        if (bRvLoad) {return true;}
        if (rvLoadDelayTick<=0) {RV_Load();}
        return false;
    }

    /**
     * These lifecycle hooks have empty bodies for this provider.
     */
    public void Initialize(Activity activity) {

    }
    public void OnStart() {

    }
    public void OnStop() {

    }
    public void OnRestoreInstanceState(Bundle savedInstanceState) {

    }
    public void OnSaveInstanceState(Bundle outState) {

    }

    public void OnResume() {
        // The null checks let lifecycle calls arrive before init_ has created the ad objects.
        if (adView != null) {
            adView.resume();
        }
        if (rewardAd != null) {
            rewardAd.resume(Applet.mainApp);
        }
    }
    public void OnPause() {
        if (adView != null) {
            adView.pause();
        }
        if (rewardAd != null) {
            rewardAd.pause(Applet.mainApp);
        }
    }
    public void OnDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        if (rewardAd != null) {
            rewardAd.destroy(Applet.mainApp);
        }
    }

    private String getErrorReason(int errorCode) {
        String errorReason = "";
        // Error codes outside these four give an empty string.
        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                errorReason = "Internal error";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                errorReason = "Invalid request";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                errorReason = "Network Error";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                errorReason = "No fill";
                break;
        }
        return errorReason;
    }
}
