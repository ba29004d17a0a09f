/*
 * Runs the login screen's network calls and hands each result back as LiveData: sign-in by signed
 * message or one-time code, token refresh and revoke, wallet linking, account deactivation and
 * user id mapping. Every request method builds a new MutableLiveData, stores it in its field and
 * launches a coroutine on the IO dispatcher in viewModelScope, so the work is cancelled when the
 * ViewModel is cleared. That coroutine posts loading, calls apiHelper, and posts success when the
 * status code is in ResponseCodes.successCodes. Other codes go to AppUtils.handleHttpError and
 * thrown exceptions to AppUtils.handleRequestError. setDefaultImage relies on setCreationRepo
 * having been called first.
 */
package io.vallazo.ui.login

import com.walletconnect.AnalyticsSource
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.walletconnect.AnalyticsLogger
import com.walletconnect.LifecycleMarker
import timber.log.Timber
import com.walletconnect.ResponseCodes
import com.walletconnect.Resource
import com.walletconnect.Resource.Companion.loading
import com.walletconnect.Resource.Companion.success
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.SessionPrefs
import io.vallazo.commons.AppUtils
import io.vallazo.data.api.utils.Status
import io.vallazo.network.data.MapUserIDRequestModel
import io.vallazo.repository.module_repo.CreationRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.walletconnect.ApiHelper

/**
 * The ApiHelper given here is the only network entry point; SessionPrefs supplies stored values
 * for refresh, logout and user id mapping.
 */
class LoginViewModel(private val apiHelper: ApiHelper) : ViewModel() {
    /**
     * Each of these fields is replaced on every call of its method, so it holds only the LiveData
     * from the latest request; being lateinit, reading one before its method has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var userLogin: MutableLiveData<Resource<Any>>
    private lateinit var initiateWalletConnect: MutableLiveData<Resource<Any>>
    private lateinit var connectWallet: MutableLiveData<Resource<Any>>
    private lateinit var blockchainSignToken: MutableLiveData<Resource<Any>>
    private lateinit var userRefreshToken: MutableLiveData<Resource<Any>>
    private lateinit var userLogout: MutableLiveData<Resource<Any>>
    private lateinit var loginEmailOTP: MutableLiveData<Resource<Any>>
    private lateinit var loginMobileOTP: MutableLiveData<Resource<Any>>
    /**
     * The only public holder here, so code outside the class can read it, but only after one of
     * the two verification methods has set it.
     */
    lateinit var userLoginWithEmail: MutableLiveData<Resource<Any>>
    private lateinit var mapUserId: MutableLiveData<Resource<Any>>
    private lateinit var deleteUserAccount: MutableLiveData<Resource<Any>>
    /**
     * Only the class name goes into the timing lines, so timings from different methods of this
     * class read alike in the log.
     */
    private val TAG = LoginViewModel::class.java.simpleName
    /**
     * Stays null until setCreationRepo runs; setDefaultImage checks it before use.
     */
    private var creationRepo: LifecycleMarker? = null
    /**
     * Deactivates the current account. Observers of the returned LiveData see loading, then either
     * success wrapping the whole HTTP response or whatever state the AppUtils handlers post.
     */
    fun deleteUserAccount(mAnalyticsLogger: AnalyticsLogger): MutableLiveData<Resource<Any>> {
        val deleteUserAccount = MutableLiveData<Resource<Any>>().also { this.deleteUserAccount = it }
        // The coroutine posts to the local copy captured here, so a later call of the method
        // does not redirect this request's updates to a newer LiveData.
        viewModelScope.launch(Dispatchers.IO) {
            // postValue hands values to the main thread and LiveData keeps only the newest pending
            // one, so a quick reply can replace loading before any observer sees it.
            deleteUserAccount.postValue(loading())
            val t1 = System.currentTimeMillis()
            try {
                val response = apiHelper.deactivateAccount()
                // Only codes listed in ResponseCodes.successCodes count as success; every other
                // status goes to the error branch.
                if (ResponseCodes.successCodes.contains(response.code())) {
                    deleteUserAccount.postValue(success(response))
                } else {
                    // Path of the request that produced this response, so the error handler can
                    // tell which endpoint failed.
                    val path = response.raw().request.url.encodedPath
                    // Gets the same LiveData as this request so it can post the error state where
                    // the caller is observing.
                    AppUtils.handleHttpError(
                        path,
                        response.code(),
                        response.errorBody(),
                        deleteUserAccount,
                        mAnalyticsLogger
                    )
                }
                // Reached after both the success and the HTTP error branch; a thrown exception
                // skips it, so calls that fail with an exception are not timed.
                val t2 = System.currentTimeMillis()
                val totalTime = t2 - t1
                Timber.i("Total time taken for $TAG: $totalTime ms")
            } catch (e: Exception) {
                // Only the message is logged at debug level; the exception itself goes on to
                // handleRequestError.
                Timber.d(e.message)
                AppUtils.handleRequestError(e, deleteUserAccount, mAnalyticsLogger)
            }
        }
        // Returned at once, before the request has run; the first value arrives later through
        // postValue.
        return deleteUserAccount
    }

