/*
 * Wraps one delegate object and answers for many unrelated callback and factory interfaces by
 * casting that object to whatever type each method needs. Which methods work depends on the
 * constructor used. Each constructor stores a different kind of delegate, and calling a method
 * written for another kind fails with ClassCastException. The roles include a content resolver
 * query into a key-value map, measurement listener registration, billing and menu callbacks, image
 * type detection, typeface resolution, window-inset padding, per-type value writes forwarded to
 * the delegate, and stream-to-file copying through a pooled buffer.
 */
package com.walletconnect

import android.app.Activity
import android.content.ClipData
import android.content.res.Resources
import android.os.BadParcelableException
import android.os.Build
import android.os.NetworkOnMainThreadException
import android.os.RemoteException
import android.util.Log
import android.util.Pair
import android.view.MenuItem
import android.view.View
import android.view.Window
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.ViewCompat
import com.android.billingclient.api.ProxyBillingActivity
import com.bumptech.glide.load.ImageHeaderParser
import com.fasterxml.jackson.databind.introspect.AnnotatedMember
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.gms.internal.firebase_auth_api.zzaff
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.HashMap
import java.util.HashSet

// One delegate object shared by several roles; each role casts it to the type it needs.
class MultiDelegate :
    DataEncoder,
    MenuCallback,
    PresenterCallback,
    ef<ActivityResult>,
    PoolFactory,
    ImageTypeReader,
    LoaderFactory,
    DelegateCallback,
    ResourceConverter,
    MemberResolver,
    StringConverter,
    WindowInsetsListener2,
    SuccessContinuation<Void?, Boolean> {

    /**
     * The one object behind every role. It is fixed at construction, and each method casts it to
     * its own expected type, so its runtime class decides which methods can run.
     */
    @JvmField
    val delegate: Any?

    companion object {

        // @Volatile makes a write from one thread visible to reads on other threads without a
        // lock.
        @JvmField
        @Volatile
        var instance: MultiDelegate? = null
    }

    constructor(delegate: Any?) {
        this.delegate = delegate
    }

    // Firebase Authentication
    constructor(delegate: com.google.android.gms.internal.firebase_auth_api.g) {
        this.delegate = delegate
        // Stores this wrapper back into the delegate, so each object refers to the other.
        delegate.a = this
    }

    constructor(ctPreference: PreferenceStore) {
        delegate = ctPreference
    }

    constructor(delegate: Int) {
        // Chooses the delegate by code: 5 gives a SelectionAdjustments, 14 gives a
        // MultiRoleWrapper around this instance, and any other value, such as 0, gives an empty
        // HashSet. Only code 14 prepares an instance that build can use.
        this.delegate = when (delegate) {
            5 -> {
                SelectionAdjustments()
            }

            14 -> {
                MultiRoleWrapper(this)
            }

            else -> {
                HashSet<Any?>()
            }
        }
    }

    constructor(resources: Resources) {
        delegate = resources
    }

    constructor(intervals: IntervalBuffer) {
        delegate = intervals
    }

    constructor(data: ClipData, source: Int) {
        // Picks the API 31 builder on Android 12 and later and the compat builder on older
        // releases; both receive the same clip and source.
        delegate = if (Build.VERSION.SDK_INT >= 31) {
            ContentBuilderApi31(data, source)
        } else {
            ContentBuilderCompat(data, source)
        }
    }

    constructor(activity: SignInHubActivity) {
        delegate = activity
    }

    // A valid index always ends in the value check.
    fun checkIndex(index: Int) {
        // Indices outside 0 until size, negatives included, return without calling the value
        // check.
        if (index >= 0 && index < (delegate as IntervalBuffer).size) {
            ValueChecks.check((delegate as IntervalBuffer).get(index).value)
            throw NullPointerException()
        }
    }

    override fun wrap(name: ResourceHandle?, diag: LoadOptions): ResourceHandle? {
        // A null handle returns null without touching the delegate; any other handle is wrapped in
        // a LazyDrawableResource over the Resources delegate.
        return name?.let { LazyDrawableResource(delegate as Resources, it) }
    }

    override fun then(result: Void?): Task<Boolean> {
        // Ignores its input and always yields an already completed task holding true.
        return Tasks.forResult(true)
    }

    override fun onMenuItemSelected(diag: MenuModel, item: MenuItem): Boolean {
        // Reports every menu item as not handled.
        return false
    }

    fun getDescriptionMap(): Any {
        val kFirebaseRemoteConfig = delegate as ConfigQuery

        // Runs the query with the fixed projection and no selection, arguments or sort order. use
        // closes the cursor on every return path, including the early empty-map ones.
        kFirebaseRemoteConfig.resolver.query(
            kFirebaseRemoteConfig.uri,
            ConfigQuery.projection,
            /* selection = */
            null,
            /* selectionArgs = */
            null,
            /* sortOrder = */
            null
        ).use {
            // A null cursor and a zero-row cursor both produce an empty map rather than an error.
            if (it == null) {
                return Collections.emptyMap<Any, Any>()
            }

            val count = it.count

            if (count == 0) {
                return Collections.emptyMap<Any, Any>()
            }

            // Up to 256 rows use an ArrayMapBase sized to the row count. Larger results use a
            // HashMap with load factor 1.0, so 300 rows get a 512-bucket table with a resize
            // threshold of 512 and it never grows while filling.
            val remoteConfigComServiceMap: MutableMap<String?, String?> = if (count <= 256) {
                ArrayMapBase<String?, String?>(/* capacity = */ count)
            } else {
                HashMap(
                    /* initialCapacity = */
                    count,
                    /* loadFactor = */
                    1.0f
                )
            }

            // Column 0 is taken as the key and column 1 as the value; a repeated key keeps the
            // value from its last row.
            while (it.moveToNext()) {
                val keyIndex = it.getString(0)
                val valueIndex = it.getString(1)

                remoteConfigComServiceMap[keyIndex] = valueIndex
            }

            return remoteConfigComServiceMap
        }
    }

    fun addMeasurementListener(listener: MeasurementEventListener) {
        val client = delegate as MeasurementClient

        // The duplicate check and the insert share one lock on listenerPairs, so a listener equal
        // to one already stored is added only once. In that case the return exits the whole
        // method, not just the block.
        val measurementListener = synchronized(client.listenerPairs) {
            for (i in 0 until client.listenerPairs.size) {
                if (listener == (client.listenerPairs[i] as Pair<*, *>).first) {
                    return
                }
            }

            val wrapper = ListenerWrapper(listener)

            client.listenerPairs.add(Pair(listener, wrapper))

            wrapper
        }

        // With a non-null service, the wrapper is registered directly and the method ends. If the
        // service is null or the call throws any of the listed exceptions, control falls through
        // to the task below.
        val byteBuffer = client.service

        if (byteBuffer != null) {

            try {

                byteBuffer.registerOnMeasurementEventListener(measurementListener)

                return
            } catch (e: RemoteException) {

            } catch (e: BadParcelableException) {

            } catch (e: IllegalArgumentException) {

            } catch (e: IllegalStateException) {

            } catch (e: NetworkOnMainThreadException) {

            } catch (e: NullPointerException) {

            } catch (e: SecurityException) {

            } catch (e: UnsupportedOperationException) {

            }
        }

        // The fallback hands the same wrapper, not a new one, to a ListenerTask with code 2 that
        // the client runs.
        client.runTask(ListenerTask(client, measurementListener, 2))
    }

    /**
     * Sends the response code and the result's extras to X when it is non-null. Then it finishes
     * the activity, whatever the result code or response code.
     */
    override fun c(result: ActivityResult) {
        (delegate as ProxyBillingActivity).apply {
            val billingResult = com.google.android.gms.internal.play_billing.a.b(result.data, "ProxyBillingActivity")

            val responseCode = billingResult.responseCode

            X?.send(/* resultCode = */ responseCode, /* resultData = */ result.data?.extras)

            if (result.resultCode != Activity.RESULT_OK || responseCode != 0) {
                Log.isLoggable("ProxyBillingActivity", Log.WARN)
            }

            finish()
        }
    }

    /**
     * Each call builds a fresh SHA-256 digest; the checked NoSuchAlgorithmException is rethrown
     * unchecked, so callers see no declared exception.
     */
    override fun createDigest(): Any {
        try {
            val instance = MessageDigest.getInstance("SHA-256")

            return DigestContainer(instance)
        } catch (e: NoSuchAlgorithmException) {

            throw RuntimeException(e)
        }
    }

    override fun openPanel(diag: MenuModel) {
        val panel = delegate as ToolbarActionHost

        // A null menu view, or a null M along the chain, counts as false, which sends the panel
        // down the prepare-and-open branch.
        val mOverflowMenuOn = panel.decorToolbar.toolbar.menuView?.M?.h() ?: false

        if (mOverflowMenuOn) {
            panel.windowCallback.onPanelClosed(/* featureId = */ AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, /* menu = */ diag)
        } else {

            val mIcon = panel.windowCallback.onPreparePanel(
                Window.FEATURE_OPTIONS_PANEL,
                /* v = */ null,
                /* menu = */ diag
            )

            // onMenuOpened is reached only when onPreparePanel returns true for the options panel.
            if (mIcon) {
                panel.windowCallback.onMenuOpened(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, /* menu = */ diag)
            }
        }
    }

    override fun hasAppWidgets(diag: MenuModel, allow: Boolean) {
        (delegate as androidx.appcompat.widget.b).let {
            // For a submenu, the whole root menu is closed first with close(false), before the
            // callback in e, if set, receives the call.
            if (diag is SubMenuModel) {
                diag.getRootMenu().close(false)
            }

            val mPresenterCallback = it.e

            mPresenterCallback?.hasAppWidgets(diag, allow)
            return
        }
    }

    override fun onSubMenuSelected(operation: MenuModel): Boolean {
        var mPresenterCallback = false

        (delegate as androidx.appcompat.widget.b).let {
            // The delegate's own c menu is never handled here and yields false. Any other menu
            // must be a SubMenuModel, or the cast throws ClassCastException.
            if (operation === it.c) {
                return false
            }

            val xMenuDispatcher = operation as SubMenuModel

            // The submenu's item id is stored in Z before forwarding, even when no callback is set
            // and false is returned.
            it.Z = xMenuDispatcher.menuItem.id

            val mPresenterCallbackMenuDispatcher = it.e

            if (mPresenterCallbackMenuDispatcher != null) {
                mPresenterCallback = mPresenterCallbackMenuDispatcher.onSubMenuSelected(operation)
                return mPresenterCallback
            }
            return mPresenterCallback
        }
    }

    @Throws(IOException::class)
    override fun getImageType(diag: HeaderParser): ImageHeaderParser.ImageType {
        try {
            // The finally block rewinds the delegate stream whether getType succeeds or throws, so
            // the next reader starts again from the stream's mark; this relies on the stream
            // having been marked.
            return diag.getType(delegate as InputStream)
        } finally {
            (delegate as InputStream).reset()
        }
    }

    fun resolveTypeface(
        typefaceRequest: g69,
        platformFontLoader: FontLoader,
        onAsyncCompletion: Function1<Any?, Any?>,
        createDefaultTypeface: Function1<Any?, Any?>
    ): ResolvedTypeface? {
        // A missing family or a DefaultFontKind uses the default typeface, and a NamedFontKind is
        // looked up by its name. In both cases b and c are passed unchanged, and any other kind
        // returns null.
        val isDefaultFont = typefaceRequest.a == null || typefaceRequest.a is DefaultFontKind
        return if (isDefaultFont) {
            val typeface = SelectionAdjustments.createTypeface(
                null,
                typefaceRequest.b,
                typefaceRequest.c
            )

            ResolvedTypeface(typeface, true)
        } else {

            val family = typefaceRequest.a

            if (family is NamedFontKind) {

                val typeface = SelectionAdjustments.createTypeface(
                    family.name,
                    typefaceRequest.b,
                    typefaceRequest.c
                )

                ResolvedTypeface(typeface, true)
            } else {
                null
            }
        }
    }

    override fun onApplyWindowInsets(v: View, insets: or9, initialState: PaddingRect): or9 {

        // initialState is updated in place, so each call adds the insets on top of the totals from
        // earlier calls rather than to the view's original padding.
        initialState.bottom += insets.c()

        var boolean = false

        if (ViewPaddingHelper.getLayoutDirection(v) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            boolean = true
        }

        val minLeft = insets.d()
        val minRight = insets.e()

        // In right-to-left layout, d and e swap sides. With d = 10, e = 20 and start and end both
        // 16, LTR gives start 26 and end 36, while RTL gives start 36 and end 26.
        initialState.start += if (boolean) minRight else minLeft

        val paddingBottom = initialState.start

        initialState.end += if (boolean) minLeft else minRight

        val paddingTop = initialState.end

        // Padding is applied relative, in the order start, top, end, bottom; paddingBottom holds
        // the start value and paddingTop the end value.
        ViewPaddingHelper.setPaddingRelative(v, paddingBottom, initialState.top, paddingTop, initialState.bottom)

        return insets
    }

    /**
     * Each write method hands its diag argument and value to one delegate method, and several
     * share the same call. fixed32, sfixed32 and float use h; int32 and sint32 use q; uint32 and
     * enum use l; fixed64, sfixed64 and double use j; int64, uint64 and sint64 use s.
     */
    fun writeFixed32(diag: Int, field: Int) {
        (delegate as com.google.android.gms.internal.firebase_auth_api.g).h(diag, field)
    }

    fun writeInt32(diag: Int, field: Int) {
        (delegate as com.google.android.gms.internal.firebase_auth_api.g).q(diag, field)
    }

    fun writeUInt32(diag: Int, field: Int) {
        (delegate as com.google.android.gms.internal.firebase_auth_api.g).l(diag, field)
    }

    fun writeSFixed64(diag: Int, field: Long) {
        (delegate as com.google.android.gms.internal.firebase_auth_api.g).j(diag, field)
    }

    /**
     * Ignores nz and always returns a new WrappedLoader over the MultiRoleWrapper delegate with
     * code 1, so it works only on an instance built from code 14.
     */
    override fun build(nz: nz5): cw5<*, *> {
        return WrappedLoader(delegate as MultiRoleWrapper, 1)
    }

    fun writeBytes(diag: Int, field: zzaff) {
        (delegate as com.google.android.gms.internal.firebase_auth_api.g).g(diag, field)
    }

    fun writeFixed64(diag: Int, field: Long) {
        (delegate as com.google.android.gms.internal.firebase_auth_api.g).j(diag, field)
    }

    override fun convert(encoder: com.google.android.gms.internal.firebase_auth_api.a, sequence: CharSequence): SequenceIterator {
        return SequenceIterator(this, encoder, sequence)
    }

    fun writeUInt64(diag: Int, field: Long) {
        (delegate as com.google.android.gms.internal.firebase_auth_api.g).s(diag, field)
    }

    fun writeEnum(diag: Int, field: Int) {
        (delegate as com.google.android.gms.internal.firebase_auth_api.g).l(diag, field)
    }

    fun writeInt64(diag: Int, field: Long) {
        (delegate as com.google.android.gms.internal.firebase_auth_api.g).s(diag, field)
    }

    fun writeBool(diag: Int, field: Boolean) {
        (delegate as com.google.android.gms.internal.firebase_auth_api.g).f(diag, field)
    }

    override fun resolve(member: AnnotatedMember): Any? {
        (delegate as IntrospectorHolder).apply {
            // Returns the introspector's findReferenceType answer unchanged, null included.
            return introspector.findReferenceType(member)
        }
    }

    fun writeSFixed32(diag: Int, field: Int) {
        (delegate as com.google.android.gms.internal.firebase_auth_api.g).h(diag, field)
    }

    /**
     * The double goes out as its IEEE 754 bit pattern, so 1.0 is passed as 0x3FF0000000000000.
     */
    fun writeDouble(diag: Int, field: Double) {
        (delegate as com.google.android.gms.internal.firebase_auth_api.g).j(diag, field.toRawBits())
    }

    /**
     * The field must be a ProtoMessage or the cast throws; the delegate call takes the field
     * before the schema, the reverse of this method's order.
     */
    fun writeMessage(diag: Int, schema: MessageSchema, field: Any?) {
        (delegate as com.google.android.gms.internal.firebase_auth_api.g).n(diag, field as ProtoMessage, schema)
    }

    // Wire types 3 and 4 open and close the group.
    fun writeGroup(diag: Int, schema: MessageSchema, field: Any?) {
        (delegate as com.google.android.gms.internal.firebase_auth_api.g).apply {
            p(diag, 3)
            schema.writeTo(field as ProtoMessage, a)
            p(diag, 4)
        }
    }

    /**
     * Zigzag mapping before the write: -1 becomes (-2 xor -1) = 1, 1 becomes 2 and -2 becomes 3,
     * so small magnitudes of either sign stay small.
     */
    fun writeSInt64(diag: Int, field: Long) {
        (delegate as com.google.android.gms.internal.firebase_auth_api.g).s(diag, field shl 1 xor (field shr 63))
    }

    /**
     * The float's raw 32-bit pattern is written, so 1.0f is passed as 0x3F800000.
     */
    fun writeFloat(diag: Int, field: Float) {
        (delegate as com.google.android.gms.internal.firebase_auth_api.g).h(diag, field.toRawBits())
    }

    /**
     * Same zigzag mapping over 32 bits: shr 31 yields -1 for negatives and 0 otherwise, so -1
     * becomes 1 and 2 becomes 4.
     */
    fun writeSInt32(diag: Int, field: Int) {
        (delegate as com.google.android.gms.internal.firebase_auth_api.g).q(diag, field shl 1 xor (field shr 31))
    }

    override fun encode(input: Any?, file: File, diag: LoadOptions): Boolean {
        // The input stream is read to its end but left open for the caller.
        val stream = input as InputStream
        var boolean = false
        var fileOutputStream: FileOutputStream? = null

        (delegate as ByteArrayPool).apply {
            // A 64 KiB buffer is borrowed from the pool, and the finally block returns it on every
            // path.
            val moveTabDown = get(65536, ByteArray::class.java) as ByteArray

            try {
                val outputStream = FileOutputStream(file)
                fileOutputStream = outputStream

                // Copies until read returns -1. A read may fill only part of the buffer, so just
                // the bytes read are written; for example, 150,000 bytes may go out as 65,536,
                // 65,536 and 18,928.
                while (true) {
                    val read = stream.read(moveTabDown)
                    if (read == -1) break
                    outputStream.write(moveTabDown, 0, read)
                }

                outputStream.close()

                // True only after every byte was written and the file stream closed without an
                // IOException; any IOException leaves the result false.
                boolean = true
            } catch (e: IOException) {
                // The file was not written out.
                Log.isLoggable("StreamEncoder", Log.DEBUG)
            } finally {
                try {
                    // Closes the file stream after a mid-copy failure. A second close after
                    // success does nothing for FileOutputStream, and close errors here are
                    // ignored.
                    fileOutputStream?.close()
                } catch (e: IOException) {
                    // Do nothing.
                }

                put(moveTabDown)
            }
        }

        return boolean
    }
}
