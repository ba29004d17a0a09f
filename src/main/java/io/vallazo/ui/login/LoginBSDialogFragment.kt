package io.vallazo.ui.login

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.facebook.CallbackManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.walletconnect.AnalyticsLogger
import com.walletconnect.DialogFragmentBase
import com.walletconnect.DialogResultListener
import com.walletconnect.ApiHelper
import com.walletconnect.ApiServiceFactory
import com.walletconnect.LoginButtonClickListener
import com.walletconnect.LoginClickListener
import com.walletconnect.PrefsHelper
import com.walletconnect.ProgressDialogs
import com.walletconnect.Resource
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.ViewModelFactory2
import com.walletconnect.Web3ModalEventBridge
import com.walletconnect.android.CoreClient
import com.walletconnect.web3.modal.client.Modal
import com.walletconnect.web3.modal.client.Web3Modal
import io.vallazo.R
import io.vallazo.data.model.LoginResponseModel
import io.vallazo.databinding.FragmentLoginBsBinding
import io.vallazo.ui.user.UserViewModel
import kotlinx.coroutines.launch

/**
 * The login sheet that the base activity's showLoginDialog opens: wallet, Facebook, Google, email,
 * mobile and Discord sign-in. Every path ends in setupLoginObserver (a token grant) or in a
 * verification screen that saves the tokens itself; then the guest's work is mapped to the user
 * (mapUserId) and the profile is loaded (fetchUserData).
 */
class LoginBSDialogFragment : DialogFragmentBase() {

    lateinit var binding: FragmentLoginBsBinding

    val progressDialog: Dialog by lazy { ProgressDialogs.createProgressDialog(requireContext()) }

    val analyticsLogger: AnalyticsLogger by lazy { AnalyticsDispatcher.instance ?: AnalyticsDispatcher().also { AnalyticsDispatcher.instance = it } }

