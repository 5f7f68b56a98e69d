package sdkrequest;

/** One SDK call's request context. */
public final class SdkRequest {
}
