/*
 * Base for observable sources. subscribe rejects a null observer, hands the observer to
 * subscribeActual and lets NullPointerExceptions pass through unchanged.
 */
package com.walletconnect;

public abstract class BaseObservable implements ObservableSource2 {
    public abstract void subscribeActual(ObserverSink observer);

    @Override
    public final void subscribe(ObserverSink observer) {
        if (observer == null) {
            throw new NullPointerException("observer is null");
        }
        try {
            subscribeActual(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            AnnotationUtils.throwIfFatal(e);
            MiscUtils2.reportError(e);
            NullPointerException success = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            success.initCause(e);
            throw success;
        }
    }
}
