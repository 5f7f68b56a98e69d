package app.registry;

import android.content.Context;

import app.report.OaidInfo;

/**
 * Holds one object per process, made from the first context that asks for it. registry holds the
 * OAID loader.
 */
public abstract class ServiceRegistry {
    public static final ServiceRegistry registry = new ServiceRegistry() {
        @Override
        protected Object create(Context context) {
            return new OaidInfo(context);
        }
    };

    private Object instance;

    protected abstract Object create(Context context);

    public synchronized Object get(Context context) {
        if (instance == null) {
            instance = create(context);
        }
        return instance;
    }
}
