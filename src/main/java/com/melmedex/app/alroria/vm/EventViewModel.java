package com.melmedex.app.alroria.vm;

import android.app.Application;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.AndroidViewModel;

import app.settings.flow.DataFlowSelector;

import app.settings.store.AppDataStore;

import checks.Preconditions;

import stateflow.DataFlow;

@StabilityInferred(parameters = 0)
public final class EventViewModel extends AndroidViewModel {
    public final Application application;

    public EventViewModel(Application application) {
        super(application);
        Preconditions.checkNotNullParameter(application, "application");
        this.application = application;
    }

    /**
     * Each call builds a new selector over the store data, so repeated calls return distinct
     * objects. The four getters differ only in the selector argument, 4 through 7.
     */
    public final DataFlowSelector getCollectList() {
        DataFlow data = AppDataStore.getDataStore2(this.application).getData();
        return new DataFlowSelector(data, 4);
    }

    public final DataFlowSelector getFavoriteList() {
        DataFlow data = AppDataStore.getDataStore2(this.application).getData();
        return new DataFlowSelector(data, 5);
    }

    public final DataFlowSelector getFollowList() {
        DataFlow data = AppDataStore.getDataStore2(this.application).getData();
        return new DataFlowSelector(data, 6);
    }

    public final DataFlowSelector getLikedList() {
        DataFlow data = AppDataStore.getDataStore2(this.application).getData();
        return new DataFlowSelector(data, 7);
    }
}
