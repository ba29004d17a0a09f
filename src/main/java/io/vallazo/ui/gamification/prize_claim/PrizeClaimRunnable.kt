package io.vallazo.ui.gamification.prize_claim

import com.walletconnect.AuthPromptHost
import com.walletconnect.SessionPrefs
import io.vallazo.data.api.utils.Status
import io.vallazo.data.model.LoginResponseModel
import retrofit2.Response

/**
 * What the prize claim page's bridge posts to the web view: kind 0 refreshes the access token and hands
 * it to the page, any other kind closes the page. Written from its caller, PrizeClaimJsBridge.
 */
class PrizeClaimRunnable(private val webView: PrizeClaimWebView, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> webView.loginViewModel.getRefreshToken(webView.analyticsLogger).observe(webView) { resource ->
                if (resource.status != Status.LOADING) AuthPromptHost.sInitialized = false
                val body = (resource.data as Response<*>?)?.body() as LoginResponseModel?
                if (resource.status == Status.SUCCESS && body != null) {
                    SessionPrefs.setAccessToken(body.access_token)
                    SessionPrefs.setRefreshToken(body.refresh_token)
                    SessionPrefs.setTokenExpireTime(body.expires_in)
                    SessionPrefs.setScope(body.scope)
                    webView.binding.wvSocial.evaluateJavascript(
                        "javascript: dispatchEvent(new MessageEvent(\"message\", {data: '" +
                            "{\"type\":\"VN_SET_TOKEN\",\"payload\":{\"token\":\"${SessionPrefs.accessToken}\"}}'}));",
                        null
                    )
                }
            }
            else -> webView.finish()
        }
    }
}
