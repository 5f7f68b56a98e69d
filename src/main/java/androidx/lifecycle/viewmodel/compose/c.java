package androidx.lifecycle.viewmodel.compose;

import androidx.media3.datasource.cache.CacheWriter;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.offline.ProgressiveDownloader;
import androidx.media3.exoplayer.scheduler.RequirementsWatcher;

import k7.b;

import o7.p_2;

// One target object serves as delegate and as listener; each callback casts it to the type it expects.
public final class c implements b, RequirementsWatcher.Listener, CacheWriter.ProgressListener {
    public final Object a;

    public c(Object target) {
        a = target;
    }

    @Override
    public Object getValue(Object owner, p_2 property) {
        // The stored target is passed on unchanged with the owner and property.
        return SavedStateHandleSaverKt.b(a, owner, property);
    }

    @Override
    public void onProgress(long requested, long cached, long newlyCached) {
        // Throws ClassCastException unless the target is a ProgressiveDownloader, so register this
        // as a progress listener only for such a target.
        ProgressiveDownloader.a((ProgressiveDownloader) a, requested, cached, newlyCached);
    }

    @Override
    public void onRequirementsStateChanged(RequirementsWatcher watcher, int requirements) {
        // Same rule here: the target must be a DownloadManager.
        DownloadManager.b((DownloadManager) a, watcher, requirements);
    }
}
