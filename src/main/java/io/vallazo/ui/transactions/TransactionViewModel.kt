/*
 * Runs the transaction and beneficiary API calls for one ViewModel and publishes each outcome
 * through its own ResultLiveData field. Each public starter replaces its field with a new
 * ResultLiveData, launches a coroutine on the IO dispatcher in viewModelScope, and returns the new
 * holder. The fetch methods here post LOADING, call ApiHelper, and then post SUCCESS with the
 * body, FAILURE with the error text, or NO_INTERNET. For spend transactions the caller assigns
 * spendTransactions itself and launches fetchSpendTransactions directly. The four post helpers at
 * the end map each outcome to a Resource.
 */
package io.vallazo.ui.transactions

import com.walletconnect.AnalyticsLogger
import com.walletconnect.ResultLiveData
import com.walletconnect.Resource
import io.vallazo.data.api.utils.Status
import io.vallazo.data.model.InitiateBeneficiaryResponseModel
import io.vallazo.data.model.InitiateWalletTransferResponse
import io.vallazo.data.model.TentativeGasFeesResponse

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModel
import com.walletconnect.ApiHelper

/**
 * Requests are launched in viewModelScope, so any still running are cancelled when the ViewModel
 * is cleared.
 */
class TransactionViewModel(internal val apiHelper: ApiHelper) : ViewModel() {

    internal val className = TransactionViewModel::class.java.simpleName

    /**
     * Every holder is lateinit and is created by its starter method. Reading one before that
     * method has run throws UninitializedPropertyAccessException.
     */
    internal lateinit var walletDetails: ResultLiveData
    internal lateinit var walletBalance: ResultLiveData
    /**
     * Public because PurchaseActivity assigns it before launching fetchSpendTransactions; each
     * post goes to whatever instance the field holds at that moment.
     */
    lateinit var spendTransactions: ResultLiveData
    internal lateinit var initiateAddingBeneficiary: ResultLiveData
    internal lateinit var verifyWalletForBeneficiary: ResultLiveData
    internal lateinit var sendWalletForBeneficiaryVerification: ResultLiveData
    internal lateinit var initiateTransferWalletBeneficiary: ResultLiveData
    internal lateinit var gasEstimate: ResultLiveData
    internal lateinit var tentativeGasFees: ResultLiveData
    internal lateinit var cryptoWalletBeneficiaries: ResultLiveData
    internal lateinit var accountBalance: ResultLiveData
    internal lateinit var earningTransactions: ResultLiveData
    internal lateinit var earningTransactionDetail: ResultLiveData

    /**
     * Requests one page of 20 rows for filter and posts the outcome to
     * viewModel.spendTransactions, which must already be assigned. The body is posted as is,
     * possibly null, and the caller decides how to read it.
     */
    suspend fun fetchSpendTransactions(
        viewModel: TransactionViewModel,
        analyticsLogger: AnalyticsLogger,
        page: Int,
        filter: String
    ) {
        // LOADING is posted before the call so that observers can show progress.
        viewModel.spendTransactions.postLoading()
        try {
            val response =
                apiHelper.getSpendTransactions(
                    page, 20,
                    filter
                )

            // A non-2xx reply does not throw. Its error body text, or null when there is none,
            // becomes the FAILURE message.
            if (response.isSuccessful) {
                val apiData = response.body()
                viewModel.spendTransactions.postSuccess(apiData)
            } else {
                viewModel.spendTransactions.postFailure(
                    response.errorBody()?.string()
                )
            }
        } catch (e: IOException) {
            // IOExceptions from the network map to NO_INTERNET. This catch must stay ahead of the
            // general one, which would otherwise turn them into FAILURE.
            viewModel.spendTransactions.postNoInternetView()
        } catch (e: Exception) {
            // Any other exception becomes FAILURE with its message, which may be null.
            viewModel.spendTransactions.postFailure(e.message)
        }
    }

