package com.walletconnect;

/** SingletonComponentImpl: the app's singleton component (AppComponent) as the view-model component builder holds it. */
public interface SingletonComponentImpl {
}
