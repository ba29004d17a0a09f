// Stands in for part of img.ly's editor SDK, written from its caller (UriHelper): the state the uri
// helpers share with UriPermissionRegistry, the schemes the editor reads, and the rewriting of a
// uri that cannot keep a persistable grant.
package ly.img.android.pesdk.utils

import android.content.ContentResolver
import android.net.Uri
import com.walletconnect.AppContext2
import java.util.concurrent.locks.ReentrantReadWriteLock

/** Guards the maps below; the same lock as [UriPermissionRegistry.rwLock]. */
internal val lock: ReentrantReadWriteLock
    get() = UriPermissionRegistry.rwLock

/** The paths being collected while a settings list is written ([UriPermissionRegistry.collecting]). */
internal val persistedPaths: MutableSet<String>?
    get() = UriPermissionRegistry.collecting

/** How many holders saved each path ([UriPermissionRegistry.acquireCounts]). */
internal val referenceCounts: HashMap<String, Int>
    get() = UriPermissionRegistry.acquireCounts

/** The uri to read for each saved path. */
internal val uriByPath = HashMap<String, Uri>()

/** For a rewritten uri's path, the path of the uri it was made from. */
internal val keepPaths = HashMap<String, String>()

/** The schemes a content resolver opens: file, content and android.resource. */
internal val supportedSchemes = setOf(
    ContentResolver.SCHEME_FILE,
    ContentResolver.SCHEME_CONTENT,
    ContentResolver.SCHEME_ANDROID_RESOURCE,
)

private const val ASSET_PREFIX = "/android_asset/"

/** The asset path of a file:///android_asset/ uri; null for any other uri. */
internal fun pathOf(uri: Uri): String? =
    uri.path?.takeIf { uri.scheme == ContentResolver.SCHEME_FILE && it.startsWith(ASSET_PREFIX) }
        ?.removePrefix(ASSET_PREFIX)

/** This uri changed by [block]. */
internal fun Uri.rewriteUri(block: Uri.Builder.() -> Unit): Uri = buildUpon().apply(block).build()

/** Replaces the uri's own authority by [authority]. */
internal fun Uri.Builder.noAuthority(authority: String): Uri.Builder = authority(authority)

/**
 * The content authority under which the editor would serve uris it could not keep a grant for. No
 * provider serves it here, so such a rewritten uri can't be opened.
 */
internal object UriContentResolver {
    val authority: String
        get() = AppContext2.getContext().packageName + ".imgly.uri"
}
