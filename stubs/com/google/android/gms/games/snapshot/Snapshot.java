// Stand-in for a Play Games saved-game snapshot (with its contents), which cannot be had here.
package com.google.android.gms.games;

public class Snapshot {
	final String name;
	byte[] data;

	Snapshot(String name, byte[] data) {
		this.name = name;
		this.data = data;
	}

	public byte[] readFully() { return data; }

	public boolean writeBytes(byte[] content) {
		data = content;
		return true;
	}
}
