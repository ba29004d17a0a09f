/*
 * Draws the camera frame, rotated and flipped, into two framebuffers. The first is a full-size one
 * at the operation's width and height, letterboxed to keep the frame's aspect ratio. The second is
 * a small square. setup() must run before doOperation(), which reads the preview size and rotation
 * from the shared CameraParamsHolder. It rebuilds vertices and texture coordinates only when the
 * aspect ratio, rotation or camera facing changes. The full-size texture is returned, while the
 * small one is published through RoxLoadOperation.
 */
package ly.img.android.pesdk.backend.operator.preview;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.opengl.GLES20;

import com.walletconnect.AppContext2;
import com.walletconnect.CameraParamsHolder;
import com.walletconnect.CameraSize;
import com.walletconnect.GlExternalTexture;
import com.walletconnect.GlOperation;
import com.walletconnect.GlProgramShapeDraw;
import com.walletconnect.GlTexture;
import com.walletconnect.RoxLoadOperationCompanion;

import ly.img.android.acs.constants.CameraFacing;
import ly.img.android.opengl.canvas.GlShape;
import ly.img.android.opengl.textures.GlFrameBufferTexture;
import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.backend.model.chunk.RectPool;
import ly.img.android.pesdk.backend.model.chunk.RelativeRectFast;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.operator.rox.RoxLoadOperation;

public class GlCameraInputCorrectionOperation extends GlOperation {

  /**
   * Unit-square texture corners in triangle-strip order; copied into textureCoords before each
   * rebuild so the transforms don't pile up across updates.
   */
  public final static float[] TEXTURE_COORDS = new float[] {
    0,0,
    0,1,
    1,0,
    1,1
  };

  /**
   * Clip-space quad corners in the same order as TEXTURE_COORDS, overwritten with the fitted
   * rectangle on each rebuild.
   */
  public final float[] VERTEX_COORDS = new float[] {
    -1,1,
    -1,-1,
    +1,1,
    +1,-1,
  };

  public final float[] textureCoords = new float[] {
    0,0,
    0,1,
    1,0,
    1,1
  };

  public final Matrix transformMatrix = new Matrix();
  /**
   * A start value of -1 cannot equal the positive aspect ratio of a real preview size, so the
   * first frame that has a size rebuilds the geometry.
   */
  public int rotation = -1;
  public float aspectRatio = -1;
  public boolean isFrontCamera = false;

  public GlShape canvas;
  public GlShape correctionCanvas;
  public GlProgramShapeDraw quadRenderer;
  public GlFrameBufferTexture inputTexture;
  public CameraParamsHolder cameraState;
  public GlFrameBufferTexture scaledTexture;
  @Override
  public final void bindStateHandler(StateHandler stateHandler) {

  }

  @Override
  public final void setup() {
    this.cameraState = CameraParamsHolder.getInstance();
    canvas = new GlShape(GlShape.SHAPE_VERTICES, false);
    quadRenderer = new GlProgramShapeDraw();
    correctionCanvas = new GlShape(GlShape.SHAPE_VERTICES, false);
    inputTexture = new GlFrameBufferTexture(width, height);
    inputTexture.allocate(GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE);

    // 72 density-independent pixels converted to physical pixels; at density 2.0 the square
    // texture is 144 by 144.
    float scaleFactor = AppContext2.getResources().getDisplayMetrics().density * 72.0f;
    scaledTexture = new GlFrameBufferTexture(Math.round(scaleFactor), Math.round(scaleFactor));
    scaledTexture.allocate(GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE);
  }

