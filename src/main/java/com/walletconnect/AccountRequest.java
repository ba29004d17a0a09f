/*
 * Packs one account request: the account, the requested scopes, caller identity and sign-in
 * options, plus a resolved scope set built from those scopes. Every field but requestId is fixed
 * at construction; extras is set to an empty map and view to null.
 */
package com.walletconnect;

import android.accounts.Account;
import android.view.View;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class AccountRequest {

    public final Account account;
    public final Set scopes;
    public final Map extras;
    public final View view;
    public final String clientId;
    public final String callingPackage;
    public final ClientSignInOptions options;
    public final Set resolvedScopes;
    public Integer requestId;

    public AccountRequest(Account account, ScopeSet scopes, String clientId, String callingPackage, ClientSignInOptions options) {

        Map extras = null;

        this.account = account;

        Set scopeSet;

        if (scopes == null)
            scopeSet = Collections.emptySet();
        else
            scopeSet = Collections.unmodifiableSet(scopes);

        this.scopes = scopeSet;

        extras = Collections.emptyMap();

        this.extras = extras;

        this.view = null;
        this.clientId = clientId;

        this.callingPackage = callingPackage;

        if (options == null)
            options = ClientSignInOptions.defaults;

        this.options = options;

        // Unlike scopes, resolvedScopes starts as a HashSet copy, so it keeps the scopes as they
        // were at construction.
        HashSet resolvedScopes = new HashSet(this.scopes);

        Iterator iterator = extras.values().iterator();

        if (!iterator.hasNext()) {

            this.resolvedScopes = Collections.unmodifiableSet(resolvedScopes);

        } else {
            PrefsUtils.checkNullCast(iterator.next());

            throw null;
        }
    }
}
