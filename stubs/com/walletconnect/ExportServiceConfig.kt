// Stands in for part of img.ly's editor SDK, written from its caller (EditorActivity): whether the
// export runs in a foreground service, and which. The tree holds no export service, so none runs.
package com.walletconnect

import android.app.Service

object ExportServiceConfig {
    @JvmField
    var isEnabled: Boolean = false

    @JvmField
    var serviceClass: Class<out Service> = Service::class.java
}
