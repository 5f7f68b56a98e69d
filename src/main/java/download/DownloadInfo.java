package download;

/** One entry of a stream's download report. */
public class DownloadInfo {
    public int trackType;
    public long size;
    public long costTime;
    public long timestamp;
    public String loadType;
    public String host;
}
