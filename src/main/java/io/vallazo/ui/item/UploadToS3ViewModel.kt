package io.vallazo.ui.item

import com.walletconnect.AnalyticsLogger
import com.walletconnect.ij9
import com.walletconnect.k06
import com.walletconnect.sv
import com.walletconnect.wj8
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UploadToS3ViewModel(val apiHelper: sv) : ij9() {

    lateinit var uploadFileToS3: k06<Any>;
    val tag = UploadToS3ViewModel::class.java.simpleName;

    /**
     * Replaces uploadFileToS3 with a new holder and returns it before the upload launched on
     * Dispatchers.IO completes.
     */
    fun uploadFileToS3(mAnalyticsLogger: AnalyticsLogger, url: String, params: LinkedHashMap<String, Any>): k06<Any> {
        uploadFileToS3 = k06();
        wj8.m(this).launch(Dispatchers.IO) {
            uploadFileToS3Request(mAnalyticsLogger, url, params);
        }
        return uploadFileToS3;
    }

}
