package io.vallazo.ui.notification

/** A row of the notification centre: a notification, or the header of the day below it. */
abstract class NotificationObject(val type: Type) {
    enum class Type { NOTIFICATION, DATE, PUSH }
}

/** One notification from GET nc/ (timestamp in seconds); link is its call to action's URL, if any. */
data class NotificationMessage(
    val id: Int,
    val dgType: String,
    val status: String,
    val iconRelUrl: String,
    val body: String,
    val ctaAction: String,
    val timestamp: Long,
    val link: String = ""
) : NotificationObject(Type.NOTIFICATION)

/** A push received on this device and stored in Room (FCMNotificationService). */
class NotificationPush(val push: com.walletconnect.NotificationEntity) : NotificationObject(Type.PUSH)

/** The header of one day, e.g. "March 4, 2024". */
data class NotificationDate(val date: String) : NotificationObject(Type.DATE)

/** State of the notification centre: loading, and the rows to show. */
data class NotificationCentreState(
    val isLoading: Boolean,
    val notifications: List<NotificationObject>
)

/** Which page of notifications to ask for. */
class NotificationRequest(val pageNumber: Int)
