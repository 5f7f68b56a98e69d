/*
 * Runs one of many unrelated jobs chosen by the type code, casting target and argument to whatever
 * that case needs. Jobs include flushing buffered account data, updating analytics properties, NTP
 * clock calibration, loading and showing ads, and uploading reports, crashes and event batches.
 * Others drain monitor queues or fetch an advertising identifier. Any type without its own case,
 * including 26, runs the advertising-identifier lookup in the default branch. Callers must pair
 * each type with matching target and argument objects, since a mismatch fails with
 * ClassCastException when the task runs. run returns nothing, so results leave through shared
 * fields, handlers or callbacks.
 */
package app.account.task;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.os.ConditionVariable;
import android.os.FileObserver;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;

import ads.ActivityAdAdapter;
import ads.FullScreenAdAdapter;
import ads.KsInterstitialAdapter;
import ads.ViewAdAdapter;

import analytics.config.AnalyticsHelper;

import app.device.ApmUtil;
import app.device.DeviceUtils;
import app.device.Dimension;

import app.gdt.ActivityInterstitialAdapter;
import app.gdt.GdtBiddingAdapter;
import app.gdt.GdtInterstitialAdapter;
import app.gdt.GdtViewAdapter;
import app.gdt.LoadRecorder;
import app.gdt.MediationRunnable;

import app.monitor.CachedLog;
import app.monitor.MonitorQueue;
import app.monitor.MonitorEntry;
import app.monitor.SlaRecord;

import app.report.AccountCacheHelper;
import app.report.EventPack;
import app.report.EventRecord;
import app.report.FlowUtils;
import app.report.MetricsPayload;
import app.report.ReportSender;

import app.tracking.RemoteConfig;

import biz.BizContext;

import callbacks.OaidCallback;

import checks.ContextChecks;

import datareport.DataReportService;

import events.EventCallback;

import helpers.JsonUtils;
import helpers.NtpCalibrator;
import helpers.PropertyUtils;
import helpers.SntpClient;

import oaid.HonorOaidProvider;

import payflow.PayFlow;
import payflow.PayResultHandler;

import records.DirectoryObserver;
import records.RecordCache;

import thinkingdata.config.IdentityStore;

import uploads.CrashUploader;
import uploads.EventSender;

