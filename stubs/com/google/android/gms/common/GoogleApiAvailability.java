// Stand-in for Google Play services' GoogleApiAvailability, which cannot be had here: answers SUCCESS,
// because the stand-ins in stubs/ play the part of Play services, so no error dialog is ever needed.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class GoogleApiAvailability {
	private static final GoogleApiAvailability instance = new GoogleApiAvailability();

	public static GoogleApiAvailability getInstance() { return instance; }

	public int isGooglePlayServicesAvailable(Context context) { return ConnectionResult.SUCCESS; }

	// only asked for a status other than SUCCESS, which never comes
	public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) { return null; }
	public void showErrorNotification(Context context, int errorCode) {}
}
