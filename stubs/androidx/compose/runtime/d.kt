// Stands in for Compose runtime's composer implementation under the short name the Web3Modal restart lambdas cast to (d): the public Composer it implements.
package androidx.compose.runtime

typealias d = Composer
