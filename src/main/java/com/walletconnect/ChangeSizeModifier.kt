/*
 * Holds the spec, alignment, size function and clip flag of a size-change animation, and compares
 * them field by field in equals and hashCode.
 */
package com.walletconnect

class ChangeSizeModifier(
    val animationSpec: AnimationSpec2,
    val alignment: ContentAlignment,
    val size: Function1<*, *>,
    val clip: Boolean
) {
    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o !is ChangeSizeModifier) {
            return false
        }
        return if (this.alignment != o.alignment) {
            false
        } else if (this.size != o.size) {
            false
        } else if (this.animationSpec != o.animationSpec) {
            false
        } else {
            this.clip == o.clip
        }
    }

    override fun hashCode(): Int {
        // Mixes the fields in the order size, alignment, spec, clip. For example, alignment hash
        // 1, size hash 2, spec hash 3 and clip true give ((2+31)*31+3)*31+1 = 31807.
        return ((((this.size.hashCode() + (this.alignment.hashCode() * 31)) * 31) + this.animationSpec.hashCode()) * 31) + (if (this.clip) 1 else 0)
    }

    override fun toString(): String {
        return "ChangeSize(alignment=" + this.alignment + ", size=" + this.size + ", animationSpec=" + this.animationSpec + ", clip=" + clip + ')'
    }
}
