/*
 * Value holder for one share action with a date, a type and a fromLock flag. Equality and hashing
 * cover all three fields, so two actions match only when every field agrees.
 */
package app.alroria.coroutine;

import kotlin.jvm.internal.Intrinsics;

public final class ShareAction {
    public final long date;
    public final boolean fromLock;
    public final String type;

    public ShareAction(long date, String type, boolean fromLock) {
        this.date = date;
        this.type = type;
        this.fromLock = fromLock;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ShareAction)) {
            return false;
        }
        ShareAction shareAction = (ShareAction) other;
        // areEqual treats two null types as equal.
        return this.date == shareAction.date && Intrinsics.areEqual(this.type, shareAction.type) && this.fromLock == shareAction.fromLock;
    }

    public final String getType() {
        return this.type;
    }

    @Override
    public final int hashCode() {
        long j = this.date;
        // For example, date 0, a null type and fromLock true give (0*31+0)*31+1231 = 1231.
        return ((((int) (j ^ (j >>> 32))) * 31) + (this.type == null ? 0 : this.type.hashCode())) * 31 + (this.fromLock ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "ShareAction(date=" + this.date + ", type=" + this.type + ", fromLock=" + this.fromLock + ")";
    }
}
