// Stands in for part of img.ly's editor SDK, written from its caller (OverlayGlLayerScissor2): the
// scissor box a layer limits its drawing to. GL drawing does not run here, so it holds nothing.
package ly.img.android.opengl.canvas

open class CanvasScissor
