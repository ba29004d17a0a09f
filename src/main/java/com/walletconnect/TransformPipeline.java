/*
 * Defines an exception subclass. The id constructor passes an AccessTokenStore when id is 1 and a
 * DefaultSource otherwise. The no-argument constructor enables its delegate's state.
 */
package com.walletconnect;

public final class TransformPipeline extends AppException {

    public TransformPipeline(int id) {
        super(id != 1 ? new DefaultSource() : new AccessTokenStore((Object) null), 5);
    }

    public TransformPipeline() {
        super(6);
        ((DelegateState) this.delegate).enabled = true;
    }

    @Override
    public AppException self() {
        return this;
    }
}
