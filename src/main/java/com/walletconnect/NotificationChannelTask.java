/*
 * Callable that creates a notification channel with the given id, name and description, importance
 * 5 and badges shown. It then gets header info from the owning PushRegistration and logs through
 * HeaderInfo. If the notification service is unavailable it does nothing, and call returns null in
 * every case. It relies on NotificationChannel, which exists only from Android API 26.
 */
package com.walletconnect;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import java.util.concurrent.Callable;

public final class NotificationChannelTask implements Callable {
    public final Context context;
    public final String channelId;
    public final CharSequence channelName;
    public final int importance;
    public final String channelDescription;
    public final boolean showBadge;
    public final PushRegistration owner;

    public NotificationChannelTask(Context context, String channelId, String channelName, String channelDescription, PushRegistration pushRegistration) {
        this.context = context;
        this.channelId = channelId;
        this.channelName = channelName;
        // Importance and badge visibility are not constructor parameters, so every channel made by
        // this class uses importance 5 and shows badges.
        this.importance = 5;
        this.channelDescription = channelDescription;
        this.showBadge = true;
        this.owner = pushRegistration;
    }

    @Override
    public final Object call() {
        // The service is looked up by its string name, and a null result skips both channel
        // creation and logging.
        NotificationManager am = (NotificationManager) this.context.getSystemService("notification");
        if (am != null) {
            int importance = this.importance;
            String id = this.channelId;
            CharSequence name = this.channelName;
            NotificationChannel notificationChannel = new NotificationChannel(id, name, importance);
            notificationChannel.setDescription(this.channelDescription);
            notificationChannel.setShowBadge(this.showBadge);
            // Creating a channel with an id that already exists does not add a duplicate; Android
            // updates the existing channel instead.
            am.createNotificationChannel(notificationChannel);

            PushRegistration pushRegistration = this.owner;
            // If getHeaderInfo returns null, d.getClass() below throws NullPointerException before
            // HeaderInfo.log runs.
            HeaderInfo d = pushRegistration.getHeaderInfo();
            pushRegistration.getName();
            name.toString();
            d.getClass();
            HeaderInfo.log();
        }

        return null;
    }
}
