package io.vallazo.ui.gamification.quiz

import com.walletconnect.SessionPrefs
import com.walletconnect.f4
import com.walletconnect.ij9
import com.walletconnect.kl1
import com.walletconnect.sv
import com.walletconnect.wj8
import io.vallazo.data.model.UserModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class QuizWebViewActivityViewModel(private val apiHelper: sv) : ij9() {

    fun updateUserInfo(callback: () -> Unit) {
        // The callback runs on the IO dispatcher, not the main thread.
        wj8.m(this).launch(Dispatchers.IO) {
            try {
                val userResponse = apiHelper.t()
                // Only on an accepted response is the value stored and the callback run.
                if (f4.b.contains(userResponse.a())) {
                    val parsedResponse = kl1.n(userResponse.b)
                    val userMetaUv = (parsedResponse.b as UserModel?)?.userMetaUv
                    val editor = SessionPrefs.mPrefsEditor
                    editor.putString("user_meta_uv", userMetaUv)
                    // The write completes synchronously, so the callback sees the new value.
                    editor.commit()
                    callback()
                }
            } catch (ex: Exception) {
                // failures are ignored
            }
        }
    }
}
