/*
 * Hosts the web view fragment as a dialog for the URL passed in the "url" intent extra and closes
 * once that dialog returns or is cancelled. Through WebViewCallbacks it supplies the page title,
 * URL and status events, and it forwards prize-claim events to the quiz view model.
 */
package io.vallazo.ui

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.webkit.WebView
import androidx.activity.viewModels
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.walletconnect.DialogFragmentBase
import com.walletconnect.DialogResultListener
import com.walletconnect.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import io.vallazo.ui.gamification.base.BaseVnessWebViewFragment
import io.vallazo.ui.gamification.base.WebViewCallbacks
import io.vallazo.ui.gamification.quiz.QuizWebViewActivityViewModel

@AndroidEntryPoint
class WebLandingPage : BaseActivity(), WebViewCallbacks, DialogResultListener {
    private var currentUrl: String? = null

    private val quizViewModel: QuizWebViewActivityViewModel by viewModels()

    override fun reset() = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        currentUrl = intent?.getStringExtra("url")

        // Only URLs starting with "http", which includes "https", are accepted. Otherwise the
        // activity backs out before any fragment is shown.
        if (currentUrl.isNullOrEmpty() || !currentUrl!!.startsWith("http")) {
            onBackPressedDispatcher.onBackPressed()
            return
        }

        // The fragment gets an empty argument bundle. The URL stays in currentUrl and is returned
        // through getPageUrl and getPageTitle.
        BaseVnessWebViewFragment().apply {
            arguments = Bundle()
        }.show(supportFragmentManager, "BaseVnessWebViewFragment")
    }

    override fun onWebViewEventReceived(event: BaseVnessWebViewFragment.WebViewCommunicationEvents) {
        when (event) {
            // Only a prize claim triggers a user-info update; every other event is ignored.
            BaseVnessWebViewFragment.WebViewCommunicationEvents.VN_GAME_PRIZE_CLAIM -> {
                quizViewModel.updateUserInfo { javaClass }
            }

            else -> Unit
        }
    }

    /**
     * Both a result and a cancel from the dialog finish the activity.
     */
    override fun onDialogResult(dialog: DialogFragmentBase, data: Any?, tag: String?) {
        finish()
    }

    override fun onDialogCancel(dialog: DialogFragmentBase) {
        finish()
    }

    override fun attachWebView(
        webView: WebView,
        baseVnessWebViewFragment: BaseVnessWebViewFragment
    ) = Unit

    /**
     * The title is the URL itself, and it falls back to an empty string when none is set.
     */
    override fun getPageTitle(): String = currentUrl ?: ""

    override fun getPageUrl(): String = currentUrl ?: ""

    /**
     * Notifications count as enabled (1) only when POST_NOTIFICATIONS is granted or not required
     * below API 33, and the app's notifications are not switched off. For example, API 34 with the
     * permission denied gives VN_NOTIFICATIONS_ENABLED=0. Sounds are always reported as 1.
     */
    override fun getEvents(): List<String> =
        listOf(
            "VN_NOTIFICATIONS_ENABLED=${if ((Build.VERSION.SDK_INT < 33 || ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED) && NotificationManagerCompat.from(
                    this
                ).areNotificationsEnabled()
            ) 1 else 0}",
            "VN_SOUNDS_ENABLED=1",
        )

    companion object {
        const val defaultFlag = 0
    }

}
