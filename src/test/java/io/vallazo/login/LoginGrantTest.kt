package io.vallazo.login

import backend.BackendServer
import backend.list
import backend.str
import io.vallazo.AppStart
import io.vallazo.data.api.utils.Status
import io.vallazo.data.model.BlockchainSignTokenModel
import io.vallazo.data.model.LoginResponseModel
import io.vallazo.login.LoginTestSupport.logger
import io.vallazo.login.LoginTestSupport.result
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * L4 / W2: the login sheet's token grants through LoginViewModel, as the sheet's setupLoginObserver
 * posts them: a social sign-in (Google's ID token) and a wallet sign-in with the signature of the
 * stand-in's sign token, which is good for one login only.
 */
@RunWith(RobolectricTestRunner::class)
class LoginGrantTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = AppStart.startBackend()
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("api.base.url")
    }

    /** userLogin with the sheet's defaults: every field not given goes out empty. */
    private fun grant(
        grantType: String, provider: String, idToken: String = "", userId: String = "", signableMessage: String = "",
        signature: String = "", userAddress: String = "", signToken: String = ""
    ) = result(
        LoginTestSupport.loginViewModel().userLogin(
            logger, grantType, signableMessage, signature, userAddress, "", "", "", "", provider, idToken, userId, "", "", "", signToken
        )
    )

    @Test
    fun aGoogleIdTokenSignsIn() {
        val login = grant("social_auth", "google", idToken = "google-id-token", userId = "g-1")
        assertEquals(Status.SUCCESS, login.status)
        assertEquals("google", server.store.userForToken((login.data as LoginResponseModel).access_token)!!.str("auth_provider"))
    }

    @Test
    fun aWalletSignatureOfTheSignTokenSignsInOnce() {
        val sign = result(LoginTestSupport.loginViewModel().generateBlockchainToken(logger))
        val token = (sign.data as BlockchainSignTokenModel).token
        val address = "0x52908400098527886e0f7030069857d2e4169ee7"
        val wallet = { grant("signed_message", "metamask", signableMessage = "sign in $token", signature = "0xsig", userAddress = address, signToken = token) }

        val login = wallet()
        assertEquals(Status.SUCCESS, login.status)
        val user = server.store.userForToken((login.data as LoginResponseModel).access_token)!!
        assertEquals(address, (user.list("wallets").first() as Map<*, *>)["address"])

        assertEquals(Status.FAILURE, wallet().status)
    }
}
