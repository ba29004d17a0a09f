// The names the editor's task runnables, pack providers, settings factory and camera setup call
// under other names than their classes give them (EditorSettingsNames.kt holds those of the
// editor's settings, states and tool panels).
package com.walletconnect

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import ly.img.android.opengl.canvas.g
import ly.img.android.pesdk.backend.decoder.ImageSource

/** ImageSource.a: decodes [source] and hands its bitmap to [task] (runs off the main thread). */
fun ImageSource.Companion.a(source: ImageSource, task: ImageLoadTask) = task.onImageLoaded(source.bitmap)

/** GlJobHolder.setResult: hands [value] to the waiting thread (reads as setResultFromThread). */
fun <R> GlJobHolder<R>.setResult(value: R) = setResultFromThread(value)

/** vd3.rootLayout: the private profile's root (reads as a). */
val vd3.rootLayout: ConstraintLayout get() = a

/** vd3.ivEditProfile: the private profile's edit button (reads as c). */
val vd3.ivEditProfile: ImageView get() = c

/** g.releaseGlContext: frees what the GL object holds in GL (reads as onRelease). */
fun g.releaseGlContext() = onRelease()

/**
 * TeamCreationActivityViewModel.teamCount: the contest the team is built for (reads as contestId),
 * as the team selection's auto-create step passes it to the team creation screen.
 */
val io.vallazo.ui.gamification.team_creation.TeamCreationActivityViewModel.teamCount: Int get() = contestId

/** QualifiedName: kotlin-reflect's fully qualified name (FqName). */
typealias QualifiedName = kotlin.reflect.jvm.internal.impl.name.FqName

/** ClassId.toQualifiedName: the class's fully qualified name (reads as asSingleFqName). */
fun kotlin.reflect.jvm.internal.impl.name.ClassId.toQualifiedName(): QualifiedName = asSingleFqName()

/** JvmClassMapping: kotlin.jvm's class mappings (JvmClassMappingKt). */
object JvmClassMapping {
    /** The Java class of [kClass] (reads as kClass.java). */
    @JvmStatic
    fun getJavaClass(kClass: kotlin.reflect.KClass<*>): Class<*> = kClass.java

    /** The Kotlin class of [annotation] (reads as annotationClass). */
    @JvmStatic
    fun getAnnotationClass(annotation: Annotation): kotlin.reflect.KClass<out Annotation> = annotation.annotationClass
}

/** Utility.getDataProcessingOptions(): the SDK's data processing options (reads as the dataProcessingOptions property). */
fun com.facebook.internal.Utility.getDataProcessingOptions(): org.json.JSONObject? = dataProcessingOptions

/**
 * Observer.onNext for a value typed nullable, as RxJava's half serializer passes it: RxJava takes
 * no null values, so a null one fails as RxJava's own null checks do.
 */
fun io.reactivex.Observer<Any?>.onNext(value: Any?) =
    onNext(value ?: throw NullPointerException("onNext called with a null value"))


/** GlUtils: the shared GL helper and camera preview state (GlHelper). */
typealias GlUtils = GlHelper
