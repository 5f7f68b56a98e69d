package dispatch;

import app.report.EventGate;

/** Holds an event until an instance it accepts takes it. */
public interface EventQueue extends EventGate {
}
