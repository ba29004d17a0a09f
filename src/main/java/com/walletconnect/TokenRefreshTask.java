/*
 * Runs one of two push-token jobs for a PushProviderManager, chosen by kind: 0 calls applyState
 * with the manager's state, any other value refreshes tokens. call runs the same work and returns
 * null.
 */
package com.walletconnect;

import com.clevertap.android.sdk.CleverTapInstanceConfig;
import com.clevertap.android.sdk.pushnotification.PushConstants;
import com.clevertap.android.sdk.pushnotification.fcm.FcmPushProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;

public final class TokenRefreshTask implements Callable {
	
	
	public final int kind;
	public final PushProviderManager manager;
	
	
	public TokenRefreshTask(PushProviderManager manager, int kind) {
		this.kind = kind;
		this.manager = manager;
	}
	
	
	public final void run() {
		
		int kind = this.kind;
		
		PushProviderManager manager = this.manager;
		
		if (kind == 0) {
			PushProviderManager.applyState(manager.state, manager);

			return;
		}
		
		Iterator iterator = manager.pushProviders.iterator();
		
		CleverTapInstanceConfig config = manager.config;
		
		while (iterator.hasNext()) {
			
			FcmPushProvider pushProvider = (FcmPushProvider) iterator.next();
			
			// A provider's failure is logged through the config and the loop moves on, so one
			// failing provider does not block the rest.
			try {
				pushProvider.requestToken();
			} catch (Throwable t) {
				config.e("Token Refresh error " + pushProvider, t);
			}
		}
		
		for (PushConstants.PushType pushType : (ArrayList<PushConstants.PushType>) manager.pushTypes) {
			
			try {
				// After requesting new tokens, each push type's current token is saved again with
				// the flag set to true; errors are logged per type.
				manager.saveToken(pushType, manager.getToken(pushType), true);
			} catch (Throwable t) {
				config.e("Token Refresh error " + pushType, t);
			}
		}
	}
	
	
	@Override
	public final Object call() {

		run();
		
		return null;
	}
}
