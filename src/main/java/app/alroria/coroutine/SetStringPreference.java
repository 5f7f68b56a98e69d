package app.alroria.coroutine;

import androidx.datastore.preferences.core.MutablePreferences;

import app.report.w1_2;
import app.settings.store.AppDataStore;

/**
 * Edit step that writes value to AppDataStore.userForm. Only create fills preferences, so it must
 * be reached through create or invoke.
 */
public final class SetStringPreference extends b7.i_2 implements h7.e_2 {

    public Object preferences;

    public final String value;

    public SetStringPreference(String str, z6.e_2 completion) {
        super(2, completion);
        this.value = str;
    }

    @Override
    public final z6.e_2 create(Object obj, z6.e_2 completion) {
        // value is fixed at construction and copied into every task that create builds.
        SetStringPreference task = new SetStringPreference(this.value, completion);
        task.preferences = obj;
        return task;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        SetStringPreference task = (SetStringPreference) create((MutablePreferences) obj, (z6.e_2) completion);
        v6.l_2 unit = v6.l_2.a;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        w1_2.z(obj);
        ((MutablePreferences) this.preferences).set(AppDataStore.userForm, this.value);
        return v6.l_2.a;
    }
}
