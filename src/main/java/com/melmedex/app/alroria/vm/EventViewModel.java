/*
 * Exposes four list views over the same DataStore data flow, each a DataFlowSelector built with a
 * different number. Each getter call reads getData() again and creates a new selector object, so
 * callers who keep the result avoid rebuilding it.
 */
package com.melmedex.app.alroria.vm;

import android.app.Application;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.AndroidViewModel;

import app.settings.flow.DataFlowSelector;

import app.settings.store.AppDataStore;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.Flow;

@StabilityInferred(parameters = 0)
public final class EventViewModel extends AndroidViewModel {
    public final Application application;

    public EventViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        this.application = application;
    }

    public final DataFlowSelector getCollectList() {
        Flow data = AppDataStore.getDataStore2(this.application).getData();
        // The second argument is the only difference between the four getters: 7 here, 5, 6 and 4
        // below.
        return new DataFlowSelector(data, 7);
    }

    public final DataFlowSelector getFavoriteList() {
        Flow data = AppDataStore.getDataStore2(this.application).getData();
        return new DataFlowSelector(data, 5);
    }

    public final DataFlowSelector getFollowList() {
        Flow data = AppDataStore.getDataStore2(this.application).getData();
        return new DataFlowSelector(data, 6);
    }

    public final DataFlowSelector getLikedList() {
        Flow data = AppDataStore.getDataStore2(this.application).getData();
        return new DataFlowSelector(data, 4);
    }
}
