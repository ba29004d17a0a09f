// Stands in for CleverTap's obfuscated push-permission callback (inapp.a): the served SDK's PushPermissionResponseListener.
package com.clevertap.android.sdk.inapp

typealias a = com.clevertap.android.sdk.PushPermissionResponseListener
