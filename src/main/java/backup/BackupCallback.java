package backup;

/** The cloud command a backup runs for; cid identifies it to the server. */
public class BackupCallback {
    public final String cid;

    public BackupCallback(String cid) {
        this.cid = cid;
    }
}
