/*
 * Base for pending results that run against a connected client: construction rejects a null
 * ApiClient and a null ApiRegistry.api, and subclasses place the remote call in doExecute.
 */
package com.walletconnect;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Objects;

public abstract class ApiPendingResult extends BasePendingResult {


	public ApiPendingResult(ApiClient apiClient) {

		super(Objects.requireNonNull(apiClient, "GoogleApiClient must not be null"));

		ArgChecks.checkNotNull(ApiRegistry.api, "Api must not be null");
	}

	public abstract void doExecute(ConnectedClient client) throws RemoteException;
}
