/*
 * Adapts a ResponseListener to a ResultListener that only needs the target and an error text.
 * Success reports null, failure reports the error message plus any HTTP status code, and progress
 * is ignored.
 */
package com.misadex;

public final class ErrorCallbackAdapter implements ResponseListener {

    public final ResultListener listener;
    public final RequestTarget target;

    public ErrorCallbackAdapter(RequestTarget target, ResultListener listener) {
        this.listener = listener;
        this.target = target;
    }

    @Override
    public final void onSuccess(RequestData requestData) {
        if (listener != null) {
            // A null second argument is how success is signalled to the listener.
            listener.onResult(target, null);
        }
    }

    @Override
    public final void onFailure(RequestData requestData) {
        StringBuilder builder = new StringBuilder();
        builder.append(requestData.error.getMessage());
        // Without a network response only the message is sent, for example "timeout" rather than
        // "timeout status code 404".
        if (requestData.error.networkResponse != null) {
            builder.append(" status code ").append(requestData.error.networkResponse.statusCode);
        }
        if (listener != null) {
            listener.onResult(target, builder.toString());
        }
    }

    @Override
    public final void onProgress(RequestData requestData, long current, long total) {
    }
}