  @Override
  public final GlTexture doOperation(GlTexture texture) {
    inputTexture.bind();
    if (texture instanceof GlExternalTexture) {
      quadRenderer.useExternalTexture(true);
    }
    CameraParamsHolder cameraState = this.cameraState;

    CameraSize cameraSize;
    synchronized (cameraState) {
      cameraSize = cameraState.currentPreviewSize;
    }

    CameraParamsHolder holder = this.cameraState;
    int displayRotation;
    synchronized (holder) {
      displayRotation = holder.cameraRotationDegree;
    }

    float newAspectRatio = -1;
    if (cameraSize != null) {
      newAspectRatio = (float) cameraSize.width / cameraSize.height;
    }

    boolean isFront = this.cameraState.config.cameraFacing == CameraFacing.FRONT;
    // The geometry is rebuilt only when aspect ratio, rotation or facing differ from the values
    // cached at the last rebuild.
    if ( (aspectRatio != newAspectRatio)
      || rotation != displayRotation
      || isFrontCamera != isFront) {
      if(cameraSize != null) {
        isFrontCamera = isFront;
        aspectRatio = newAspectRatio;
        rotation = displayRotation;

        // calculate how much of the camera texture is visible
        System.arraycopy(TEXTURE_COORDS, 0, textureCoords, 0, TEXTURE_COORDS.length);
        transformMatrix.reset();
        // Rotation and possible mirroring
        transformMatrix.postRotate(displayRotation, 0.5f, 0.5f);
        // After rotating about the centre, y is always flipped, and x is flipped as well for the
        // front camera, which mirrors its image.
        transformMatrix.postScale(isFront ? -1 : 1, -1, 0.5f, 0.5f);
        transformMatrix.mapPoints(textureCoords);

        // width and height of the camera frame are swapped here
        float sourceWidth = cameraSize.height;
        float sourceHeight = cameraSize.width;
        float targetWidth = width;
        float targetHeight = height;
        RelativeRectFast relativeRect;
        // Contain-fit example: target 1080x1080 and source 1080x1920 give widthScale 1.0 above
        // heightScale 0.5625. So fitWidth becomes 607.5 and offsetX 236.25, and the rect spans
        // 0.21875 to 0.78125 across and 0 to 1 down.
        if (sourceHeight != 0 && sourceHeight != 0 && targetHeight != 0 && targetHeight != 0) {
          // fit the camera frame into the operation size, keeping its aspect ratio, and center it
          double fitWidth = sourceWidth;
          double fitHeight = sourceHeight;
          double outerWidth = targetWidth;
          double outerHeight = targetHeight;
          double widthScale = outerWidth / fitWidth;
          double heightScale = outerHeight / fitHeight;
          double offsetX = 0.0;
          if (fitWidth != 0.0 || fitHeight != 0.0) {
            if (widthScale <= heightScale) {
              fitHeight = fitHeight * outerWidth / fitWidth;
              fitWidth = outerWidth;
            } else {
              fitWidth = fitWidth * outerHeight / fitHeight;
              fitHeight = outerHeight;
            }
          }
          double offsetY;
          if (fitWidth == outerWidth) {
            offsetY = (outerHeight - fitHeight) / 2.0;
          } else {
            double freeWidth = outerWidth - fitWidth;
            if (fitHeight == outerHeight) {
              offsetY = 0.0;
              offsetX = freeWidth / 2.0;
            } else {
              offsetX = freeWidth / 2.0;
              offsetY = (outerHeight - fitHeight) / 2.0;
            }
          }
          // Offsets and extents are normalised to the 0..1 range of the target, with the target's
          // width-to-height ratio attached.
          relativeRect = new RelativeRectFast(offsetX / outerWidth, offsetY / outerHeight,
            (offsetX + fitWidth) / outerWidth, (offsetY + fitHeight) / outerHeight, outerWidth / outerHeight);
        } else {
          relativeRect = new RelativeRectFast(0.0, 0.0, 1.0, 1.0, 1.0);
        }

        // The -1..+1 reference rect lets mapX and mapY turn the relative rect into the clip-space
        // corners used for the quad. The pooled rect is recycled once these are read.
        Rect referenceRect = RectPool.obtain(-1, -1, +1, +1);
        relativeRect.setReferenceRect(referenceRect);
        MultiRect multiRect = MultiRect.obtain(
          relativeRect.mapX(relativeRect.left),
          relativeRect.mapY(relativeRect.top),
          relativeRect.mapX(relativeRect.right),
          relativeRect.mapY(relativeRect.bottom));
        RectPool.recycle(referenceRect);

        // Update textures and vertices from crop rect
        VERTEX_COORDS[0] = multiRect.left;
        VERTEX_COORDS[1] = multiRect.bottom;
        VERTEX_COORDS[2] = multiRect.left;
        VERTEX_COORDS[3] = multiRect.top;
        VERTEX_COORDS[4] = multiRect.right;
        VERTEX_COORDS[5] = multiRect.bottom;
        VERTEX_COORDS[6] = multiRect.right;
        VERTEX_COORDS[7] = multiRect.top;
        multiRect.recycle();
        // The letterboxed quad serves the full-size pass. The small pass uses the same texture
        // coordinates over the full screen, stretching the frame to fill its square.
        canvas.setShape(VERTEX_COORDS, textureCoords);
        correctionCanvas.setShape(GlShape.FULL_SCREEN_VERTICES, textureCoords);
      }
    }
    canvas.enable(quadRenderer);
    quadRenderer.setImage(texture);
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    canvas.disable();
    inputTexture.unbindFrameBuffer();

    scaledTexture.bind();
    correctionCanvas.enable(quadRenderer);
    quadRenderer.setImage(texture);
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    correctionCanvas.disable();
    scaledTexture.unbindFrameBuffer();

    // The small texture is exposed through the companion's delegated property, while the full-size
    // texture continues down the chain.
    RoxLoadOperation.previewTextureDelegate.setValue(RoxLoadOperation.Companion, scaledTexture,
      RoxLoadOperationCompanion.$$delegatedProperties[0]);
    return inputTexture;
  }


}
