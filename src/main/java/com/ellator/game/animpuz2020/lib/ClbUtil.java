package com.ellator.game.animpuz2020.lib;

import java.util.Calendar;
import java.util.Random;

/**
 * General helpers: packed ("cipher") values, array fills and copies, random numbers, shuffles,
 * little-endian reads and writes, time and paths.
 *
 * Packed values: a value kept in memory or a save is stored multiplied by an odd number made
 * from the key, modulo the width of its type; unpacking multiplies by that number's inverse, so
 * the two are an exact pair for every type, and the packed form of 0 is 0 (fields that were never
 * packed read back as 0).
 */
public class ClbUtil {
	static Random random = new Random();

	static long factor(int key) {
		// The key fills both halves and the low bit is forced to 1. An odd factor has an inverse
		// modulo 2^64, and its low 8, 16 and 32 bits are odd too, so the narrower types pair up
		// the same way. Key 3 gives 0x0000000300000003.
		return ((long) key << 32) | (key & 0xffffffffL) | 1;
	}

	// inverse of factor(key) modulo 2^64 (Newton's iteration doubles the correct bits each step)
	static long inverse(int key) {
		long f = factor(key);
		// Every odd f is its own inverse modulo 8, so the start is right to 3 bits. The five steps
		// give 6, 12, 24, 48 and then 96 bits, which covers all 64.
		long inv = f;
		for (int i = 0; i < 5; i++)
			inv *= 2 - f * inv;
		return inv;
	}

	public static byte PackValueCipher(int key, byte v) {
		// Only the low 8 bits of the product survive the cast, and they depend only on the low 8
		// bits of v and of the factor.
		return (byte) (v * factor(key));
	}

	public static short PackValueCipher(int key, short v) {
		return (short) (v * factor(key));
	}

	public static int PackValueCipher(int key, int v) {
		return (int) (v * factor(key));
	}

	public static long PackValueCipher(int key, long v) {
		return v * factor(key);
	}

	public static byte GetUnpackValueCipher(int key, byte v) {
		// The low byte of inverse(key) is the inverse of the factor's low byte modulo 256, so this
		// restores the packed byte.
		return (byte) (v * inverse(key));
	}

	public static short GetUnpackValueCipher(int key, short v) {
		return (short) (v * inverse(key));
	}

	public static int GetUnpackValueCipher(int key, int v) {
		return (int) (v * inverse(key));
	}

	public static long GetUnpackValueCipher(int key, long v) {
		return v * inverse(key);
	}

	public static byte GetUnpackCipherByArrayIndex(int key, byte[] arr, int index) {
		return GetUnpackValueCipher(key, arr[index]);
	}

	public static short GetUnpackCipherByShortArrayIndex(int key, short[] arr, int index) {
		return GetUnpackValueCipher(key, arr[index]);
	}

	public static int GetUnpackCipherByIntArrayIndex(int key, int[] arr, int index) {
		return GetUnpackValueCipher(key, arr[index]);
	}

	public static long GetUnpackCipherByLongArrayIndex(int key, long[] arr, int index) {
		return GetUnpackValueCipher(key, arr[index]);
	}

	public static void SetPackCipherByArrayIndex(int key, byte[] arr, int index, int value) {
		// value is narrowed to a byte before packing, so only its low 8 bits are kept.
		arr[index] = PackValueCipher(key, (byte) value);
	}

	public static void SetPackCipherByShortArrayIndex(int key, short[] arr, int index, short value) {
		arr[index] = PackValueCipher(key, value);
	}

	public static void SetPackCipherByIntArrayIndex(int key, int[] arr, int index, int value) {
		arr[index] = PackValueCipher(key, value);
	}

	public static void SetPackCipherByLongArrayIndex(int key, long[] arr, int index, long value) {
		arr[index] = PackValueCipher(key, value);
	}

	// Fills count entries from start with the packed form of value.
	public static void PackCipherArrayMemset(int key, byte[] arr, int value, int start, int count) {
		memset(arr, PackValueCipher(key, (byte) value), start, count);
	}

