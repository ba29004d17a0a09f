package com.walletconnect;

import java.util.concurrent.Callable;

/**
 * Callable that creates a {@link ListWrapper} from one of the source's fields, selected by {@code mode}.
 */
public final class LazyListFactory implements Callable {

    public final ListSource source;
    public final int mode;

    public LazyListFactory(ListSource source, int mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final Object call() {
        switch (this.mode) {
            case 0:
                return new ListWrapper(source.primaryItems);
            default:
                return new ListWrapper(source.secondaryItems);
        }
    }
}
