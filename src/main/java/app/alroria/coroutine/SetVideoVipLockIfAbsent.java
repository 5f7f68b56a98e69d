/*
 * DataStore edit step that makes sure a per-video boolean flag is true. The key name is a fixed
 * prefix plus videoId, so each video gets its own entry. The value is written only when the stored
 * one is not already true. invoke casts its argument to MutablePreferences, and create binds it to
 * a new task.
 */
package app.alroria.coroutine;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import app.report.ResultFailures;

public final class SetVideoVipLockIfAbsent extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public Object preferences;

    public final int videoId;

    public SetVideoVipLockIfAbsent(int videoId, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.videoId = videoId;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
        SetVideoVipLockIfAbsent task = new SetVideoVipLockIfAbsent(this.videoId, completion);
        task.preferences = obj;
        return task;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        SetVideoVipLockIfAbsent task = (SetVideoVipLockIfAbsent) create((MutablePreferences) obj, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultFailures.throwOnFailure(obj);
        MutablePreferences mutablePreferences = (MutablePreferences) this.preferences;
        // For example, videoId 42 gives the key KEY_VIDEO_VIP_LOCK_42, and a negative id keeps its
        // minus sign in the name.
        Preferences.Key key = PreferencesKeys.booleanKey("KEY_VIDEO_VIP_LOCK_" + this.videoId);
        // An absent entry and a stored false both differ from TRUE, so either case ends with true
        // stored. areEqual copes with a null result from get.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(mutablePreferences.get(key), Boolean.TRUE)) {
            mutablePreferences.set(key, Boolean.TRUE);
        }
        return kotlin.Unit.INSTANCE;
    }
}
