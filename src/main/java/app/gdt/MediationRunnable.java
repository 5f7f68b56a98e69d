/*
 * A single Runnable that picks its work by `opcode`, reading `owner`, `payload` and `extra` as
 * different types for each opcode. Opcodes 0–2 and 5–10 call a loader's `load` and then
 * `finishTask` with this class name. Opcode 3 starts an activity for a `SchemeTask`, and opcode 4
 * shows a warning dialog. Opcode 11 builds a bind-id header and posts a callback, and opcode 12
 * runs a task and logs its failures. Opcodes 13–15 and the default set `ValueStore.current`. Any
 * exception escaping the switch is rethrown unchanged, including checked ones.
 */
package app.gdt;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.applog.oneid.IDBindCallback;
import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationAdSlotValueSet;

import app.report.BindIdCallbackTask;
import app.report.FlowUtils;
import app.report.JsonUtils;
import app.report.ReportSender;
import app.device.Dimension;
import app.tracking.EventDispatcher;
import crashreport.CrashBusHelper;
import tasks.ActionTask;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

import org.json.JSONObject;

public final class MediationRunnable implements Runnable {
    /**
     * Decides how the other three fields are cast; a field holding the wrong type for its opcode
     * causes a ClassCastException, which is rethrown.
     */
    public final int opcode;
    public final Object owner;
    public final Object payload;
    public final Object extra;

