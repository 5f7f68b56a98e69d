package region;

/** The SDK's service region ("cn" by default). */
public final class RegionConfig {
    public static String region = "cn";
}
