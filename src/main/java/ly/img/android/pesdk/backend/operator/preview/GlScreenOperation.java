package ly.img.android.pesdk.backend.operator.preview;

import android.opengl.GLES20;

import com.walletconnect.GlOperation;
import com.walletconnect.GlTexture;

import ly.img.android.opengl.textures.GlFrameBufferTexture;

public abstract class GlScreenOperation extends GlOperation {

  public boolean skipTexture;
  public GlFrameBufferTexture outputTexture;
  private int outputWidth;
  private int outputHeight;

  /**
   * With skipTexture the subclass renders without a target. Otherwise a width x height
   * framebuffer texture is allocated when the size changes, reused across calls and passed in.
   */
  @Override
  public final GlTexture doOperation(GlTexture texture) {
    GlTexture resultTexture;
    if (skipTexture) {
      resultTexture = renderOperation(texture, false, null);
    } else {
      if (outputTexture == null || outputWidth != width || outputHeight != height) {
        outputTexture = new GlFrameBufferTexture(width, height);
        outputTexture.allocate(GLES20.GL_NEAREST, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE);
        outputWidth = width;
        outputHeight = height;
      }
      resultTexture = renderOperation(texture, true, outputTexture);
    }
    return resultTexture;
  }

  public abstract GlFrameBufferTexture renderOperation(GlTexture texture, boolean sizeGiven, GlFrameBufferTexture frameBufferTexture);
}
