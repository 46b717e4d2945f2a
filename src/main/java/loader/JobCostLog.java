/*
 * Kotlin no-argument lambda that builds a timing line for one job of a Chain run, tagged with the
 * current process id, so the string is assembled only when invoked.
 */
package loader;

import android.os.Process;

import extensions.TimeUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

// Builds the log line reporting how long a job of the chain took.
public final class JobCostLog extends Lambda<String> implements Function0<String> {
    public final int index;
    public final int total;

    public final Chain.Job job;
    public final long startTime;

    public JobCostLog(int index, int total, Chain.Job job, long startTime) {
        super(0);
        this.index = index;
        this.total = total;
        this.job = job;
        this.startTime = startTime;
    }

    @Override
    @NotNull
    public final String invoke() {
        // index is zero-based, so index 0 with total 3 prints [1/3]. The cost shown is whatever
        // TimeUtils.costMs returns for startTime.
        return ">>>> [" + Process.myPid() + "] [" + (this.index + 1) + '/' + this.total + "] Job[" + this.job.getName() + "] cost " + TimeUtils.costMs(this.startTime) + " ms";
    }
}
