package crashreport;

/** The id an open-ID lookup gave, null when none. */
public class OpenIdResult {
    public String value;
}
