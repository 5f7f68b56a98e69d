package idcallback;

/** Asks for an OAID; the result is published in oaid.OaidHolder. */
public interface IdCallback {
}
