/*
 * A single Comparator whose sortType, set at construction, selects one of many unrelated
 * orderings. These include ordering by keys, depth, view elevation or fixed position, unsigned
 * byte content, camera size area, names, and boolean or numeric fields of list items. compare
 * casts both arguments to the class its branch expects, so the element type must match sortType or
 * a ClassCastException is thrown. The view branches share compareViews, and the byte-string
 * branches repeat the same unsigned lexicographic loop.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.walletconnect

import android.hardware.Camera
import android.view.View
import androidx.core.view.ViewCompat
import androidx.datastore.preferences.protobuf.ByteString
import com.google.android.gms.common.api.Scope
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdf
import com.walletconnect.android.internal.common.modal.data.model.Wallet
import io.vallazo.ui.gamification.team_creation.PlayerListItemData
import java.lang.reflect.Method
import java.util.Comparator
import kotlin.reflect.KCallable
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import ly.img.android.pesdk.ui.panels.item.ToolItem

class SwitchableComparator<T> : Comparator<T> {

    /**
     * Mutable, so changing it switches the ordering used by every later compare call.
     */
    var sortType: Int

    constructor(sortType: Int) {
        this.sortType = sortType
    }

    /**
     * A first argument of 10 gives sortType 10 (int-array ordering). Any other value gives 9
     * (camera sizes by area). The second argument is ignored.
     */
    constructor(targetSdk: Int, @Suppress("UNUSED_PARAMETER") dummy: Int) : this(
        if (targetSdk != 10) 9 else 10
    )

    /**
     * Orders views by descending elevation for sortType 4, by fixed flag then position for 7, and
     * by ascending top edge otherwise.
     */
    fun compareViews(a: View, b: View): Int {
        return when (sortType) {
            4 -> {
                val z = ViewCompat.getZ(a)
                val otherZ = ViewCompat.getZ(b)
                when {
                    z > otherZ -> -1
                    z < otherZ -> 1
                    else -> 0
                }
            }
            7 -> {
                val lpA = a.layoutParams as OrderedLayoutParams
                val lpB = b.layoutParams as OrderedLayoutParams
                // Non-fixed views sort before fixed ones. When the flags are equal, the position
                // difference gives ascending order, e.g. positions 3 and 5 give -2.
                if (lpA.isFixed != lpB.isFixed) (if (lpA.isFixed) 1 else -1) else lpA.position - lpB.position
            }
            else -> a.top - b.top
        }
    }

    override fun compare(obj1: T, obj2: T): Int {
        val a: Any? = obj1
        val b: Any? = obj2
        return when (sortType) {
            0 -> compareValues((a as KeyedEntry).key, (b as KeyedEntry).key)
            1 -> {
                val j = a as androidx.compose.ui.node.g
                val depthCompare = j.x.compareTo((b as androidx.compose.ui.node.g).x)
                // Equal x values fall back to hash codes, so two distinct objects with the same x
                // compare as equal only if their hash codes also match.
                if (depthCompare == 0) j.hashCode().compareTo(b.hashCode()) else depthCompare
            }
            2 -> compareValues(
                SemanticsOrdering.sortKey(a as androidx.compose.ui.semantics.b),
                SemanticsOrdering.sortKey(b as androidx.compose.ui.semantics.b)
            )
            3 -> compareValues((a as KeyedRecord).key, (b as KeyedRecord).key)
            4 -> compareViews(a as View, b as View)
            5 -> {
                val itA = (a as ByteString).iterator()
                val itB = (b as ByteString).iterator()
                // Bytes are compared as unsigned values from 0 to 255, so 0x80 (128) sorts after
                // 0x7F (127). If one string is a prefix of the other, the size comparison puts the
                // shorter one first.
                while (itA.hasNext() && itB.hasNext()) {
                    val r = (itA.nextByte().toInt() and 0xff).compareTo(itB.nextByte().toInt() and 0xff)
                    if (r != 0) return r
                }
                a.size().compareTo(b.size())
            }
            6 -> (a as IndexedEntry).index - (b as IndexedEntry).index
            7 -> compareViews(a as View, b as View)
            8 -> (a as Comparable<Any?>).compareTo(b as Comparable<*>)
            // Larger area first, because b is compared to a: 1920x1080 (2,073,600) sorts before
            // 1280x720 (921,600).
            9 -> {
                val sa = a as Camera.Size
                val sb = b as Camera.Size
                (sb.height * sb.width).compareTo(sa.height * sa.width)
            }
            10 -> {
                val va = a as IntArray
                val vb = b as IntArray
                // Descending by element 1, then by element 0. For example, [5, 9] sorts before [7,
                // 4] because 9 > 4.
                val faceAreaComparison = Integer.valueOf(vb[1]).compareTo(va[1])
                if (faceAreaComparison == 0) Integer.valueOf(vb[0]).compareTo(va[0]) else faceAreaComparison
            }
            11 -> (a as Scope).scopeUri.compareTo((b as Scope).scopeUri)
            12 -> {
                val itA = (a as zzdf).zzq()
                val itB = (b as zzdf).zzq()
                while (itA.hasNext() && itB.hasNext()) {
                    val r = (itA.zza().toInt() and 0xff).compareTo(itB.zza().toInt() and 0xff)
                    if (r != 0) return r
                }
                a.zzd().compareTo(b.zzd())
            }
            13 -> compareViews(a as View, b as View)
            14 -> {
                val itA = (a as com.google.crypto.tink.shaded.protobuf.ByteString).iterator()
                val itB = (b as com.google.crypto.tink.shaded.protobuf.ByteString).iterator()
                while (itA.hasNext() && itB.hasNext()) {
                    val r = (itA.nextByte().toInt() and 0xff)
                        .compareTo(itB.nextByte().toInt() and 0xff)
                    if (r != 0) return r
                }
                a.size().compareTo(b.size())
            }
            15 -> {
                val itA = (a as com.google.protobuf.ByteString).iterator()
                val itB = (b as com.google.protobuf.ByteString).iterator()
                while (itA.hasNext() && itB.hasNext()) {
                    val r = com.google.protobuf.ByteString.toInt(itA.nextByte())
                        .compareTo(com.google.protobuf.ByteString.toInt(itB.nextByte()))
                    if (r != 0) return r
                }
                a.size().compareTo(b.size())
            }
            16 -> { checkNullCast(a); throw NullPointerException() }
            17 -> compareValues((a as KeyedValue).key, (b as KeyedValue).key)
            // The arguments are swapped, so recent wallets (true) come before others.
            18 -> compareValues((b as Wallet).isRecent, (a as Wallet).isRecent)
            19 -> (a as Comparable<Any?>).compareTo(b)
            20 -> compareValues((a as ToolItem).a_3, (b as ToolItem).a_3)
            21 -> compareValues((a as ToolItem).a_3, (b as ToolItem).a_3)
            22 -> compareValues((a as ToolItem).a_3, (b as ToolItem).a_3)
            // Swapped arguments give descending order, so selected items (true) come first. Case
            // 24 does the same for enabled.
            23 -> compareValues((b as PlayerListItemData).selected, (a as PlayerListItemData).selected)
            24 -> compareValues((b as PlayerListItemData).enabled, (a as PlayerListItemData).enabled)
            25 -> compareValues((a as PlayerListItemData).credits, (b as PlayerListItemData).credits)
            // Negating the flag makes enabled items false, so they sort first, the same outcome as
            // case 24.
            26 -> compareValues(!(a as PlayerListItemData).enabled, !(b as PlayerListItemData).enabled)
            // String comparison is case-sensitive, so uppercase letters sort before lowercase
            // ones.
            27 -> ((a as Method).name).compareTo((b as Method).name)
            28 -> compareValues(
                (a as KCallable<*>).name,
                (b as KCallable<*>).name
            )
            else -> compareValues(
                DescriptorUtilsKt.getFqNameSafe(a as DeclarationDescriptor).asString(),
                DescriptorUtilsKt.getFqNameSafe(b as DeclarationDescriptor).asString()
            )
        }
    }
}
