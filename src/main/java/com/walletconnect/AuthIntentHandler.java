/*
 * Declares the host operations one intent-driven flow relies on: building a URI from an intent and
 * two strings, opening HTTP connections, resolving strings, launching a custom tab and handling a
 * Play services Status, plus one shared logger.
 */
package com.walletconnect;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.Status;

import java.net.HttpURLConnection;
import java.net.URL;

public interface AuthIntentHandler {
    public static final Logger4 LOGGER = new Logger4("FirebaseAuth", "GetAuthDomainTaskResponseHandler");

    Uri.Builder buildUri(Intent intent, String str, String str2);

    Context getApplicationContext();

    void handleStatus(Status status);

    void launchCustomTab(Uri uri, String str, PendingValue pendingValue);

    HttpURLConnection openConnection(URL url);

    String resolveString(String str);
}
