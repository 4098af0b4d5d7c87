/*
 * Relays a request's outcome to a wrapped callback: each method casts its untyped argument
 * (failures to Throwable, successes to RequestResponse) and hands it to the delegate unchanged.
 */
package app.network2;

import request.BugUploader.CommentResultCallback;

import com.instabug.library.networkv2.RequestResponse;

public final class ForwardingCallback implements CommentResultCallback {
    public final CommentResultCallback delegate;

    public ForwardingCallback(HashMapStore delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onFailed(Object throwable) {
        // A failure argument that is not a Throwable makes this cast throw ClassCastException
        // before the delegate is reached.
        Throwable error = (Throwable) throwable;
        delegate.onFailed(error);
    }

    @Override
    public final void onSucceeded(Object object) {
        RequestResponse requestResponse = (RequestResponse) object;
        delegate.onSucceeded(requestResponse);
    }
}
