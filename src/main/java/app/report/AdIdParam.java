/*
 * Supplies one advertising-identifier field of a report body, chosen by mode: mode 0 writes the
 * Google advertising ID, and any other mode writes the OAID map. For the Google ID, the cached
 * value from the device provider is used, and a blocking fetch is made only when that value is
 * empty. For the OAID, the shared OaidInfo from the service registry is asked to load. The caller
 * then waits at most about 100 ms on its lock for a load in progress before reading the static
 * result.
 */
package app.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

import app.log.LogManager;
import app.registry.ServiceRegistry;

public final class AdIdParam extends BaseParam {

    public final int mode;
    public final Context context;
    public final DeviceParams deviceParams;

    public AdIdParam(Context context, DeviceParams deviceParams, int mode) {
        super(mode == 1, false);
        this.mode = mode;
        this.context = context;
        this.deviceParams = deviceParams;
    }

    @Override
    public String getName() {
        // Only 0 maps to Gaid; 1, 2 or any other value reports Oaid, which matches the default
        // branch in fillJson.
        switch (mode) {
            case 0:
                return "Gaid";
            default:
                return "Oaid";
        }
    }

    @Override
    public boolean fillJson(JSONObject object) throws JSONException {
        switch (this.mode) {
            case 0:
                if (deviceParams.provider.isGaidEnabled()) {
                    String googleAid = deviceParams.provider.getGoogleAid();
                    if (TextUtils.isEmpty(googleAid)) {
                        try {
                            // Fetch failures are swallowed so the report still goes out; only a
                            // timeout is logged, and googleAid then keeps its empty value.
                            googleAid = GaidFetcher.fetch(this.context, deviceParams);
                        } catch (ExecutionException | InterruptedException e) {

                        } catch (TimeoutException e2) {
                            ((LogManager) LogManager.getLogger()).error(null, "Query Gaid Timeout", e2, new Object[0]);
                        } catch (Exception unused) {

                        }
                    }
                    JsonUtils.put(object, "google_aid", googleAid);
                }
                break;
            default:
                SharedPreferences prefs = deviceParams.prefs;
                DeviceParams deviceParams = this.deviceParams;
                if (deviceParams.isOaidEnabled()) {
                    long elapsedRealtime = SystemClock.elapsedRealtime();

                    OaidInfo oaidInfo = (OaidInfo) ServiceRegistry.registry.get(this.context);
                    boolean loading = oaidInfo.loading;
                    ReentrantLock lock = oaidInfo.lock;
                    HashMap apiMap;
                    // When no load is flagged as running, the result is treated as absent, and the
                    // method returns false below without touching the lock.
                    if (!loading) {
                        apiMap = null;
                    } else {
                        oaidInfo.startLoad();
                        ((LogManager) LogManager.getLogger()).info(1, null, "Oaid#getOaid timeoutMills=100", new Object[0]);
                        // Wait briefly for a load that is still running
                        if (OaidInfo.apiMap == null) {
                            long lockStart = SystemClock.elapsedRealtime();
                            boolean locked = false;
                            try {
                                // Acquiring and at once releasing the lock blocks for at most 100
                                // ms while another thread holds it; the result is only logged, and
                                // apiMap is read afterwards either way.
                                locked = lock.tryLock(100L, TimeUnit.MILLISECONDS);
                                long took = SystemClock.elapsedRealtime() - lockStart;
                                ((LogManager) LogManager.getLogger()).info(1, null, "Oaid#getOaid locked=" + locked + ", took " + took + " ms", new Object[0]);
                            } catch (Throwable e) {
                                ((LogManager) LogManager.getLogger()).warn(1, e, "Get oaid failed", new Object[0]);
                            } finally {
                                // Only a lock that this call obtained is unlocked, since unlocking
                                // an unheld ReentrantLock throws IllegalMonitorStateException.
                                if (locked) {
                                    lock.unlock();
                                }
                            }
                        }
                        ((LogManager) LogManager.getLogger()).info(1, null, "Oaid#getOaid return apiMap={}", new Object[]{OaidInfo.apiMap});
                        apiMap = OaidInfo.apiMap;
                    }

                    long elapsedRealtime2 = SystemClock.elapsedRealtime() - elapsedRealtime;
                    ((LogManager) LogManager.getLogger()).info(1, null, "getOaid takes " + elapsedRealtime2 + " ms", new Object[0]);
                    // False is returned only here, when OAID is enabled but no map is available; a
                    // disabled OAID or the Gaid mode still yields true.
                    if (apiMap == null) {
                        return false;
                    }
                    object.put("oaid", new JSONObject(apiMap));
                }
                break;
        }
        return true;
    }
}
