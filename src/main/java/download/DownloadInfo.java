package download;

/** One entry of a stream's download report. */
public class DownloadInfo {
}
