/*
 * A navigation destination that also records a class name, read from the first attribute of the
 * NavStyleables.FragmentNavigator set when its attributes are read. Equality and hashing combine
 * the inherited result with that name.
 */
package com.walletconnect

import android.content.Context
import android.util.AttributeSet

internal class FragmentDestination :
    androidx.navigation.g, DestinationMarker {

    internal constructor(
        fragmentNavigator: androidx.navigation.h<out
    FragmentDestination>
    ) : super(fragmentNavigator)

    private var className: String? = null

    override fun equals(other: Any?): Boolean = null != other &&
                other is FragmentDestination &&
                super.equals(other) &&
                this.className == other.className

    /**
     * When className is null, the nullable hashCode extension gives 0, so only the inherited hash
     * counts.
     */
    override fun hashCode(): Int = super.hashCode() * 31 + className.hashCode()

    override fun p(context: Context, attrs: AttributeSet): Unit {
        super.p(context, attrs)
        val attributes = context.getResources()
            .obtainAttributes(attrs, NavStyleables.FragmentNavigator)
        val fragmentContext = attributes.getString(0)
        // A missing attribute keeps any name set earlier. The typed array is recycled only after
        // the read.
        if (fragmentContext != null) {
            this.className = fragmentContext
        }
        attributes.recycle()
    }
}
