/*
 * MessageMarker that also exposes a ScopeHandle through getScope.
 */
package com.walletconnect;

public interface ScopeProvider extends MessageMarker {
   ScopeHandle getScope();
}
