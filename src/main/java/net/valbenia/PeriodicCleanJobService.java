/*
 * Registers a periodic job with JobScheduler and, when the system runs it, starts BoosterService
 * on versions below Android O. Each run finishes inside onStartJob, so nothing is left pending.
 */
package net.valbenia;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import net.lorrivel.Logger;
import net.lorvono.notify.BoosterService;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class PeriodicCleanJobService extends JobService {

    private static final Logger log = Logger.getLogger(PeriodicCleanJobService.class.getSimpleName());

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void schedule(Context context, long millis) {
        try {
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // Job id 1 is fixed, so scheduling again replaces the earlier job with the new period.
            JobInfo jobInfo = new JobInfo.Builder(1, new ComponentName(context, PeriodicCleanJobService.class))
                    .setPeriodic(millis)
                    .build();
            // The scheduler's result code is only logged; any exception while scheduling is logged
            // and swallowed.
            final int result = jobScheduler.schedule(jobInfo);
            log.debug("schedule ret:" + result);
        } catch (Exception e) {
            log.error("schedule", e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        log.debug("onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        log.debug("onDestroy");
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        log.debug("onStartJob");
        // From Android O onward the job runs but starts nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            BoosterService.start(this, "job");
        }
        // False tells the system the work is already done; the job recurs through its period.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        log.debug("onStopJob");
        // False asks the system not to retry a stopped run.
        return false;
    }
}
