// Stand-in for the Play Games Services SDK's entry point, which cannot be had here.
package com.google.android.gms.games;

import android.app.Activity;

public final class PlayGames {
	public static GamesSignInClient getGamesSignInClient(Activity activity) { return new GamesSignInClient(); }

	public static AchievementsClient getAchievementsClient(Activity activity) { return new AchievementsClient(); }

	public static SnapshotsClient getSnapshotsClient(Activity activity) { return new SnapshotsClient(activity); }
}
