/*
 * Checks ClbUtil helpers: each packed value unpacks to itself under one key, and an int-array cell
 * set through the cipher setter differs from the value yet reads back. The shuffles keep the same
 * entries, and the binary readers and writer are little-endian.
 */
package com.ellator.game.animpuz2020.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.ellator.game.animpuz2020.Applet;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClbUtilTest {
	@Test
	public void packedValuesUnpackToTheSameValueForEveryType() {
		int key = Applet.testValue;
		assertEquals((byte) -128, ClbUtil.GetUnpackValueCipher(key, ClbUtil.PackValueCipher(key, (byte) -128)));
		assertEquals(Short.MIN_VALUE, ClbUtil.GetUnpackValueCipher(key, ClbUtil.PackValueCipher(key, Short.MIN_VALUE)));
		assertEquals(-123456789, ClbUtil.GetUnpackValueCipher(key, ClbUtil.PackValueCipher(key, -123456789)));
		assertEquals(Long.MIN_VALUE + 7, ClbUtil.GetUnpackValueCipher(key, ClbUtil.PackValueCipher(key, Long.MIN_VALUE + 7)));
		// a field that was never packed reads back 0; a packed value is not kept as itself
		int[] scores = new int[4];
		assertEquals(0, ClbUtil.GetUnpackCipherByIntArrayIndex(key, scores, 3));
		ClbUtil.SetPackCipherByIntArrayIndex(key, scores, 2, 98765);
		assertNotEquals(98765, scores[2]);
		assertEquals(98765, ClbUtil.GetUnpackCipherByIntArrayIndex(key, scores, 2));
	}

	@Test
	public void shufflesKeepTheEntries() {
		byte[] idx = new byte[9];
		// The array starts all zero, so a sorted result of 0 to 8 shows MixArray_Byte writes the
		// nine values itself.
		ClbUtil.MixArray_Byte(idx, 0, 9);
		byte[] sorted = idx.clone();
		Arrays.sort(sorted);
		assertArrayEquals(new byte[] { 0, 1, 2, 3, 4, 5, 6, 7, 8 }, sorted);

		byte[] pool = { 0, 1, 2, 0, 1, 2, 2, 2, 0, 0 };
		ClbUtil.MixArray_Byte_NoInit(pool, 0, 10, 2);
		// The pool holds four 0s, two 1s and four 2s, and after both calls the sorted copy must
		// show the same counts.
		ClbUtil.MixArray_Byte_NoNaver(pool, 0, 10);
		byte[] kinds = pool.clone();
		Arrays.sort(kinds);
		assertArrayEquals(new byte[] { 0, 0, 0, 0, 1, 1, 2, 2, 2, 2 }, kinds);
	}

	@Test
	public void binaryDataIsLittleEndian() {
		byte[] b = { 0x34, 0x12, (byte) 0xfe, (byte) 0xff };
		assertEquals(0x1234, ClbUtil.readShort(b, 0));
		// 0xfe then 0xff gives 0xfffe, which as a signed short is -2.
		assertEquals(-2, ClbUtil.readShort_Sign(b, 2));
		assertEquals(0xfffe1234, ClbUtil.readInt(b, 0));
		// -300 is 0xfed4, so b[1] becomes 0xd4 and b[2] becomes 0xfe; readShort then gives -300
		// back, not 65236.
		ClbUtil.writeShort_Sign((short) -300, b, 1);
		assertEquals(-300, ClbUtil.readShort(b, 1));
	}
}
