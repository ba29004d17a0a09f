/*
 * Maps a JSON reply that starts adding a beneficiary into the saved beneficiary, with its address
 * details, plus the one-time-password delivery info. @SerializedName fixes the JSON keys, so
 * Kotlin names can change without breaking parsing.
 */
package io.vallazo.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so a no-argument constructor exists and missing JSON fields keep
 * these empty values.
 */
@Keep
data class InitiateBeneficiaryResponseModel(@SerializedName("beneficiary") val beneficiary: Beneficiary = Beneficiary(),
                                            @SerializedName("otp") val otp: OTP = OTP()) : Serializable {
    /**
     * Nested types implement Serializable too, which serializing the outer object requires.
     */
    @Keep
    data class OTP(@SerializedName("destination") var destination: String = "",
                   @SerializedName("expires") var expires: Long = 0L,
                   @SerializedName("retry_in") var retry_in: Long = 0L,
                   @SerializedName("sent_to") var sent_to: String = "") : Serializable

    @Keep
    data class Beneficiary(@SerializedName("details") var details: Details = Details(),
                           @SerializedName("iam_account_id") var iam_account_id: Int = 0,
                           @SerializedName("id") var id: Int = 0,
                           @SerializedName("is_type_default") var is_type_default: Boolean = false,
                           @SerializedName("nickname") var nickname: String = "",
                           @SerializedName("state") var state: String = "",
                           @SerializedName("type") var type: String = "") : Serializable


    @Keep
    data class Details(@SerializedName("address") var address: String = "",
                       @SerializedName("crypto_domain_name") var crypto_domain_name: String? = "") :
        Serializable
}
