// Stand-in for Play Games sign-in, which cannot be had here: sign-in always fails.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GamesSignInClient {
	public Task<Boolean> signIn() {
		return Tasks.forException(new IllegalStateException("Play Games is not available"));
	}
}
