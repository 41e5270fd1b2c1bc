/*
 * Abstract base that the app's jobs extend, passing their Params straight to Job.
 */
package com.sollerio.job;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;

/**
 * Common base of the app's jobs; each job passes its own Params (tags or group).
 */
public abstract class BaseJob extends Job {

    protected BaseJob(Params params) {
        super(params);
    }
}
