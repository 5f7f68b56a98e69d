package tracker;

/** Chooses the instances an event goes to. */
public interface InstanceFilter {
    boolean accepts(AppConfig config);
}
