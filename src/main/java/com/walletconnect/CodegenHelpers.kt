/*
 * Small stateless helpers, each running one fixed sequence of calls. They cover integer and hash
 * arithmetic, string joining, reading one Parcel list element, and null checks that throw
 * ClassCastException. Most of them attach one property from a FieldBuilder to a
 * FieldDescriptor.Builder. For each property source (createOptions, createProcessor,
 * createDetector) there are three shapes: attach and return the built descriptor, attach and build
 * then start a new builder for a tag, or attach and build without returning anything. The object
 * has no fields, so no state carries between calls.
 */
package com.walletconnect

import android.os.Parcel
import android.os.Parcelable
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.auth.AuthResult
import com.google.firebase.encoders.FieldDescriptor
import io.vallazo.ui.login.LoginBSDialogFragment
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.pqc.crypto.xmss.XMSSMTParameters

object CodegenHelpers {
    /**
     * Integer division happens before doubling, so the remainder is dropped: scaleOffset(7, 2, 1)
     * is 2 * 3 + 1 = 7, not 8. A zero a throws ArithmeticException.
     */
    fun scaleOffset(x: Int, a: Int, b: Int): Int = 2 * (x / a) + b
    /**
     * Reads one element with the given creator, appends it, and returns offset advanced by size,
     * so a caller can step a cursor once per element. The creator reads from the parcel's current
     * position, so calls must follow the order in which the data was written.
     */
    fun <T> readListItem(`class`: Parcelable.Creator<T>, source: Parcel, list: ArrayList<T>, offset: Int, size: Int): Int {
        list.add(`class`.createFromParcel(source)); return offset + size
    }
    /**
     * Adds the list's content-based hashCode to i and then multiplies by m. Int overflow wraps
     * silently, as in ordinary hash chaining.
     */
    fun hashCombine(obj: List<*>, i: Int, m: Int): Int = (i + obj.hashCode()) * m
    fun applyOptionsAndBuild(self: FieldBuilder, builder: FieldDescriptor.Builder): FieldDescriptor {
        builder.withProperty(self.createOptions()); return builder.build()
    }
    /**
     * Finishes the current builder, then returns a fresh FieldDescriptor builder named by tag, so
     * descriptor definitions can be chained one after another.
     */
    fun applyOptionsAndCreateBuilder(self: FieldBuilder, builder: FieldDescriptor.Builder, tag: String): FieldDescriptor.Builder {
        builder.withProperty(self.createOptions()); builder.build(); return FieldDescriptor.builder(tag)
    }
    fun concat(s: String, b: String): String = s + b
    /**
     * Appends the list's toString form (for example [a, b]) and then the character. Returns the
     * whole buffer's text, including anything sb held before.
     */
    fun appendListAndChar(sb: StringBuilder, list: ArrayList<*>, char: Char): String { sb.append(list) ; return sb.append(char).toString() }

    /**
     * Example: buildLabel("w=", 3, ", h=", 4, ";") gives w=3, h=4;. The StringBuilder is returned
     * unconverted, so callers can keep appending.
     */
    fun buildLabel(s: String, x: Int, s1: String, x1: Int, s2: String): StringBuilder =
        StringBuilder(s).append(x).append(s1).append(x1).append(s2)
    /**
     * Stores a new XMSSMTParameters built from tab, width and fpsCub under key, replacing any
     * earlier entry. A null key is accepted because the map's key type is Int?.
     */
    fun putViewModel(tab: Int, width: Int, fpsCub: ASN1ObjectIdentifier, new: HashMap<Int?, XMSSMTParameters>, key: Int?) {
        new[key] = XMSSMTParameters(tab, width, fpsCub) }

    fun applyOptions(self: FieldBuilder, builder: FieldDescriptor.Builder) { builder.withProperty(self.createOptions()); builder.build() }
    /**
     * Passes only for null; any non-null argument raises ClassCastException. The sibling
     * assertNull helpers below follow the same rule for their own types.
     */
    fun assertNullHolder(value: NullableHolder?) { if (value != null) throw ClassCastException() }
    fun assertNullLoginSheet(value: LoginBSDialogFragment?) { if (value != null) throw ClassCastException() }
    fun assertNullAuthResult(value: AuthResult?) { if (value != null) throw ClassCastException() }
    fun assertNullEntry(value: NullableEntry?) { if (value != null) throw ClassCastException() }
    fun throwCastTarget(value: CastTarget?) { throw ClassCastException() }
    fun assertNullValue(value: NullableValue?) { if (value != null) throw ClassCastException() }

    /**
     * Adds the four strings in order. Duplicates collapse, so the set grows by at most four
     * elements.
     */
    fun addAllStrings(items: HashSet<String>, a: String, b: String, c: String,d :String) { items.add(a); items.add(b); items.add(c); items.add(d) }
    fun isTextBlank(txtLicenseNumber: TextInputEditText, error: String, input_layout_license_number: TextInputEditText): Boolean { return StringUtils.isBlank(ViewUtils.getTrimmedText(input_layout_license_number))}
    /**
     * Same three shapes as the createOptions group, but the property comes from createProcessor.
     */
    fun applyProcessorAndBuild(self: FieldBuilder, builder: FieldDescriptor.Builder): FieldDescriptor {
        builder.withProperty(self.createProcessor()); return builder.build() }
    fun applyProcessorAndCreateBuilder(self: FieldBuilder, builder: FieldDescriptor.Builder, tag: String): FieldDescriptor.Builder {
        builder.withProperty(self.createProcessor()); builder.build(); return FieldDescriptor.builder(tag) }
    fun applyProcessor(self: FieldBuilder, builder: FieldDescriptor.Builder) { builder.withProperty(self.createProcessor()); builder.build() }
    fun throwCastLoginSheet(value: LoginBSDialogFragment?) {  throw ClassCastException() }
    /**
     * Detector variant of the same pattern; createDetector is called once per helper call.
     */
    fun applyDetectorAndBuild(self: FieldBuilder, builder: FieldDescriptor.Builder): FieldDescriptor {
        builder.withProperty(self.createDetector()); return builder.build() }
    fun applyDetectorAndCreateBuilder(self: FieldBuilder, builder: FieldDescriptor.Builder, tag: String): FieldDescriptor.Builder {
        builder.withProperty(self.createDetector()); builder.build(); return FieldDescriptor.builder(tag) }
    fun applyDetector(self: FieldBuilder, builder: FieldDescriptor.Builder) { builder.withProperty(self.createDetector()); builder.build() }
}