    /**
     * Same shape as fetchSpendTransactions, for the beneficiary list, with no paging.
     */
    private suspend fun fetchCryptoWalletBeneficiaries(
        viewModel: TransactionViewModel,
        analyticsLogger: AnalyticsLogger
    ) {
        viewModel.cryptoWalletBeneficiaries.postLoading()
        try {
            val response =
                apiHelper.getBeneficiaries()

            if (response.isSuccessful) {
                // A null body fails this cast; the exception lands in the general catch, which
                // posts FAILURE.
                val apiData = response.body() as ArrayList<InitiateBeneficiaryResponseModel.Beneficiary?>
                viewModel.cryptoWalletBeneficiaries.postSuccess(apiData)
            } else {
                viewModel.cryptoWalletBeneficiaries.postFailure(
                    response.errorBody()?.string()
                )
            }
        } catch (e: IOException) {
            viewModel.cryptoWalletBeneficiaries.postNoInternetView()
        } catch (e: Exception) {
            viewModel.cryptoWalletBeneficiaries.postFailure(e.message)
        }
    }

    /**
     * Fetches gas fee estimates into tentativeGasFees; a null body fails the cast and is posted as
     * FAILURE.
     */
    private suspend fun fetchTentativeGasFees(
        viewModel: TransactionViewModel,
        analyticsLogger: AnalyticsLogger
    ) {
        viewModel.tentativeGasFees.postLoading()
        try {
            val response =
                apiHelper.getGasFees()

            if (response.isSuccessful) {
                val apiData = response.body() as TentativeGasFeesResponse
                viewModel.tentativeGasFees.postSuccess(apiData)
            } else {
                viewModel.tentativeGasFees.postFailure(
                    response.errorBody()?.string()
                )
            }
        } catch (e: IOException) {
            viewModel.tentativeGasFees.postNoInternetView()
        } catch (e: Exception) {
            viewModel.tentativeGasFees.postFailure(e.message)
        }
    }

    /**
     * Sends data unchanged as the request to start adding a beneficiary, and posts the
     * InitiateBeneficiaryResponseModel on success.
     */
    private suspend fun fetchInitiateAddingCryptoWalletToBeneficiary(
        viewModel: TransactionViewModel,
        analyticsLogger: AnalyticsLogger,
        data: LinkedHashMap<String, Any>
    ) {
        viewModel.initiateAddingBeneficiary.postLoading()
        try {
            val response =
                apiHelper.initBeneficiary(
                    data
                )

            if (response.isSuccessful) {
                val apiData = response.body() as InitiateBeneficiaryResponseModel
                viewModel.initiateAddingBeneficiary.postSuccess(apiData)
            } else {
                viewModel.initiateAddingBeneficiary.postFailure(
                    response.errorBody()?.string()
                )
            }
        } catch (e: IOException) {
            viewModel.initiateAddingBeneficiary.postNoInternetView()
        } catch (e: Exception) {
            viewModel.initiateAddingBeneficiary.postFailure(e.message)
        }
    }

    /**
     * Starts a wallet transfer from data and posts the InitiateWalletTransferResponse on success.
     */
    private suspend fun fetchInitiateTransferWalletBeneficiary(
        viewModel: TransactionViewModel,
        analyticsLogger: AnalyticsLogger,
        data: LinkedHashMap<String, Any>
    ) {
        viewModel.initiateTransferWalletBeneficiary.postLoading()
        try {
            val response =
                apiHelper.initWalletTransfer(
                    data
                )

            if (response.isSuccessful) {
                val apiData = response.body() as InitiateWalletTransferResponse
                viewModel.initiateTransferWalletBeneficiary.postSuccess(apiData)
            } else {
                viewModel.initiateTransferWalletBeneficiary.postFailure(
                    response.errorBody()?.string()
                )
            }
        } catch (e: IOException) {
            viewModel.initiateTransferWalletBeneficiary.postNoInternetView()
        } catch (e: Exception) {
            viewModel.initiateTransferWalletBeneficiary.postFailure(e.message)
        }
    }

