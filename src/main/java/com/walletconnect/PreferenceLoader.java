/*
 * Opens the named SharedPreferences in private mode and returns them as a Callable. When a
 * listener is set and a stored people_distinct_id exists, it first builds a transition from that
 * id and the generator's token. It then sends that transition as message 4 through the generator's
 * sink handler before returning.
 */
package com.walletconnect;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import java.util.concurrent.Callable;

public final class PreferenceLoader implements Callable {

    public final ProfileListener listener;
    public final String prefsName;
    public final Context context;

    public PreferenceLoader(Context context, String prefsName, ProfileListener callbackListener) {
        this.context = context;
        this.prefsName = prefsName;
        listener = callbackListener;
    }

    @Override
    public final Object call() {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences loadingSharedSettings = context.getSharedPreferences(prefsName, 0);

        if (listener != null) {
            Integer referralKey = MessageTypes.IDENTIFY;
            String distinctID = loadingSharedSettings.getString("people_distinct_id", null);
            // With no stored id nothing is sent, but the preferences are still returned.
            if (distinctID != null) {
                // The listener's transitionCallback must be a SignatureGenerator, or this cast
                // throws ClassCastException.
                SignatureGenerator signatureGenerator = (SignatureGenerator) listener.transitionCallback;
                InitializationWithScope transition = new InitializationWithScope(distinctID, signatureGenerator.token);
                MessageSink messageSender = signatureGenerator.sink;

                // Message.obtain reuses pooled messages; what 4 is the code the receiving handler
                // switches on.
                Message flushMessage = Message.obtain();
                flushMessage.what = 4;
                flushMessage.obj = transition;
                messageSender.handler.send(flushMessage);
            }
        }

        return loadingSharedSettings;
    }
}
