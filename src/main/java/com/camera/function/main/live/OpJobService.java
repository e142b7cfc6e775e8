package com.camera.function.main.live;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

/**
 * The app's keep-alive job: scheduled when the main screen starts, it lets the system start the
 * app's process about every 6 hours. Starting the process is the whole job, so a run ends at once.
 * The manifest declares it with android.permission.BIND_JOB_SERVICE.
 */
public class OpJobService extends JobService {
    public static final int JOB_ID = 1001;
    public static final long PERIOD_MS = 6 * 60 * 60 * 1000L;

    /** Schedules the job unless it is already pending. */
    public static void scheduleJob(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler == null || scheduler.getPendingJob(JOB_ID) != null) {
            return;
        }
        scheduler.schedule(new JobInfo.Builder(JOB_ID, new ComponentName(context, OpJobService.class))
                .setPeriodic(PERIOD_MS)
                .setPersisted(false)
                .build());
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
