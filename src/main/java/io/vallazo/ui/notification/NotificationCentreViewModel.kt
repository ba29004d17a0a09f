/*
 * Loads pages of notifications through the repository and turns them into a flat list of date
 * headers and messages, which it keeps in an Orbit container state. It also reports feedback about
 * single notifications and about the centre as a whole. Each public method launches a coroutine in
 * viewModelScope and runs an Orbit intent. That intent sets the loading flag, waits for one
 * repository call and then clears the flag whatever result type comes back. The centre feedback
 * reads the notifications already held in state, so it finds an id only after a page has loaded.
 */
package io.vallazo.ui.notification

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.walletconnect.BaseViewModel
import org.orbitmvi.orbit.Container
import io.vallazo.ui.notification.data.response.NotificationData
import io.vallazo.ui.notification.repo.NotificationRepo
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.reduce
import org.orbitmvi.orbit.viewmodel.container
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.stream.Collectors
import com.walletconnect.CommonResults
import com.walletconnect.ErrorResult
import com.walletconnect.Success
import com.walletconnect.e56

class NotificationCentreViewModel(
    applicationContext: Context,
    private val notificationRepo: NotificationRepo
) : BaseViewModel<NotificationCentreState, Nothing>() {

    /**
     * Starts with no loading indicator and an empty item list; the container has no side-effect
     * type.
     */
    override val container: Container<NotificationCentreState, Nothing> =
        container(
            NotificationCentreState(
                false,
                emptyList(),
            )
        )


    /**
     * pageNo goes straight into the request, and isLoading lets the caller choose whether the
     * indicator shows while the page loads. A successful result replaces the whole list instead of
     * appending to it.
     */
    fun getNotifications(pageNo: Int, isLoading: Boolean) {
        viewModelScope.launch {
            intent {
                reduce { state.copy(isLoading = isLoading) }
                val result = notificationRepo.getNotifications(NotificationRequest(pageNo))
                when (result) {
                    is e56 -> {
                        reduce { state.copy(isLoading = false) }
                    }
                    is CommonResults -> {
                        reduce { state.copy(isLoading = false) }
                    }
                    is Success<*> -> {
                        val data = result.data as NotificationData
                        // Messages without an id are dropped; other missing fields become empty
                        // strings, and a missing timestamp becomes 0, which falls on the epoch day
                        // in the device's zone.
                        val list = data.messages.mapNotNull { message ->
                            message.id?.let {
                                NotificationMessage(
                                    it,
                                    message.dgType ?: "",
                                    message.status ?: "",
                                    message.iconRelUrl ?: "",
                                    message.body ?: "",
                                    message.cta?.action ?: "",
                                    message.timestamp ?: 0L,
                                    message.cta?.payload?.url ?: ""
                                )
                            }
                        }

                        // Count the messages per day, keeping the days in the order they first appear
                        val dateMessages = list.map { message ->
                            val date = Date(message.timestamp * 1000).toInstant().atZone(
                                ZoneId.systemDefault()
                            ).toLocalDate().atStartOfDay()
                            // Timestamps are taken as seconds and multiplied by 1000 for Date; the
                            // day is worked out in the device's default zone, so the same message
                            // can fall under a different header in another time zone.
                            date
                        }.stream().collect(
                            Collectors.groupingBy(
                                LocalDateTime::toLocalDate,
                                { LinkedHashMap<LocalDate, Long>() },
                                Collectors.counting()
                            )
                        )

                        // start is the index in list where the current day's run of messages
                        // begins.
                        var start: Long = 0
                        val messageList = mutableListOf<NotificationObject>()
                        // Each date header is followed by that day's messages, which lie next to each other in the list
                        dateMessages.entries.forEach {
                            messageList.add(
                                NotificationDate(it.key.format(DateTimeFormatter.ofPattern("MMMM d, yyyy")))
                            )
                            // Example: days A, A, B give counts A=2 and B=1. The first pass adds
                            // header A and list[0, 2) and moves start to 2; the second adds header
                            // B and list[2, 3). The counts add up to list.size, so the last
                            // subList ends exactly at the end of the list.
                            messageList.addAll(list.subList(start.toInt(), (start + it.value).toInt()))
                            start += it.value
                        }

                        // This positional copy sets isLoading to false and notifications to the
                        // built list.
                        reduce { state.copy(false, messageList) }
                    }
                }
            }
        }
    }

    /**
     * Reports one action on the notification with this id. The result only clears the loading
     * flag, so the state shows no difference between success and failure.
     */
    fun sendFeedback(id: Int, feedback: NotificationFeedback) {
        viewModelScope.launch {
            intent {
                reduce { state.copy(isLoading = true) }
                val result = notificationRepo.sendNotificationFeedback(feedback.actualValue, id)
                when (result) {
                    is CommonResults -> reduce { state.copy(isLoading = false) }
                    is ErrorResult -> reduce { state.copy(isLoading = false) }
                    is Success<*> -> reduce { state.copy(isLoading = false) }
                }
            }
        }
    }

    fun sendNotificationCenterFeedback(feedback: NotificationCentreFeedback) {
        viewModelScope.launch {
            intent {
                reduce { state.copy(isLoading = true) }
                try {
                    // The first item of type NOTIFICATION is cast to NotificationMessage to take
                    // its id. If there is no such item, as before any page has loaded, the flag is
                    // cleared and the intent returns without a request.
                    val id = state.notifications.firstOrNull() { it.type == NotificationObject.Type.NOTIFICATION }?.let { (it as NotificationMessage).id } ?: run {
                        reduce { state.copy(isLoading = false) }
                        return@intent
                    }
                    val result = notificationRepo.sendNotificationCentreFeedback(feedback.actualValue, id)
                    when (result) {
                        is CommonResults -> reduce { state.copy(isLoading = false) }
                        is ErrorResult -> reduce { state.copy(isLoading = false) }
                        is Success<*> -> reduce { state.copy(isLoading = false) }
                    }
                } catch (e: Exception) {
                    // Exceptions are only printed, not rethrown.
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * actualValue, not the enum name, is the string passed to the repository.
     */
    enum class NotificationFeedback(val actualValue: String) {
        CLICK("click"),
        DELETE("delete")
    }

    enum class NotificationCentreFeedback(val actualValue: String) {
        LOAD("load"),
        DELETE("delete")
    }

}
