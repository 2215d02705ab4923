package com.google.android.gms.tasks;

/**
 * Stand-in for com.google.android.gms.tasks.Tasks: makes a Task that is already complete.
 */
public final class Tasks {

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<>(result);
    }
}
