package oaid;

import idcallback.IdCallback;

/** A vendor OAID source. */
public interface LogManager {
    void fetchOaid(IdCallback callback);
}
