/*
 * Holds unrelated static helpers in the companion object, so callers use them without an instance
 * of the abstract class. They cover child names for Kotlin reflection, formatting and
 * canonicalizing X.500 relative distinguished names, bit swaps, wrapping Kotlin types with
 * enhancements, Android helpers for intents, dialogs and Koin view models, a drain loop for a
 * queued reactive stream, and detector options. The name helpers chain together: appendRdnSequence
 * calls appendAttributeTypeAndValue, which escapes values with toEscapedString, and
 * canonicalizeName also starts from toEscapedString. The companion declares no fields, and
 * drainQueue shares state only through the queue and counter passed to it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.walletconnect

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentManager
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzkl
import io.vallazo.creation.draft.Draft
import io.vallazo.ui.custom.dialogFragment.ImagePreviewDialogFragment
import okhttp3.OkHttpClient
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import io.reactivex.exceptions.Exceptions
import io.reactivex.functions.BooleanSupplier
import kotlin.reflect.KClass
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.FqNameUnsafe
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.FlexibleType
import kotlin.reflect.jvm.internal.impl.types.FlexibleTypeWithEnhancement
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.SimpleTypeWithEnhancement
import kotlin.reflect.jvm.internal.impl.types.TypeWithEnhancement
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType
import org.bouncycastle.asn1.ASN1Encodable
import org.bouncycastle.asn1.ASN1Encoding
import org.bouncycastle.asn1.ASN1Primitive
import org.bouncycastle.asn1.ASN1String
import org.bouncycastle.asn1.ASN1UniversalString
import org.bouncycastle.asn1.x500.AttributeTypeAndValue
import org.bouncycastle.asn1.x500.RDN
import org.bouncycastle.util.Strings
import org.bouncycastle.util.encoders.Hex
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.factory.KoinViewModelFactory
import org.reactivestreams.Subscriber
import org.koin.core.scope.Scope
import java.io.IOException
import java.util.ArrayDeque
import java.util.Hashtable
import java.util.concurrent.atomic.AtomicLong

abstract class ProtocolUtils : UtilityContract {

    companion object {

        /**
         * Extends the parent by one segment, so a parent of a.b and the name c give a.b.c.
         */
        @JvmStatic
        fun childByName(name: String, parent: FqName): FqName {
            return parent.child(Name.identifier(name))
        }

        /**
         * Same as childByName, but it starts from an FqNameUnsafe and converts the extended name
         * with toSafe.
         */
        @JvmStatic
        fun safeChildFqName(unsafeName: FqNameUnsafe, name: String): FqName {
            return unsafeName.child(Name.identifier(name)).toSafe()
        }

        @JvmStatic
        fun appendRdnSequence(buffer: StringBuffer, rdn: RDN, hashtable: Hashtable<*, *>) {
            val list: Array<out AttributeTypeAndValue?>
            val atvs = rdn.values
            // With more than one element, every type-value pair is written and joined by '+', as
            // in CN=x+OU=y. A single pair writes only the first one, and an RDN with no first pair
            // writes nothing.
            if (atvs.elements.size > 1) {
                list = rdn.typesAndValues
            } else {
                if (rdn.first == null) return
                list = arrayOf(rdn.first)
            }
            var first = true
            for (i in list.indices) {
                // The flag makes '+' a separator between pairs, never a prefix.
                if (!first) buffer.append('+') else first = false
                val atv = list[i]
                appendAttributeTypeAndValue(buffer, atv!!, hashtable)
            }
        }

        /**
         * Writes one pair as name=value. The value passes through toEscapedString, so a ',' or '+'
         * inside it cannot split the pair.
         */
        @JvmStatic
        fun appendAttributeTypeAndValue(buffer: StringBuffer, attr: AttributeTypeAndValue, hashtable: Hashtable<*, *>) {
            // The table maps attribute types to their display names; unknown types fall back to their id
            val attrName = (hashtable as Map<*, *>)[attr.type]?.let { it as String } ?: attr.type.id
            buffer.append(attrName)
            buffer.append('=')
            buffer.append(attr.value.toEscapedString())
        }

        /**
         * This is a delta swap. With t = i2 and (i xor (i ushr i3)), the result is i xor t xor (t
         * shl i3), which swaps each bit set in the mask i2 with the bit i3 places above it. For
         * example, i = 0b10, i2 = 0b01 and i3 = 1 give t = 0b01 and a result of 0b01.
         */
        @JvmStatic
        fun xorShiftMixInt(i: Int, i2: Int, i3: Int): Int {
            return i xor (i2 and (i xor (i ushr i3)) xor ((i2 and (i xor (i ushr i3)) shl i3)))
        }

        /**
         * The same delta swap on 64-bit values, with the shift still given as an Int.
         */
        @JvmStatic
        fun xorShiftMixLong(i: Long, i2: Long, i3: Int): Long {
            return i xor (i2 and (i xor (i ushr i3)) xor ((i2 and (i xor (i ushr i3)) shl i3)))
        }

        /**
         * Produces a form of a name value for comparison. It takes the escaped text, decodes it
         * when it is a '#' hex form, lowercases it, drops escaped spaces at both ends and
         * collapses space runs.
         */
        @JvmStatic
        fun canonicalizeName(value: ASN1Encodable): String {
            var name: String = value.toEscapedString()
            // A leading '#' marks hex-encoded DER. The characters after it are decoded, and only a
            // decoded string type replaces the text, so any other type keeps its '#' hex form. A
            // decoding failure is rethrown as IllegalStateException.
            if (name.isNotEmpty() && name[0] == '#') {
                val decoded: ASN1Primitive
                try {
                    decoded = ASN1Primitive.fromByteArray(Hex.decodeStrict(name, 1, name.length - 1))
                } catch (ex: IOException) {
                    throw IllegalStateException("unknown encoding in name: $ex")
                }
                if (decoded is ASN1String) {
                    name = decoded.string
                }
            }
            name = Strings.toLowerCase(name)
            val nameLength = name.length
            // Both scans step two characters at a time, one backslash-space pair per step. For
            // example, "\ ab\ " gives start 2 and end 3, which keeps "ab".
            if (nameLength >= 2) {
                // Trim escaped spaces from both ends
                val last = nameLength - 1
                var start = 0
                while (start < last && name[start] == '\\' && name[start + 1] == ' ') {
                    start += 2
                }
                val startLimit = start + 1
                var end = last
                while (end > startLimit && name[end - 1] == '\\' && name[end] == ' ') {
                    end -= 2
                }
                if (start > 0 || end < last)
                    name = name.substring(start, end + 1)
                // Collapse runs of spaces into one
                if (name.indexOf("  ") >= 0) {
                    val buff = StringBuffer()
                    var previous = name[0]
                    buff.append(previous)
                    for (i in 1 until name.length) {
                        val current = name[i]
                        if (previous != ' ' || current != ' ') {
                            buff.append(current)
                            previous = current
                        }
                    }
                    name = buff.toString()
                }
            }
            return name
        }

        /**
         * Trims the string, then calls StringUtils.replace twice, first with a newline and then
         * with a space as the target, each time with an empty replacement.
         */
        @JvmStatic
        fun String.stripWhitespace(): String = StringUtils.replace(
            StringUtils.replace(this.trim(), "\n", ""), " ", ""
        )

        /**
         * The defaults let callers pass only a context and a prompt. Everything is forwarded
         * unchanged.
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            prompt: String,
            mode: String = "",
            collection: Draft? = null,
            chooserMode: Boolean = true
        ): Intent {
            return AiAvatarPromptBinding.createCreateItemIntent(context, prompt, mode, collection, chooserMode)
        }

        /**
         * Passes origin's enhancement, not origin itself. When origin carries no enhancement,
         * unwrapDelegate gives null and the receiver comes back unchanged.
         */
        @JvmStatic
        fun UnwrappedType.withOrigin(origin: KotlinType): UnwrappedType {
            return this.wrapWithOrigin(origin.unwrapDelegate())
        }

        @JvmStatic
        fun KotlinType.unwrapDelegate(): KotlinType? {
            return if (this is TypeWithEnhancement) this.enhancement else null
        }

        @JvmStatic
        fun UnwrappedType.wrapWithOrigin(origin: KotlinType?): UnwrappedType {
            // An already enhanced type is unwrapped to its origin before wrapping, recursively, so
            // enhancements never nest and the old one is replaced.
            if (this is TypeWithEnhancement) {
                return this.origin.wrapWithOrigin(origin)
            }
            if (origin == null || origin == this) {
                return this
            }
            // Only simple and flexible types can carry an enhancement; any other kind throws.
            return when (this) {
                is SimpleType -> SimpleTypeWithEnhancement(this, origin)
                is FlexibleType -> FlexibleTypeWithEnhancement(this, origin)
                else -> throw NoWhenBranchMatchedException()
            }
        }

        @JvmStatic
        fun OkHttpClient.createUrlSource(url: String): UrlSource {
            return UrlSource(ClientRequestSource(this, UrlRequestFactory(url)))
        }

        @JvmStatic
        fun showDialogFragment(imagePreviewDialog: AiAvatarPromptBinding, url: String?, fm: FragmentManager) {
            // A null or blank url shows nothing.
            if (url == null || StringUtils.isBlank(url)) {
                return
            }
            val fragment = AiAvatarPromptBinding.newImageViewerDialog(url, false, true)
            val fragmentTransaction = fm.beginTransaction()
            // An earlier dialog under the same tag is removed in the same transaction that shows
            // the new one. The show call commits the transaction.
            val prevFragment = fm.findFragmentByTag(ImagePreviewDialogFragment::class.java.simpleName)

            if (prevFragment != null) {
                fragmentTransaction.remove(prevFragment)
            }

            // Because the transaction is on the back stack, Back pops it and closes the dialog.
            fragmentTransaction.addToBackStack(null)
            fragment.show(fragmentTransaction, ImagePreviewDialogFragment::class.java.simpleName)
        }

        // Emits queued items while requests allow; the sign bit of the request count marks completion
        @JvmStatic
        fun drainQueue(emitted: Long, downstream: Subscriber<Any?>, queue: ArrayDeque<*>, n: AtomicLong, cancelled: BooleanSupplier): Boolean {
            // e counts emitted items in its low 63 bits and keeps the sign bit of the starting
            // value, so e reaching missed means every requested item has been sent. The method
            // returns true once the stream has ended by cancellation or completion, and false when
            // the requests run out first.
            var missed = emitted
            var e = missed and Long.MIN_VALUE
            while (true) {
                while (e != missed) {
                    // This variable holds the cancellation result despite its name. A non-fatal
                    // exception from the check counts as cancelled, while throwIfFatal rethrows
                    // fatal ones.
                    var empty: Boolean = false
                    try {
                        empty = cancelled.getAsBoolean()
                    } catch (ex: Throwable) {
                        Exceptions.throwIfFatal(ex)
                        empty = true
                    }
                    if (empty) return true
                    val x = queue.poll()
                    // A null poll means the queue ran dry while requests remained, which completes
                    // the stream.
                    if (x == null) {
                        downstream.onComplete()
                        return true
                    }
                    downstream.onNext(x)
                    e++
                }
                var empty: Boolean = false
                try {
                    empty = cancelled.getAsBoolean()
                } catch (ex: Throwable) {
                    Exceptions.throwIfFatal(ex)
                    empty = true
                }
                if (empty) return true
                // A queue that is emptied exactly at the request limit also completes.
                if (queue.isEmpty()) {
                    downstream.onComplete()
                    return true
                }
                // If no new requests arrived, the low bits of e are subtracted from n. A zero
                // remainder ends this drain with false; otherwise the loop continues with what is
                // left. For example, n = 3 with three items emitted gives addAndGet(-3) = 0, so
                // the method returns false.
                missed = n.get()
                if (missed == e) {
                    missed = n.addAndGet(-(e and Long.MAX_VALUE))
                    if (missed and Long.MAX_VALUE == 0L) {
                        return false
                    }
                    e = missed and Long.MIN_VALUE
                }
            }
        }

        @JvmStatic
        fun createViewModel(
            vmClass: KClass<out ViewModel>,
            viewModelStore: ViewModelStore,
            key: String?,
            extras: CreationExtras,
            param: Qualifier?,
            scope: Scope,
            stateDefinition: (() -> ParametersHolder)?
        ): ViewModel {
            val viewModelClass = vmClass.java
            val factory = KoinViewModelFactory(vmClass, scope, param, stateDefinition)
            val provider = ViewModelProvider(viewModelStore, factory, extras)
            // The qualifier's value takes priority over key, and with neither the provider's
            // default key for the class is used. Repeated calls with the same store and key
            // therefore return the stored instance.
            return when {
                param != null -> provider.get(param.value, viewModelClass)
                key != null -> provider.get(key, viewModelClass)
                else -> provider.get(viewModelClass)
            }
        }

        /**
         * Throws NoClassDefFoundError when the resolved class prints as an empty string. It is
         * meant to run inside runOrNull, which maps that error to null.
         */
        @JvmStatic
        fun checkClassAvailable(classReference: kotlin.jvm.internal.ClassReference) {
            val cls = classReference.jClass

            val resolved = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(cls)
            if (resolved.toString().isEmpty()) {
                throw NoClassDefFoundError()
            }
        }

        @JvmStatic
        fun runOrNull(block: () -> Any?): Any? {
            // Only NoClassDefFoundError becomes null; other throwables propagate. A block that
            // itself returns null gives the same result as the error case.
            return try {
                block.invoke()
            } catch (e: NoClassDefFoundError) {
                null
            }
        }

        /**
         * Renders a value as DN text. Real text strings are used directly, any other value becomes
         * '#' plus hex DER, and special characters and edge spaces are then escaped with
         * backslashes.
         */
        @JvmStatic
        fun ASN1Encodable.toEscapedString(): String {
            val buffer = StringBuffer()
            if (this is ASN1String && this !is ASN1UniversalString) {
                val text = this.string
                // A leading '#' in real text is escaped, so the text is not mistaken for the hex
                // form.
                if (text.isNotEmpty() && text[0] == '#') {
                    buffer.append('\\')
                }
                buffer.append(text)
            } else {
                try {
                    buffer.append('#')
                    val encoded = this.toASN1Primitive().getEncoded(ASN1Encoding.DER)
                    buffer.append(Hex.toHexString(encoded, 0, encoded.size))
                } catch (ex: IOException) {
                    throw IllegalArgumentException("Other value has no encoded form")
                }
            }
            var index = 0
            // Starting at 2 skips that escape and the '#', so the backslash just added is not
            // escaped again.
            if (buffer.length >= 2 && buffer[0] == '\\' && buffer[1] == '#') {
                index = 2
            }
            var end = buffer.length
            while (index != end) {
                val ch = buffer[index]
                // Each special character gets a backslash before it, and index and end both move
                // past the insertion. For example, a,b becomes a\,b.
                if (ch == ',' || ch == '"' || ch == '\\' || ch == '+' || ch == '=' || ch == '<' || ch == '>' || ch == ';') {
                    buffer.insert(index, "\\")
                    index++
                    end++
                }
                index++
            }
            if (buffer.isNotEmpty()) {
                var start = 0
                // Each leading space gets a backslash, and start jumps past the pair, so " x"
                // becomes "\ x".
                while (buffer.length > start && buffer[start] == ' ') {
                    buffer.insert(start, "\\")
                    start += 2
                }
            }
            var lastIndex = buffer.length - 1
            // Walks left from the end, because each insertion pushes the space one place right.
            // For example, "x  " becomes "x\ \ ".
            while (lastIndex >= 0 && buffer[lastIndex] == ' ') {
                buffer.insert(lastIndex, '\\')
                lastIndex--
            }
            return buffer.toString()
        }

        @JvmStatic
        fun applyLandmarkDetectorOptions(configuration: DetectorConfiguration): DetectorOptions {
            val optionsBuilder = BaseHandler(6)
            optionsBuilder.threshold = 0.7f
            when (configuration.mode) {
                1 -> optionsBuilder.detectorMode = zzkl.STREAM
                else -> optionsBuilder.detectorMode = zzkl.SINGLE_IMAGE
            }
            optionsBuilder.settings = configuration.settings
            return DetectorOptions(optionsBuilder)
        }
    }
}
