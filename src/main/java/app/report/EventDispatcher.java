/*
 * Fans each session and event callback out to every object in listeners, in the set's iteration
 * order. CopyOnWriteArraySet iterates over a snapshot, so listeners added or removed during a
 * dispatch affect only later calls.
 */
package app.report;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

import app.api.EventListener;
import app.api.SessionListener;

public final class EventDispatcher
        implements EventListener, SessionListener {

    public final CopyOnWriteArraySet listeners =
            new CopyOnWriteArraySet();

    @Override
    public void onSessionStart(JSONObject jSONObject) {
        // Every element is cast to SessionListener here and to EventListener in onEventV3. An
        // element lacking either interface throws ClassCastException at that point, and the
        // remaining listeners are skipped.
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ((SessionListener) iterator.next()).onSessionStart(jSONObject);
        }
    }

    @Override
    public void onSessionPause(JSONObject jSONObject) {
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ((SessionListener) iterator.next()).onSessionPause(jSONObject);
        }
    }

    @Override
    public void onSessionEnd(JSONObject jSONObject) {
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ((SessionListener) iterator.next()).onSessionEnd(jSONObject);
        }
    }

    @Override
    public void onEventV3(String str, JSONObject jSONObject) {
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ((EventListener) iterator.next()).onEventV3(str, jSONObject);
        }
    }
}
