/*
 * Models one notification message parsed by Gson, mapping snake_case JSON keys such as
 * icon_rel_url onto camelCase properties.
 */
package io.vallazo.ui.notification.data.response

import com.google.errorprone.annotations.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor that Gson can use. A missing
 * cta key therefore leaves an empty Cta, while an explicit JSON null sets it to null.
 */
@Keep
data class Messages(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("timestamp")
    var timestamp: Long? = null,
    @SerializedName("icon_rel_url")
    var iconRelUrl: String? = null,
    @SerializedName("dg_type")
    var dgType: String? = null,
    @SerializedName("body")
    var body: String? = null,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("theme")
    var theme: String? = null,
    @SerializedName("cta")
    var cta: Cta? = Cta()
) {
    override fun toString(): String {
        return "Messages(" +
                "id=$id, " +
                "timestamp=$timestamp, " +
                "iconRelUrl=$iconRelUrl, " +
                "dgType=$dgType, " +
                "body=$body, " +
                "status=$status, " +
                "theme=$theme, " +
                "cta=$cta)"
    }
}
