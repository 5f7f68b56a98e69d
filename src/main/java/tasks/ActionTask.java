/*
 * Runs one of many unrelated jobs chosen by an integer type code, casting target to the class that
 * case expects. A target of the wrong class fails with ClassCastException when run executes.
 * Several cases reschedule work: case 2 posts a type-1 task wrapping itself, and cases 9, 10, 12
 * and the default case post a tick or retry again after a fixed delay. Cases 4, 9 and 24 write
 * static fields (the oaid ids and maps, TelemetryTicker.lastTickTime, HeartbeatFile.lastWriteTime)
 * that other code reads. Instances are handed to handlers and schedulers rather than run inline.
 */
package tasks;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.apm.applog.AppLog;
import com.apm.insight.CrashType;
import com.apm.insight.Npth;
import com.apm.insight.nativecrash.NativeImpl;
import com.bytedance.applog.IOaidObserver;

import java.util.Objects;

import app.report.OaidInfo;
import app.report.ReportRequest;
import app.report.OaidChangeListener;
import app.report.DeviceParams;
import app.report.AppLogConfig;
import app.report.ViewActionTask;

import app.account.task.LaunchEvent;
import app.account.task.SessionInfo;
import app.account.task.TaskRunnable;

import app.device.ApmDebugLog;
import app.device.NetworkUtils;
import app.telemetry.TelemetryMonitor;
import app.telemetry.TelemetryTicker;

import callbacks.ResultCallback;

import device.identity.DeviceIdProvider;

import crashdata.CrashData;

import crashhandler.HandlerChecker;

import crashupload.CrashUploader;
import crashupload.UploadCallback;

import engine.EngineState;
import engine.LogEngine;

import fileio.FileUtils;

import heartbeat.HeartbeatFile;

import holders.ContextHolder;

import housekeeping.DeprecatedFileCleaner;
import housekeeping.LogPrinter;

import jobs.JobErrors;
import jobs.ReportJob;

import logging.LogManager;
import logging.Logger;

import oaidapi.OaidProvider;

import oaidvendor.VendorOaidResult;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

import scheduling.CacheKey;
import scheduling.DelayedHandler;
import scheduling.NativeCrashState;
import scheduling.PendingMessage;

import session.SessionHolder;

import adrender.RenderAction;
import adrender.RenderTask;
import adrender.ExpressAdView;
import adrender.RenderCallback;
import adrender.RenderListener;
import adrender.RenderRequest;
import adrender.RenderStep;

import crashreport.CrashBusHelper;
import crashreport.DetailedOaidResult;
import crashreport.FlagHolder;
import crashreport.LifecycleStartCallback;
import crashreport.OaidModel;
import crashreport.OaidResult;
import crashreport.OaidStore;

import text.StringHelpers;

import timer.TickHandler;
import timer.TimeEventListener;
import timer.TimeEventTicker;

import tracking.ViewTracker;

/**
 * 按 {@code type} 执行对应的任务，{@code target} 为任务对象。
 */
public final class ActionTask implements Runnable {
    /**
     * Selects the switch branch. Any value outside 0 to 27 falls to the default branch, which
     * treats target as a TimeEventTicker.
     */
    public final int type;
    /**
     * Must be of the class the chosen case casts it to. Case 1 expects another ActionTask, and
     * case 11 expects a Throwable.
     */
    public final Object target;


