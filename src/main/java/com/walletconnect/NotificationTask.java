/*
 * Callable that turns a push payload carried in a Bundle into notification JSON and hands it to
 * the SDK instance it was given. Type 0 handles an in-app payload under wzrk_inapp, and any other
 * type handles an inbox payload under wzrk_inbox. call always returns null.
 */
package com.walletconnect;

import android.os.Bundle;

import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NotificationTask implements Callable {
    public final int type;
    public final com.clevertap.android.sdk.b cleverTapInstance;
    public final Bundle bundle;

    public NotificationTask(com.clevertap.android.sdk.b cleverTapInstance, Bundle bundle, int type) {
        this.type = type;
        this.cleverTapInstance = cleverTapInstance;
        this.bundle = bundle;
    }
    @Override
    public final Object call() {
        switch (this.type) {
            case 0: sendNotifications();
            return null;
            default: sendNotifications();
            return null;
        }
    }

    public final void sendNotifications() {
        int i = this.type;
        com.clevertap.android.sdk.b cleverTapInstance = this.cleverTapInstance;
        final Bundle bundle = this.bundle;
        switch (i) {
            case 0:
                try {
                    // wzrk_inapp_type only decides whether the payload goes through b.h before
                    // being queued.
                    final String notifType = bundle.getString("wzrk_inapp_type");
                    final String notifStr = bundle.getString("wzrk_inapp");

                    // build notification json
                    JSONObject notifJSONObj = new JSONObject(notifStr);
                    JSONArray prefetched = new JSONArray();

                    if ("image-interstitial".equals(notifType)) {
                        JSONObject concatObj = com.clevertap.android.sdk.b.h(cleverTapInstance, notifJSONObj);
                        prefetched.put(concatObj);
                    } else {
                        prefetched.put(notifJSONObj);
                    }

                    JSONObject notifsObj = new JSONObject();
                    // The payload is wrapped as a one-element array under inapp_notifs.
                    notifsObj.put("inapp_notifs", prefetched);

                    cleverTapInstance.m.a(notifsObj, null, cleverTapInstance.f_2);

                } catch (Throwable t) {
                    // Any failure, such as a payload that does not parse as JSON, is logged here
                    // and not rethrown.
                    HeaderInfo.logError();
                }
                break;
            default:
                try {
                    bundle.getString("wzrk_inbox");
                    HeaderInfo.logInfo();

                    JSONObject notifsObj = new JSONObject(); // For containing the notifications.
                    JSONArray notifDetails = new JSONArray(); // For containing each notification.
                    notifsObj.put("inbox_notifs", notifDetails);

                    JSONObject notifJSONObj = new JSONObject(bundle.getString("wzrk_inbox")); // Put in JSON
                    // The _id is the current time in whole seconds; e.g. 1700000000123 ms gives
                    // 1700000000.
                    notifJSONObj.put("_id", String.valueOf(System.currentTimeMillis() / 1000)); // Add timestamp
                    notifDetails.put(notifJSONObj); // Put in JSONArray

                    // A new InboxResponseHandler is built from the instance's fields for each
                    // payload and is given the wrapped inbox_notifs object.
                    new InboxResponseHandler(cleverTapInstance.e_2, cleverTapInstance.a_3, cleverTapInstance.d, cleverTapInstance.g).processResponse(notifsObj, null,
                            cleverTapInstance.f_2);

                } catch (Throwable t) {
                    HeaderInfo.logError();
                }
                break;
        }
    }
}
