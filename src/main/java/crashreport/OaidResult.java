package crashreport;

/** An OAID lookup's answer: the id and whether ad tracking is limited. */
public class OaidResult {
    public String id;
    public Boolean limited;
}
