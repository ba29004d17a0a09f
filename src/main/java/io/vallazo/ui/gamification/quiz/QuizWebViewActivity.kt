/*
 * Shows a BaseVnessWebViewFragment dialog for the quiz page and supplies its WebViewCallbacks and
 * dialog results. onCreate stores the action, sports slug and game id extras written by
 * QuizIntents, and getPageUrl and attachWebView build quiz URLs from them. A prize-claim event
 * refreshes the user through the view model, whose callback posts QuizPrizeClaimedEvent on the
 * EventBus.
 */
package io.vallazo.ui.gamification.quiz

import android.os.Build
import android.os.Bundle
import android.webkit.WebView
import androidx.activity.viewModels
import com.walletconnect.BaseActivity
import com.walletconnect.DialogFragmentBase
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.walletconnect.ProgressBarBinding
import com.walletconnect.QuizPrizeClaimedEvent
import com.walletconnect.DialogResultListener
import com.walletconnect.ViewUtils
import com.walletconnect.PrefsHelper
import org.greenrobot.eventbus.EventBus
import io.vallazo.R
import io.vallazo.ui.gamification.base.BaseVnessWebViewFragment
import io.vallazo.ui.gamification.base.BaseVnessWebViewFragment.WebViewCommunicationEvents
import io.vallazo.ui.gamification.base.WebViewCallbacks
import java.util.Locale
import com.walletconnect.qc9

class QuizWebViewActivity : BaseActivity(11), WebViewCallbacks, DialogResultListener {

    private var action: String? = null
    private var sportsSlug: String? = null
    private var gameId: String? = null

    private val viewModel: QuizWebViewActivityViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(ContextCompat.getColor(this, R.color.game_cardBackground))

        // With a null intent all three fields stay null, and the built URLs then contain the text
        // "null".
        intent?.let { intent ->
            action = intent.getStringExtra("action")
            sportsSlug = intent.getStringExtra("sportsSlug")
            gameId = intent.getStringExtra("gameID")
        }

        val args = Bundle()
        BaseVnessWebViewFragment().also { fragment ->
            fragment.arguments = args
            fragment.show(supportFragmentManager, "BaseVnessWebViewFragment")
        }
    }

    override fun getPageTitle(): String {
        return "https://www.quiz.example/"
    }

    override fun getPageUrl(): String {
        // A null or unknown action returns an empty URL before the locale is read.
        val pathSegment = when (action) {
            "leaderboard" -> "/leaderboard/"
            "rule" -> "/rules/"
            "play" -> "/play/v2/"
            else -> return ""
        }

        // The locale comes from the saved "save_locale" value and falls back to the device
        // language tag, such as en-US.
        val locale = qc9.k.getString("save_locale", Locale.getDefault().toLanguageTag())!!
        return "https://www.quiz.example/sports/$sportsSlug$pathSegment$gameId?" +
                "lang=$locale&platform=android"
    }

    override fun getEvents(): List<String> {
        // Notifications count as disabled when the permission is missing (API 33+) or the app's notifications are off
        val notificationsEnabled =
            if ((Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != 0) ||
                !NotificationManagerCompat.from(this).areNotificationsEnabled()
            ) 0 else 1
        // Each flag is a NAME=value string, where 1 means on and 0 means off, and sounds are
        // always reported as on.
        return listOf(
            "VN_NOTIFICATIONS_ENABLED=$notificationsEnabled",
            "VN_SOUNDS_ENABLED=1"
        )
    }

    override fun attachWebView(view: WebView, fragment: BaseVnessWebViewFragment) {
        // Sets the client's loaded flag and shows the progress bar, then loads the leaderboard
        // page for the slug and game id whatever the action is.
        fragment.webViewClient.isLoaded = true
        val progressBar = (fragment.binding.progressBar as ProgressBarBinding).root
        ViewUtils.show(progressBar)
        view.loadUrl("https://www.quiz.example/sports/$sportsSlug/leaderboard/$gameId")
    }

    override fun onWebViewEventReceived(event: WebViewCommunicationEvents) {
        when (event) {
            // Only prize claims are handled, and the callback runs on the view model's IO
            // coroutine, so the EventBus post happens there.
            WebViewCommunicationEvents.VN_GAME_PRIZE_CLAIM -> viewModel.updateUserInfo { onUserInfoUpdated() }
            else -> Unit
        }
    }

    // Nothing of the quiz page is kept between loads
    override fun reset() = Unit

    override fun onUserInfoUpdated() {
        EventBus.getDefault().post(QuizPrizeClaimedEvent())
    }

    /**
     * Any dialog result finishes the activity, whatever resultOk or tag is.
     */
    override fun onDialogResult(dialog: DialogFragmentBase, resultOk: Any?, tag: String?) {
        finish()
    }

    override fun onDialogCancel(dialog: DialogFragmentBase) {
        finish()
    }

    /**
     * stringValue is what QuizIntents puts in the extra and what getPageUrl matches, and RULES
     * maps to rule.
     */
    enum class Action(val stringValue: String) {
        PLAY("play"),
        LEADERBOARD("leaderboard"),
        RULES("rule");
    }
}
