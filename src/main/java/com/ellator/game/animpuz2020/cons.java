package com.ellator.game.animpuz2020;

import android.graphics.Bitmap;
import android.util.Log;

import com.ellator.game.animpuz2020.lib.AniContainer;
import com.ellator.game.animpuz2020.lib.ClbLoader;
import com.ellator.game.animpuz2020.lib.StandingChara;
import com.ellator.game.animpuz2020.lib.myImage;

/**
 * Game-wide constants and the fixed-point helpers shared by the engine (16 fractional bits, as in
 * Graph).
 */
public class cons {
	public static Bitmap.Config BITMAP_FORMAT = Bitmap.Config.ARGB_8888;

	// language index 0..3, as the price rows and image sets use them
	public static String[] GAME_LANGUAGE_NAME = { "한국어", "English", "日本語", "中文" };

	// line gaps of the normal and the large text
	public static int TEXT_GAP_NORMAL = 36;
	public static int TEXT_GAP_LARGY = 44;

	public static String encodingChar = "UTF-8";

	// record names of the save slots 0..13 (Applet.SaveFile / LoadFile)
	public static String[] saveFileName = {
		"option", "gamedata", "progress", "hero", "freecharge", "works", "game",
		"enterbonus", "slot8", "slot9", "message", "slot11", "dailyspin", "ads" };

	// second results of the engine calls that produce more than one value
	public static int wrapInt_x;
	public static int wrapInt_y;
	public static int wrapInt_2;
	public static int wrapInt_3;

	/**
	 * The result is cast back to an int, so a magnitude beyond int range does not fit.
	 */
	public static int ABS(long v) {
		return (int) (v < 0 ? -v : v);
	}

	public static void DebugLog(String str) {
		Log.d("animpuz2020", str);
	}

	/**
	 * FIX(3) = 196608. Whole values beyond ±32767 do not fit in 16.16.
	 */
	public static int FIX(int v) {
		return v << 16;
	}

	/**
	 * The arithmetic shift rounds toward minus infinity: UNFIX(FIX(-1) / 2) is -1, not 0.
	 */
	public static int UNFIX(int v) {
		return v >> 16;
	}

	/**
	 * The long product keeps the high bits: FIXMULT(FIX(2), FIX(3)) = FIX(6).
	 */
	public static int FIXMULT(int a, int b) {
		return (int) (((long) a * (long) b) >> 16);
	}

	/**
	 * FIXDIV(FIX(1), FIX(2)) = 32768, one half. A b of 0 throws ArithmeticException.
	 */
	public static int FIXDIV(int a, int b) {
		return (int) (((long) a << 16) / (long) b);
	}

	// adds two angles in degrees and wraps the sum into 0..359
	public static int ROTATE_RESULT(int angle, int add) {
		// The added 360 handles negative sums: ROTATE_RESULT(10, -30) = 340.
		return ((angle + add) % 360 + 360) % 360;
	}

	public static void SAFE_DELETE_IMAGE(myImage img) {
		if (img != null)
			ClbLoader.DeleteMyViewResource(img, null);
	}

	public static void SAFE_DELETE_ANICONTAINER(AniContainer ani) {
		if (ani != null)
			ClbLoader.DeleteAniContainer(ani, null);
	}

	public static void SAFE_DELETE_STANDINGCHARA(StandingChara chara) {
		if (chara != null)
			ClbLoader.DeleteMyViewResource(chara, null);
	}
}
