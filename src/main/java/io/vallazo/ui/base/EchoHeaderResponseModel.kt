/*
 * Holds header values echoed back in a JSON response. Gson maps each exact JSON key in a
 * SerializedName annotation onto a nullable property.
 */
package io.vallazo.ui.base

import com.google.errorprone.annotations.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor and any key missing
 * from the JSON leaves its property null. serverTimestamp is read as a number; all other values
 * are strings.
 */
@Keep
data class EchoHeaderResponseModel(
    @SerializedName("X-Forwarded-For")
    var xForwardedFor: String? = null,
    @SerializedName("X-Forwarded-Proto")
    var xForwardedProto: String? = null,
    @SerializedName("X-Forwarded-Port")
    var xForwardedPort: String? = null,
    @SerializedName("Host")
    var host: String? = null,
    @SerializedName("X-Amzn-Trace-Id")
    var xAmznTraceId: String? = null,
    @SerializedName("Cloudfront-Viewer-Country")
    var cloudfrontViewerCountry: String? = null,
    @SerializedName("X-Amzn-Apigateway-Api-Id")
    var xAmznApigatewayApiId: String? = null,
    @SerializedName("User-Agent")
    var userAgent: String? = null,
    @SerializedName("Accept")
    var accept: String? = null,
    @SerializedName("server_timestamp")
    var serverTimestamp: Long? = null,
    @SerializedName("____HTTP_AUTHORIZATION")
    var hTTPAUTHORIZATION: String? = null,
)