    /**
     * Sends the given key-value data to link a wallet; the loading, success and error flow matches
     * deleteUserAccount, with the whole response as the success data.
     */
    fun connectWallet(
        mAnalyticsLogger: AnalyticsLogger,
        data: LinkedHashMap<String, Any?>
    ): MutableLiveData<Resource<Any>> {
        val connectWallet = MutableLiveData<Resource<Any>>().also { this.connectWallet = it }
        viewModelScope.launch(Dispatchers.IO) {
            connectWallet.postValue(loading())
            val t1 = System.currentTimeMillis()
            try {
                // The cast only changes the static type; with erased generics nothing is checked
                // at run time, so the map, including any null values, is passed on as is.
                val response = apiHelper.connectWalletConnect(data as Map<String, Any>)
                if (ResponseCodes.successCodes.contains(response.code())) {
                    connectWallet.postValue(success(response))
                } else {
                    val path = response.raw().request.url.encodedPath
                    AppUtils.handleHttpError(
                        path,
                        response.code(),
                        response.errorBody(),
                        connectWallet,
                        mAnalyticsLogger
                    )
                }
                val t2 = System.currentTimeMillis()
                val totalTime = t2 - t1
                Timber.i("Total time taken for $TAG: $totalTime ms")
            } catch (e: Exception) {
                Timber.d(e.message)
                AppUtils.handleRequestError(e, connectWallet, mAnalyticsLogger)
            }
        }
        return connectWallet
    }

    /**
     * Fetches a token for blockchain signing. Unlike deleteUserAccount, success carries the parsed
     * body rather than the whole response.
     */
    fun generateBlockchainToken(mAnalyticsLogger: AnalyticsLogger): MutableLiveData<Resource<Any>> {
        val blockchainSignToken = MutableLiveData<Resource<Any>>().also { this.blockchainSignToken = it }
        viewModelScope.launch(Dispatchers.IO) {
            blockchainSignToken.postValue(loading())
            val t1 = System.currentTimeMillis()
            try {
                val response = apiHelper.getBlockchainSignToken()
                if (ResponseCodes.successCodes.contains(response.code())) {
                    // A success code with no body makes this throw a NullPointerException, which
                    // the catch below reports through handleRequestError instead of posting
                    // success.
                    val body = response.body()!!
                    blockchainSignToken.postValue(success(body))
                } else {
                    val path = response.raw().request.url.encodedPath
                    AppUtils.handleHttpError(
                        path,
                        response.code(),
                        response.errorBody(),
                        blockchainSignToken,
                        mAnalyticsLogger
                    )
                }
                val t2 = System.currentTimeMillis()
                val totalTime = t2 - t1
                Timber.i("Total time taken for $TAG: $totalTime ms")
            } catch (e: Exception) {
                Timber.d(e.message)
                AppUtils.handleRequestError(e, blockchainSignToken, mAnalyticsLogger)
            }
        }
        return blockchainSignToken
    }

