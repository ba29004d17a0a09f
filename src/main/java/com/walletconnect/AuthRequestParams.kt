package com.walletconnect

import android.os.Bundle
import java.math.BigInteger

/**
 * Holds the values of one of two kinds of requests; which fields are meaningful depends on the
 * constructor that was used.
 */
open class AuthRequestParams {
    var intValue = 0
    var context: Any? = null
    var parameters: Any? = null
    val applicationId: Any?
    var action: Any? = null
    var v2Second: Any? = null
    var extraValue: Any? = null

    /**
     * Builds an "oauth" request; a missing [applicationId] falls back to the SDK's application id.
     */
    constructor(context: ContextHost, applicationId: String?, parameters: Bundle?) {
        // Context is checked only when no applicationId is given, because only then the SDK
        // fallback is used.
        var appId = applicationId
        if (appId == null) {
            ArgumentChecks.ensureNotNull(context, "context")
            appId = SdkConfig.getApplicationId()
        }
        // The fallback id must also be non-null and non-empty, or construction fails.
        ArgumentChecks.ensureNotNullOrEmpty(appId, "applicationId")
        this.applicationId = appId
        this.context = context
        action = "oauth"
        this.parameters = parameters
    }

    /**
     * Stores the two values of [v1] and of [v2] together with two further values and an int.
     */
    constructor(v1: Array<BigInteger?>, v2: Array<BigInteger?>, firstValue: BigInteger?, secondValue: BigInteger?, intValue: Int) {
        // Both arrays are validated before any field is written.
        validatePair(v1, "v1")
        validatePair(v2, "v2")
        // The general-purpose fields are reused here: v1 fills context and applicationId, v2 fills
        // action and v2Second, and the two values fill parameters and extraValue.
        context = v1[0]
        applicationId = v1[1]
        action = v2[0]
        v2Second = v2[1]
        parameters = firstValue
        extraValue = secondValue
        this.intValue = intValue
    }
    companion object {
        /**
         * Validates whether an array contains exactly two non-null elements.
         *
         * @param pair The array to validate.
         * @param name The name of the array used in the error message.
         * @throws IllegalArgumentException If the array does not hold exactly two non-null values.
         */
        @JvmStatic
        fun validatePair(pair: Array<BigInteger?>, name: String) {
            // The size is checked first so that indexing is safe; an array of three non-null
            // values is still rejected.
            if (pair.size != 2 || pair[0] == null || pair[1] == null) {
                throw java.lang.IllegalArgumentException("'$name' must consist of exactly 2 (non-null) values")
            }
        }


    } }
