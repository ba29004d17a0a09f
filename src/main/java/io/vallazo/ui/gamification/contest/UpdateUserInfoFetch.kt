/*
 * Fetches the current user and, on a success response code, saves its user_meta_uv to session
 * preferences; any exception is swallowed, and loading is cleared afterwards.
 */
package io.vallazo.ui.gamification.contest

import com.walletconnect.ResponseCodes
import com.walletconnect.SessionPrefs
import io.vallazo.data.model.UserModel
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.reduce

internal suspend fun ContestQuizFragmentViewModel.updateUserInfoFetch() {
    try {
        apiHelper.getCurrentUser().run {
            if (ResponseCodes.successCodes.contains(code())) {
                val user: UserModel? = body()
                SessionPrefs.mPrefsEditor.run {
                    // A null body stores a null value under this key.
                    putString("user_meta_uv", user?.userMetaUv)
                    commit()
                }
            }
        }
    } catch (e: Exception) {
        // don't crash
    }
    // Runs after success or failure, so loading never stays stuck at true.
    intent {
        reduce { state.copy(loading = false) }
    }
}
