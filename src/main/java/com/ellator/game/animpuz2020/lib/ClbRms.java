package com.ellator.game.animpuz2020.lib;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import com.ellator.game.animpuz2020.Applet;

/**
 * Save records, one file per record name and page ("rms_<name>_<page>") in the app's private
 * storage. open() for writing starts an empty record that close() stores; open() for reading
 * loads the whole record. Values are big-endian; reads past the end give 0.
 */
public class ClbRms {
	private static String fileName;
	private static boolean bWrite;
	private static byte[] data = new byte[0];
	private static int len;		// bytes in data
	private static int cur;		// read / write position

	private static String recordName(String name, int page) {
		return "rms_" + name + "_" + page;
	}

	/**
	 * Returns false when reading a record that was never saved (or cannot be read).
	 */
	public static boolean open(String name, boolean write, int page) {
		// For example, name "save" with page 2 gives "rms_save_2".
		fileName = recordName(name, page);
		bWrite = write;
		cur = 0;
		len = 0;
		// Writing starts on a 256-byte buffer that put() grows. Reading starts empty, so after a
		// failed open every read gives 0.
		data = new byte[write ? 256 : 0];
		if (write) {
			return true;
		}

		File file = new File(Applet.context.getFilesDir(), fileName);
		if (!file.exists()) {
			return false;
		}
		try {
			FileInputStream in = new FileInputStream(file);
			byte[] buf = new byte[(int)file.length()];
			int n = 0;
			while (n < buf.length) {
				int r = in.read(buf, n, buf.length - n);
				// read() may return fewer bytes than asked, hence the loop. len counts only the
				// bytes actually read.
				if (r < 0) break;
				n += r;
			}
			in.close();
			data = buf;
			len = n;
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Stores a record opened for writing.
	 */
	public static void close() {
		if (bWrite) {
			try {
				// The whole file is replaced by data[0, len).
				FileOutputStream out = new FileOutputStream(new File(Applet.context.getFilesDir(), fileName));
				out.write(data, 0, len);
				out.close();
			} catch (Exception e) {
			}
		}
		// Cleared so that a second close() does not write again.
		bWrite = false;
	}

	/**
	 * Deletes every page of the record.
	 */
	public static boolean Delete(String saveFileName) {
		boolean bRet = false;
		// The trailing "_" keeps record "save" from also matching the files of "save2".
		String prefix = "rms_" + saveFileName + "_";
		File[] files = Applet.context.getFilesDir().listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.getName().startsWith(prefix)) {
					// True when at least one file was removed.
					bRet |= f.delete();
				}
			}
		}
		return bRet;
	}

	// size bytes at pos, big-endian
	private static void put(int pos, long v, int size) {
		if (pos + size > data.length) {
			// The buffer at least doubles; bytes between len and pos stay 0.
			byte[] grown = new byte[Math.max(data.length * 2, pos + size)];
			System.arraycopy(data, 0, grown, 0, len);
			data = grown;
		}
		// The lowest byte goes last, so 0x01020304 is stored as 01 02 03 04. Bits above size bytes
		// are dropped.
		for (int i = size - 1; i >= 0; i--) {
			data[pos + i] = (byte)v;
			v >>= 8;
		}
		// len only grows, so writing behind it through writeValue keeps the length.
		if (pos + size > len) len = pos + size;
	}

	private static long get(int pos, int size) {
		// A read that would cross len gives 0 as a whole, never a partial value.
		if (pos < 0 || pos + size > len) return 0;
		// The top byte is sign-extended, so readShort of FF FE gives -2.
		long v = data[pos];		// sign of the top byte
		for (int i = 1; i < size; i++) {
			v = (v << 8) | (data[pos + i] & 0xff);
		}
		return v;
	}

	public static void writeByte(int v) {
		put(cur, v, 1);
		cur += 1;
	}

	public static void writeShort(int v) {
		put(cur, v, 2);
		cur += 2;
	}

	public static void writeInt(int v) {
		put(cur, v, 4);
		cur += 4;
	}

	public static void writeLong(long v) {
		put(cur, v, 8);
		cur += 8;
	}

	public static void writeByteArray(byte[] buf, int off, int length) {
		for (int i = 0; i < length; i++) writeByte(buf[off + i]);
	}

	public static void writeIntArray(int[] buf, int off, int length) {
		for (int i = 0; i < length; i++) writeInt(buf[off + i]);
	}

	public static void writeLongArray(long[] buf, int off, int length) {
		for (int i = 0; i < length; i++) writeLong(buf[off + i]);
	}

	/**
	 * Unsigned, 0..255 (the callers read string lengths with it).
	 */
	public static int readByte() {
		int v = (int)get(cur, 1) & 0xff;
		cur += 1;
		return v;
	}

	public static int readShort() {
		int v = (int)get(cur, 2);
		cur += 2;
		return v;
	}

	public static int readInt() {
		int v = (int)get(cur, 4);
		cur += 4;
		return v;
	}

	public static long readLong() {
		long v = get(cur, 8);
		cur += 8;
		return v;
	}

	public static void readByteArray(byte[] buf, int off, int length) {
		for (int i = 0; i < length; i++) buf[off + i] = (byte)readByte();
	}

	public static void readIntArray(int[] buf, int off, int length) {
		for (int i = 0; i < length; i++) buf[off + i] = readInt();
	}

	public static void readLongArray(long[] buf, int off, int length) {
		for (int i = 0; i < length; i++) buf[off + i] = readLong();
	}

	/**
	 * Script values: int slot pos of the open record.
	 */
	public static void writeValue(int v, int pos) {
		// Slot pos occupies bytes pos*4 to pos*4+3 of the same buffer the sequential writes use,
		// and cur is left as it is. Slot 3 is bytes 12 to 15.
		put(pos * 4, v, 4);
	}

	public static int readValue(int pos) {
		return (int)get(pos * 4, 4);
	}
}
