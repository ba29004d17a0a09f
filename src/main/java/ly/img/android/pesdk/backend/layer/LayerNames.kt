package ly.img.android.pesdk.backend.layer

// Obfuscated names of the layer package that stand for its readable classes.

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.ImageSize

/** e reads as TextLayer: the text layer renderer, made as e(stateHandler, textLayerSettings). */
typealias e = TextLayer

/** TextGlLayer reads as TextLayer: the text layer renderer that its size lambdas belong to. */
typealias TextGlLayer = TextLayer

/** StickerGlLayer reads as ImageStickerLayer: the image sticker renderer. */
typealias StickerGlLayer = ImageStickerLayer

/** The size of the source's image, decoded; EMPTY when it gives no bitmap. */
val ImageSource.size: ImageSize
    get() = bitmap?.let { ImageSize(it.width, it.height) } ?: ImageSize.EMPTY

/** Whether the source is a drawing rather than a decodable image (a resource that decodes to no image). */
fun ImageSource.isVector(): Boolean = hasResourceId() && !isSupportedImage

/** Links [next] after this object of a recycle chain (setSuccessor under the name the layers use). */
fun com.walletconnect.RenderAnswer.set(next: com.walletconnect.RenderAnswer?) = setSuccessor(next)

/** The crop rect, obtained for the caller, who recycles it (getCropRect as the property the layers read). */
val ly.img.android.pesdk.backend.model.state.TransformSettings.cropRect: ly.img.android.pesdk.backend.model.chunk.MultiRect
    get() = getCropRect()

/** Fits the view to [cropRect] scaled by [scaleFactor] (v reads as setCropRect). */
fun ly.img.android.pesdk.backend.model.state.EditorShowState.v(cropRect: ly.img.android.pesdk.backend.model.chunk.MultiRect, scaleFactor: Float, animate: Boolean) =
    setCropRect(cropRect, scaleFactor, animate)

/** The selected layer's scale (A reads as layerScale). */
fun ly.img.android.pesdk.backend.model.state.EditorShowState.A(): Float = layerScale

/** Scales the view by [scale], moving [sourcePos] to [targetPos] (M reads as applyTransformation). */
fun ly.img.android.pesdk.backend.model.state.EditorShowState.M(scale: Float, sourcePos: FloatArray?, targetPos: FloatArray?) =
    applyTransformation(scale, sourcePos, targetPos)

/** Whether the source is a PNG (L reads as sourceIsPng). */
val ly.img.android.pesdk.backend.model.state.EditorShowState.L: Boolean get() = sourceIsPng

/** Whether the image is shown over a transparent background (M reads as isTransparent). */
val ly.img.android.pesdk.backend.model.state.EditorShowState.M: Boolean get() = isTransparent

/** Whether the crop keeps a fixed aspect (e0 reads as hasFixedAspect). */
fun ly.img.android.pesdk.backend.model.state.TransformSettings.e0(): Boolean = hasFixedAspect

/** The crop rect relative to the image (a0 reads as currentRelativeCropRect). */
fun ly.img.android.pesdk.backend.model.state.TransformSettings.a0(): ly.img.android.pesdk.backend.model.chunk.RelativeRectFast = currentRelativeCropRect

/** The image's rect (g0 reads as imageRect). */
fun ly.img.android.pesdk.backend.model.state.TransformSettings.g0(): android.graphics.Rect = imageRect

/** Stores [cropRect] as the crop (x0 reads as applyRelativeCropRect). */
fun ly.img.android.pesdk.backend.model.state.TransformSettings.x0(cropRect: ly.img.android.pesdk.backend.model.chunk.RelativeRectFast) =
    applyRelativeCropRect(cropRect)

/** The crop's aspect (V reads as resolveAspect). */
fun ly.img.android.pesdk.backend.model.state.TransformSettings.V(): ly.img.android.pesdk.backend.model.config.CropAspectAsset = resolveAspect()

/** Whether the aspect crops to a mask (s reads as cropMaskEnabled). */
val ly.img.android.pesdk.backend.model.config.CropAspectAsset.s: Boolean get() = cropMaskEnabled

/** Sets the rect from [crop] within [image] (e reads as setFromAbsoluteRect). */
fun ly.img.android.pesdk.backend.model.chunk.RelativeRectFast.e(image: android.graphics.Rect, crop: android.graphics.RectF) =
    setFromAbsoluteRect(image, crop)

/** Gives the rect [aspect] around its centre (O reads as setCenteredAspect). */
fun ly.img.android.pesdk.backend.model.chunk.MultiRect.O(aspect: Double) = setCenteredAspect(aspect)