    /**
     * Requests a one-time login code; success wraps the whole response, so observers read the body
     * from it themselves.
     */
    fun getLoginEmailOTP(
        mAnalyticsLogger: AnalyticsLogger,
        data: LinkedHashMap<String, Any?>
    ): MutableLiveData<Resource<Any>> {
        val loginEmailOTP = MutableLiveData<Resource<Any>>().also { this.loginEmailOTP = it }
        viewModelScope.launch(Dispatchers.IO) {
            loginEmailOTP.postValue(loading())
            val t1 = System.currentTimeMillis()
            try {
                // Same erased cast as in connectWallet: null values in the map reach the request
                // unchanged.
                val response = apiHelper.requestOtp(data as Map<String, Any>)
                if (ResponseCodes.successCodes.contains(response.code())) {
                    loginEmailOTP.postValue(success(response))
                } else {
                    val path = response.raw().request.url.encodedPath
                    AppUtils.handleHttpError(
                        path,
                        response.code(),
                        response.errorBody(),
                        loginEmailOTP,
                        mAnalyticsLogger
                    )
                }
                val t2 = System.currentTimeMillis()
                val totalTime = t2 - t1
                Timber.i("Total time taken for $TAG: $totalTime ms")
            } catch (e: Exception) {
                Timber.d(e.message)
                AppUtils.handleRequestError(e, loginEmailOTP, mAnalyticsLogger)
            }
        }
        return loginEmailOTP
    }

    /**
     * Requests a one-time code by phone; unlike getLoginEmailOTP, success carries the body, and a
     * missing body ends in handleRequestError.
     */
    fun getLoginMobileOTP(
        mAnalyticsLogger: AnalyticsLogger,
        data: LinkedHashMap<String, Any?>
    ): MutableLiveData<Resource<Any>> {
        val loginMobileOTP = MutableLiveData<Resource<Any>>().also { this.loginMobileOTP = it }
        viewModelScope.launch(Dispatchers.IO) {
            loginMobileOTP.postValue(loading())
            val t1 = System.currentTimeMillis()
            try {
                val response = apiHelper.requestPhoneOtp(data as Map<String, Any>)
                if (ResponseCodes.successCodes.contains(response.code())) {
                    val body = response.body()!!
                    loginMobileOTP.postValue(success(body))
                } else {
                    val path = response.raw().request.url.encodedPath
                    AppUtils.handleHttpError(
                        path,
                        response.code(),
                        response.errorBody(),
                        loginMobileOTP,
                        mAnalyticsLogger
                    )
                }
                val t2 = System.currentTimeMillis()
                val totalTime = t2 - t1
                Timber.i("Total time taken for $TAG: $totalTime ms")
            } catch (e: Exception) {
                Timber.d(e.message)
                AppUtils.handleRequestError(e, loginMobileOTP, mAnalyticsLogger)
            }
        }
        return loginMobileOTP
    }

