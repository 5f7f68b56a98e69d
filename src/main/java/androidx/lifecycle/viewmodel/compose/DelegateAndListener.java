package androidx.lifecycle.viewmodel.compose;

import androidx.media3.datasource.cache.CacheWriter;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.offline.ProgressiveDownloader;
import androidx.media3.exoplayer.scheduler.RequirementsWatcher;

import java.lang.reflect.Method;

import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

// One target object serves as delegate and as listener; each callback casts it to the type it expects.
public final class DelegateAndListener implements ReadOnlyProperty, RequirementsWatcher.Listener, CacheWriter.ProgressListener {
    public final Object target;

    public DelegateAndListener(Object target) {
        this.target = target;
    }

    @Override
    public Object getValue(Object owner, KProperty property) {
        // The stored target is the saved value; owner and property don't change it.
        return target;
    }

    @Override
    public void onProgress(long requested, long cached, long newlyCached) {
        // Throws ClassCastException unless the target is a ProgressiveDownloader, so register this
        // as a progress listener only for such a target.
        callPrivate(ProgressiveDownloader.class, "onProgress", new Class[] {long.class, long.class, long.class}, (ProgressiveDownloader) target, requested, cached, newlyCached);
    }

    @Override
    public void onRequirementsStateChanged(RequirementsWatcher watcher, int requirements) {
        // Same rule here: the target must be a DownloadManager.
        callPrivate(DownloadManager.class, "onRequirementsStateChanged", new Class[] {RequirementsWatcher.class, int.class}, (DownloadManager) target, watcher, requirements);
    }

    // The library keeps these handlers private; they are reached by name.
    private static void callPrivate(Class owner, String name, Class[] types, Object target, Object... args) {
        try {
            Method method = owner.getDeclaredMethod(name, types);
            method.setAccessible(true);
            method.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