/** The rect's fixed aspect (k reads as aspectRatio). */
var ly.img.android.pesdk.backend.model.chunk.MultiRect.k: Double?
    get() = aspectRatio
    set(value) {
        aspectRatio = value
    }

/** The rect's minimum size (c reads as minSize). */
var ly.img.android.pesdk.backend.model.chunk.MultiRect.c: Float
    get() = minSize
    set(value) {
        minSize = value
    }

/** Whether the rect grows to fit its constraints (d reads as expandToFit). */
var ly.img.android.pesdk.backend.model.chunk.MultiRect.d: Boolean
    get() = expandToFit
    set(value) {
        expandToFit = value
    }

/** The layer's image-to-screen transformation (transformation reads as imageToScreenUITransformation). */
val ly.img.android.pesdk.backend.layer.base.GlLayer.transformation: com.walletconnect.PooledTransformMatrix
    get() = imageToScreenUITransformation

/** The stage (the view's bounds) of the layer (stageRect reads as the show state's viewBounds). */
val ly.img.android.pesdk.backend.layer.base.LayerBase.stageRect: android.graphics.Rect
    get() = getShowState().viewBounds

/** The event in screen coordinates that this event belongs to (parent reads as screenEvent). */
val com.walletconnect.PooledTouchEvent.parent: com.walletconnect.PooledTouchEvent
    get() = screenEvent

/** The first pointer's position through the event's transformation (getMappedPoint reads as getTransformedFirstPoint). */
fun com.walletconnect.PooledTouchEvent.getMappedPoint(): FloatArray = transformedFirstPoint

/** The text's horizontal centre, relative to the image (k0 reads as normalizedXValue). */
fun ly.img.android.pesdk.backend.model.state.layer.SpriteLayerSettings.k0(): Double = normalizedXValue

/** The text's vertical centre, relative to the image (l0 reads as normalizedYValue). */
fun ly.img.android.pesdk.backend.model.state.layer.SpriteLayerSettings.l0(): Double = normalizedYValue

/** The text's rotation in degrees (g0 reads as rotationValue). */
fun ly.img.android.pesdk.backend.model.state.layer.SpriteLayerSettings.g0(): Float = rotationValue

/** Whether the sprite is mirrored (o0 reads as horizontalMirrored). */
fun ly.img.android.pesdk.backend.model.state.layer.SpriteLayerSettings.o0(): Boolean = horizontalMirrored

/** Whether the sprite was placed already (n0 reads as hasInitialPosition). */
fun ly.img.android.pesdk.backend.model.state.layer.SpriteLayerSettings.n0(): Boolean = hasInitialPosition

/** The sprite's opacity (a0 reads as opacityValue). */
fun ly.img.android.pesdk.backend.model.state.layer.SpriteLayerSettings.a0(): Float = opacityValue

/** Mirrors the sprite left to right (Y() reads as flipHorizontal). */
fun ly.img.android.pesdk.backend.model.state.layer.SpriteLayerSettings.Y() = flipHorizontal()

/** Whether the layer is the one being edited (R reads as isActiveLayer). */
fun ly.img.android.pesdk.backend.model.state.layer.SpriteLayerSettings.R(): Boolean = isActiveLayer

/** The text's width factor; below 0 while the text has no width yet (x0 reads as stickerWidthValue). */
fun ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings.x0(): Double = stickerWidthValue

/** The text's size, relative to the image (v0 reads as clampedTextSize). */
fun ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings.v0(): Double = clampedTextSize

/** Sets the text's place, size, width and rotation (y0 reads as updateTextLayout). */
fun ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings.y0(x: Double, y: Double, textSize: Double, widthFactor: Double, degrees: Float) =
    updateTextLayout(x, y, textSize, widthFactor, degrees)

/** The visible stage: the view's area above the tool panel that overlaps it; the caller recycles it (H() as the layers call it). */
fun ly.img.android.pesdk.backend.model.state.EditorShowState.H(): ly.img.android.pesdk.backend.model.chunk.MultiRect =
    ly.img.android.pesdk.backend.model.chunk.MultiRect.obtainInt(
        viewBounds.left,
        viewBounds.top,
        viewBounds.right,
        maxOf(viewBounds.top, viewBounds.bottom - stageOverlapping)
    )

/** The image-to-screen transformation, obtained for the caller (K reads as transformation). */
fun ly.img.android.pesdk.backend.model.state.EditorShowState.K(): com.walletconnect.PooledTransformMatrix = transformation

