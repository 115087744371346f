// Stand-in for Firebase's FirebaseOptions, which cannot be had here: the stand-in Firebase needs no
// project settings, so it carries none.
package com.google.firebase;

import android.content.Context;

public class FirebaseOptions {
	public static FirebaseOptions fromResource(Context context) { return new FirebaseOptions(); }
}
