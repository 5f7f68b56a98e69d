/*
 * Coroutine body that counts one watched video in a MutablePreferences. It raises the total and
 * daily counts and advances an optional 80-video countdown. It returns a JSON string of
 * EventVideoCount, built from the new counts through the shared Gson, and invoke passes that
 * string back instead of Unit. The preferences and WebViewModel come from the constructor, and
 * create hands both to each new task.
 */
package app.alroria.coroutine;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import com.melmedex.app.alroria.api.model.event.EventVideoCount;
import com.melmedex.app.alroria.vm.WebViewModel;

import app.report.ResultFailures;
import json.GsonProvider;
import app.settings.store.AppDataStore;

public final class VideoCountTracker extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final MutablePreferences preferences;

    public final WebViewModel model;

    public VideoCountTracker(MutablePreferences mutablePreferences, WebViewModel webViewModel, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.preferences = mutablePreferences;
        this.model = webViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
        return new VideoCountTracker(this.preferences, this.model, completion);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        return ((VideoCountTracker) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultFailures.throwOnFailure(obj);
        Preferences.Key totalNum = AppDataStore.totalVideoCount;
        MutablePreferences preferences = this.preferences;
        Integer storedTotal = (Integer) preferences.get(totalNum);
        // A missing total or daily count starts from 0, so the first video gives 1. For example, a
        // stored total of 5 and no daily count give totalCount 6 and dayCount 1.
        int totalCount = (storedTotal != null ? storedTotal.intValue() : 0) + 1;
        Preferences.Key dayNum = AppDataStore.dayVideoCount;
        Integer storedDay = (Integer) preferences.get(dayNum);
        int dayCount = (storedDay != null ? storedDay.intValue() : 0) + 1;
        Preferences.Key key = AppDataStore.videoCount80;
        Integer stored80 = (Integer) preferences.get(key);
        // A missing value disables the 80-video countdown.
        int count80 = stored80 != null ? stored80.intValue() : -1;
        preferences.set(totalNum, Integer.valueOf(totalCount));
        preferences.set(dayNum, Integer.valueOf(dayCount));
        // For example, a stored 10 becomes 11 and is saved. A stored 79 becomes 80, runs
        // videoCount80EndCallback() and is saved, so later videos count on past 80 without it.
        if (count80 >= 0) {
            // Any stored negative value skips this block too, not only a missing one.
            if (++count80 == 80) {
                // This runs before the new countdown is saved. If evaluateScript throws, the 80 is
                // not written, though total and day were already set.
                this.model.evaluateScript("videoCount80EndCallback", "videoCount80EndCallback()");
            }
            preferences.set(key, Integer.valueOf(count80));
        }
        return GsonProvider.getGson().toJson(new EventVideoCount(totalCount, dayCount));
    }
}
