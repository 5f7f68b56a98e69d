package logzip;

/** Which log a zip belongs to. */
public class ConfigHolder {
    public String kind;

    public ConfigHolder(String kind) {
        this.kind = kind;
    }
}
