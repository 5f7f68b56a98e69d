package engine;

/** The log engine's session: its id and whether a session was current when it began; sharedId is shared by every engine. */
public final class EngineState {
    public static volatile String sharedId;
    public String sessionId;
    public boolean hasSession;
}