    public ActionTask(Object target,int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Fixes the type at 23, the config-fetch branch.
     */
    public ActionTask(AppLogConfig target) {
        this.type = 23;
        this.target = target;
    }


    @Override
    @SuppressWarnings("unchecked")
    public final void run() {
        int type=this.type;
        Object target=this.target;
        switch(type){
            // Posted by NetworkSendTask on the main thread after a send returns. Its callback must
            // be a RecordTask, which stores the payload hash and send time.
            case 0:{
                ((RecordTask)(((NetworkSendTask) target).callback)).recordTimestamp();
                break;
            }
            case 1:{
                // The target is the type-2 task that posted this one, so the LogEngine sits one
                // level further down.
                LogEngine engine = (LogEngine) ((ActionTask) target).target;
                engine.dispatch(engine.pendingEvent);
                break;
            }
            case 2:{
                LogEngine engine=(LogEngine)target;
                // Stays null when no AppLog instance exists for the app id or any step throws. A
                // null value skips the save and follow-up dispatch below.
                LaunchEvent launchEvent = null;
                try {
                    AppLog instance =  AppLog.getInstance(engine.config.getAppId());
                    if (instance != null) {
                        EngineState engineState = engine.state;
                        // getClass throws NullPointerException if state is null; the outer catch
                        // then handles it.
                        engineState.getClass();
                        try {
                            // A fresh session id is made on each run. A failure here is only
                            // printed, so the launch still uses whatever sessionId the state
                            // holds.
                            engineState.sessionId = UUID.randomUUID().toString();
                            SessionInfo session = SessionHolder.current;
                            engineState.hasSession = session != null;
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                        LaunchEvent launch = new LaunchEvent();
                        launch.sessionId = engine.state.sessionId;
                        launch.eventId = 10001L;
                        launch.setTime(System.currentTimeMillis());

                        launch.versionName = engine.config.getVersionName();
                        launch.versionCode = engine.config.getVersionCode();
                        // Version data comes from the engine config, and user, ssid and AB fields
                        // come from the AppLog instance. eventId and status are fixed values.
                        launch.sharedId = EngineState.sharedId;
                        launch.userUniqueId = instance.getUserUniqueID();
                        launch.ssid = instance.getSsid();
                        launch.abSdkVersion = instance.getAbSdkVersion();
                        engine.options.getClass();
                        launch.status = 0;
                        LogPrinter.print("Engine create Launch sid = " + launch.sessionId, null);
                        launchEvent = launch;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // Saving has its own try, so a storage failure is printed without affecting the
                // launch already built.
                if (launchEvent != null) {
                    try {
                        ArrayList events = new ArrayList();
                        events.add(launchEvent);
                        ((LogEngine)target).storage().saveEvents(events);
                        // optString gives "" when "bd_did" is missing. That empty value counts as
                        // no device id and suppresses the follow-up dispatch.
                        String deviceId = ((LogEngine)target).config.header.optString("bd_did", "");
                        // The type-1 task posted here reaches the engine through this task's
                        // target and calls dispatch on its pendingEvent.
                        if (((LogEngine)target).handler != null && !TextUtils.isEmpty(deviceId)) {
                            ((LogEngine)target).handler.post(new ActionTask(this,1));
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case 3:{
                try {
                    // Tries every name in every directory, for example 2 directories give 12
                    // delete calls. A failing delete is printed and the loop goes on. A failure
                    // reading the directory list ends the loop silently.
                    for (int index = 0; index < ((DeprecatedFileCleaner) target).directories.size(); index++) {
                        for (String name : new String[]{"openudid", "clientudid", "serial_number", "sim_serial_number", "udid", "device_id"}) {
                            try {
                                ((DeprecatedFileCleaner) target).delete((String) ((DeprecatedFileCleaner) target).directories.get(index), name);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception ignored) {

                }
                break;
            }
            case 4:{
                // Loads and refreshes the stored oaid under the callback's lock, then tells
                // observers the current id after unlocking.
                LifecycleStartCallback callback = (LifecycleStartCallback) target;
                OaidStore store = callback.store;
                ReentrantLock lock = callback.lock;
                try {
                    lock.lock();
                    OaidModel cached = store.load();
                    Objects.toString(cached);
                    // The stored id is published first, so readers keep the previous value if the
                    // fetch below yields nothing or throws.
                    if (cached != null) {
                        LifecycleStartCallback.oaidId = cached.id;
                        callback.oaidMap = (HashMap) cached.toMap();
                    }
                    long start = SystemClock.elapsedRealtime();
                    Context context = callback.context;
                    FlagHolder provider = callback.provider;
                    String id;
                    Boolean enabled;
                    OaidResult info;
                    // A missing provider or a null fetch result leaves both id and flag null.
                    if (provider != null && (info = provider.fetch(context)) != null) {
                        id = info.id;
                        enabled = info.limited;
                        if (info instanceof DetailedOaidResult) {
                            callback.extra = ((DetailedOaidResult) info).extra;
                        }
                    } else {
                        id = null;
                        enabled = null;
                    }
                    Pair pair = new Pair<>(id, enabled);
                    long cost = SystemClock.elapsedRealtime() - start;
                    OaidModel fresh;
                    // A new model is built and stored only when the provider returned an id.
                    // Otherwise prefs stay untouched and the cached values remain published.
                    if (pair.first != null) {
                        String oldId;
                        int oldCount;
                        if (cached != null) {
                            oldId = cached.sessionId;
                            oldCount = ((Integer) cached.requestCount).intValue() + 1;
                        } else {
                            oldId = null;
                            oldCount = -1;
                        }
                        // Keeps the stored session id when present, otherwise starts a new UUID.
                        String sid = TextUtils.isEmpty(oldId) ? UUID.randomUUID().toString() : oldId;
                        int newCount = oldCount > 0 ? oldCount : 1;
                        fresh = new OaidModel((String) pair.first, sid, (Boolean) pair.second, Long.valueOf(cost), Long.valueOf(System.currentTimeMillis()), Integer.valueOf(newCount), callback.extra, 0);
                        // Saved as JSON under "oaid", the key the store reads back on the next
                        // run.
                        store.prefs.edit().putString("oaid", fresh.toJson().toString()).apply();
                    } else {
                        fresh = null;
                    }
                    if (fresh != null) {
                        LifecycleStartCallback.oaidId = fresh.id;
                        callback.oaidMap = (HashMap) fresh.toMap();
                    }
                    Objects.toString(fresh);
                } finally {
                    // Runs even if the fetch threw. Observers then get whatever oaidId holds
                    // (cached, fresh or null), and they are notified only after the lock is
                    // released.
                    lock.unlock();
                    Object[] observers = LifecycleStartCallback.observers();
                    if (observers != null && observers.length > 0) {
                        OaidInfo.dispatch(new IOaidObserver.Oaid(LifecycleStartCallback.oaidId), observers);
                    }
                }
                break;
            }
            case 5:{
                // Every file directly under the "tacrash" folder in the cache directory is passed
                // to DeviceIdProvider.onFile.
                Context context = (Context) ((ContextHolder) target).context;
                String path = StringHelpers.appendAndBuild(new StringBuilder().append(context.getCacheDir().getAbsolutePath()), File.separator, "tacrash");
                DeviceIdProvider handler = new DeviceIdProvider(10,0);
                File file = new File(path);
                // A missing folder or an unreadable listing ends run at once. As this is the
                // case's last step, the effect equals doing nothing.
                if (file.exists()) {
                    File[] files = file.listFiles();
                    if (files != null) {
                        for (File child : files) {
                            handler.onFile(child);
                        }
                        break;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            }
            case 6:{
                try {
                    // Any Exception from the job goes to JobErrors.report instead of out of run.
                    ReportJob.execute((ReportJob)target);
                } catch (Exception e) {
                    JobErrors.report(e);
                }
                break;
            }
            // Finishes the activity held by the target.
            case 7:{
                ((com.alipay.sdk.m.x.PayActivityHolder)target).activity.finish();
                break;
            }
            case 8:{
                // Any Throwable from the check, Errors included, is routed to handleException with
                // the tag "NPTH_CATCH".
                try {
                    ((TelemetryMonitor)target).check();
                } catch (Throwable e) {
                    com.apm.insight.b.a.getClass();
                    DeviceIdProvider.handleException("NPTH_CATCH", e);
                }
                break;
            }
            case 9:{
                TelemetryTicker task = (TelemetryTicker) target;
                // A stopped ticker does nothing and is not rescheduled, which ends the 500 ms
                // loop.
                if (!task.stopped) {
                    TelemetryMonitor service = task.monitor;
                    // The empty block waits until no other thread holds service.lock before the
                    // check runs.
                    synchronized (service.lock) {
                    }

                    service.checkTask.run();
                    TelemetryTicker.lastTickTime = SystemClock.uptimeMillis();
                    DelayedHandler scheduler;
                    TelemetryTicker next;
                    if (NetworkUtils.isAvailable()) {
                        scheduler = CacheKey.scheduler();
                        next = (TelemetryTicker) target;
                    } else {
                        scheduler = CacheKey.scheduler();
                        next = (TelemetryTicker) target;
                    }
                    // Re-posts the same tick after 500 ms, so the check repeats until the ticker
                    // is stopped.
                    scheduler.postDelayed(next.tickTask, 500L);
                    long now = TelemetryTicker.lastTickTime;
                    // Writes the heartbeat at most once per 30000 ms of uptime. With lastWriteTime
                    // 100000, a tick at 125000 skips, and one at 130000 writes and stores 130000.
                    // The time is recorded before writing, so a failed write waits another 30 s.
                    if (now - HeartbeatFile.lastWriteTime >= 30000L) {
                        HeartbeatFile.lastWriteTime = now;
                        try {
                            File heartbeatFile = HeartbeatFile.getFile();
                            String timestamp = String.valueOf(System.currentTimeMillis());
                            FileUtils.writeText(timestamp, heartbeatFile, false);
                        } catch (IOException ignored) {
                        }
                    }
                }
                break;
            }
            case 10:{

                ApmDebugLog.log("npth", "Recheck uncaught exception handler.");
                // Re-registers at most three times. recheckCount 0, 1 and 2 each register and
                // repost 30 s later, and at 3 only the log line runs.
                if (((HandlerChecker) target).recheckCount < 3) {
                    ((HandlerChecker) target).recheckCount++;
                    ((HandlerChecker) target).register();
                    CacheKey.scheduler().postDelayed(((HandlerChecker) target).recheckTask, 30000L);
                }
                break;
            }
            case 11:{

                try {
                    Context appContext = com.apm.insight.InsightGlobals.context;
                    // Target is the Throwable to report. It becomes a custom Java crash marked
                    // "userdefine" and runs through the bus handler for CUSTOM_JAVA.
                    CrashData report = CrashData.create(System.currentTimeMillis(), appContext, (Throwable) target);
                    report.put("userdefine", 1);
                    CrashData reportResult = CrashBusHelper.getInstance().applyHandler(CrashType.CUSTOM_JAVA, report);
                    crashupload.FlagHolder flag = crashupload.FlagHolder.getInstance();
                    JSONObject crashJson = reportResult.json;
                    flag.getClass();
                    // Only a non-empty JSON result is handed on, as a type-18 TaskRunnable. Any
                    // failure in this case is swallowed.
                    if (crashJson != null && crashJson.length() != 0) {
                        CacheKey.scheduler().post(new TaskRunnable(18, flag, crashJson));
                        break;
                    }
                } catch (Throwable ignored) {
                }
                break;
            }
            case 12:{
                // With uploading stopped nothing runs and no next upload is scheduled. Pending
                // items are flushed first only when native crash handling is enabled.
                if (!Npth.isStopUpload()) {
                    if (!CrashUploader.pending.isEmpty() && NativeCrashState.enabled) {
                        CrashUploader.flushPending();
                    }
                    CrashUploader monitor = (CrashUploader) target;
                    monitor.upload();
                    // Schedules the next upload in 30 s, making this a repeating job.
                    monitor.scheduler.postDelayed(monitor.uploadTask, 30000L);
                    break;
                }
                break;
            }
            case 13:{
                // The flag is set before the call into NativeImpl, so it is already true if that
                // call throws.
                NativeCrashState.nativeStarted=true;
                NativeImpl.x();
                break;
            }
            case 14:{
                // Front messages go first, then delayed ones at their stored uptime. Each loop
                // stops once handler becomes null, leaving the rest queued. Each front message
                // goes ahead of the one sent before it, so queued A then B run as B then A. A send
                // that throws drops that message.
                while (((DelayedHandler) target).handler != null && !((DelayedHandler) target).frontMessages.isEmpty()) {
                    if (((DelayedHandler) target).handler != null) {
                        try {
                            ((DelayedHandler) target).handler.sendMessageAtFrontOfQueue((Message) ((DelayedHandler) target).frontMessages.poll());
                        } catch (Throwable ignored) {
                        }
                    }
                }
                while (((DelayedHandler) target).handler != null && !((DelayedHandler) target).delayedMessages.isEmpty()) {
                    PendingMessage pending = (PendingMessage) ((DelayedHandler) target).delayedMessages.poll();
                    if (((DelayedHandler) target).handler != null) {
                        try {
                            ((DelayedHandler) target).handler.sendMessageAtTime(pending.message, pending.uptime);
                        } catch (Throwable ignored) {
                        }
                    }
                }
                break;
            }
            case 15:{
                ExpressAdView view = (ExpressAdView) target;
                // Renders only with a renderer and a still-live context, since contextRef can lose
                // it. It then reports success with the container's current size.
                if (view.renderer != null) {
                    Context viewContext = (Context) view.contextRef.get();
                    if (viewContext != null) {
                        view.drawView = view.renderer.getDrawView(viewContext);
                        view.notifyRenderSuccess(view.container.getWidth(), view.container.getHeight());
                    }
                }
                break;
            }
            // Cases 16 to 21 only call execute or finish on the target, so the work runs wherever
            // this task is posted.
            case 16:{

                ((RenderStep) target).execute();
                break;
            }
            case 17:{
                ((RenderRequest) target).execute();
                break;
            }
            case 18:{
                ((RenderCallback) target).finish();
                break;
            }
            case 19:{
                ((RenderTask) target).execute();
                break;
            }
            case 20:{
                ((RenderListener) target).execute();
                break;
            }
            case 21:{
                ((RenderAction) target).execute();
                break;
            }
            // The function's return value is discarded.
            case 22:{
                ((kotlin.jvm.functions.Function0) target).invoke();
                break;
            }
            case 23:{
                AppLogConfig config = (AppLogConfig) target;
                // Params are null when "getConfig" is blocked. The fetch is also skipped when
                // params are stopped or the "enter_background_not_send" preference is true
                // (default false).
                DeviceParams params = !config.isBlocked("getConfig") ? config.manager.params : null;
                if (params != null &&
                        !params.stopped &&
                        !params.prefs.getBoolean("enter_background_not_send",false)) {
                    ((AppLogConfig)target).fetchConfig();
                }
                break;
            }

            case 24:{
                // Same load, fetch and store flow as case 4, but it uses OaidInfo's static id and
                // map, restore instead of load, logs each step, and gives the new model 1 in its
                // last argument where case 4 gives 0.
                OaidInfo info = (OaidInfo)target;
                OaidStore store = info.store;
                ReentrantLock lock = info.lock;
                Logger logger = LogManager.getLogger();
                Object[] args=new Object[0];
                ((LogManager)logger).log(1,null,  "Oaid#initOaid", args);
                try {
                    lock.lock();
                    Logger execLogger = LogManager.getLogger();
                    Object[] execArgs=new Object[0];
                    ((LogManager)execLogger).log(1,null,  "Oaid#initOaid exec", execArgs);
                    OaidModel cached = store.restore();
                    Logger fetchLogger = LogManager.getLogger();
                    Object[] fetchArgs={
                            cached
                    };
                    ((LogManager)fetchLogger).log(1,null,
                            "Oaid#initOaid fetch={}", fetchArgs);
                    if (cached != null) {
                        OaidInfo.oaidId = cached.id;
                        OaidInfo.oaidMap = (HashMap) cached.toMap();
                    }
                    long start = SystemClock.elapsedRealtime();
                    Context context = info.context;
                    OaidProvider provider = info.provider;
                    String id;
                    Boolean enabled;
                    OaidResult infoResult;
                    if (provider != null && (infoResult = provider.fetch(context)) != null) {
                        id = infoResult.id;
                        enabled = infoResult.limited;
                        if (infoResult instanceof VendorOaidResult) {
                            info.extra = ((VendorOaidResult) infoResult).extra;
                        }
                    } else {
                        id = null;
                        enabled = null;
                    }
                    Pair pair = new Pair<>(id, enabled);
                    long cost = SystemClock.elapsedRealtime() - start;
                    OaidModel fresh;
                    if (pair.first != null) {
                        String oldId;
                        int oldCount;
                        if (cached != null) {
                            oldId = cached.sessionId;
                            oldCount = ((Integer)cached.requestCount).intValue() + 1;
                        } else {
                            oldId = null;
                            oldCount = -1;
                        }
                        String sid = TextUtils.isEmpty(oldId)
                                        ? UUID.randomUUID().toString()
                                        : oldId;
                        int newCount = oldCount > 0 ? oldCount : 1;
                        fresh = new OaidModel((String)pair.first, sid, (Boolean)pair.second, Long.valueOf(cost),
                                Long.valueOf(System.currentTimeMillis()), Integer.valueOf(newCount), info.extra, 1);
                        store.prefs.edit().putString("oaid", fresh.toJson().toString()).apply();
                    } else {
                        fresh = null;
                    }
                    if (fresh != null) {
                        OaidInfo.oaidId = fresh.id;
                        OaidInfo.oaidMap = (HashMap) fresh.toMap();
                    }
                    Logger resultLogger = LogManager.getLogger();
                    Object[] resultArgs={
                            fresh
                    };
                    ((LogManager)resultLogger).log(1,null,
                            "Oaid#initOaid oaidModel={}", resultArgs);
                } finally {
                    lock.unlock();
                    // Unlike case 4, dispatch is called without checking observers for null or
                    // empty.
                    OaidInfo.dispatch(new IOaidObserver.Oaid(OaidInfo.oaidId), OaidInfo.observers());
                    OaidChangeListener listener = OaidInfo.listener;
                    if(listener!=null) {
                        // The listener gets the map even when nothing new was fetched, so it may
                        // see the cached map or null.
                        listener.onOaidChanged(OaidInfo.oaidMap);
                    }
                }
                break;
            }

            case 25:{
                try {
                    // Same deletions as case 3, but each failure is logged through LogManager
                    // instead of printed.
                    for (int index = 0; index < ((DeprecatedFileCleaner) target).directories.size(); index++) {
                        for (String name :(new String[]{
                                "openudid",
                                "clientudid",
                                "serial_number",
                                "sim_serial_number",
                                "udid",
                                "device_id"
                        })) {
                            try {
                                ((DeprecatedFileCleaner) target).delete((String) ((DeprecatedFileCleaner) target).directories.get(index), name);
                            } catch (Exception e) {
                                Logger logger = LogManager.getLogger();
                                Object[] args=new Object[0];
                                ((LogManager)logger).error
                                        (null, "DeprecatedFileCleaner execute failed"
                                                , e, args);
                            }
                        }
                    }
                } catch (Exception ignored) {

                }
                break;
            }
            case 26:{
                // Success path for a ReportRequest; DispatchTask's default branch carries the
                // matching failure. A non-null callback must be an UploadCallback.
                ResultCallback callback =  ((ReportRequest) target).callback;
                if (callback != null) {
                    ((UploadCallback) callback).onSuccess();

                }
                break;
            }


            case 27:{
                ViewActionTask task = (ViewActionTask)target;
                // Nothing runs once the tracked activity has been collected.
                Activity activity = (Activity)task.tracker.activityHolder.activityRef.get();
                if (activity != null) {
                    ViewTracker owner = task.tracker;
                    owner.getClass();
                    try {
                        // Each view registered for this activity is passed to its own callback's
                        // check. Any Throwable is logged with code 7 and stops the remaining
                        // views.
                        Map map = (WeakHashMap)owner.viewsByActivity.get(activity);
                        if (map != null) {
                            Iterator iterator = map.entrySet().iterator();
                            while (iterator.hasNext()) {
                                Map.Entry entry = (Map.Entry)iterator.next();
                                View view = (View)entry.getKey();
                                ((ViewTracker.ViewCallback) entry.getValue()).check(view);
                            }
                        }
                    } catch (Throwable e) {
                        owner.host.logger.error(7, e, "Run task failed");
                    }
                }
                break;
            }

            default:{
                try {
                    // Each listener gets the same run's current time, read once per listener. This
                    // task then re-posts itself after 30000 ms, so ticks repeat. Only
                    // OutOfMemoryError is swallowed, and it also ends the repeat.
                    for (TimeEventListener listener : (CopyOnWriteArraySet<TimeEventListener>) ((TimeEventTicker) target).listeners) {
                        listener.onTimeEvent(System.currentTimeMillis());
                    }
                    ((TimeEventTicker) target).getClass();
                    TickHandler tickHandler = ((TimeEventTicker) target).tickHandler;
                    tickHandler.sendDelayed(Message.obtain(tickHandler.handler, this), 30000L);
                } catch (OutOfMemoryError ignored) {
                }
                break;
            }

        }
    }
}
