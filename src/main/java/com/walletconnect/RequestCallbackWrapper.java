/*
 * Holds three untyped slots whose meaning depends on which constructor or caller filled them.
 * dispatchRequest expects request to be a CacheKey, callback a ResourceEncoder and resource a
 * LockedResource. It caches a new wrapper built from that encoder, that locked resource and the
 * given options under the key.
 */
package com.walletconnect;

public final class RequestCallbackWrapper {
    public Object request;
    public Object callback;
    public Object resource;

    public RequestCallbackWrapper(DataEncoder encoder, Object callback, EncodeOptions options) {
        this.request = encoder;
        this.callback = callback;
        this.resource = options;
    }

    public final void dispatchRequest(CacheProvider cacheProvider, EncodeOptions options) {
        try {
            // release is in finally, so the locked resource is released whether or not the cache
            // put throws.
            cacheProvider.getCache().put((CacheKey) this.request, new RequestCallbackWrapper((ResourceEncoder) this.callback, (LockedResource) this.resource, options));
        } finally {
            ((LockedResource) this.resource).release();
        }
    }

    public RequestCallbackWrapper(com.bumptech.glide.load.engine.c cVar, ResourceKey callback, CallbackTarget target) {
        this.resource = cVar;
        this.callback = callback;
        this.request = target;
    }

    /**
     * Leaves all three slots null until they are assigned through the public fields.
     */
    public RequestCallbackWrapper() {
    }
}
