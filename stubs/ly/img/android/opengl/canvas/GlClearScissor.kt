// Stands in for part of img.ly's editor SDK, written from its caller (OverlayGlLayer): the scissor
// box a layer clears and draws within. GL drawing does not run here (no GL context under
// Robolectric), so it holds nothing.
package ly.img.android.opengl.canvas

class GlClearScissor
