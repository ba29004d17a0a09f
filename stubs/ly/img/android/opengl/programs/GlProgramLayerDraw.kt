// Stands in for part of img.ly's editor SDK, written from its caller (OverlayGlLayer): the program
// that draws a layer's texture over the image. GL drawing does not run here (no GL context under
// Robolectric), so it holds nothing and draws nothing.
package ly.img.android.opengl.programs

class GlProgramLayerDraw
