/*
 * Turns a JSON response string into a value of the requested class and wraps failures in zzyi.
 * String asks for the error message text, and Void yields null. Any other class must be a
 * JsonResponse with a public no-argument constructor, and its fromJson supplies the result.
 */
package com.walletconnect;

import android.text.TextUtils;

import com.google.android.gms.internal.firebase_auth_api.zzyi;

public abstract class JsonResponseParser {
    public static Object parseResponse(String str, Class cls) throws zzyi {
        if (cls == String.class) {
            try {
                ErrorMessageResponse errorResponse = new ErrorMessageResponse();
                errorResponse.readJson(str);
                // An empty message counts as no message, just as a missing one does.
                if (!TextUtils.isEmpty(errorResponse.message)) {
                    return errorResponse.message;
                }
                throw new zzyi("No error message: " + str);
            } catch (Exception e) {
                throw new zzyi("Json conversion failed! " + e.getMessage(), e);
            }
        }
        if (cls == Void.class) {
            return null;
        }
        JsonResponse jsonResponse;
        try {
            // getConstructor finds only a public no-argument constructor. A class without one, an
            // abstract class, or a class that is not a JsonResponse all fail here as an
            // instantiation error.
            jsonResponse = (JsonResponse) cls.getConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (Exception e3) {
            throw new zzyi("Instantiation of JsonResponse failed! " + cls.toString(), e3);
        }
        try {
            // Parse errors inside fromJson are reported separately from instantiation errors, with
            // the original exception kept as the cause.
            return jsonResponse.fromJson(str);
        } catch (Exception e2) {
            throw new zzyi("Json conversion failed! " + e2.getMessage(), e2);
        }
    }
}
