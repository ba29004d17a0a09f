package com.walletconnect;

import java.util.Set;

/**
 * The activity's view-model factory source (Hilt's InternalFactoryFactory): the class names of the
 * view models its component creates and the builder of their component; kind tells which
 * factory of the merged class it is.
 */
public final class ViewModelKeysFactory {
    public final Set<String> keySet;
    public final ViewModelComponentBuilder componentBuilder;
    public final int kind;

    public ViewModelKeysFactory(Set<String> keySet, ViewModelComponentBuilder componentBuilder, int kind) {
        this.keySet = keySet;
        this.componentBuilder = componentBuilder;
        this.kind = kind;
    }
}
