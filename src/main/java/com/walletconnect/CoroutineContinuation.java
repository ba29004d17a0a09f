package com.walletconnect;

import kotlin.coroutines.Continuation;

/**
 * Kotlin's Continuation as the decompiled Java files name it (the last parameter of a suspend
 * function seen from Java).
 */
public interface CoroutineContinuation<T> extends Continuation<T> {
}
