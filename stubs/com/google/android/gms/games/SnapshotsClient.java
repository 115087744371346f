// Stand-in for Play Games saved games (the cloud save), which cannot be had here: snapshots are kept
// in private files on the device, so a saved snapshot can be opened again later.
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class SnapshotsClient {
	/** An opened snapshot; this stand-in never reports a conflict. */
	public static class DataOrConflict<T> {
		private final T data;

		DataOrConflict(T data) { this.data = data; }

		public T getData() { return data; }
	}

	private final File dir;

	SnapshotsClient(Context context) {
		dir = context.getDir("snapshots", Context.MODE_PRIVATE);
	}

	public Task<DataOrConflict<Snapshot>> open(String name, boolean createIfNotFound) {
		File file = new File(dir, name);
		if (!file.exists()) {
			if (!createIfNotFound)
				return Tasks.forException(new FileNotFoundException(name));
			return Tasks.forResult(new DataOrConflict<>(new Snapshot(name, new byte[0])));
		}
		try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
			byte[] data = new byte[(int)in.length()];
			in.readFully(data);
			return Tasks.forResult(new DataOrConflict<>(new Snapshot(name, data)));
		} catch (IOException e) {
			return Tasks.forException(e);
		}
	}

	/** Stores the snapshot's contents; the description is what the saved-games list would show. */
	public Task<Void> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
		// The metadata change is ignored; Play Games keeps the description.
		try (FileOutputStream out = new FileOutputStream(new File(dir, snapshot.name))) {
			out.write(snapshot.getSnapshotContents().readFully());
			return Tasks.forResult(null);
		} catch (IOException e) {
			return Tasks.forException(e);
		}
	}

	/** Closes the snapshot without storing anything. */
	public Task<Void> discardAndClose(Snapshot snapshot) {
		return Tasks.forResult(null);
	}
}