/** Maps the crop rect into [rect] through [matrix] (B reads as applyCanvasTransform). */
fun ly.img.android.pesdk.backend.model.state.EditorShowState.B(rect: ly.img.android.pesdk.backend.model.chunk.MultiRect, matrix: com.walletconnect.PooledTransformMatrix?) =
    applyCanvasTransform(rect, matrix)

/** Whether the image is flipped horizontally (f0 reads as horizontalFlippedValue). */
fun ly.img.android.pesdk.backend.model.state.TransformSettings.f0(): Boolean = horizontalFlippedValue

/** A model of the layer's editor, resolved on first use (stateHandlerResolve, as the layers declare them). */
inline fun <reified T : ly.img.android.pesdk.backend.model.state.manager.StateObservable> ly.img.android.pesdk.backend.layer.base.LayerBase.stateHandlerResolve(): Lazy<T> =
    lazy { getStateHandler().getStateModel(T::class.java) }

/** Sets whether the layer draws UI over the image (setWillDrawUi reads as the willDrawUi setter). */
fun ly.img.android.pesdk.backend.layer.base.LayerBase.setWillDrawUi(value: Boolean) {
    willDrawUi = value
}

/** Sets the layer's image-to-screen transformation (setImageToScreenUITransformation reads as the property's setter). */
fun ly.img.android.pesdk.backend.layer.base.GlLayer.setImageToScreenUITransformation(matrix: com.walletconnect.PooledTransformMatrix) {
    imageToScreenUITransformation = matrix
}

/** The config's text (a reads as text). */
val ly.img.android.pesdk.backend.model.config.TextStickerConfig.a: String get() = text

/** The config's font (b reads as font). */
val ly.img.android.pesdk.backend.model.config.TextStickerConfig.b: ly.img.android.pesdk.backend.model.config.FontAsset? get() = font

/** The config's alignment (e reads as alignment). */
val ly.img.android.pesdk.backend.model.config.TextStickerConfig.e: android.graphics.Paint.Align get() = alignment

/** The font's typeface (b reads as typeface). */
fun ly.img.android.pesdk.backend.model.config.FontAsset.b(): android.graphics.Typeface? = typeface

/** Gives the rect back to its pool (a reads as recycle). */
fun ly.img.android.pesdk.backend.model.chunk.MultiRect.a() = recycle()

/** Whether the event starts a gesture (isStart reads as isReleased: the touch state was cleared). */
val com.walletconnect.PooledTouchEvent.isStart: Boolean
    get() = isReleased

/** Whether the event ends the gesture (isRelease reads as isActionUp). */
fun com.walletconnect.PooledTouchEvent.isRelease(): Boolean = isActionUp

/** The first pointer's position through the event's transformation (getPosition reads as getTransformedFirstPoint). */
fun com.walletconnect.PooledTouchEvent.getPosition(): FloatArray = transformedFirstPoint

/** The gesture's change since it started, obtained for the caller (obtainTransformDifference reads as getTouchState). */
fun com.walletconnect.PooledTouchEvent.obtainTransformDifference(): com.walletconnect.TransformDiff = touchState

/** The number of pointers down (pointerCount() reads as getPointerCount). */
fun com.walletconnect.PooledTouchEvent.pointerCount(): Int = getPointerCount()

/** The gesture's current angle: its start angle turned by its change (angle). */
val com.walletconnect.TransformDiff.angle: Float
    get() = startAngle + angleDiff

/** Tells [listener] of the events the text settings send, until [t] (b: the StateChangeListeners registry, as StateObservable.b). */
fun ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings.b(listener: com.walletconnect.StateChangeListener) =
    com.walletconnect.StateChangeListeners.add(this, listener)

/** Stops telling [listener] of the text settings' events (t). */
fun ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings.t(listener: com.walletconnect.StateChangeListener) =
    com.walletconnect.StateChangeListeners.remove(this, listener)

/** Keeps the gesture's centre at (x, y) while it scales and turns (setFixedCenterPoint: PooledTouchEvent.setFixedCenter). */
fun com.walletconnect.PooledTouchEvent.setFixedCenterPoint(x: Float, y: Float) = setFixedCenter(x, y)

/** Sets the vector's screen place, size and rotation (y: the pooled vector q over TransformedVector.setDestinationLayout). */
fun ly.img.android.pesdk.utils.q.y(x: Float, y: Float, width: Float, height: Float, rotation: Float) {
    vector.setDestinationLayout(x, y, width, height, rotation)
}

/** Sets the vector's screen place and rotation (z with a rotation, as the text layer's gesture start calls it). */
fun ly.img.android.pesdk.utils.q.z(x: Float, y: Float, rotation: Float) {
    vector.setDestinationLayout(x = x, y = y, rotation = rotation)
}