    /**
     * Sends data to request beneficiary verification; success carries
     * InitiateBeneficiaryResponseModel.OTP.
     */
    private suspend fun fetchSendWalletForBeneficiaryVerification(
        viewModel: TransactionViewModel,
        analyticsLogger: AnalyticsLogger,
        data: LinkedHashMap<String, Any>
    ) {
        viewModel.sendWalletForBeneficiaryVerification.postLoading()
        try {
            val response =
                apiHelper.requestBeneficiaryOtp(
                    data
                )

            if (response.isSuccessful) {
                val apiData = response.body() as InitiateBeneficiaryResponseModel.OTP
                viewModel.sendWalletForBeneficiaryVerification.postSuccess(apiData)
            } else {
                viewModel.sendWalletForBeneficiaryVerification.postFailure(
                    response.errorBody()?.string()
                )
            }
        } catch (e: IOException) {
            viewModel.sendWalletForBeneficiaryVerification.postNoInternetView()
        } catch (e: Exception) {
            viewModel.sendWalletForBeneficiaryVerification.postFailure(e.message)
        }
    }

    /**
     * Submits data to verify a beneficiary; success carries an
     * InitiateBeneficiaryResponseModel.Beneficiary.
     */
    private suspend fun fetchVerifyWalletForBeneficiary(
        viewModel: TransactionViewModel,
        analyticsLogger: AnalyticsLogger,
        data: LinkedHashMap<String, Any>
    ) {
        viewModel.verifyWalletForBeneficiary.postLoading()
        try {
            val response =
                apiHelper.verifyBeneficiary(
                    data
                )

            if (response.isSuccessful) {
                val apiData = response.body() as InitiateBeneficiaryResponseModel.Beneficiary
                viewModel.verifyWalletForBeneficiary.postSuccess(apiData)
            } else {
                viewModel.verifyWalletForBeneficiary.postFailure(
                    response.errorBody()?.string()
                )
            }
        } catch (e: IOException) {
            viewModel.verifyWalletForBeneficiary.postNoInternetView()
        } catch (e: Exception) {
            viewModel.verifyWalletForBeneficiary.postFailure(e.message)
        }
    }

    /**
     * Returns the new holder for the caller to observe. A holder returned by an earlier call gets
     * no posts from this request.
     */
    fun getCryptoWalletBeneficiaries(mAnalyticsLogger: AnalyticsLogger): ResultLiveData {
        cryptoWalletBeneficiaries = ResultLiveData()
        this.viewModelScope.launch(Dispatchers.IO) {
            fetchCryptoWalletBeneficiaries(this@TransactionViewModel, mAnalyticsLogger)
        }
        return cryptoWalletBeneficiaries
    }

    /**
     * Same pattern for the account balance; the request runs in getAccountBalanceRequest with the
     * logger.
     */
    fun getAccountBalance(mAnalyticsLogger: AnalyticsLogger): ResultLiveData {
        accountBalance = ResultLiveData()
        this.viewModelScope.launch(Dispatchers.IO) {
            getAccountBalanceRequest(mAnalyticsLogger)
        }
        return accountBalance
    }

    /**
     * pageNumber is passed to the request unchanged, and results go to the new earningTransactions
     * holder.
     */
    fun getEarningTransactions(mAnalyticsLogger: AnalyticsLogger, pageNumber: Int): ResultLiveData {
        earningTransactions = ResultLiveData()
        this.viewModelScope.launch(Dispatchers.IO) {
            getEarningTransactionsRequest(pageNumber, mAnalyticsLogger)
        }
        return earningTransactions
    }

    /**
     * transactionId selects the single earning transaction to load into earningTransactionDetail.
     */
    fun getEarningTransactionDetail(mAnalyticsLogger: AnalyticsLogger, transactionId: Int): ResultLiveData {
        earningTransactionDetail = ResultLiveData()
        this.viewModelScope.launch(Dispatchers.IO) {
            getEarningTransactionDetailRequest(transactionId, mAnalyticsLogger)
        }
        return earningTransactionDetail
    }

