package com.ellator.game.animpuz2020;

import com.ellator.game.animpuz2020.ads.AdControl;

/**
 * Front ends of the outside services: the ads facade and the coupon client. Build it on the UI
 * thread after Applet.mainApp is set: the ad plugins make their Handlers and connect here.
 */
public class NetManager {
	/**
	 * Field initialisers run before the constructor body, so both objects exist when Initialize
	 * and InitClass are called.
	 */
	public AdControl adControl = new AdControl();
	public CouponManager coupon = new CouponManager();

	public NetManager() {
		// Fresh ad counters; AdControl.LoadData (save slot 13) replaces them when a save exists.
		adControl.Initialize();
		// Builds ads[], which the Activity's lifecycle calls and Update need from the start.
		adControl.InitClass(Applet.mainApp);
	}

	/**
	 * Splash screen: starts the ad plugins, so banners and videos can load while the title shows.
	 */
	public void InitStart() {
		// Relies on ads[] built by InitClass in the constructor.
		adControl.init();
	}

	/**
	 * Title screen: everything was started at the splash, so nothing is left to do here.
	 */
	public void InitStart_2() {
	}
}
