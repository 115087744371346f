/*
 * Checks the 16.16 fixed-point helpers: a 300, -400 vector normalises to 0.6, -0.8, giving 0.6 ×
 * 65536 = 39321.6 and -0.8 × 65536 = -52428.8, with a tolerance of 1 for truncation; the trig
 * tables put 1.0 at 65536; and Distance2D works in plain pixels.
 */
package com.ellator.game.animpuz2020.lib;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClbMathTest {
	@Test
	public void fixedPointDirectionsHaveUnitLength() {
		// callers normalise 16.16 pixel distances and step by whole pixels times the result
		stVector2 v = new stVector2();
		v.x = 300 << 16;
		v.y = -400 << 16;
		ClbMath.NormalVector2D_fast(v);
		assertEquals(39321, v.x, 1);
		assertEquals(-52428, v.y, 1);
		assertEquals(65536, ClbMath.Cos[0]);
		assertEquals(65536, ClbMath.Sin[90]);
		assertEquals(500, ClbMath.Distance2D(0, 0, 300, -400));
	}
}
