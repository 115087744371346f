// Stand-in for the metadata that a Play Games saved-game commit sets, which cannot be had here.
package com.google.android.gms.games.snapshot;

public class SnapshotMetadataChange {
	public final String description;

	private SnapshotMetadataChange(String description) { this.description = description; }

	public static final class Builder {
		private String description;

		public Builder setDescription(String description) {
			this.description = description;
			return this;
		}

		public SnapshotMetadataChange build() { return new SnapshotMetadataChange(description); }
	}
}
