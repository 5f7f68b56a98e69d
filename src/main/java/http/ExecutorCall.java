/*
 * Wraps a Retrofit call so that asynchronous callbacks run on the given executor instead of the
 * wrapped call's thread. A response that arrives after cancel is turned into a failure with
 * IOException "Canceled". The other methods forward to the wrapped call, and execute stays
 * synchronous on the caller's thread. clone wraps a clone of the wrapped call with the same
 * executor, so each copy keeps the delivery thread.
 */
package http;

import java.io.IOException;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** A call whose callbacks run on the given executor. */
public final class ExecutorCall implements RemoteCall {
    public final java.util.concurrent.Executor executor;
    public final RemoteCall delegate;

    public ExecutorCall(java.util.concurrent.Executor executor, RemoteCall delegate) {
        this.executor = executor;
        this.delegate = delegate;
    }

    @Override
    public void enqueue(Callback<Object> callback) {
        delegate.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                executor.execute(() -> {
                    // Cancel is checked on the executor thread just before delivery, so a cancel
                    // made between the reply and the executor running still yields a failure.
                    if (delegate.isCanceled()) {
                        callback.onFailure(ExecutorCall.this, new IOException("Canceled"));
                    } else {
                        callback.onResponse(ExecutorCall.this, response);
                    }
                });
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                executor.execute(() -> callback.onFailure(ExecutorCall.this, t));
            }
        });
    }

    @Override
    public Response<Object> execute() throws IOException {
        return delegate.execute();
    }

    @Override
    public boolean isExecuted() {
        return delegate.isExecuted();
    }

    @Override
    public void cancel() {
        delegate.cancel();
    }

    @Override
    public boolean isCanceled() {
        return delegate.isCanceled();
    }

    @Override
    public RemoteCall clone() {
        return new ExecutorCall(executor, (RemoteCall) delegate.clone());
    }

    @Override
    public Request request() {
        return delegate.request();
    }

    @Override
    public Timeout timeout() {
        return delegate.timeout();
    }
}
