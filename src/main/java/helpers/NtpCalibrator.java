package helpers;

import java.util.List;

/**
 * The NTP servers to calibrate against, and the result: the calibrated wall-clock time and the
 * elapsed-realtime reading taken with it (both 0 until a server answers).
 */
public final class NtpCalibrator {
    public final Iterable<String> servers;
    public volatile long calibratedTime;
    public volatile long calibratedElapsedRealtime;

    public NtpCalibrator(List<String> servers) {
        this.servers = servers;
    }
}
