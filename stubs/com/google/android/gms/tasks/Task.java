// Stand-in for Google Play services' Task, which cannot be had here: every task is complete when it is
// handed out, so a listener is called at once on the caller's thread.
package com.google.android.gms.tasks;

public class Task<TResult> {
	private final TResult result;
	private final Exception exception;

	Task(TResult result, Exception exception) {
		this.result = result;
		this.exception = exception;
	}

	public boolean isSuccessful() { return exception == null; }

	public TResult getResult() {
		// Plain RuntimeException; the library throws RuntimeExecutionException.
		if (exception != null)
			throw new RuntimeException(exception);
		return result;
	}

	public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
		listener.onComplete(this);
		return this;
	}
}