	public static void PackCipherShortArrayMemset(int key, short[] arr, int value, int start, int count) {
		memset(arr, PackValueCipher(key, (short) value), start, count);
	}

	public static void PackCipherIntArrayMemset(int key, int[] arr, int value, int start, int count) {
		memset(arr, PackValueCipher(key, value), start, count);
	}

	public static void PackCipherLongArrayMemset(int key, long[] arr, int value, int start, int count) {
		// value is sign-extended to long, so -1 is packed as the long -1.
		memset(arr, PackValueCipher(key, (long) value), start, count);
	}

	// Fills count entries from start with value.
	public static void memset(byte[] arr, int value, int start, int count) {
		// A count of 0 or less writes nothing.
		for (int i = start; i < start + count; i++) arr[i] = (byte) value;
	}

	public static void memset(short[] arr, int value, int start, int count) {
		for (int i = start; i < start + count; i++) arr[i] = (short) value;
	}

	public static void memset(int[] arr, int value, int start, int count) {
		for (int i = start; i < start + count; i++) arr[i] = value;
	}

	public static void memset(long[] arr, long value, int start, int count) {
		for (int i = start; i < start + count; i++) arr[i] = value;
	}

	// Copies count entries from src[srcPos] to dst[dstPos]; overlapping ranges are safe.
	public static void memcpy(byte[] src, int srcPos, byte[] dst, int dstPos, int count) {
		System.arraycopy(src, srcPos, dst, dstPos, count);
	}

	public static void memcpy(int[] src, int srcPos, int[] dst, int dstPos, int count) {
		System.arraycopy(src, srcPos, dst, dstPos, count);
	}

	// 0..n-1
	public static int Rand(int n) {
		// >>> 1 clears the sign so the remainder is 0..n-1. n must be above 0, or % throws.
		return (random.nextInt() >>> 1) % n;
	}

	// min..max-1
	public static int Rand_2(int min, int max) {
		// max must be greater than min.
		return min + Rand(max - min);
	}

	// Fills count entries from start with 0..count-1 in random order.
	public static void MixArray_Byte(byte[] arr, int start, int count) {
		for (int i = 0; i < count; i++) arr[start + i] = (byte) i;
		MixArray_Byte_NoInit(arr, start, count, 1);
	}

	// Shuffles count entries from start in place, passes times; the entries stay the same.
	public static void MixArray_Byte_NoInit(byte[] arr, int start, int count, int passes) {
		for (int p = 0; p < passes; p++) {
			// Fisher-Yates: entry i swaps with an entry drawn from 0..i, itself included.
			for (int i = count - 1; i > 0; i--) {
				int j = Rand(i + 1);
				byte t = arr[start + i];
				arr[start + i] = arr[start + j];
				arr[start + j] = t;
			}
		}
	}

	// Reorders count entries from start so that, where the entries allow it, no two neighbours are equal.
	public static void MixArray_Byte_NoNaver(byte[] arr, int start, int count) {
		outer:
		for (int i = start + 1; i < start + count; i++) {
			// When arr[i] repeats its left neighbour, it swaps with the first later entry that
			// differs from that neighbour.
			if (arr[i] != arr[i - 1]) continue;
			for (int j = i + 1; j < start + count; j++) {
				if (arr[j] != arr[i - 1]) {
					byte t = arr[i];
					arr[i] = arr[j];
					arr[j] = t;
					continue outer;
				}
			}
			// When no later entry differs, v moves left to the first k whose own entry and left
			// neighbour both differ from it, and k..i-1 shift right by one. Example: [1,2,2]
			// becomes [2,1,2].
			byte v = arr[i];
			for (int k = start; k < i - 1; k++) {
				if ((k == start || arr[k - 1] != v) && arr[k] != v) {
					// System.arraycopy copies as if through a temporary array, so the overlapping
					// shift is exact.
					System.arraycopy(arr, k, arr, k + 1, i - k);
					arr[k] = v;
					break;
				}
			}
		}
	}

