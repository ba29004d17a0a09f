/*
 * Visibility named protected_and_package. It normalizes to ProtectedVisibility and is ranked
 * against other visibilities by identity checks.
 */
package com.walletconnect

public object ProtectedAndPackageVisibility : DescriptorVisibility("protected_and_package", true) {
    override val internalDisplayName: String
        get() = "protected/*protected and package*/"

    public override fun normalize(): DescriptorVisibility = ProtectedVisibility

    override fun compareTo(visibility: DescriptorVisibility): Int? {
        if (this == visibility)
            return 0

        // UnknownVisibility cannot be ranked, so null is returned instead of an order.
        if (visibility === UnknownVisibility)
            return null

        // Only the private visibilities rank below this one
        return if (visibility === PrivateVisibility || visibility === PrivateToThisVisibility) 1 else -1
    }
}