    /**
     * Exchanges the stored refresh token for new credentials. Success wraps the whole response,
     * and this method does not write the returned tokens to SessionPrefs.
     */
    fun getRefreshToken(mAnalyticsLogger: AnalyticsLogger): MutableLiveData<Resource<Any>> {
        val userRefreshToken = MutableLiveData<Resource<Any>>().also { this.userRefreshToken = it }
        viewModelScope.launch(Dispatchers.IO) {
            userRefreshToken.postValue(loading())
            val t1 = System.currentTimeMillis()
            try {
                // A missing key yields the empty-string default, which is still sent, so the
                // server decides how to answer an absent token.
                val refreshToken = SessionPrefs.mPrefs.getString("refresh_token", "")!!
                val grantType = SessionPrefs.mPrefs.getString("grant_type", "")!!

                val response =
                    apiHelper.refreshToken("refresh_token", refreshToken, grantType)
                if (ResponseCodes.successCodes.contains(response.code())) {
                    userRefreshToken.postValue(success(response))
                } else if (ResponseCodes.sessionExpiredCodes.contains(response.code())) {
                    userRefreshToken.postValue(
                        Resource<Any>(
                            Status.AUTHENTICATION_FAIL,
                            null,
                            ""
                        )
                    )
                } else {
                    val path = response.raw().request.url.encodedPath
                    AppUtils.handleHttpError(
                        path,
                        response.code(),
                        response.errorBody(),
                        userRefreshToken,
                        mAnalyticsLogger
                    )
                }
                val t2 = System.currentTimeMillis()
                val totalTime = t2 - t1
                Timber.i("Total time taken for $TAG: $totalTime ms")
            } catch (e: Exception) {
                Timber.d(e.message)
                AppUtils.handleRequestError(e, userRefreshToken, mAnalyticsLogger)
            }
        }
        return userRefreshToken
    }

    /**
     * Sends a wallet connection URI to the server unchanged; the result is the whole response on
     * success.
     */
    fun initiateWalletConnect(
        mAnalyticsLogger: AnalyticsLogger,
        wc_uri: String
    ): MutableLiveData<Resource<Any>> {
        val initiateWalletConnect = MutableLiveData<Resource<Any>>().also { this.initiateWalletConnect = it }
        viewModelScope.launch(Dispatchers.IO) {
            initiateWalletConnect.postValue(loading())
            val t1 = System.currentTimeMillis()
            try {
                val response = apiHelper.initiateWalletConnect(wc_uri)
                if (ResponseCodes.successCodes.contains(response.code())) {
                    initiateWalletConnect.postValue(success(response))
                } else {
                    val path = response.raw().request.url.encodedPath
                    AppUtils.handleHttpError(
                        path,
                        response.code(),
                        response.errorBody(),
                        initiateWalletConnect,
                        mAnalyticsLogger
                    )
                }
                val t2 = System.currentTimeMillis()
                val totalTime = t2 - t1
                Timber.i("Total time taken for $TAG: $totalTime ms")
            } catch (e: Exception) {
                Timber.d(e.message)
                AppUtils.handleRequestError(e, initiateWalletConnect, mAnalyticsLogger)
            }
        }
        return initiateWalletConnect
    }

    /**
     * Revokes the stored access token on the server; nothing in this method clears the values held
     * in SessionPrefs.
     */
    fun userLogout(mAnalyticsLogger: AnalyticsLogger): MutableLiveData<Resource<Any>> {
        val userLogout = MutableLiveData<Resource<Any>>().also { this.userLogout = it }
        viewModelScope.launch(Dispatchers.IO) {
            userLogout.postValue(loading())
            val t1 = System.currentTimeMillis()
            try {
                // A missing key sends an empty token rather than skipping the call.
                val accessToken = SessionPrefs.mPrefs.getString("access_token", "")!!
                val response =
                    apiHelper.revokeToken("signed_message", "access_token", accessToken)
                if (ResponseCodes.successCodes.contains(response.code())) {
                    userLogout.postValue(success(response))
                } else {
                    val path = response.raw().request.url.encodedPath
                    AppUtils.handleHttpError(
                        path,
                        response.code(),
                        response.errorBody(),
                        userLogout,
                        mAnalyticsLogger
                    )
                }
                val t2 = System.currentTimeMillis()
                val totalTime = t2 - t1
                Timber.i("Total time taken for $TAG: $totalTime ms")
            } catch (e: Exception) {
                Timber.d(e.message)
                AppUtils.handleRequestError(e, userLogout, mAnalyticsLogger)
            }
        }
        return userLogout
    }

