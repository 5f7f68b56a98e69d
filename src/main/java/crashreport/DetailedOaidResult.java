package crashreport;

/** An OAID answer with the vendor's extra details. */
public class DetailedOaidResult extends OaidResult {
    public Object extra;
}
