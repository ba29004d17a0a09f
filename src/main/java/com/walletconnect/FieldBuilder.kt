/*
 * Bundles several unrelated behaviours into one class, where the integer kind picks which one runs
 * and size and payload hold that behaviour's number and object. The constructors set up a themed
 * dialog builder (kind 0), a digest-based MAC with fixed input lengths (kind 17, or a legacy
 * digest for kind 19), an HMAC-based KEM shared-secret derivation (kind 6 via withHmac), bitmap
 * compression (kind 4) and stock payloads for kinds 5, 7, 8, 9 and 11. Other constructors only
 * store maps or a node. Each method casts payload to the type it expects, so a method that does
 * not match the constructor used throws ClassCastException. Methods that branch on kind test only
 * 16 or 17 and send every other kind to the legacy branch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.walletconnect

import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ImageView
import android.widget.ListAdapter
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.app.AlertController.RecycleListView

import com.facebook.appevents.FlushResult
import com.google.android.gms.internal.mlkit_vision_barcode.zzez
import com.google.android.gms.internal.mlkit_vision_barcode.zzfd
import com.google.android.gms.internal.mlkit_vision_barcode.zzfe
import com.google.android.gms.internal.mlkit_vision_common.zzad
import com.google.android.gms.internal.mlkit_vision_common.zzah
import com.google.android.gms.internal.mlkit_vision_common.zzai
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzcc
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.encoders.proto.Protobuf.IntEncoding

import java.io.ByteArrayOutputStream
import java.security.GeneralSecurityException

import javax.crypto.Mac

import org.bouncycastle.crypto.prng.SP800SecureRandom
import org.bouncycastle.crypto.prng.X931SecureRandom

class FieldBuilder : ImageTranscoder, KemDecapsulator, ViewCommand, EntropySupplier, LegacyEntropySupplier {
    /**
     * Meaning depends on kind: the dialog theme id for kind 0, the compression quality for kind 4,
     * the digest output and key length in bytes for kinds 17 and 19, a bit count for randomBytes,
     * and a variant index 1 to 3 for the HMAC KEM.
     */
    @JvmField
    var size: Int = 0

    // selects which of the combined behaviours this instance performs
    @JvmField
    var kind: Int = 0

    /**
     * The object the active behaviour works on; its runtime type must match what that kind's
     * method casts it to.
     */
    @JvmField
    var payload: Any? = null

    /**
     * Stores the map in a one-element array under kind 13 with the given size.
     */
    constructor(size: Int, context: Map2) {
        this.kind = 13
        this.size = size
        this.payload = arrayOf(context)
    }

    /**
     * Ignores the extra Int and delegates.
     */
    constructor(size: Int, context: Map2, unused: Int) : this(size, context)

    constructor(context: Map2, address: Map2) : this(context, address, 0)

    /**
     * Two-map variant of kind 13, where size is fixed at 62 whatever maps are given.
     */
    constructor(context: Map2, address: Map2, unused: Int) {
        this.kind = 13
        this.size = 62
        this.payload = arrayOf(context, address)
    }

    /**
     * Looks up the digest once and keeps it as payload, so every computeMac call on this instance
     * reuses the same digest object. A null identifier throws after kind is set but before size
     * and payload are.
     */
    constructor(size: Int, value: Asn1ObjectIdentifier?) {
        this.kind = 17
        if (value == null) {
            throw NullPointerException("digest == null")
        }
        val objectIdentifier: Asn1ObjectIdentifier = value
        val digest: HashFunction = DigestLookup.forIdentifier(objectIdentifier)
        this.payload = digest
        this.size = size
    }

    constructor(node: MapOwnership, size: Int) {
        this.kind = 1
        this.payload = node
        this.size = size
    }

    /**
     * Legacy counterpart of the identifier constructor: the digest is stored as given and used by
     * the non-17 branch of computeMac.
     */
    constructor(size: Int, value: LegacyHashFunction?) {
        this.kind = 19
        if (value == null) {
            throw NullPointerException("digest == null")
        }
        this.payload = value
        this.size = size
    }

    /**
     * Resolves a theme from id 0 and passes the result as size, so the two-argument constructor
     * resolves again from that id.
     */
    constructor(context: Context) : this(ThemedDialog.resolveTheme(0, context), context)

    /**
     * The parameters hold a context wrapped in the resolved theme, while size keeps the id that
     * was passed in, which buildDialog later hands to ThemedDialog.
     */
    constructor(size: Int, context: Context) {
        this.kind = 0
        this.payload = DialogParams(
            ContextThemeWrapper(
                context, ThemedDialog.resolveTheme(
                    size, context
                )
            )
        )
        this.size = size
    }

    /**
     * Sets all three fields directly; withHmac uses this with kind 6 and an HmacKdf payload.
     */
    constructor(size: Int, kind: Int, payload: Any?) {
        this.kind = kind
        this.payload = payload
        this.size = size
    }

    constructor(size: Int, kind: Int, payload: Array<Any>) {
        this.kind = kind
        this.size = size
        this.payload = payload
    }

    /**
     * The argument becomes kind and selects a stock payload, leaving size at 0; any other value
     * becomes a JPEG compressor at quality 100. For example, FieldBuilder(11) gives kind 11, size
     * 0 and IntEncoding.DEFAULT, while FieldBuilder(3) gives kind 4, size 100 and JPEG.
     */
    constructor(size: Int) {
        this.kind = size
        when (size) {
            5 -> payload = FlushResult.SUCCESS
            7 -> payload = zzfd.zza
            8 -> payload = zzah.zza
            9 -> payload = zzcc.DEFAULT
            11 -> payload = IntEncoding.DEFAULT
            else -> {
                this.size = 100
                this.kind = 4
                this.payload = Bitmap.CompressFormat.JPEG
            }
        }
    }

    override fun derivedKeyLength(): Int = when (kind) {
        16 -> size
        else -> size
    }

    override fun randomBytes(): ByteArray = when (kind) {
        // deterministic generators are filled with nextBytes instead of generateSeed
        16 -> {
            val random = (payload as SecureRandomHolder).random
            if (random is SP800SecureRandom || random is X931SecureRandom) {
                // (size + 7) / 8 rounds a bit count up to whole bytes: size 256 gives 32 bytes and
                // size 1 gives 1.
                ByteArray((size + 7) / 8).also { random.nextBytes(it) }
            } else {
                random.generateSeed((size + 7) / 8)
            }
        }

        else -> {
            // Same bit-to-byte rule, applied to the spongycastle generators in the legacy holder.
            val random = (payload as LegacySecureRandomHolder).random
            if (random is org.spongycastle.crypto.prng.SP800SecureRandom || random is org.spongycastle.crypto.prng.X931SecureRandom) {
                ByteArray((size + 7) / 8).also { random.nextBytes(it) }
            } else {
                random.generateSeed((size + 7) / 8)
            }
        }
    }

    /**
     * Requires the key and the input to be exactly size bytes each, then returns computeMac with
     * selector 0; for size 32 both must be 32 bytes. Which digest type is used is decided inside
     * computeMac.
     */
    fun encrypt(key: ByteArray, i: ByteArray): ByteArray {
        return when (kind) {
            17 -> {
                if (key.size != size) {
                    throw IllegalArgumentException("wrong key length")
                }

                if (i.size != size) {
                    throw IllegalArgumentException("wrong in length")
                }
                computeMac(0, key, i)
            }

            else -> {
                if (key.size != size) {
                    throw IllegalArgumentException("wrong key length")
                }

                if (i.size != size) {
                    throw IllegalArgumentException("wrong in length")
                }
                computeMac(0, key, i)
            }
        }
    }

    /**
     * Like encrypt, but the input must be twice size and the selector is 1: with size 32 it takes
     * a 32-byte key and a 64-byte input. A null key or input fails at !! with
     * NullPointerException.
     */
    fun decrypt(key: ByteArray?, ownerId: ByteArray?): ByteArray? {
        return when (kind) {
            17 -> {
                if (key!!.size != size) {
                    throw IllegalArgumentException("wrong key length")
                }

                if (ownerId!!.size != size * 2) {
                    throw IllegalArgumentException("wrong in length")
                }
                computeMac(1, key, ownerId)
            }

            else -> {
                if (key!!.size != size) {
                    throw IllegalArgumentException("wrong key length")
                }

                if (ownerId!!.size != size * 2) {
                    throw IllegalArgumentException("wrong in length")
                }
                computeMac(1, key, ownerId)
            }
        }
    }

    /**
     * Requires a size-byte key and a 32-byte address whatever size is, and hashes them with
     * selector 3.
     */
    fun computeAddress(key: ByteArray?, address: ByteArray?): ByteArray? {
        return when (kind) {
            17 -> {
                if (key!!.size != size) {
                    throw IllegalArgumentException("wrong key length")
                }

                if (address!!.size != 32) {
                    throw IllegalArgumentException("wrong address length")
                }
                computeMac(3, key, address)
            }

            else -> {
                if (key!!.size != size) {
                    throw IllegalArgumentException("wrong key length")
                }

                if (address!!.size != 32) {
                    throw IllegalArgumentException("wrong address length")
                }
                computeMac(3, key, address)
            }
        }
    }

    /**
     * Runs an elliptic-curve agreement between the recipient's stored private key and the point
     * decoded from the privateKey argument. It then derives the secret with a labeled extract over
     * eae_prk and a labeled expand under shared_secret, both tied to a suite id built from info().
     * The output length equals the MAC length of the HMAC algorithm in payload, for example 32
     * bytes for HMAC-SHA256. size, which withHmac sets to 1, 2 or 3, also picks the curve and the
     * private-key decoding.
     */
    @Throws(GeneralSecurityException::class)
    override fun deriveSharedSecret(privateKey: ByteArray, publicKey: KemPrivateKey): ByteArray {
        val l = this.size
        val recipient = publicKey as EcKemPrivateKey
        // Copies are used so that any change made to these arrays below leaves the key objects'
        // bytes untouched.
        val peerPublicKey: ByteArray = recipient.privateKey.data.clone()
        val dArr = BarcodeDecoder.agree(
            BarcodeDecoder.toPrivateKey(l, peerPublicKey), BarcodeDecoder.toPublicKey(
                BarcodeDecoder.curveFor(this.size), 1, privateKey
            )
        )
        val recipientPublic: ByteArray = recipient.publicKey.data.clone()
        // The KEM context is the caller's encoded key followed by the recipient's public key, and
        // this order feeds the expand info.
        val kemContext = CryptoUtil.concat(privateKey, recipientPublic)
        val kemId = info()
        val suiteId = CryptoUtil.concat(HpkeConstants.kemSuitePrefix, kemId)
        val kdf = this.payload as HmacKdf
        val macLength = Mac.getInstance(kdf.macAlgorithm).macLength
        return kdf.expand(
            macLength,
            kdf.extract(
                CryptoUtil.concat(HpkeConstants.versionLabel, suiteId, "eae_prk".toByteArray(KeyTypes.charset), dArr),
                null
            ),
            HpkeConstants.labeledInfo("shared_secret", kemContext, suiteId, macLength)
        )
    }

    /**
     * Feeds a prefix built from size and which, then the key, then the data into the digest held
     * in payload, and finishes into a size-byte buffer. The prefix is the only input that differs
     * by caller: encrypt passes 0, decrypt 1 and computeAddress 3. Because one stateful digest
     * object serves every call on this instance, calls must not interleave.
     */
    fun computeMac(which: Int, key: ByteArray?, data: ByteArray?): ByteArray {
        when (kind) {
            17 -> {
                val prefix: ByteArray = ColorMatrixUtils.bigEndianBytes(size, which)
                (payload as HashFunction).update(0, prefix, prefix.size)
                (payload as HashFunction).update(0, key, key!!.size)
                (payload as HashFunction).update(0, data, data!!.size)

                val len: Int = size
                val fullMac = ByteArray(len)
                val digest = payload as HashFunction
                // Extendable-output digests are asked for exactly size bytes; other digests
                // complete into the buffer from offset 0.
                if (digest is ExtendableOutput) {
                    (digest as VariableOutput).completeTo(0, fullMac, len)
                } else {
                    digest.complete(0, fullMac)
                }

                return fullMac
            }

            else -> {
                val prefix: ByteArray = BinaryFieldUtils.bigEndianBytes(size, which)
                (payload as LegacyHashFunction).update(0, prefix, prefix.size)
                (payload as LegacyHashFunction).update(0, key, key!!.size)
                (payload as LegacyHashFunction).update(0, data, data!!.size)

                val len: Int = size
                val fullMac = ByteArray(len)
                val digest = payload as LegacyHashFunction
                // Same extendable-output split, for the legacy digest types.
                if (digest is LegacyExtendableOutput) {
                    (digest as LegacyVariableOutput).completeTo(0, fullMac, len)
                } else {
                    digest.complete(0, fullMac)
                }

                return fullMac
            }
        }
    }

    /**
     * Maps size 1 and 2 to the SHA-256 and SHA-384 KEM ids and any other size to SHA-512, matching
     * the three HMAC choices in withHmac.
     */
    override fun info(): ByteArray = when (this.size) {
        1 -> HpkeConstants.sha256KemId
        2 -> HpkeConstants.sha384KemId
        else -> HpkeConstants.sha512KemId
    }

    /**
     * Compresses with payload as the format and size as the quality, for example JPEG at 100 from
     * the numeric fallback constructor. The input resource is released once its bytes are written,
     * so callers must not use it afterwards.
     */
    override fun compressBitmap(bitmap: ImageResource, quality: TranscodeOptions): ImageResource {
        val bos = ByteArrayOutputStream()
        val bitmapValue: Bitmap = bitmap.get() as Bitmap
        val format: Bitmap.CompressFormat = payload as Bitmap.CompressFormat
        bitmapValue.compress(format, size, bos)
        bitmap.release()
        val jpgImage: ByteArray = bos.toByteArray()
        return ByteResource(jpgImage)
    }

    /**
     * Passes size to the payload behaviour's J method and always reports the command as handled.
     */
    override fun onApply(token: View): Boolean {
        (payload as BottomSheetBehavior<*>).J(size)
        return true
    }

    /**
     * After createDefault this pairs size 0 with IntEncoding.DEFAULT.
     */
    fun toEncoder(): IntEncodingAnnotation {
        val defaultBytesCount = size
        val bytes: IntEncoding = payload as IntEncoding
        return IntEncodingAnnotation(defaultBytesCount, bytes)
    }

    /**
     * Builds the dialog with size as its theme id and copies the stored parameters onto its
     * controller.
     */
    fun buildDialog(): ThemedDialog {
        val context: Context = (payload as DialogParams).context
        val themeId: Int = size

        val dialog = ThemedDialog(themeId, context)
        val p: DialogParams = payload as DialogParams
        val view = p.customTitleView
        val alert = dialog.controller
        // A custom title view replaces both the title and the icon, so neither is applied when it
        // is set.
        if (view != null) {
            alert.customTitleView = view
        } else {
            val title = p.title
            if (title != null) {
                alert.title = title
                val titleView: TextView? = alert.titleView
                if (titleView != null) {
                    titleView.text = title
                }
            }
            val icon: Drawable? = p.icon
            if (icon != null) {
                alert.icon = icon
                alert.iconId = 0
                val iconView: ImageView? = alert.iconView
                if (iconView != null) {
                    iconView.visibility = View.VISIBLE
                    iconView.setImageDrawable(icon)
                }
            }
        }
        // The list view is inflated and attached only when an adapter is supplied; single choice
        // selects both the single-choice row layout and single choice mode.
        if (p.adapter != null) {
            val layoutId = alert.listLayout
            val lv = p.inflater.inflate(layoutId, null) as RecycleListView
            val layout: Int = if (p.isSingleChoice) alert.singleChoiceItemLayout else alert.listItemLayout
            var adapter: ListAdapter? = p.adapter
            if (adapter == null) {
                adapter = ChoiceAdapter(p.context, layout)
            }
            alert.adapter = adapter
            alert.checkedItem = p.checkedItem
            if (p.onClickListener != null) {
                // Item clicks are routed through ItemClickHandler only when a click listener was
                // given.
                lv.onItemClickListener = ItemClickHandler(0, p, alert)
            }
            if (p.isSingleChoice) {
                lv.choiceMode = ListView.CHOICE_MODE_SINGLE
            }
            alert.listView = lv
        }
        // Every dialog is cancelable, including by a touch outside, and has its cancel and dismiss
        // listeners cleared; only the key listener is carried over from the parameters.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setOnCancelListener(null)
        dialog.setOnDismissListener(null)
        val p1: DialogInterface.OnKeyListener? = (payload as DialogParams).onKeyListener
        if (p1 != null) {
            dialog.setOnKeyListener(p1)
        }
        return dialog
    }


    /**
     * Wraps size with the kind 8 payload, so it expects an instance built by FieldBuilder(8),
     * where size is 0.
     */
    fun createOptions(): zzai {
        return zzad(size, payload as zzah)
    }

    /**
     * Expects the kind 9 payload from FieldBuilder(9), with size 0.
     */
    fun createProcessor(): SegmentationAnnotation {
        return SegmentationAnnotation(size, payload as zzcc)
    }

    /**
     * Expects the kind 7 payload from FieldBuilder(7), with size 0.
     */
    fun createDetector(): zzfe {
        return zzez(size, payload as zzfd)
    }

    companion object {
        @JvmStatic
        fun createDefault(): FieldBuilder {
            // Gives kind 11 with IntEncoding.DEFAULT and size 0, ready for toEncoder.
            return FieldBuilder(11)
        }

        /**
         * Type 1 gives size 1 with HmacSha256, type 2 gives size 2 with HmacSha384, and any other
         * value, including 0 or a negative, gives size 3 with HmacSha512. All use kind 6 for
         * deriveSharedSecret and info.
         */
        @JvmStatic
        fun withHmac(type: Int): FieldBuilder = when (type - 1) {
            0 -> FieldBuilder(1, 6, HmacKdf("HmacSha256"))
            1 -> FieldBuilder(2, 6, HmacKdf("HmacSha384"))
            else -> FieldBuilder(3, 6, HmacKdf("HmacSha512"))
        }
    }
}
