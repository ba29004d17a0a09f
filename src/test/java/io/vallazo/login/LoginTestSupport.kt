package io.vallazo.login

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.MutableLiveData
import backend.BackendServer
import backend.Row
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.ApiHelper
import com.walletconnect.ApiServiceFactory
import com.walletconnect.Resource
import com.walletconnect.ViewModelFactory2
import io.vallazo.data.api.utils.Status
import io.vallazo.ui.dashboard.more.SettingsScreen
import io.vallazo.ui.login.LoginViewModel
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

/** The login area's test helpers: the stand-in, the view model as the screens make it, waits. */
object LoginTestSupport {
    /** The analytics logger the app's screens hand to the view model. */
    val logger get() = AnalyticsDispatcher.instance ?: AnalyticsDispatcher().also { AnalyticsDispatcher.instance = it }

    /** LoginViewModel made the way SettingsScreen and the login screens make it. */
    fun loginViewModel(): LoginViewModel =
        ViewModelFactory2(ApiHelper(ApiServiceFactory.createApiService())).create(LoginViewModel::class.java)

    /** Runs the main looper until [done] holds or 10 s pass. */
    fun waitFor(done: () -> Boolean) = io.vallazo.AppStart.waitUntil("a result", done = done)

    /** The first result after loading that the view model posts on [data]. */
    fun result(data: MutableLiveData<Resource<Any>>): Resource<Any> {
        var last: Resource<Any>? = null
        data.observeForever { last = it }
        waitFor { last != null && last!!.status != Status.LOADING }
        return last!!
    }

    /** A signed-in user of the stand-in and its tokens (access_token, refresh_token). */
    fun signedInUser(server: BackendServer, email: String): Pair<Row, Row> {
        val user = server.store.newUser(email, "email", email = email)
        return user to server.store.issueTokens(user)
    }

    /** Opens SettingsScreen as the more menu does, taps [row], confirms its dialog and waits for the screen to close. */
    fun settingsTapAndConfirm(row: Int): SettingsScreen {
        val screen = Robolectric.buildActivity(SettingsScreen::class.java).setup().get()
        screen.findViewById<View>(row)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { screen.isFinishing }
        return screen
    }
}