import cn.thinkingdata.analytics.ThinkingAnalyticsSDK;
import cn.thinkingdata.analytics.DynamicPropertiesHolder;
import cn.thinkingdata.analytics.utils.InvalidParameterException;
import cn.thinkingdata.core.utils.TDLog;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;
import com.apm.insight.InsightGlobals;
import com.bytedance.framwork.core.apm.SDKMonitor;
import com.github.gzuliyujiang.oaid.OAIDException;
import com.hihonor.ads.identifier.AdvertisingIdClient;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public final class TaskRunnable implements Runnable {
    /**
     * type selects the case in run; what target and argument hold changes from case to case.
     */
    public final int type;
    public final Object target;
    public final Object argument;

    public TaskRunnable(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Builds the NTP calibration task (type 4) with a fresh SntpClient that receives the measured
     * offset.
     */
    public TaskRunnable(NtpCalibrator target) {
        this.type = 4;
        this.target = target;
        this.argument = new SntpClient();
    }
    /**
     * Same fields as the first constructor, but with argument and target swapped in the parameter
     * list, so callers must mind the order.
     */
    public TaskRunnable(Object argument,Object target, int type) {
        this.type = type;
        this.argument = argument;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                AccountDataCache accountDataCache = (AccountDataCache) this.target;
                try {
                    // Copies every buffered entry onto the account passed as argument, then clears
                    // the buffer; a failure partway skips the clear, so all entries are written
                    // again on the next run.
                    if (accountDataCache.pendingData != null && accountDataCache.pendingData.size() > 0 && accountDataCache.accountManager != null) {
                        for (Map.Entry entry : (Set<Map.Entry>) accountDataCache.pendingData.entrySet()) {
                            if (entry != null) {
                                accountDataCache.accountManager.setUserData((Account) this.argument, (String) entry.getKey(), (String) entry.getValue());
                            }
                        }
                        accountDataCache.pendingData.clear();
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                break;
            case 1:
                // Updates the stored analytics super properties; see saveSuperProperties.
                saveSuperProperties();
                break;
            case 2:
                Object obj = this.argument;
                try {
                    JSONObject properties = (JSONObject) obj;
                    // Null or invalid properties are skipped; valid ones are merged into the
                    // holder's map using the configured default time zone.
                    if (properties != null && PropertyUtils.checkProperties(properties)) {
                        DynamicPropertiesHolder holder = (DynamicPropertiesHolder) this.target;
                        JsonUtils.mergeProperties(properties, holder.properties, holder.mConfig.getDefaultTimeZone());
                    }
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 3:
                // Deletes one key from the dynamic property map.
                removeCachedEntry();
                break;
            case 4:
                // Tries the NTP servers in turn until one answers
                NtpCalibrator calibrator = (NtpCalibrator) this.target;
                // Each host gets a fresh socket, and the same SntpClient is reused; any failure,
                // including a timeout or an unknown host, moves on to the next host.
                for (String host : calibrator.servers) {
                    SntpClient sntpClient = (SntpClient) this.argument;
                    boolean synced;
                    DatagramSocket datagramSocket = null;
                    try {
                        datagramSocket = new DatagramSocket();
                        // Receive waits at most 3 seconds per host.
                        datagramSocket.setSoTimeout(3000);
                        InetAddress address = InetAddress.getByName(host);
                        // Builds a 48-byte NTP request sent to UDP port 123; the first byte marks
                        // it as a client request.
                        byte[] buffer = new byte[48];
                        DatagramPacket datagramPacket = new DatagramPacket(buffer, 48, address, 123);
                        buffer[0] = 27;
                        long currentTimeMillis = System.currentTimeMillis();
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        SntpClient.writeTimeStamp(buffer, currentTimeMillis);
                        datagramSocket.send(datagramPacket);
                        datagramSocket.receive(new DatagramPacket(buffer, 48));
                        // The reply time is local send time plus the monotonic elapsed delta, so a
                        // wall-clock change during the exchange does not skew it.
                        long responseTime = (SystemClock.elapsedRealtime() - elapsedRealtime) + currentTimeMillis;
                        long originateTime = SntpClient.readTimeStamp(24, buffer);
                        long receiveTime = SntpClient.readTimeStamp(32, buffer);
                        // Offset is ((transmit - reply) + (receive - originate)) / 2, with server
                        // stamps read at 40, 32 and 24; e.g. originate 1000, receive 1100,
                        // transmit 1101, reply 1010 gives (91 + 100) / 2 = 95 ms after integer
                        // division.
                        sntpClient.offset = ((SntpClient.readTimeStamp(40, buffer) - responseTime) + (receiveTime - originateTime)) / 2;
                        synced = true;
                    } catch (Exception unused) {
                        synced = false;
                    } finally {
                        if (datagramSocket != null) {
                            datagramSocket.close();
                        }
                    }
                    if (synced) {
                        TDLog.i("ThinkingAnalytics.NTP", "[ThinkingData] Info: Time Calibration with NTP(" + host + "), diff = " + sntpClient.offset);
                        // Stores the corrected time together with the matching elapsedRealtime, so
                        // later readers can add elapsed time to it; if no host answers, the
                        // calibrator keeps its previous values.
                        calibrator.calibratedTime = System.currentTimeMillis() + sntpClient.offset;
                        calibrator.calibratedElapsedRealtime = SystemClock.elapsedRealtime();
                        return;
                    }
                }
                break;
            case 5:
                // Re-posts itself every 500 ms and requests the next frame callback
                ((Handler) this.argument).postDelayed(this, 500L);
                // The frame callback is requested each time this task runs, so through this task
                // it is requested about every 500 ms.
                Choreographer.getInstance().postFrameCallback((Choreographer.FrameCallback) this.target);
                break;
            case 6:
                GdtInterstitialAdapter interstitialAdapter = (GdtInterstitialAdapter) this.target;
                Context context = (Context) this.argument;
                interstitialAdapter.load(context);
                // Records the load against this class name after the load call is made.
                LoadRecorder.record(context, TaskRunnable.class.getName());
                break;
            case 7:
                GdtInterstitialAdapter interstitialAdapter2 = (GdtInterstitialAdapter) this.target;
                Activity activity = (Activity) this.argument;
                UnifiedInterstitialAD unifiedInterstitialAD = interstitialAdapter2.interstitialAd;
                // Does nothing if the interstitial has not been loaded yet.
                if (unifiedInterstitialAD != null) {
                    unifiedInterstitialAD.showFullScreenAD(activity);
                    return;
                }
                return;
            case 8:
                ActivityInterstitialAdapter interstitialAdAdapter = (ActivityInterstitialAdapter) this.target;
                Context context2 = (Context) this.argument;
                interstitialAdAdapter.load(context2);
                LoadRecorder.record(context2, TaskRunnable.class.getName());
                break;
            case 9:
                ActivityInterstitialAdapter interstitialAdAdapter2 = (ActivityInterstitialAdapter) this.target;
                Activity activity2 = (Activity) this.argument;
                // Skips showing when the ad is not loaded, the activity is null or the activity is
                // finishing.
                if (interstitialAdAdapter2.interstitialAd != null && activity2 != null && !activity2.isFinishing()) {
                    interstitialAdAdapter2.interstitialAd.show(activity2);
                    return;
                }
                return;
            case 10:
                GdtBiddingAdapter biddingAdapter = (GdtBiddingAdapter) this.target;
                Context context3 = (Context) this.argument;
                // Loads with the application context but records the load against the context that
                // was passed in.
                biddingAdapter.load(context3.getApplicationContext());
                LoadRecorder.record(context3, TaskRunnable.class.getName());
                break;
            case 11:
                GdtBiddingAdapter biddingAdapter2 = (GdtBiddingAdapter) this.target;
                Activity activity3 = (Activity) this.argument;
                if (biddingAdapter2.ad != null) {
                    // With server-side bidding, the ad's own ECPM is set as the bid before
                    // showing.
                    if (biddingAdapter2.adConfig.isServerBidding()) {
                        biddingAdapter2.ad.setBidECPM(biddingAdapter2.ad.getECPM());
                    }
                    biddingAdapter2.ad.showAD(activity3);
                    return;
                }
                return;
            // Cases 12, 21, 23 and 24 hand the argument straight to the adapter with no checks of
            // their own.
            case 12:
                ((GdtViewAdapter) this.target).showIn((ViewGroup) this.argument);
                return;
            case 13:
                try {
                    DataReportRequest dataReportRequest = (DataReportRequest) this.argument;
                    // The outcome is kept in the static lastResult, which each run overwrites.
                    DataReportService.lastResult = ((DataReportService) this.target).rpcClient.reportData(dataReportRequest);
                    return;
                } catch (Throwable t) {
                    // On any failure a failed result is stored with the stack trace appended to
                    // its result code, so every run leaves its own result in lastResult.
                    DataReportResult dataReportResult = new DataReportResult();
                    DataReportService.lastResult = dataReportResult;
                    dataReportResult.success = false;
                    StringWriter stringWriter = new StringWriter();
                    t.printStackTrace(new PrintWriter(stringWriter));
                    dataReportResult.resultCode = "static data rpc upload error, " + stringWriter.toString();
                    t.printStackTrace(new PrintWriter(new StringWriter()));
                    return;
                }
            // Sends stat records; see drainStatRecords.
            case 14:
                drainStatRecords();
                return;
            case 15:
                PayFlow payFlow = (PayFlow) this.target;
                BizContext bizContext = payFlow.bizContext;
                // Acts only when a business context exists whose activity was never created: the
                // error is recorded and, if the remote switch allows, the flow is marked aborted
                // and the handler gets a result string at once.
                if (bizContext != null && !bizContext.activityCreated) {
                    Dimension.recordEvent(bizContext, "biz", "ErrActNotCreated", "");
                    if (RemoteConfig.getInstance().earlyReturnEnabled) {
                        payFlow.bizContext.aborted = true;
                        ((PayResultHandler) this.argument).onResult(DeviceUtils.getResultString());
                        return;
                    }
                    return;
                }
                return;
            case 16:
                Object condition = this.target;
                // The condition is opened in finally, so a thread blocked on it is released even
                // when the runnable throws.
                try {
                    ((Runnable) this.argument).run();
                    return;
                } finally {
                    ((ConditionVariable) condition).open();
                }
            // Turns the view passed as argument back on.
            case 17:
                ((View) this.argument).setEnabled(true);
                return;
            case 18:
                Object crashJson = this.argument;
                String javaCrashUploadUrl = InsightGlobals.settings.getJavaCrashUploadUrl();
                // Marks the crash payload as a direct upload; a failure to tag it is only printed,
                // and the upload still goes ahead.
                try {
                    ((JSONObject) crashJson).put("upload_scene", "direct");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                CrashUploader.upload(javaCrashUploadUrl, ((JSONObject) crashJson).toString(), false);
                return;
            // Sends the argument through EventSender with the target as its callback.
            case 19:
                EventSender.send(this.argument, (EventCallback) this.target);
                return;
            case 20:
                // Proceeds only once the global context passes its readiness check; otherwise
                // nothing is watched.
                if (ContextChecks.isReady(InsightGlobals.context)) {
                    String path = (String) this.argument;
                    com.apm.insight.CrashDirectoryCallback crashCallback = (com.apm.insight.CrashDirectoryCallback) this.target;
                    // Stops any previous watcher before replacing it, so only the newest observer
                    // stored in ApmUtil.dispatcher keeps watching.
                    FileObserver fileObserver = ApmUtil.dispatcher;
                    if (fileObserver != null) {
                        fileObserver.stopWatching();
                    }
                    DirectoryObserver directoryObserver = new DirectoryObserver(path, crashCallback, path);
                    ApmUtil.dispatcher = directoryObserver;
                    directoryObserver.startWatching();
                    return;
                }
                return;
            case 21:
                ((ActivityAdAdapter) this.target).show((Activity) this.argument);
                return;
            case 22:
                KsInterstitialAdapter ksAdapter = (KsInterstitialAdapter) this.target;
                Activity activity4 = (Activity) this.argument;
                if (ksAdapter.interstitialAd != null) {
                    // Sound is enabled unless the adapter reports muted.
                    KsVideoPlayConfig build = new KsVideoPlayConfig.Builder().videoSoundEnable(!ksAdapter.isMuted()).build();
                    ksAdapter.interstitialAd.showInterstitialAd(activity4, build);
                    return;
                }
                return;
            case 23:
                ((FullScreenAdAdapter) this.target).show((Activity) this.argument);
                return;
            case 24:
                ((ViewAdAdapter) this.target).showIn((ViewGroup) this.argument);
                return;
            case 25:
                List list = (List) this.argument;
                // A null or empty batch sends nothing.
                if (list != null && list.size() > 0) {
                    EventPack eventPack = new EventPack();
                    ReportSender reportSender = (ReportSender) this.target;
                    // The pack gets its own copy of reportSender.dm's header, plus the sender's
                    // unique id.
                    JSONObject header = FlowUtils.copyJson(reportSender.dm.getHeader());
                    eventPack.header = header;
                    eventPack.uniqueId = reportSender.identity.uniqueId;
                    ArrayList arrayList = new ArrayList();
                    // Only EventRecord items go into the pack; other payload types are left out of
                    // the upload.
                    for (MetricsPayload metricsPayload : (List<MetricsPayload>) list) {
                        if (metricsPayload instanceof EventRecord) {
                            arrayList.add((EventRecord) metricsPayload);
                        }
                    }
                    eventPack.events = arrayList;
                    // The pack is prepared and checked before its body is serialized.
                    eventPack.prepare();
                    eventPack.check();
                    eventPack.body = eventPack.serialize();
                    if (reportSender.uploader.upload(eventPack)) {
                        // Success clears the failure time and passes the uploaded events to the
                        // listener.
                        reportSender.lastFailTime = 0L;
                        ((AnalyticsHelper) reportSender.getEngine().eventListener).notifyEventV3(arrayList);
                        return;
                    } else {
                        // Upload failed: remember when and hand the events back for a retry
                        reportSender.lastFailTime = System.currentTimeMillis();
                        // The original list, including any non-event items, is passed back as
                        // message 8.
                        reportSender.handler.obtainMessage(8, list).sendToTarget();
                        return;
                    }
                }
                return;
            case 27:
                Object cacheHelper = this.target;
                try {
                    // Unlike case 0, the map itself is not null-checked; as there, the buffer is
                    // cleared only after every entry is written, and errors go to the owner's
                    // logger.
                    if (((AccountCacheHelper) cacheHelper).pendingData.size() > 0 && ((AccountCacheHelper) cacheHelper).accountManager != null) {
                        for (Map.Entry entry2 : (Set<Map.Entry>) ((AccountCacheHelper) cacheHelper).pendingData.entrySet()) {
                            if (entry2 != null) {
                                ((AccountCacheHelper) cacheHelper).accountManager.setUserData((Account) this.argument, (String) entry2.getKey(), (String) entry2.getValue());
                            }
                        }
                        ((AccountCacheHelper) cacheHelper).pendingData.clear();
                    }
                    return;
                } catch (Throwable t) {
                    ((AccountCacheHelper) cacheHelper).owner.logger.error(Collections.singletonList("AccountCacheHelper"), "Set account failed", t);
                    return;
                }
            case 28:
                // Flushes everything queued before the monitor was ready
                try {
                    // Each queue is copied and cleared while holding its own lock, then reported
                    // outside the lock, so producers wait only for the copy.
                    AbstractCollection pendingRecords;
                    synchronized (((MonitorQueue) this.target).entries) {
                        pendingRecords = new LinkedList<>(((MonitorQueue) this.target).entries);
                        ((MonitorQueue) this.target).entries.clear();
                    }
                    for (SlaRecord slaRecord : (AbstractCollection<SlaRecord>) pendingRecords) {
                        SDKMonitor sdkMonitor = (SDKMonitor) this.argument;
                        // Records without a service name are skipped.
                        if (slaRecord != null && !TextUtils.isEmpty(slaRecord.service)) {
                            sdkMonitor.monitorService(slaRecord.service, slaRecord.status, slaRecord.category, slaRecord.metric, slaRecord.extra, slaRecord.common, slaRecord.duration);
                        }
                    }
                    AbstractCollection pendingLogList;
                    synchronized (((MonitorQueue) this.target).pendingLogs) {
                        pendingLogList = new LinkedList<>(((MonitorQueue) this.target).pendingLogs);
                        ((MonitorQueue) this.target).pendingLogs.clear();
                    }
                    for (CachedLog cachedLog : (AbstractCollection<CachedLog>) pendingLogList) {
                        SDKMonitor sdkMonitor2 = (SDKMonitor) this.argument;
                        if (cachedLog != null) {
                            sdkMonitor2.monitorCommonLogInternal(cachedLog.name, cachedLog.data, cachedLog.timestamp);
                        }
                    }
                    AbstractCollection pendingSlaEntries;
                    synchronized (((MonitorQueue) this.target).slaEntries) {
                        pendingSlaEntries = new LinkedList<>(((MonitorQueue) this.target).slaEntries);
                        ((MonitorQueue) this.target).slaEntries.clear();
                    }
                    for (MonitorEntry slaEntry : (AbstractCollection<MonitorEntry>) pendingSlaEntries) {
                        // SLA entries go through MonitorQueue.reportSla rather than straight to
                        // the SDK monitor.
                        MonitorQueue.reportSla((MonitorQueue) this.target, (SDKMonitor) this.argument, slaEntry);
                    }
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            default:
                // Fetches the advertising identifier for the provider's context and posts the
                // outcome to the provider's handler. A MediationRunnable of type 14 carrying an
                // OAIDException is posted when the info is null, when the identifier is limited,
                // or when the call throws. Otherwise one of type 13 carrying the identifier is
                // posted.
                HonorOaidProvider oaidProvider = (HonorOaidProvider) this.target;
                OaidCallback oaidCallback = (OaidCallback) this.argument;
                try {
                    AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(oaidProvider.context);
                    if (advertisingIdInfo == null) {
                        oaidProvider.handler.post(new MediationRunnable(14, oaidProvider, oaidCallback, new OAIDException("Advertising identifier info is null")));
                        return;
                    } else if (advertisingIdInfo.isLimit) {
                        oaidProvider.handler.post(new MediationRunnable(14, oaidProvider, oaidCallback, new OAIDException("User has disabled advertising identifier")));
                        return;
                    } else {
                        oaidProvider.handler.post(new MediationRunnable(13, oaidProvider, oaidCallback, advertisingIdInfo.id));
                        return;
                    }
                } catch (Exception e) {
                    oaidProvider.handler.post(new MediationRunnable(14, oaidProvider, oaidCallback, new OAIDException(e)));
                    return;
                }
        }
    }

    /**
     * Merges the properties into the super properties kept in storage slot 10, all under
     * superPropertiesLock so concurrent updates do not drop each other's keys.
     */
    private void saveSuperProperties() {
        ThinkingAnalyticsSDK sdk = (ThinkingAnalyticsSDK) this.target;
        IdentityStore identityStore = sdk.mStorageManager;
        JSONObject properties = (JSONObject) this.argument;
        TimeZone defaultTimeZone = sdk.mConfig.getDefaultTimeZone();
        boolean shouldThrowException = sdk.mConfig.shouldThrowException();
        try {
            if (properties != null && PropertyUtils.checkProperties(properties)) {
                synchronized (identityStore.superPropertiesLock) {
                    // slot 10 holds the stored super properties
                    JSONObject superProperties = (JSONObject) identityStore.storage.get(10);
                    // The incoming properties are merged into the stored object, which is then
                    // written back to the same slot.
                    JsonUtils.mergeProperties(properties, superProperties, defaultTimeZone);
                    identityStore.storage.save(10, superProperties);
                }
                return;
            }
            // With exceptions enabled, invalid input raises InvalidParameterException, but it is
            // thrown inside the try, so it is caught and printed below rather than reaching the
            // caller.
            if (shouldThrowException) {
                throw new InvalidParameterException("Set super properties failed. Please refer to the SDK debug log for details.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the key given as argument from the holder's property map under that map's lock; a
     * null key does nothing.
     */
    private void removeCachedEntry() {
        try {
            if (((String) this.argument) == null) {
                return;
            }
            synchronized (((DynamicPropertiesHolder) this.target).properties) {
                ((DynamicPropertiesHolder) this.target).properties.remove((String) this.argument);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Sends the given record, then up to four of the oldest stored records, stopping at the first failure
    private void drainStatRecords() {
        // An empty argument skips the first send and goes straight to the stored records; a
        // non-empty one must be sent successfully before any stored record is tried.
        if (TextUtils.isEmpty((String) this.argument) || ApmUtil.subscribeAndStat((Context) this.target, (String) this.argument)) {
            for (int i = 0; i < 4; i++) {
                Context context = (Context) this.target;
                String record;
                // Peeks at the first stored entry while holding the DeviceUtils class lock; an
                // error reading it is logged and leaves record null.
                synchronized (DeviceUtils.class) {
                    Dimension.log("RecordPref", "stat peek");
                    record = null;
                    if (context != null) {
                        RecordCache recordCache = DeviceUtils.loadRecordCache(context);
                        if (!((LinkedHashMap) recordCache.entries).isEmpty()) {
                            try {
                                record = (String) ((Map.Entry) ((LinkedHashMap) recordCache.entries).entrySet().iterator().next()).getValue();
                            } catch (Throwable e) {
                                Dimension.error(e);
                            }
                        }
                    }
                }
                // An empty cache or a failed send ends the loop early.
                if (TextUtils.isEmpty(record) || !ApmUtil.subscribeAndStat((Context) this.target, record)) {
                    break;
                }
            }
        }
    }
}
