/*
 * Refreshes the current user from the API on an IO coroutine and stores its userMetaUv under
 * "user_meta_uv". The callback runs only after a success code and the commit.
 */
package io.vallazo.ui.gamification.quiz

import com.walletconnect.SessionPrefs
import io.vallazo.data.model.UserModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.walletconnect.ApiHelper
import com.walletconnect.Resource
import com.walletconnect.ResponseCodes
import com.walletconnect.cb9

class QuizWebViewActivityViewModel(private val apiHelper: ApiHelper) : ViewModel() {

    fun updateUserInfo(callback: () -> Unit) {
        this.viewModelScope.launch(Dispatchers.IO) {
            try {
                val userResponse = apiHelper.getCurrentUser()
                // A code outside successCodes ends the call quietly and skips the callback.
                if (ResponseCodes.successCodes.contains(userResponse.code())) {
                    val parsedResponse = Resource.success(userResponse.body())
                    // A null body gives a null userMetaUv, and putString gets that null as it is.
                    val userMetaUv = (parsedResponse.data as UserModel?)?.userMetaUv
                    val editor = cb9.c
                    editor.putString("user_meta_uv", userMetaUv)
                    editor.commit()
                    callback()
                }
            } catch (ex: Exception) {
                // failures are ignored
            }
        }
    }
}
