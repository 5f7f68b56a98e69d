package provider;

/** Names the stat record for a sub-app id. */
public interface RecordNameProvider {
    String recordName(String subAid);
}
