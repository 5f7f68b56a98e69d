package app.alroria.coroutine;

import androidx.datastore.preferences.core.MutablePreferences;

import app.report.w1_2;
import app.settings.store.AppDataStore;

/**
 * Edit step that sets AppDataStore.firstApp to false. Only create fills preferences, so an
 * instance made with the constructor alone throws NullPointerException in invokeSuspend.
 */
public final class SetKeyFalse extends b7.i_2 implements h7.e_2 {

    public Object preferences;

    public SetKeyFalse(int arity, z6.e_2 completion) {
        super(arity, completion);
    }

    @Override
    public final z6.e_2 create(Object obj, z6.e_2 completion) {
        // The arity is always 2 here, whatever the constructor received.
        SetKeyFalse task = new SetKeyFalse(2, completion);
        task.preferences = obj;
        return task;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        SetKeyFalse task = (SetKeyFalse) create((MutablePreferences) obj, (z6.e_2) completion);
        v6.l_2 unit = v6.l_2.a;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        w1_2.z(obj);
        ((MutablePreferences) this.preferences).set(AppDataStore.firstApp, Boolean.FALSE);
        return v6.l_2.a;
    }
}
