package crashbody;

/** Fills and saves a crash body in numbered steps. */
public interface JsonSerializable {
    CrashBody collectCrashData(int step, CrashBody body);

    boolean isFileAvailable();

    CrashBody persistData(int step, CrashBody body);
}
