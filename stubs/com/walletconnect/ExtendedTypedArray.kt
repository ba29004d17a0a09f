// Stands in for part of img.ly's editor SDK, written from its caller (AttributeProperty): the
// styled attributes a view reads its properties from.
package com.walletconnect

import android.content.res.TypedArray

class ExtendedTypedArray(@JvmField val typedArray: TypedArray)
