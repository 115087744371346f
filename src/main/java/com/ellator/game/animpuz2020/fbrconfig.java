/*
 * Holds three advertising settings with built-in values and replaces them from Firebase Remote
 * Config. Initialize starts the Firebase app if none exists and shows Google Play services error
 * UI when those services are unavailable. It then configures Remote Config and starts an
 * asynchronous fetch. Only when the fetch succeeds are the values activated and copied in through
 * the range-checked setters; until then, or after a failed fetch, the getters return the built-in
 * 3, 3 and 0.
 */
package com.ellator.game.animpuz2020;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class fbrconfig {
    private static final boolean DEVELOPER_ENABLE = false;
    private static final int FETCH_TIME = 0;
    private static final String FULL_ADS_RATE_CNT = "FULL_ADS_RATE_CNT";
    private static final String REWARD_ADS_TIME_GAP = "REWARD_ADS_TIME_GAP";
    private static final String END_ADS_TYPE = "END_ADS_TYPE";
    /**
     * Built-in values used until a fetch succeeds; each lies within its setter's accepted range.
     */
    private static int full_ads_rate_cnt = 3;
    private static int reward_ads_time_gap = 3;
    private static int end_ads_type = 0;


    /**
     * Clamped on read to 1..10, the same range the setter accepts.
     */
    public static int getFULL_ADS_RATE_CNT() {
        if (full_ads_rate_cnt < 1) return 1;
        if (full_ads_rate_cnt > 10) return 10;
        return full_ads_rate_cnt;
    }

    /**
     * Out-of-range input is ignored rather than clamped, so a remote 0 or 11 leaves the previous
     * count in place.
     */
    public static void setFULL_ADS_RATE_CNT(int _cnt) {
        if (_cnt < 1 || _cnt > 10) return;
        full_ads_rate_cnt = _cnt;
    }

    /**
     * Clamped on read to 2..10, matching the setter.
     */
    public static int getREWARD_ADS_TIME_GAP() {
        if (reward_ads_time_gap < 2) return 2;
        if (reward_ads_time_gap > 10) return 10;
        return reward_ads_time_gap;
    }

    public static void setREWARD_ADS_TIME_GAP(int _gap) {
        if (_gap < 2 || _gap > 10) return;
        reward_ads_time_gap = _gap;
    }

    /**
     * Clamped on read to 0..5, matching the setter.
     */
    public static int getEND_ADS_TYPE() {
        if (end_ads_type < 0) return 0;
        if (end_ads_type > 5) return 5;
        return end_ads_type;
    }

    public static void setEND_ADS_TYPE(int _gap) {
        if (_gap < 0 || _gap > 5) return;
        end_ads_type = _gap;
    }

    /**
     * Returns at once on a null activity or context. The Firebase app is started first because
     * Remote Config is read through the default app.
     */
    public static void Initialize(final Activity activity, final Context context){
        if (activity == null || context == null) return;

        FirebaseAppInitialize(context);
        checkGooglePlayServices(activity, context);
        FirebaseRemoteConfigInitialize();
    }

    private static void FirebaseAppInitialize(Context context) {
        if (context == null) return;
        // Skips setup when any Firebase app already exists, so repeated calls do not try to create
        // a second default app.
        if (!FirebaseApp.getApps(context).isEmpty()) return;
        FirebaseApp.initializeApp(context, FirebaseOptions.fromResource(context));
    }

    private static void checkGooglePlayServices(final Activity activity, final Context context) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(context);
        if (status != ConnectionResult.SUCCESS) {
            // Both the dialog and the system notification report the same status code.
            Dialog dialog = googleApiAvailability.getErrorDialog(activity, status, -1);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    Toast.makeText(activity, "dismiss listener", Toast.LENGTH_SHORT).show();
                }
            });
            dialog.show();
            googleApiAvailability.showErrorNotification(context, status);
        }
    }


    private static void FirebaseRemoteConfigInitialize() {
        final FirebaseRemoteConfig firebaseconfig = FirebaseRemoteConfig.getInstance();
        if (firebaseconfig == null) return;

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(DEVELOPER_ENABLE)
                .build();

        firebaseconfig.setConfigSettings(configSettings);
        // The XML resource supplies the values Remote Config returns for keys the fetch did not
        // provide.
        firebaseconfig.setDefaults(R.xml.remote_default_config);

        // Completes later, after Initialize has returned, so the copied values only appear once
        // the listener runs.
        firebaseconfig.fetch()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        firebaseconfig.activateFetched();
                        ApplyDefaultRermoteConfig();
                    }
                });
    }

    /**
     * Each long is cast to int before the setter's range check.
     */
    private static void ApplyDefaultRermoteConfig() {
        setFULL_ADS_RATE_CNT((int)getConfigValueToLong(FULL_ADS_RATE_CNT));
        setREWARD_ADS_TIME_GAP((int)getConfigValueToLong(REWARD_ADS_TIME_GAP));
        setEND_ADS_TYPE((int)getConfigValueToLong(END_ADS_TYPE));
    }

    private static String getConfigValueToString(String _key){
        return FirebaseRemoteConfig.getInstance().getString(getKey(_key));
    }
    private static long getConfigValueToLong(String _key){
        return FirebaseRemoteConfig.getInstance().getLong(getKey(_key));
    }
    private static boolean getConfigValueToBoolean(String _key){
        return FirebaseRemoteConfig.getInstance().getBoolean(getKey(_key));
    }
    /**
     * Parses the key's string value as JSON.
     */
    private static JsonElement getConfigJson(String _key) {
        return new JsonParser().parse(getConfigValueToString(_key));
    }
    /**
     * Every listed key maps to itself and any other key passes through, so the result always
     * equals the input.
     */
    private static String getKey(String _key){
        switch(_key) {
            case FULL_ADS_RATE_CNT:
                return FULL_ADS_RATE_CNT;
            case REWARD_ADS_TIME_GAP:
                return REWARD_ADS_TIME_GAP;
            case END_ADS_TYPE:
                return END_ADS_TYPE;
            default:
                return _key;
        }
    }
}
