package crashreport;

/** The open-ID source asked when the device's own service is missing. */
public interface DeviceIdHelper extends FlagHolder {
}
