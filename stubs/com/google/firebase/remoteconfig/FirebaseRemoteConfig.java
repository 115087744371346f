// Stand-in for Firebase Remote Config (old API), which cannot be had here: holds only the defaults
// read from the XML resource given to setDefaults; a fetch never reaches a server and fails.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
	private static FirebaseRemoteConfig instance;

	private final Map<String, String> values = new HashMap<String, String>();

	public static synchronized FirebaseRemoteConfig getInstance() {
		if (instance == null)
			instance = new FirebaseRemoteConfig();
		return instance;
	}

	public void setConfigSettings(FirebaseRemoteConfigSettings settings) {}

	/** Reads a defaults map: <defaultsMap><entry><key>K</key><value>V</value></entry>...</defaultsMap>. */
	public void setDefaults(int resourceId) {
		XmlResourceParser parser = FirebaseApp.getInstance().getApplicationContext().getResources().getXml(resourceId);
		try {
			String tag = null;
			String key = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG) {
					tag = parser.getName();
				} else if (event == XmlPullParser.END_TAG) {
					tag = null;
				} else if (event == XmlPullParser.TEXT && tag != null) {
					if (tag.equals("key"))
						key = parser.getText().trim();
					else if (tag.equals("value") && key != null)
						values.put(key, parser.getText().trim());
				}
			}
		} catch (Exception e) {
			Log.e("FirebaseRemoteConfig", "bad defaults resource", e);
		} finally {
			parser.close();
		}
	}

	public Task<Void> fetch() {
		return Tasks.forException(new IllegalStateException("no Remote Config server here"));
	}

	public boolean activateFetched() { return false; }

	public String getString(String key) {
		String v = values.get(key);
		return v == null ? "" : v;
	}

	public long getLong(String key) {
		try {
			return Long.parseLong(getString(key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Only "true", in any case, counts as true here, while the real Remote Config also takes
	 * values such as 1, yes and on.
	 */
	public boolean getBoolean(String key) { return getString(key).equalsIgnoreCase("true"); }
}
