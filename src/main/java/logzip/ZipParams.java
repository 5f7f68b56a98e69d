package logzip;

/** The value that tells one zip of a kind from another. */
public class ZipParams {
    public String value;

    public ZipParams(String value) {
        this.value = value;
    }
}
