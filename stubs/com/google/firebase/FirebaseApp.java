// Stand-in for Firebase's FirebaseApp, which cannot be had here: only keeps the application context
// for the other Firebase stand-ins.
package com.google.firebase;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FirebaseApp {
	private static final List<FirebaseApp> apps = new ArrayList<FirebaseApp>();

	private final Context context;

	private FirebaseApp(Context context) { this.context = context; }

	public static synchronized List<FirebaseApp> getApps(Context context) { return new ArrayList<FirebaseApp>(apps); }

	public static synchronized FirebaseApp initializeApp(Context context, FirebaseOptions options) {
		FirebaseApp app = new FirebaseApp(context.getApplicationContext());
		// Repeat calls add apps; Firebase throws on a duplicate.
		apps.add(app);
		return app;
	}

	public static synchronized FirebaseApp getInstance() {
		if (apps.isEmpty())
			throw new IllegalStateException("FirebaseApp is not initialized");
		return apps.get(0);
	}

	public Context getApplicationContext() { return context; }
}
