/*
 * Passes a url and named RequestBody parts to uploadFileToS3Body on Dispatchers.IO in
 * viewModelScope, and returns the same new LiveData that the function receives.
 */
package io.vallazo.ui.item

import okhttp3.RequestBody
import com.walletconnect.AnalyticsLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.walletconnect.ApiHelper

class UploadToS3ViewModel(val apiHelper: ApiHelper) : ViewModel() {

    lateinit var uploadFileToS3: MutableLiveData<Any>;
    val tag = UploadToS3ViewModel::class.java.simpleName;

    fun uploadFileToS3(mAnalyticsLogger: AnalyticsLogger, url: String, params: Map<String, RequestBody>): MutableLiveData<Any> {
        uploadFileToS3 = MutableLiveData();
        val uploadFileToS3 = uploadFileToS3
        this.viewModelScope.launch(Dispatchers.IO) {
            // LinkedHashMap(params) copies the entries in their iteration order, so later changes
            // to the caller's map do not reach the coroutine; the local val pins this call's
            // LiveData.
            uploadFileToS3Body(mAnalyticsLogger, uploadFileToS3, url, LinkedHashMap(params));
        }
        return uploadFileToS3;
    }

}
