/*
 * Receives the outcome of a GraphMeRequestCallback request for a get-token login handler. On
 * success it stores the returned id in the parameters bundle under the platform USER_ID key, then
 * passes the bundle and the stored request to the handler's q. On an error, or a JSON failure
 * while reading the id, it builds a "Caught exception" message and reports an ERROR result to the
 * LoginClient obtained from the handler's e().
 */
package com.walletconnect;

import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.FacebookException;
import com.facebook.login.GetTokenLoginMethodHandler;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginMethodHandler;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetTokenCallback implements GraphMeRequestCallback {
    public final Bundle parameters;
    public final GetTokenLoginMethodHandler handler;
    public final LoginClient.Request request;

    public GetTokenCallback(Bundle bundle, GetTokenLoginMethodHandler getTokenLoginMethodHandler, LoginClient.Request request) {
        this.parameters = bundle;
        this.handler = getTokenLoginMethodHandler;
        this.request = request;
    }

    @Override // com.walletconnect.GraphMeRequestCallback
    public final void onCompleted(final JSONObject jSONObject) {
        Bundle bundle = this.parameters;
        GetTokenLoginMethodHandler getTokenLoginMethodHandler = this.handler;
        try {
            // A null response stores a null USER_ID rather than failing. A response without an
            // "id" string makes getString throw JSONException, which skips q and takes the error
            // path.
            bundle.putString("com.facebook.platform.extra.USER_ID", jSONObject == null ? null : jSONObject.getString("id"));
            getTokenLoginMethodHandler.q(bundle, this.request);
        } catch (JSONException exception) {
            LoginClient loginClient = getTokenLoginMethodHandler.e();
            LoginClient.Request pendingRequest = getTokenLoginMethodHandler.e().q;
            String message = exception.getMessage();
            ArrayList<String> parts = new ArrayList<>();
            parts.add("Caught exception");
            if (message != null) {
                parts.add(message);
            }
            // Joining with ": " gives "Caught exception" when the message is null, and "Caught
            // exception: timeout" for the message "timeout".
            String errorMessage = TextUtils.join(": ", parts);
            loginClient.d(new LoginClient.Result(pendingRequest, LoginClient.Result.Code.ERROR, null, errorMessage, null));
        }
    }

    @Override // com.walletconnect.GraphMeRequestCallback
    public final void onError(FacebookException facebookException) {
        LoginMethodHandler loginMethodHandler = this.handler;
        LoginClient loginClient = loginMethodHandler.e();
        // The result is built for the request held in the client's q field, not the request kept
        // by this callback.
        LoginClient.Request pendingRequest = loginMethodHandler.e().q;
        String message;
        // A null exception is accepted and yields the bare "Caught exception" message.
        if (facebookException == null) {
            message = null;
        } else {
            message = facebookException.getMessage();
        }
        ArrayList<String> parts = new ArrayList<>();
        parts.add("Caught exception");
        if (message != null) {
            parts.add(message);
        }
        String errorMessage = TextUtils.join(": ", parts);
        loginClient.d(new LoginClient.Result(pendingRequest, LoginClient.Result.Code.ERROR, null, errorMessage, null));
    }
}