    /**
     * Signs the user in by sending all fifteen strings to apiHelper.createZvSaleOrderToken.
     * Success carries the body, and a null body is reported as a request error.
     */
    fun userLogin(
        mAnalyticsLogger: AnalyticsLogger,
        grantType: String, signableMessage: String, signature: String,
        userAddress: String, blockchain: String, network: String, chainId: String,
        requestId: String, provider: String, idToken: String, userId: String,
        fbToken: String, oauthToken: String, code: String, signToken: String
    ): MutableLiveData<Resource<Any>> {
        val userLogin = MutableLiveData<Resource<Any>>().also { this.userLogin = it }
        viewModelScope.launch(Dispatchers.IO) {
            userLogin.postValue(loading())
            val t1 = System.currentTimeMillis()
            try {
                // All arguments are Strings passed by position, so their order must match the
                // ApiHelper parameter order; a swap would still compile.
                val response = apiHelper.createZvSaleOrderToken(
                    grantType,
                    signableMessage,
                    signature,
                    userAddress,
                    blockchain,
                    network,
                    chainId,
                    requestId,
                    provider,
                    idToken,
                    userId,
                    fbToken,
                    oauthToken,
                    code,
                    signToken
                )
                if (ResponseCodes.successCodes.contains(response.code())) {
                    val body = response.body()!!
                    userLogin.postValue(success(body))
                } else {
                    val path = response.raw().request.url.encodedPath
                    AppUtils.handleHttpError(
                        path,
                        response.code(),
                        response.errorBody(),
                        userLogin,
                        mAnalyticsLogger
                    )
                }
                val t2 = System.currentTimeMillis()
                val totalTime = t2 - t1
                Timber.i("Total time taken for $TAG: $totalTime ms")
            } catch (e: Exception) {
                Timber.d(e.message)
                AppUtils.handleRequestError(e, userLogin, mAnalyticsLogger)
            }
        }
        return userLogin
    }

    /**
     * Completes login with an emailed code, sent with the fixed grant type "email_otp".
     */
    fun userLoginWithEmailVerification(
        mAnalyticsLogger: AnalyticsLogger,
        otp: String,
        email: String
    ): MutableLiveData<Resource<Any>> {
        val userLoginWithEmail = MutableLiveData<Resource<Any>>().also { this.userLoginWithEmail = it }
        viewModelScope.launch(Dispatchers.IO) {
            userLoginWithEmail.postValue(loading())
            val t1 = System.currentTimeMillis()
            try {
                val response = apiHelper.loginWithOtpEmail("email_otp", otp, email)
                if (ResponseCodes.successCodes.contains(response.code())) {
                    // response.body() is not forced non-null here, so a success code without a
                    // body posts SUCCESS with null data instead of throwing.
                    userLoginWithEmail.postValue(Resource(Status.SUCCESS, response.body(), null))
                } else {
                    val path = response.raw().request.url.encodedPath
                    AppUtils.handleHttpError(
                        path,
                        response.code(),
                        response.errorBody(),
                        userLoginWithEmail,
                        mAnalyticsLogger
                    )
                }
                val t2 = System.currentTimeMillis()
                val totalTime = t2 - t1
                Timber.i("Total time taken for $TAG: $totalTime ms")
            } catch (e: Exception) {
                Timber.d(e.message)
                AppUtils.handleRequestError(e, userLoginWithEmail, mAnalyticsLogger)
            }
        }
        return userLoginWithEmail
    }