    /**
     * Creates a new tentativeGasFees holder and launches fetchTentativeGasFees.
     */
    fun getTentativeGasFees(mAnalyticsLogger: AnalyticsLogger): ResultLiveData {
        tentativeGasFees = ResultLiveData()
        this.viewModelScope.launch(Dispatchers.IO) {
            fetchTentativeGasFees(this@TransactionViewModel, mAnalyticsLogger)
        }
        return tentativeGasFees
    }

    /**
     * body is passed unchanged to fetchInitiateAddingCryptoWalletToBeneficiary, which posts into
     * initiateAddingBeneficiary.
     */
    fun initiateAddingCryptoWalletToBeneficiary(
        mAnalyticsLogger: AnalyticsLogger,
        body: LinkedHashMap<String, Any>
    ): ResultLiveData {
        initiateAddingBeneficiary = ResultLiveData()
        this.viewModelScope.launch(Dispatchers.IO) {
            fetchInitiateAddingCryptoWalletToBeneficiary(
                this@TransactionViewModel,
                mAnalyticsLogger,
                body
            )
        }
        return initiateAddingBeneficiary
    }

    /**
     * body is passed unchanged to fetchInitiateTransferWalletBeneficiary, which posts into
     * initiateTransferWalletBeneficiary.
     */
    fun initiateTransferWalletBeneficiary(
        mAnalyticsLogger: AnalyticsLogger,
        body: LinkedHashMap<String, Any>
    ): ResultLiveData {
        initiateTransferWalletBeneficiary = ResultLiveData()
        this.viewModelScope.launch(Dispatchers.IO) {
            fetchInitiateTransferWalletBeneficiary(this@TransactionViewModel, mAnalyticsLogger, body)
        }
        return initiateTransferWalletBeneficiary
    }

    /**
     * body is passed unchanged to fetchSendWalletForBeneficiaryVerification, which posts into
     * sendWalletForBeneficiaryVerification.
     */
    fun sendWalletForBeneficiaryVerification(
        mAnalyticsLogger: AnalyticsLogger,
        body: LinkedHashMap<String, Any>
    ): ResultLiveData {
        sendWalletForBeneficiaryVerification = ResultLiveData()
        this.viewModelScope.launch(Dispatchers.IO) {
            fetchSendWalletForBeneficiaryVerification(this@TransactionViewModel, mAnalyticsLogger, body)
        }
        return sendWalletForBeneficiaryVerification
    }

    /**
     * body is passed unchanged to fetchVerifyWalletForBeneficiary, which posts into
     * verifyWalletForBeneficiary.
     */
    fun verifyWalletForBeneficiary(
        mAnalyticsLogger: AnalyticsLogger,
        body: LinkedHashMap<String, Any>
    ): ResultLiveData {
        verifyWalletForBeneficiary = ResultLiveData()
        this.viewModelScope.launch(Dispatchers.IO) {
            fetchVerifyWalletForBeneficiary(this@TransactionViewModel, mAnalyticsLogger, body)
        }
        return verifyWalletForBeneficiary
    }
}

/**
 * Each helper wraps one outcome in a Resource and posts it; PurchaseActivity's observer switches
 * on its status.
 */
internal fun ResultLiveData.postLoading() = postValue(Resource.loading())
/**
 * SUCCESS carries the body as data and no message.
 */
internal fun ResultLiveData.postSuccess(data: Any?) = postValue(Resource(Status.SUCCESS, data, null))
/**
 * FAILURE carries only the message text, which PurchaseActivity tries to read as JSON.
 */
internal fun ResultLiveData.postFailure(message: String?) = postValue(Resource.failure(message))
/**
 * NO_INTERNET carries neither data nor message; the screen supplies its own retry.
 */
internal fun ResultLiveData.postNoInternetView() = postValue(Resource(Status.NO_INTERNET, null, null))
