/*
 * Single-method factory building a RequestResult from tag, status and stop kind.
 */
package com.walletconnect;

public interface RequestFactory {
    RequestResult create(final Object tag, final RequestStatus status, final StopKind stopType);
}
