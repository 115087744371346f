// Stand-in for the contents of a Play Games saved-game snapshot, which cannot be had here.
package com.google.android.gms.games.snapshot;

import java.io.IOException;

public class SnapshotContents {
	private byte[] data;

	SnapshotContents(byte[] data) { this.data = data; }

	public byte[] readFully() throws IOException { return data; }

	public boolean writeBytes(byte[] content) {
		data = content;
		return true;
	}
}
