/*
 * Second ad provider with only a banner and an interstitial, using the "_second" ad unit ids and
 * the same message-code handler. init() posts code 1 at once, and init_ adds the banner to the
 * activity's content view rather than the game view. It also starts the banner and interstitial
 * loads. This class does not call MobileAds.initialize. The rewarded-video methods do nothing and
 * RV_CheckShow is always false, so callers never get a rewarded video from here. GetHeightBannerAd
 * substitutes a scaled default height when the measured one is too small.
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
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdAmob2 extends AdsInterface {
    private static final String LOG_TAG = "AdAdmobListener";
    public AdView adView;
    private InterstitialAd interstitialAd;

    private AdRequest adRequest_banner;
    private AdRequest adRequest_full;

    // Runs the ad SDK calls on the UI thread
    private Handler mUiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Code 1 comes from init() with no delay, so setup runs on the handler's next turn.
            if (msg.what == 1) {
                init_();
            } else if (msg.what == 2) {
                // Sent by the banner's onAdLoaded; re-applies VISIBLE and invalidates so the
                // loaded banner is redrawn.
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
            //----------banner---------------------------------
            adView = new AdView(Applet.mainApp);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(Applet.mainApp.getString(R.string.admob_id_banner_second));

            // The wrapper layout is kept only as a local variable. It fills the activity window
            // through addContentView, and bottom gravity keeps the banner on the lower edge.
            RelativeLayout bannerLayout2 = new RelativeLayout(Applet.mainApp);
            bannerLayout2.setGravity(Gravity.BOTTOM);
            LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            bannerLayout2.addView(adView);
            Applet.mainApp.addContentView(bannerLayout2, params2);

            // Both messages queue behind this one, so the banner loads but starts hidden.
            LoadBannerAd();
            HideBannerAd();

            //------full-------------
            interstitialAd = new InterstitialAd(Applet.mainApp);
            interstitialAd.setAdUnitId(Applet.mainApp.getString(R.string.admob_id_insert_second));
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
                    // A failed load keeps CheckBannerVisible false and makes the next
                    // ShowBannerAd_ request a reload.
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
                        // Auto-show is armed only by ShowFullAd_ when the ad was not ready yet.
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
                    // Preloads the next interstitial, and if ShowFullAd passed a positive value,
                    // applies the reward once by zeroing the value first.
                    bShowFullAd = false;
                    LoadFullAd(false);

                    if (bRewardFullAd>0) {
                        bRewardFullAd = 0;
                        Applet.netManager.adControl.ApplyFullAd();
                    }
                }
            });
        } catch (Exception ex) {
            ex.toString();
        }
    }

    private void LoadBannerAd_() {
        try {
            // A single request is built on first use and reused for every banner load.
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
            // Shows the view even when unloaded while also asking for a load.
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
        // Without a loaded ad, this loads with auto-show so onAdLoaded displays it.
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
            // Clears the visible flag before the SDK call; any exception from the call is
            // swallowed.
            bShowFullAd = false;
            try {
                interstitialAd.loadAd(null);
            } catch (Exception ex) {
                ex.toString();
            }
        }
    }

    /**
     * Codes 300 and 301 reach these empty methods, so rewarded-video requests have no effect here.
     */
    private void RV_Load_() {
    }

    private void RV_Show_() {
    }

    public void init() {
        mUiHandler.obtainMessage(1, "").sendToTarget();
    }

    public void Update() {
    }

    public boolean CheckBannerVisible() {
        if (bLoad_adView == false) {
            return false;
        }
        return adView.getVisibility() == View.VISIBLE;
    }

    public boolean CheckFullAdVisible() {
        return bShowFullAd;
    }

    public int GetHeightBannerAd() {
        if (adView != null) {
            if (bLoad_adView == false) {return 0;}
            if (adView.getVisibility() != View.VISIBLE) {return 0;}
            // For example, a height of 200, an offset of 20 and a ratio of 0.5 give 90. A raw
            // height of 0 with an offset of 0 gives 0, so the fallback returns 120 × 0.5 = 60.
            int zzz = (int)(adView.getHeight() - AdControl.BANNER_OFFSET_Y);
            zzz = (int)(zzz*Applet.screen_ratio_y);

            // Fallback height when the banner has not been laid out yet
            if (zzz<=1) {zzz=(int)(120*Applet.screen_ratio_y);}

            return zzz;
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
            // True only when an interstitial is loaded. Otherwise a plain load starts and the
            // method returns false, and an exception also yields false.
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
        // A later call with false clears a pending auto-show.
        showLoad_full = bShow;
    }

    public void ShowFullAd(int val) {
        // A positive val makes onAdClosed call ApplyFullAd once.
        bRewardFullAd = val;
        mUiHandler.obtainMessage(201, "").sendToTarget();
    }

    public void DeleteFullAd() {
        mUiHandler.obtainMessage(202, "").sendToTarget();
    }

    public void RV_Load() {
        // Posts code 300, which is a no-op in this class, and arms no cooldown.
        mUiHandler.obtainMessage(300, "").sendToTarget();
    }

    public void RV_Show() {
        mUiHandler.obtainMessage(301, "").sendToTarget();
    }

    public boolean RV_CheckShow() {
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
        // The null check covers lifecycle calls before init_ has built the banner; the
        // interstitial needs no forwarding here.
        if (adView != null) {
            adView.resume();
        }
    }
    public void OnPause() {
        if (adView != null) {
            adView.pause();
        }
    }
    public void OnDestroy() {
        if (adView != null) {
            adView.destroy();
        }
    }

    private String getErrorReason(int errorCode) {
        String errorReason = "";
        // Unrecognized error codes give an empty string.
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
