package app.alroria.coroutine;

import androidx.datastore.preferences.core.MutablePreferences;

import app.report.w1_2;
import app.settings.store.AppDataStore;

/**
 * Edit step that writes enabled to AppDataStore.splashAdVip. Only create fills preferences, so it
 * must be reached through create or invoke.
 */
public final class SetBooleanPreferenceAlt extends b7.i_2 implements h7.e_2 {

    public Object preferences;

    public final boolean enabled;

    public SetBooleanPreferenceAlt(boolean enabled, z6.e_2 completion) {
        super(2, completion);
        this.enabled = enabled;
    }

    @Override
    public final z6.e_2 create(Object obj, z6.e_2 completion) {
        // enabled is fixed at construction and copied into every task that create builds.
        SetBooleanPreferenceAlt task = new SetBooleanPreferenceAlt(this.enabled, completion);
        task.preferences = obj;
        return task;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        SetBooleanPreferenceAlt task = (SetBooleanPreferenceAlt) create((MutablePreferences) obj, (z6.e_2) completion);
        v6.l_2 unit = v6.l_2.a;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        w1_2.z(obj);
        ((MutablePreferences) this.preferences).set(AppDataStore.splashAdVip, this.enabled);
        return v6.l_2.a;
    }
}
