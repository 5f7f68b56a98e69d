/*
 * Mutable record of one stored log entry. toString prints every field and quotes logType, subType
 * and payload.
 */
package app.log.store;

public final class LocalLog {
    public long createTime;
    public String logType;
    public String appId;
    public long recordId;
    public String subType;
    public String payload;

    @Override
    public final String toString() {
        return "LocalLog{id=" + this.recordId + ", aid=" + this.appId + ", type='" + this.logType + "', type2='" + this.subType + "', data='" + this.payload + "', createTime=" + this.createTime + "}";
    }
}
