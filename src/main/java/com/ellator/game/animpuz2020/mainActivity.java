package com.ellator.game.animpuz2020;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.ellator.game.animpuz2020.ads.AdControl;
import com.ellator.game.animpuz2020.game.GameNetConnect;
import com.ellator.game.animpuz2020.game.LanguageGlobal;
import com.ellator.game.animpuz2020.lib.ClbThreadSystem;
import com.ellator.game.animpuz2020.lib.Graph;
import com.google.android.gms.games.PlayGames;

/**
 * The game's Activity: a SurfaceView in gameView (the ad banners and the coupon dialog are added
 * to gameView too), the engine set up on it, touches handed to Applet and the frame thread run
 * while the Activity is in front.
 */
public class mainActivity extends Activity {
	public static ViewGroup gameView;
	public String verName;

	SurfaceView surfaceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Falls back to an empty name, so verName is never null when SendMail builds its
			// subject.
			verName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			verName = "";
		}

		surfaceView = new SurfaceView(this);
		// The FrameLayout lets the ad banners and the coupon dialog be layered over the surface.
		gameView = new FrameLayout(this);
		gameView.addView(surfaceView);
		setContentView(gameView);
		surfaceView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return TouchEvent(event);
			}
		});

		// The frame bitmap takes its size from Graph.lcd_w and lcd_h, which are read only after
		// Graph.initialize. The engine draws into that bitmap through surfaceCanvas, not straight
		// onto the surface.
		Graph.initialize(this, surfaceView.getHolder());
		Thread_Main.frame = Bitmap.createBitmap(Graph.lcd_w, Graph.lcd_h, cons.BITMAP_FORMAT);
		Graph.surfaceCanvas = new Canvas(Thread_Main.frame);

		fbrconfig.Initialize(this, this);
		Applet.Initialize(this);

		// Started last, so the first frame finds Graph, the frame bitmap and Applet already set
		// up.
		ClbThreadSystem.start(ClbThreadSystem.CLBTHREAD_MAIN, new Thread_Main());
	}

	// touches arrive in view pixels; the game works in the 720x1280 space
	boolean TouchEvent(MotionEvent event) {
		// The casts truncate toward zero. getX and getY report the first pointer only.
		int x = (int) (event.getX() * Applet.screen_ratio_x);
		int y = (int) (event.getY() * Applet.screen_ratio_y);
		// Masked so the pointer index bits don't spoil the match. ACTION_POINTER_DOWN and UP from
		// extra fingers are not handled and are dropped.
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			Applet.AddTouchEvent(Applet.TOUCH_DOWN, x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			Applet.AddTouchEvent(Applet.TOUCH_MOVE, x, y);
			break;
		case MotionEvent.ACTION_UP:
		// A cancelled gesture ends as a release, so the game never keeps a press that will not
		// come up.
		case MotionEvent.ACTION_CANCEL:
			Applet.AddTouchEvent(Applet.TOUCH_UP, x, y);
			break;
		}
		// Returning true on ACTION_DOWN is what keeps the MOVE and UP events of the gesture coming
		// to this listener.
		return true;
	}

	@Override
	protected void onStart() {
		super.onStart();
		Applet.netManager.adControl.OnStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Frames resume only after super.onResume, and they pause before super.onPause. The game
		// thread is therefore stopped while the Activity is not in front.
		ClbThreadSystem.resume(ClbThreadSystem.CLBTHREAD_MAIN);
		Applet.netManager.adControl.OnResume();
	}

	@Override
	protected void onPause() {
		ClbThreadSystem.pause(ClbThreadSystem.CLBTHREAD_MAIN);
		Applet.netManager.adControl.OnPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		Applet.netManager.adControl.OnStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// The frame thread stops before the ads are destroyed.
		ClbThreadSystem.stopAll();
		Applet.netManager.adControl.OnDestroy();
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Applet.netManager.adControl.OnSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Applet.netManager.adControl.OnRestoreInstanceState(savedInstanceState);
	}

	/**
	 * The back key is the game's close key 17. On the calendar with nothing there for it to
	 * close, it leaves the game, through the ads' exit notice when one is ready.
	 */
	@Override
	public void onBackPressed() {
		AdControl adControl = Applet.netManager.adControl;
		// The ads get the back key first. When they take it, the game never sees it.
		if (adControl.onBackPressed())
			return;
		// Screen 4 is the calendar.
		if (Applet.curScreenId == 4 && !TouchScreen.CheckBack()) {
			if (adControl.CheckExitNoticePopup())
				adControl.ShowExitNoticePopup();
			else {
				// Runs before finish() so the ads are ready for the Activity to close.
				adControl.AppExitPrepare();
				finish();
			}
			return;
		}
		// The key code travels in the x slot of the touch queue, the same way GameHost.key sends
		// it.
		Applet.AddTouchEvent(Applet.TOUCH_KEY, 17, 0);
	}

	/** Play Games sign-in at the splash; nothing in the game waits for the answer. */
	public void GoogleLogin() {
		PlayGames.getGamesSignInClient(this).signIn();
	}

	/** Opens the Play Games achievements screen when Play Games can give it. */
	public void RequestAchivements() {
		// The request code is 9003. If the intent can't be had, nothing is shown and no message is
		// given.
		PlayGames.getAchievementsClient(this).getAchievementsIntent().addOnCompleteListener(task -> {
			if (task.isSuccessful())
				startActivityForResult(task.getResult(), 9003);
		});
	}

	/**
	 * Asks the store to buy productId (from GameNetConnect.BuyLink). Only a paid answer grants
	 * the goods, through GameNetConnect.BuyApplyByProductid; otherwise GameNet shows why not.
	 */
	public void IAP_popPurchaseDlg(String productId, String name, int buyType, int buyIndex, float price) {
		new BillingClient(this, new PurchasesUpdatedListener() {
			@Override
			public void onPurchasesUpdated(int responseCode, String purchasedId) {
				// Any non-OK answer shows a message, with cancel told apart from other failures.
				// An OK whose BuyApplyByProductid returns false shows nothing here.
				if (responseCode != BillingClient.BillingResponseCode.OK)
					Applet.gameNet.SetMessage(responseCode == BillingClient.BillingResponseCode.USER_CANCELED ?
							LanguageGlobal.STR_NET_PURCHASE_CANCEL : LanguageGlobal.STR_NET_PURCHASE_FAIL, 0);
				else if (new GameNetConnect().BuyApplyByProductid(purchasedId))
					Applet.gameNet.SetMessage(LanguageGlobal.STR_NET_PURCHASE_SUCCESS, 0);
			}
		}).launchBillingFlow(this, productId);
	}

	/** The option screen's inquiry button: a mail to be written in the user's mail app. */
	public void SendMail() {
		// A mailto with no address, so the user chooses the recipient. The subject carries the app
		// id and the version name.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		intent.putExtra(Intent.EXTRA_SUBJECT, GameNetConnect.AppID + " " + verName);
		startActivity(Intent.createChooser(intent, null));
	}

	/** Callable from the game thread. */
	public void DrawToast(final String str) {
		// Toasts must be made on the UI thread, so the call is posted there.
		runOnUiThread(() -> Toast.makeText(this, str, Toast.LENGTH_SHORT).show());
	}
}
