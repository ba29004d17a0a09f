/*
 * Runs on its own thread and asks a list of hosts, one at a time, whether an API token is
 * authorized, then stores the answer in shared preferences. A host whose request or parsing throws
 * is skipped. The first host that succeeds also gets its edit count reset to zero, and the loop
 * ends there.
 */
package com.walletconnect;

import java.io.BufferedReader;
import java.net.URL;

import org.json.JSONObject;

public final class AuthorizationChecker extends Thread implements Runnable {
    public final String[] hosts;
    public final String apiToken;
    public final int count;
    public AuthorizationChecker(String[] hosts, String apiToken, int count) {
        super();
        this.hosts = hosts;
        this.apiToken = apiToken;
        this.count = count;
    }

    @Override
    public final void run() {
        // Tries each host in turn until one answers
        for (String host : this.hosts) {
            try {
                String countParam = "&count=" + this.count;
                // For host "h", token "t" and count 3 this gives "h/track?apiKey=t&version=<SDK
                // version>&count=3", with the count appended after the template is filled.
                String address = "$DOMAIN$/track?apiKey=$API_TOKEN$&version=$VERSION$".replace("$DOMAIN$", host)
                        .replace("$API_TOKEN$", this.apiToken).replace("$VERSION$", EditorSdk.getVersion()).concat(countParam);
                URL url = new URL(address);
                BufferedReader reader = new UrlReader(url);
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    UrlReader.response = UrlReader.response + line;
                }
                ly.img.android.a a2;
                ly.img.android.b.a s;
                // JSONObject.getBoolean throws if "authorized" is missing or not a boolean, which
                // lands in the catch below and moves on to the next host.
                if (!new JSONObject(UrlReader.response).getBoolean("authorized")) {
                    a2 = ly.img.android.a.a();
                    s = ly.img.android.b.a.UNAUTHORIZED;
                } else {
                    a2 = ly.img.android.a.a();
                    s = ly.img.android.b.a.AUTHORIZED;
                }
                a2.getClass();
                try{
                    // The state is stored as the enum's ordinal, so reordering that enum would
                    // change what earlier stored values mean. A failed write is swallowed and does
                    // not count as a host failure.
                    EditorSdk.getContext().getSharedPreferences(ly.img.android.a.a, 0).edit()
                            .putInt("authorization_state", s.ordinal()).apply();
                } catch (Exception ignored) { }
                ly.img.android.a.a().getClass();
            } catch (Exception e) {
                continue;
            }
            // Reached only when the request and parsing both succeeded. A failure here is ignored
            // and still ends the loop.
            try{
                EditorSdk.getContext().getSharedPreferences(ly.img.android.a.a, 0).edit()
                        .putInt("edit_count", 0).apply();
            } catch (Exception ignored) { }
            break;
        }
    }
}
