// The obfuscated names that the editor backend (ly/img/android/pesdk/backend) uses for classes that stand in the tree under readable names.
package com.walletconnect

/** c17 reads as LazyArraySource: picks pseudo random elements of an array. */
typealias c17<T> = LazyArraySource<T>

/** e17 reads as LazyListSource: picks pseudo random elements of a list. */
typealias e17<T> = LazyListSource<T>

/** PseudoRandomListSource is the readable name some text designs use for LazyListSource. */
typealias PseudoRandomListSource<T> = LazyListSource<T>

/** d17 reads as PseudoRandomBoolean: a weighted pseudo random boolean. */
typealias d17 = PseudoRandomBoolean

/** f17 reads as RenderTicket: pseudo random numbers and picks from the last seed. */
typealias f17 = RenderTicket

/** g17 reads as LazyIntRangeSource: pseudo random numbers in a range made on each call. */
typealias g17 = LazyIntRangeSource

/** toArrayList(items) reads as arrayListOf(items). */
fun <T> toArrayList(vararg items: T): ArrayList<T> = arrayListOf(*items)

/** GlTexture2 reads as GlTexture: the texture a layer's lazy texture factory gives. */
typealias GlTexture2 = GlTexture

/** c5c reads as ColorMatrixUtils. */
typealias c5c = ColorMatrixUtils

/** AppResources reads as AppContext2: the app's context and resources. */
typealias AppResources = AppContext2

/** u44 reads as GlObjectDelegate: a GL object its owner (a layer or GL view) makes on first use. */
typealias u44<T> = GlObjectDelegate<T>
