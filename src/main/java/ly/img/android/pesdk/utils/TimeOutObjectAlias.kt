package ly.img.android.pesdk.utils

// TimeOutObject reads as l, the time-out queue (its type argument names the context it calls back).
@Suppress("UNUSED_TYPEALIAS_PARAMETER")
typealias TimeOutObject<T> = l
