package callbacks;

/**
 * Receiver of an OAID lookup's result, handed on with it.
 */
public interface OaidCallback {
}
