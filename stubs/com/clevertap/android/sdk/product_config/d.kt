// Stand-in for the short name (d) under which the merged CleverTap callback (CompositeCallback.kt) reads CleverTap's product config controller: read as the served CTProductConfigController.
package com.clevertap.android.sdk.product_config

/** d: CleverTap's CTProductConfigController. */
typealias d = CTProductConfigController
