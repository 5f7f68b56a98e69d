package app.telemetry;

import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/** The process session being tracked: when and in which process it started, its CPU time then, and its spans. */
public final class PayWayClickAction {
    public String label;
    public long startTime;
    public int pid = -1;
    public long startCpuTime;
    public String state;
    public final Records records = new Records();

    public void start() {
        label = "session";
        startTime = System.currentTimeMillis();
        pid = Process.myPid();
        startCpuTime = Process.getElapsedCpuTime();
        state = "running";
    }

    /** The session's spans. */
    public static final class Records {
        private final List<FlagHolder> items = new ArrayList<>();

        public synchronized List<FlagHolder> snapshot() {
            return new ArrayList<>(items);
        }
    }
}