    /**
     * Completes login with a code sent to a phone plus requestId; the loading, success and error
     * states follow userLoginWithEmailVerification.
     */
    fun userLoginWithPhoneVerification(
        mAnalyticsLogger: AnalyticsLogger,
        otp: String,
        phone: String,
        requestId: String
    ): MutableLiveData<Resource<Any>> {
        // This method writes to the same userLoginWithEmail field as
        // userLoginWithEmailVerification. Each request posts only to the LiveData it returned.
        val userLoginWithEmail = MutableLiveData<Resource<Any>>().also { this.userLoginWithEmail = it }
        viewModelScope.launch(Dispatchers.IO) {
            userLoginWithEmail.postValue(loading())
            val t1 = System.currentTimeMillis()
            try {
                val response =
                    apiHelper.loginWithPhone("email_otp", otp, phone, requestId)
                if (ResponseCodes.successCodes.contains(response.code())) {
                    // As in the email flow, a missing body is posted as SUCCESS with null data.
                    userLoginWithEmail.postValue(Resource(Status.SUCCESS, response.body(), null))
                } else {
                    val path = response.raw().request.url.encodedPath
                    AppUtils.handleHttpError(
                        path,
                        response.code(),
                        response.errorBody(),
                        userLoginWithEmail,
                        mAnalyticsLogger
                    )
                }
                val t2 = System.currentTimeMillis()
                val totalTime = t2 - t1
                Timber.i("Total time taken for $TAG: $totalTime ms")
            } catch (e: Exception) {
                Timber.d(e.message)
                AppUtils.handleRequestError(e, userLoginWithEmail, mAnalyticsLogger)
            }
        }
        return userLoginWithEmail
    }

    /**
     * Sends the temporary user id kept in SessionPrefs to the server as a one-element list.
     */
    fun mapUserId(mAnalyticsLogger: AnalyticsLogger): MutableLiveData<Resource<Any>> {
        val mapUserId = MutableLiveData<Resource<Any>>().also { this.mapUserId = it }
        viewModelScope.launch(Dispatchers.IO) {
            mapUserId.postValue(loading())
            val t1 = System.currentTimeMillis()
            try {
                // The default is null, so with no stored id the request model is built with a null
                // id and still sent.
                val temp_user_id = SessionPrefs.mPrefs.getString("USER_TEMP_ID", null)
                val requests: List<MapUserIDRequestModel> = listOf(
                    MapUserIDRequestModel(temp_user_id)
                )

                val response = apiHelper.mapUserId(requests)
                if (ResponseCodes.successCodes.contains(response.code())) {
                    // A success code without a body posts SUCCESS with null data, as in the
                    // verification methods.
                    mapUserId.postValue(Resource(Status.SUCCESS, response.body(), null))
                } else {
                    val path = response.raw().request.url.encodedPath
                    AppUtils.handleHttpError(
                        path,
                        response.code(),
                        response.errorBody(),
                        mapUserId,
                        mAnalyticsLogger
                    )
                }
                val t2 = System.currentTimeMillis()
                val totalTime = t2 - t1
                Timber.i("Total time taken for $TAG: $totalTime ms")
            } catch (e: Exception) {
                Timber.d(e.message)
                AppUtils.handleRequestError(e, mapUserId, mAnalyticsLogger)
            }
        }
        return mapUserId
    }

    /**
     * Must be called before setDefaultImage; the reference is kept until replaced or until the
     * ViewModel is gone.
     */
    fun setCreationRepo(creationRepo: LifecycleMarker) {
        this.creationRepo = creationRepo
    }

    /**
     * Hands the image string to the repository on the IO dispatcher. No LiveData is returned, so
     * callers get no result or error state.
     */
    fun setDefaultImage(backupImage: String) {
        viewModelScope.launch(Dispatchers.IO) {
            if (creationRepo != null) {
                // The stored reference is typed as LifecycleMarker and is cast down to reach
                // setDefaultImage; it must be a CreationRepository, or the cast throws
                // ClassCastException.
                val repo = creationRepo as CreationRepository
                repo.setDefaultImage(backupImage!!)
            } else {
                // Without a repository the image is dropped and a crash report is logged instead,
                // creating the AnalyticsDispatcher instance if none exists yet.
                try {
                    (AnalyticsDispatcher.instance ?: AnalyticsDispatcher().also { AnalyticsDispatcher.instance = it }).logCrash(
                        AnalyticsSource.ERROR, Exception("CreationRepo is not initialised"),
                        "CreationRepo is not initialised"
                    )
                } catch (exception: Exception) {
                    // Failures while reporting are ignored
                }
            }
        }
    }
}
