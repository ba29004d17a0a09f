/*
 * A corner size that is zero pixels whatever the density or shape size.
 */
package com.walletconnect

public class ZeroCornerSize : CornerSize {

    public override fun toPx(density: Density, shapeSize: Long): Float = 0f

    override fun toString(): String {
        return "ZeroCornerSize"
    }
}
