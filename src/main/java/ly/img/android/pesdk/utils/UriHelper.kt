/*
 * Records read access to content URIs under a shared lock, so later lookups by path can hand back
 * a URI the app can still open, and resolves URIs back through that record. saveReadPermission
 * writes the shared path set, the path-to-URI map, the reference counts and the keep-paths map
 * under the write lock, while resolveUri reads the same map under the read lock. The other helpers
 * check the scheme, read an integer query parameter and open an asset descriptor.
 */
package ly.img.android.pesdk.utils

import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.AssetFileDescriptor
import android.net.Uri
import android.os.Binder
import androidx.annotation.RestrictTo
import com.walletconnect.AppContext2
import java.util.Locale
import kotlin.concurrent.read
import kotlin.concurrent.write
import com.walletconnect.ky9

fun Uri?.saveReadPermission() {
    val uri = this ?: return
    val uriString = uri.path ?: return
    lock.write {
        // Nothing is recorded when persistedPaths is null.
        persistedPaths?.apply {
            fun hasUriPermission() =
                try {
                    // The permission is checked for the calling process ids from Binder, and any
                    // exception counts as no permission.
                    ky9.c().checkUriPermission(
                        uri,
                        Binder.getCallingPid(),
                        Binder.getCallingUid(),
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                    ) == PackageManager.PERMISSION_GRANTED
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }

            if (hasUriPermission()) {
                var realUri: Uri = uri
                try {
                    ky9.c().contentResolver.takePersistableUriPermission(
                        uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                } catch (e: Exception) {
                    // If the grant cannot be made persistent, a rewritten URI is stored instead,
                    // and keepPaths maps its path back to the original path for the else branch
                    // below.
                    realUri = uri.rewriteUri { noAuthority(UriContentResolver.authority) }
                        .also { keepPaths[it.path!!] = uriString }
                }
                add(uriString)
                uriByPath[uriString] = realUri
                // Counts saves per path, so saving the same URI twice leaves 2.
                referenceCounts[uriString] = (referenceCounts[uriString] ?: 0) + 1
            } else {
                // A URI without permission is accepted only when its path is a rewritten path
                // recorded earlier; then the original path is counted again.
                keepPaths[uriString]?.let { realPath ->
                    add(realPath)
                    referenceCounts[realPath] = (referenceCounts[realPath] ?: 0) + 1
                }
            }
        }
    }
}

@get:RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
val Uri.isSupportedScheme
    get() = scheme?.lowercase(Locale.ROOT) in supportedSchemes

/**
 * Returns null when the parameter is absent; a non-numeric value throws NumberFormatException.
 */
fun Uri.getQueryParameterInt(name: String) = getQueryParameter(name)?.toInt()

/** This resolves any uri to an existing permitted local uri. */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
fun Uri?.resolveUri(): Uri? = this?.path?.let { path -> lock.read { uriByPath[path] ?: this } } ?: this

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
fun Uri.openAssetFileDescriptor(): AssetFileDescriptor? =
   pathOf(this)?.let { ky9.c().assets.openFd(it) }
