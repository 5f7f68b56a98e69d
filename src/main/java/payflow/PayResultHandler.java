package payflow;

/**
 * Receives a pay flow's result string.
 */
public interface PayResultHandler {
    void onResult(String result);
}