	// Number of decimal digits (0 has one).
	public static int NumberCount(long n) {
		int count = 1;
		// The sign is not counted: -5 gives 1 and 12345 gives 5. Testing both bounds avoids
		// negating Long.MIN_VALUE.
		while (n >= 10 || n <= -10) {
			n /= 10;
			count++;
		}
		return count;
	}

	// Sorts keys[start..start+count) ascending, keeping equal keys in order, and moves index along.
	public static void SimpleSortFSAndIndex(int[] keys, int[] index, int start, int count) {
		for (int i = start + 1; i < start + count; i++) {
			int k = keys[i];
			int idx = index[i];
			int j = i - 1;
			// Using strict > keeps equal keys in their order.
			while (j >= start && keys[j] > k) {
				keys[j + 1] = keys[j];
				index[j + 1] = index[j];
				j--;
			}
			keys[j + 1] = k;
			index[j + 1] = idx;
		}
	}

	// Length of a zero-terminated byte string.
	public static int strlen(byte[] str) {
		int i = 0;
		while (i < str.length && str[i] != 0) i++;
		// With no 0 byte, the whole array length is returned.
		return i;
	}

	// Writes num in decimal at str[pos] and returns the number of bytes written.
	public static int AddNumberToString(byte[] str, int pos, int num) {
		// A negative number includes its '-' (-42 is 3 bytes). No 0 terminator is added.
		byte[] digits = Integer.toString(num).getBytes();
		System.arraycopy(digits, 0, str, pos, digits.length);
		return digits.length;
	}

	// Little-endian reads and writes.
	public static short readShort(byte[] b, int pos) {
		// The high byte is not masked, so its sign carries: FE FF gives -2.
		return (short) ((b[pos] & 0xff) | (b[pos + 1] << 8));
	}

	public static int readShort_Sign(byte[] b, int pos) {
		return readShort(b, pos);
	}

	public static int readInt(byte[] b, int pos) {
		return (b[pos] & 0xff) | ((b[pos + 1] & 0xff) << 8) | ((b[pos + 2] & 0xff) << 16) | (b[pos + 3] << 24);
	}

	public static int readInt_Sign(byte[] b, int pos) {
		return readInt(b, pos);
	}

	public static void writeShort_Sign(short v, byte[] b, int pos) {
		b[pos] = (byte) v;
		// The low byte goes first.
		b[pos + 1] = (byte) (v >> 8);
	}

	public static long CurrentTimeMs() {
		return System.currentTimeMillis();
	}

	// kind 0: year, 1: month (0..11), 2: day of the month (1..31).
	public static int GetCurrentDayTime(int kind) {
		Calendar cal = Calendar.getInstance();
		switch (kind) {
		case 1:
			// January is 0.
			return cal.get(Calendar.MONTH);
		case 2:
			return cal.get(Calendar.DAY_OF_MONTH);
		default:
			return cal.get(Calendar.YEAR);
		}
	}

	// True when (px,py) lies in the w x h rectangle placed at (x,y) by anchor_x/anchor_y as in Graph.MoveAnchor.
	public static boolean CollisionRectPoint(int x, int y, int w, int h, int px, int py, int anchor_x, int anchor_y) {
		x -= ClbMath.anchorOffset(w, anchor_x);
		y -= ClbMath.anchorOffset(h, anchor_y);
		// Unlike Collision_rect2point, the right and bottom edges are excluded: x 10, w 20 and
		// anchor 1 cover 0..19.
		return px >= x && px < x + w && py >= y && py < y + h;
	}

	public static int Distance2D(int x1, int y1, int x2, int y2) {
		return ClbMath.Distance2D(x1, y1, x2, y2);
	}

	public static String DirectoryCombine(String dir, String name) {
		// "/" is added even when dir already ends with one.
		return dir + "/" + name;
	}

	public static String DirectoryCombine_FullPath(String path) {
		return path;
	}

	public static void SystemGC() {
		System.gc();
	}
}
