package com.ellator.game.animpuz2020.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.R;
import com.ellator.game.animpuz2020.game.LanguageGlobal;
import com.ellator.game.animpuz2020.lib.ClbThreadSystem;
import com.ellator.game.animpuz2020.mainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CouponTest {
	@Test
	public void aRefusedCouponShowsTheServersErrorAndGrantsNothingAndAnEmptyOneIsNotSent() {
		Robolectric.buildActivity(mainActivity.class).setup();
		ClbThreadSystem.stopAll();
		int screen = Applet.getActiveCanvasId();
		Applet.netManager.adControl.ShowCouponDialog();
		shadowOf(Looper.getMainLooper()).idle();
		View dialog = mainActivity.gameView.getChildAt(mainActivity.gameView.getChildCount() - 1);
		TextView text = (TextView) dialog.findViewById(R.id.coupon_text);
		EditText edit = (EditText) dialog.findViewById(R.id.coupon_edit);

		edit.setText(" ABCD1234 ");
		dialog.findViewById(R.id.coupon_button).performClick();
		assertEquals(LanguageGlobal.STR_SRC_COUPON[LanguageGlobal.STR_COUPON_ERR_ISNOT_COUPON], text.getText().toString());
		// a granted coupon would open the reward box (screen 23)
		assertEquals(screen, Applet.getActiveCanvasId());

		edit.setText("  ");
		dialog.findViewById(R.id.coupon_button).performClick();
		assertEquals(LanguageGlobal.STR_SRC_COUPON[LanguageGlobal.STR_COUPON_ERR_NOT_SEND_COUPON], text.getText().toString());
	}
}
