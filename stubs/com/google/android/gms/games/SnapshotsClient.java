// Stand-in for Play Games saved games (the cloud save), which cannot be had here: snapshots are kept
// in private files on the device, so a saved snapshot can be opened again later.
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class SnapshotsClient {
	private final File dir;

	SnapshotsClient(Context context) {
		dir = context.getDir("snapshots", Context.MODE_PRIVATE);
	}

	public Task<Snapshot> open(String name, boolean createIfNotFound) {
		File file = new File(dir, name);
		if (!file.exists()) {
			if (!createIfNotFound)
				return Tasks.forException(new FileNotFoundException(name));
			return Tasks.forResult(new Snapshot(name, new byte[0]));
		}
		try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
			byte[] data = new byte[(int)in.length()];
			in.readFully(data);
			return Tasks.forResult(new Snapshot(name, data));
		} catch (IOException e) {
			return Tasks.forException(e);
		}
	}

	/** Stores the snapshot's contents; the description is what the saved-games list would show. */
	public Task<Snapshot> commitAndClose(Snapshot snapshot, String description) {
		try (FileOutputStream out = new FileOutputStream(new File(dir, snapshot.name))) {
			out.write(snapshot.data);
			return Tasks.forResult(snapshot);
		} catch (IOException e) {
			return Tasks.forException(e);
		}
	}
}
