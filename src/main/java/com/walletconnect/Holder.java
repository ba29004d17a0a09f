package com.walletconnect;

/** Holder: a provider of one view model, as the view-model component's map holds it (javax.inject's Provider). */
public interface Holder extends javax.inject.Provider<Object> {
}
