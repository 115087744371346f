/*
 * Checks the options screen's coupon dialog. The test opens options from the calendar and takes
 * the dialog as the newest child of the game view. It then submits a space-padded code and a blank
 * one, and reads the dialog's message text each time. It also checks that the screen and the
 * diamond count stay unchanged and that the exit button removes the dialog's view.
 */
package com.ellator.game.animpuz2020.ads;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.GameHost;
import com.ellator.game.animpuz2020.R;
import com.ellator.game.animpuz2020.data.CharacterManager;
import com.ellator.game.animpuz2020.game.LanguageGlobal;
import com.ellator.game.animpuz2020.mainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CouponTest {
	@Test
	public void aRefusedCouponShowsTheServersErrorAndGrantsNothingAndAnEmptyOneIsNotSent() {
		GameHost.toCalendar();
		int dia = CharacterManager.defaultHeroData.GetDiaCnt();
		// the options' coupon button
		GameHost.tap(620, 1220);
		GameHost.until(6, 40);
		GameHost.tap(220, 780);
		// The dialog is taken as the last child of the game view, so this must come after the tap
		// that opens it.
		View dialog = mainActivity.gameView.getChildAt(mainActivity.gameView.getChildCount() - 1);
		TextView text = (TextView) dialog.findViewById(R.id.coupon_text);
		EditText edit = (EditText) dialog.findViewById(R.id.coupon_edit);

		edit.setText(" ABCD1234 ");
		dialog.findViewById(R.id.coupon_button).performClick();
		// The padded code gets the not-a-coupon text rather than the not-sent text, so the
		// surrounding spaces do not make it count as empty.
		assertEquals(LanguageGlobal.STR_SRC_COUPON[LanguageGlobal.STR_COUPON_ERR_ISNOT_COUPON], text.getText().toString());
		// a granted coupon would open the reward box (screen 23)
		assertEquals(6, Applet.getActiveCanvasId());
		assertEquals(dia, CharacterManager.defaultHeroData.GetDiaCnt());

		edit.setText("  ");
		dialog.findViewById(R.id.coupon_button).performClick();
		// Input made only of spaces gets the not-sent text.
		assertEquals(LanguageGlobal.STR_SRC_COUPON[LanguageGlobal.STR_COUPON_ERR_NOT_SEND_COUPON], text.getText().toString());

		// The count is taken just before exit, so the next assert proves exactly one view left.
		int views = mainActivity.gameView.getChildCount();
		dialog.findViewById(R.id.coupon_exit).performClick();
		assertEquals(views - 1, mainActivity.gameView.getChildCount());
	}
}
