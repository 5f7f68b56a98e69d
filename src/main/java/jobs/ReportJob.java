package jobs;

/** A report job: runs its work once. */
public final class ReportJob {
    public final Runnable work;
    public boolean done;

    public ReportJob(Runnable work) {
        this.work = work;
    }

    public static void execute(ReportJob job) throws Exception {
        job.work.run();
        job.done = true;
    }
}
