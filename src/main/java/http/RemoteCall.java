package http;

/** A Retrofit call whose result type is left open. */
public interface RemoteCall extends retrofit2.Call<Object> {
}
