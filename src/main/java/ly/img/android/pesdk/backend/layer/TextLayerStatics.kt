// The text layer's statics under its obfuscated class name e, for Java: Kotlin reads e as the typealias of
// TextLayer (LayerNames.kt), and this file's JVM class is named e, so the Java text panel's import of e resolves.
@file:JvmName("e")

package ly.img.android.pesdk.backend.layer

/** The text layer's property table (TextLayer.L1), as the Java text panel reads it: e.L1. */
@JvmField
val L1: Array<kotlin.reflect.KProperty<*>> = TextLayer.L1
