// Stand-in for a Play Games saved-game snapshot, which cannot be had here.
package com.google.android.gms.games.snapshot;

public class Snapshot {
	public final String name;
	private final SnapshotContents contents;

	public Snapshot(String name, byte[] data) {
		this.name = name;
		this.contents = new SnapshotContents(data);
	}

	public SnapshotContents getSnapshotContents() { return contents; }
}