    /**
     * The caller must pass field types that match the opcode's branch in `run()`.
     */
    public MediationRunnable(int opcode, Object owner, Object payload, Object extra) {
        this.opcode = opcode;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        try {
            switch (this.opcode) {
                case 0: {
                    GdtNativeAdLoader loader = (GdtNativeAdLoader) this.owner;
                    MediationAdSlotValueSet slotValues = (MediationAdSlotValueSet) this.payload;
                    Context context = (Context) this.extra;
                    loader.loadAd(slotValues, context);
                    // `finishTask` runs only after `load` returns normally; if `load` throws, it
                    // is skipped and the exception propagates.
                    GdtThreadUtils.finishTask(context, MediationRunnable.class.getName());
                    return;
                }
                case 1: {
                    requests.AdLoadRequest target = (requests.AdLoadRequest) this.owner;
                    Context context = (Context) this.extra;
                    target.load(context.getApplicationContext(), (MediationAdSlotValueSet) this.payload);
                    // Unlike case 0, this case passes the application context to both `load` and
                    // `finishTask`.
                    GdtThreadUtils.finishTask(context.getApplicationContext(), MediationRunnable.class.getName());
                    return;
                }
                case 2: {
                    GdtExpressLoader loader = (GdtExpressLoader) this.owner;
                    Context context = (Context) this.extra;
                    MediationAdSlotValueSet slotValues = (MediationAdSlotValueSet) this.payload;
                    loader.loadAd(context, slotValues);
                    GdtThreadUtils.finishTask(context, MediationRunnable.class.getName());
                    return;
                }
                case 3: {
                    Object holder;
                    try {
                        Object target = this.owner;
                        // Uses the task's activity first; otherwise it records `ErrActNull2` and
                        // falls back to `params.context`. If both are null, nothing starts and no
                        // waiter is notified.
                        if (((pay.SchemeTask) target).activity != null) {
                            ((pay.SchemeTask) target).activity.startActivity((Intent) this.payload);
                        } else {
                            Dimension.recordEvent(((pay.SchemeTask) target).params, "biz", "ErrActNull2", "");
                            Context context = ((pay.SchemeTask) this.owner).params.context;
                            holder = context;
                            if (holder != null) {
                                context.startActivity((Intent) this.payload);
                            }
                        }
                    } catch (Throwable e) {
                        Dimension.recordException(((pay.SchemeTask) this.owner).params, "biz", "ErrActEx2", e);
                        pay.SchemeTask target = (pay.SchemeTask) this.owner;
                        util.Preconditions.recordFailure(target.activity, target.params, "startActivityEx");
                        holder = this.extra;
                        // Holding the monitor of `extra` is required for `notify()`. The status is
                        // set before notifying so the woken waiter reads `scheme_failed`.
                        synchronized (holder) {
                            try {
                                ((pay.SchemeTask) this.owner).status = "scheme_failed";
                                this.extra.notify();
                            } catch (Throwable e2) {
                                Dimension.recordException(((pay.SchemeTask) this.owner).params, "biz", "BSAResultEx", e2);
                            }
                        }
                    }
                    return;
                }
                case 4: {
                    Activity activity = (Activity) this.payload;
                    alert.DialogClickListener listener = new alert.DialogClickListener(this);
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    CharSequence neg = null;
                    TextUtils.isEmpty((CharSequence) neg);
                    if (!TextUtils.isEmpty("确定")) {
                        builder.setNegativeButton("确定", listener);
                    }
                    builder.setTitle("安全警告");
                    builder.setMessage("安全连接证书校验无效，将无法保证访问数据的安全性，请安装支付宝后重试。");
                    Dialog dialog = builder.create();
                    // The dialog cannot be dismissed by touching outside it; key presses go to
                    // `DialogKeyListener`.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setOnKeyListener(new alert.DialogKeyListener());
                    try {
                        // A failure to show the dialog is logged under the "mspl" tag and not
                        // rethrown.
                        dialog.show();
                    } catch (Throwable e) {
                        Dimension.log("mspl", "showDialog ");
                        StringWriter sw = new StringWriter();
                        PrintWriter pw = new PrintWriter(sw);
                        e.printStackTrace(pw);
                        sw.toString();
                    }
                    return;
                }
                case 5:
                    adapter.ContextAdLoader target = (adapter.ContextAdLoader) this.owner;
                    Context context5 = (Context) this.extra;
                    target.load(context5.getApplicationContext(), (MediationAdSlotValueSet) this.payload);
                    adapter.AdapterThreadUtils.finishTask(context5.getApplicationContext(), MediationRunnable.class.getName());
                    return;
                case 6:
                    adapter.ContextAdRequester target6 = (adapter.ContextAdRequester) this.owner;
                    Context context6 = (Context) this.extra;
                    target6.load(context6.getApplicationContext(), (MediationAdSlotValueSet) this.payload);
                    adapter.AdapterThreadUtils.finishTask(context6.getApplicationContext(), MediationRunnable.class.getName());
                    return;
                case 7:
                    ((adapter.SlotAdLoader) this.owner).load((MediationAdSlotValueSet) this.payload);
                    adapter.AdapterThreadUtils.finishTask((Context) this.extra, MediationRunnable.class.getName());
                    return;
                case 8:
                    ((adapter.SlotAdRequester) this.owner).load((MediationAdSlotValueSet) this.payload);
                    adapter.AdapterThreadUtils.finishTask((Context) this.extra, MediationRunnable.class.getName());
                    return;
                case 9:
                    ((adapter.SlotAdFetcher) this.owner).load((MediationAdSlotValueSet) this.payload);
                    adapter.AdapterThreadUtils.finishTask(((Context) this.extra).getApplicationContext(), MediationRunnable.class.getName());
                    return;
                case 10:
                    ((adapter.SlotAdRunner) this.owner).load((MediationAdSlotValueSet) this.payload);
                    adapter.AdapterThreadUtils.finishTask(((Context) this.extra).getApplicationContext(), MediationRunnable.class.getName());
                    return;
                case 11:
                    JSONObject bindIdHeader = new JSONObject();
                    CrashBusHelper helper = (CrashBusHelper) this.payload;
                    JsonUtils dm = ((ReportSender) helper.host).dm;
                    // Fails fast when the host has no `dm`, before any header is built.
                    util.Preconditions.checkNotNull(dm, "engine.dm");
                    FlowUtils.putAll(bindIdHeader, dm.getHeader());
                    Object[] objArray = new Object[1];
                    Map<String, String> identities = (Map<String, String>) this.extra;
                    objArray[0] = identities;
                    ((logging.LogManager) ((logging.Logger) helper.delegate)).info(15, null, "BindID identities: {}", objArray);
                    JSONObject uidObject = new JSONObject();
                    // Copies each identity pair into its own object under "identities"; a
                    // `JSONException` from `put` escapes and is rethrown unchanged.
                    for (Map.Entry<String, String> entry : identities.entrySet()) {
                        uidObject.put(entry.getKey(), entry.getValue());
                    }
                    bindIdHeader.put("identities", uidObject);

                    EventDispatcher.wrapWithMagicTag(bindIdHeader);

                    util.Preconditions.checkNotNull(((ReportSender) helper.host).getUriConfig(), "engine.uriConfig");
                    Object[] objArray1 = new Object[0];
                    ((logging.LogManager) ((logging.Logger) helper.delegate)).warn(15, null, "BindID http request error, url=null", objArray1);
                    // When a callback is given, it is posted to the handler in helper.target,
                    // so it runs on that handler's thread and not on this one.
                    IDBindCallback callback = (IDBindCallback) this.owner;
                    if (callback != null) {
                        ((Handler) helper.target).post(new BindIdCallbackTask(callback));
                    }
                    return;
                case 12:
                    try {
                        ((Runnable) this.payload).run();
                    } catch (Throwable t) {
                        logging.LogManager manager = (logging.LogManager) logging.LogManager.getInstance();
                        int length = 1;
                        // The message joins the thread tag from `extra` with the creation-time
                        // stack trace kept in `owner`. The error is only logged, so a failing task
                        // never propagates out of this case.
                        String message = new StringBuilder("Thread:").append((String) this.extra).append(" exception\n").append((String) this.owner).toString();
                        Object[] objArray2 = new Object[0];
                        manager.error(length, t, message, objArray2);
                    }
                    return;
                case 13:
                    ((store.StaticValueSetter) ((state.ValueSetter) this.payload)).getClass();
                    // Opcodes 13 and 15 store `extra`, while 14 and the default clear the value to
                    // "". The cast and `getClass()` still fail if the payload is null or not a
                    // `StaticValueSetter`.
                    state.ValueStore.current = (String) this.extra;
                    return;
                case 14:
                    ((store.StaticValueSetter) ((state.ValueSetter) this.payload)).getClass();
                    state.ValueStore.current = "";
                    return;
                case 15:
                    ((store.StaticValueSetter) ((state.ValueSetter) this.payload)).getClass();
                    state.ValueStore.current = (String) this.extra;
                    return;
                default:
                    ((store.StaticValueSetter) ((state.ValueSetter) this.payload)).getClass();
                    state.ValueStore.current = "";
                    return;
            }
        } catch (Throwable thrown) {
            // `sneakyThrow` never returns; its RuntimeException return type only lets this line be
            // written as a throw.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Opcode 11 constructor; the callback may be null, in which case nothing is posted.
     */
    public MediationRunnable(CrashBusHelper helper, Map map, IDBindCallback callback) {
        this.opcode = 11;
        this.payload = helper;
        this.extra = map;
        this.owner = callback;
    }

    /**
     * The argument order differs from the fields: the context goes to `extra` and the slot to
     * `payload`, matching the casts in the load cases.
     */
    public MediationRunnable(Object owner, Context context, MediationAdSlotValueSet slotValues, int opcode) {
        this.opcode = opcode;
        this.owner = owner;
        this.extra = context;
        this.payload = slotValues;
    }

    public MediationRunnable(ActionTask task, String tag_) {
        this.opcode = 12;
        this.payload = task;
        this.extra = tag_;
        // The stack trace is captured at construction so a later failure log shows where the task
        // was created, not where it ran.
        this.owner = Log.getStackTraceString(new RuntimeException("origin stacktrace"));
    }

    // Rethrows checked exceptions (such as JSONException) unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