    val loginViewModel: LoginViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory2(ApiHelper(ApiServiceFactory.createApiService())))
            .get(LoginViewModel::class.java)
    }

    private val userViewModel: UserViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory2(ApiHelper(ApiServiceFactory.createApiService())))
            .get(UserViewModel::class.java)
    }

    /** Hands the finished login back to the host that opened the sheet, which closes it. */
    val loginCallback = LoginResultHandler()

    /** The wallet picked on the sheet: 1 MetaMask, 2 Rainbow, 3 Trust, 0 none yet. */
    var walletType = 0

    /** Facebook's callback manager of the last tap on the Facebook button. */
    var activityResultHandler: CallbackManager? = null

    // Wallet login state: the relay retries, the pairing uri sent to the wallet app, the sign
    // token of iam/login/blockchain_sign_token/ and the message the wallet signed.
    var loginStep = 0
    val retryLimit = 3
    var pendingMessage: String = ""
    var token: String = ""
    var issuedAt: String = ""
    var expirationTime: String = ""
    var requestId: Int = 0
    var signedMessage: String = ""

    /** The picked wallet's name (walletType), sent as the wallet login's provider. */
    val connectWalletLabel: String
        get() = when (walletType) {
            1 -> getString(R.string.login_connect_wallet_metamask)
            2 -> getString(R.string.login_connect_wallet_rainbow)
            3 -> getString(R.string.login_connect_wallet_trust)
            else -> ""
        }

    /**
     * The wallet session's account: its address and its chain id, the reference of its CAIP-2 chain
     * (137 of eip155:137), as v2_chains keys ExploreRegistry's chains.
     */
    var mWalletAddress: String = ""
    var chainId: String = ""

    /** What the wallet buttons initialize the wallet modal with when no session is up yet. */
    val connectParams: Modal.Params.Init by lazy { Modal.Params.Init(CoreClient) }

    /** Email and mobile OTP screens return here; RESULT_OK means their tokens are saved. */
    val emailLoginLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                progressDialog.show()
                mapUserId()
            }
        }

    /** Google's sign-in screen returns the account, whose ID token is the grant. */
    val googleSignInLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            try {
                val account = GoogleSignIn.getSignedInAccountFromIntent(result.data).result
                setupLoginObserver(
                    provider = getString(R.string.login_connect_social_google).lowercase(),
                    grantType = "social_auth",
                    idToken = account?.idToken ?: "",
                    userId = account?.id ?: ""
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    /** The Discord web view returns the OAuth code of its redirect. */
    val discordLoginLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val code = result.data?.getStringExtra("code")
            if (result.resultCode == Activity.RESULT_OK && code != null) {
                setupLoginObserver(
                    provider = getString(R.string.login_connect_social_discord).lowercase(),
                    grantType = "social_auth",
                    code = code
                )
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLoginBsBinding.inflate(inflater, container, false)
        binding.tvLoginTitle.text = arguments?.getString("title")
        binding.cancelImage.setOnClickListener(LoginButtonClickListener(this, LoginButtonClickListener.CLOSE_LOGIN_OPTION))
        binding.btnMetamask.setOnClickListener(LoginButtonClickListener(this, LoginButtonClickListener.LOGIN_WITH_METAMASK))
        binding.btnRainbow.setOnClickListener(LoginButtonClickListener(this, LoginButtonClickListener.LOGIN_WITH_RAINBOW))
        binding.btnTrust.setOnClickListener(LoginButtonClickListener(this, LoginButtonClickListener.LOGIN_WITH_TRUST))
        // The sheet's Facebook option clicks Facebook's own login button, which first runs its
        // listener (permissions, fragment, callback) and then starts Facebook's sign-in.
        binding.btnFacebook.setOnClickListener(LoginButtonClickListener(this, LoginButtonClickListener.LOGIN_WITH_FACEBOOK_APP))
        binding.facebookLoginBtn.setOnClickListener(LoginButtonClickListener(this, LoginButtonClickListener.LOGIN_WITH_FACEBOOK_CUSTOM_BUTTON))
        binding.btnGoogle.setOnClickListener(LoginButtonClickListener(this, LoginButtonClickListener.LOGIN_WITH_GOOGLE))
        binding.btnEmail.setOnClickListener(LoginButtonClickListener(this, LoginButtonClickListener.LOGIN_WITH_EMAIL))
        binding.btnMobile.setOnClickListener(LoginButtonClickListener(this, LoginButtonClickListener.LOGIN_WITH_MOBILE))
        binding.btnDiscord.setOnClickListener(LoginButtonClickListener(this, LoginButtonClickListener.LOGIN_WITH_DISCORD))
        lifecycleScope.launch { Web3ModalEventBridge.events.collect { onWalletEvent(it) } }
        return binding.root
    }

    /**
     * The wallet modal's events (Web3ModalEventBridge): the session the wallet approved gives the
     * account that signs the sign token's message; the wallet's answer to personal_sign logs in.
     */
    private suspend fun onWalletEvent(event: Any) {
        // Only a sheet whose wallet button started the login takes the wallet's answers.
        if (walletType == 0) return
        when (event) {
            is Modal.Model.ApprovedSession -> {
                // A CAIP-10 account: namespace:reference:address.
                val (_, reference, address) = event.accounts.first().split(":")
                mWalletAddress = address
                chainId = reference
                signedMessage = "${requireContext().packageName} wants you to sign in with your Ethereum account:\n$address\n\n" +
                    "Version: 1\nChain ID: $reference\nNonce: $token\nIssued At: $issuedAt\nExpiration Time: $expirationTime\nRequest ID: $requestId"
                requestPersonalSign()
            }
            is Modal.Model.SessionRequestResponse -> handleSessionRequestResponse(event)
        }
    }

    @Deprecated("Facebook's button reports through the fragment's activity result")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        activityResultHandler?.onActivityResult(requestCode, resultCode, data)
    }

    /** Closes the sheet without logging in. */
    fun clearLastLogin() {
        dismissAllowingStateLoss()
    }

    fun openLoginWithMobileScreen() {
        emailLoginLauncher.launch(Intent(requireContext(), LoginWithMobileScreen::class.java))
        requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /** Sends an OTP to the stored email; the handler opens the email verification screen. */
    fun sendLoginEmailOtp() {
        loginViewModel.getLoginEmailOTP(
            analyticsLogger, linkedMapOf("email" to PrefsHelper.mPrefs.getString("email", "")!!)
        ).observe(this) { SendLoginEmailOtpResultHandler(this).invoke(it) }
    }

    fun sendLoginMobileOtp() {
        sendLoginMobileOTPToNavigateToOTPScreen()
    }

    /** Sends an OTP to the stored phone; the callback opens the mobile verification screen. */
    fun sendLoginMobileOTPToNavigateToOTPScreen() {
        loginViewModel.getLoginMobileOTP(
            analyticsLogger, linkedMapOf("phone_number" to PrefsHelper.mPrefs.getString("phone", "")!!)
        ).observe(this) { OtpRequestCallback(this).invoke(it) }
    }

    /** Posts the grant to iam/token/; unused fields go out empty. */
    fun setupLoginObserver(
        provider: String, grantType: String, signableMessage: String = "", signature: String = "",
        userAddress: String = "", blockchain: String = "", network: String = "", chainId: String = "",
        requestId: String = "", idToken: String = "", userId: String = "", token: String = "",
        oauthToken: String = "", code: String = "", signToken: String = "", topic: String = ""
    ) {
        val callback = SetupLoginObserverCallback(
            this, provider, grantType, topic, signableMessage, signature, userAddress, blockchain,
            network, chainId, requestId, idToken, userId, token, oauthToken, code, signToken
        )
        loginViewModel.userLogin(
            analyticsLogger, grantType, signableMessage, signature, userAddress, blockchain, network,
            chainId, requestId, provider, idToken, userId, token, oauthToken, code, signToken
        ).observe(this) {
            @Suppress("UNCHECKED_CAST")
            callback.invoke(it as Resource<LoginResponseModel>)
        }
    }

    /** The wallet path's token grant: the signed message of the sign token, in the session's topic. */
    fun loginWithDefaults(
        provider: String, grantType: String, signableMessage: String, signature: String, userAddress: String,
        blockChain: String, network: String, walletNodeId: String, rpcClientId: String, userMessage: String?,
        superForeverTokenParam: String?, upgradeToUserWhichToken: String?, token: String, sessionTopic: String
    ) {
        setupLoginObserver(
            provider = provider, grantType = grantType, signableMessage = signableMessage, signature = signature,
            userAddress = userAddress, blockchain = blockChain, network = network, chainId = walletNodeId,
            requestId = rpcClientId, signToken = token, topic = sessionTopic
        )
    }

    /** Asks the connected wallet to personal_sign the sign token's message. */
    fun requestPersonalSign() {
        Web3Modal.request(
            Modal.Params.Request("personal_sign", org.json.JSONArray(listOf(signedMessage, mWalletAddress)).toString()),
            PersonalSignRequestHandler(this), PersonalSignErrorHandler(this)
        )
    }

    /** Maps the guest's AI work to the signed-in user; its callback then loads the profile. */
    fun mapUserId() {
        loginViewModel.mapUserId(analyticsLogger).observe(this) { MapUserIdCallback(this).invoke(it) }
    }

    fun fetchUserData() {
        userViewModel.getUserInfo(analyticsLogger).observe(this) { FetchUserDataCallback(this).invoke(it) }
    }

    fun requestBlockchainToken() {
        progressDialog.show()
        loginViewModel.generateBlockchainToken(analyticsLogger)
            .observe(this) { RequestBlockchainTokenCallback(this).invoke(it) }
    }

    /** Opens the wallet app on the pairing uri. */
    fun openWalletApp(uri: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(uri)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Shows the sheet under the given tag; the avatar screen's login prompt calls it by this name. */
    fun showSheet(manager: FragmentManager, tag: String?) {
        show(manager, tag)
    }

    /**
     * The host that opened the sheet (the parent fragment, else the activity, when it is a
     * DialogResultListener) takes the result (the position or data, the identifier as its tag) and
     * closes the sheet; with no such host the sheet closes itself.
     */
    class LoginResultHandler {
        fun handleLoginResult(fragment: LoginBSDialogFragment, position: Any?, identifier: String?) {
            val host = fragment.parentFragment as? DialogResultListener ?: fragment.activity as? DialogResultListener
            if (host != null) host.onDialogResult(fragment, position, identifier) else fragment.dismissAllowingStateLoss()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(loginTitle: String, overrideScheme: Any?, identifier: String, sourceScreen: String): LoginBSDialogFragment {
            val fragment = LoginBSDialogFragment()
            fragment.arguments = Bundle().apply {
                putString("title", loginTitle)
                putString("override_scheme", overrideScheme?.toString())
                putString("identifier", identifier)
                putString("source_screen", sourceScreen)
                putInt("position", -1)
            }
            return fragment
        }
    }
}
