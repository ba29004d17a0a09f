/*
 * Shows a drawable through an image matrix, fitting it to the view at scale 1 and keeping zoomed
 * content clamped to the view edges. onMeasure computes a centered fit and records the fitted size
 * in contentWidth and contentHeight. constrainTranslation then shifts the matrix so that the
 * content, at currentScale, either covers the view or stays wholly inside it. Pinch and touch
 * input go to a ScaleListener and an IndexedTouchListener, each built with this view so they can
 * reach its public fields.
 */
package io.vallazo.base.customview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import com.walletconnect.IndexedTouchListener;
import timber.log.Timber;
import com.walletconnect.ScaleListener;

public class CustomZoomImageVIew extends AppCompatImageView {

    public final float minScale = 1.0f;
    public float maxZoom = 3.0f;  // Maximum 3x zoom

    public Matrix matrix;
    public int mode = 0;
    public ScaleGestureDetector scaleDetector;
    public float currentScale = 1.0f;

    public final PointF lastPoint = new PointF();
    public float[] matrixValues;
    public final PointF midPoint = new PointF();

    public int viewWidth, viewHeight;
    public float contentWidth, contentHeight;
    public int lastMeasuredHeight;

    public CustomZoomImageVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setClickable(true);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
        matrix = new Matrix();
        matrixValues = new float[9];
        setImageMatrix(matrix);
        // The MATRIX scale type makes the ImageView draw with the matrix set above instead of
        // doing its own fitting.
        setScaleType(ScaleType.MATRIX);

        setOnTouchListener(new IndexedTouchListener(this, 5));
    }

    public final void constrainTranslation() {
        matrix.getValues(matrixValues);

        float translateX = matrixValues[Matrix.MTRANS_X];
        float translateY = matrixValues[Matrix.MTRANS_Y];

        // Calculate horizontal constraints
        float minX = (viewWidth - (contentWidth * currentScale));
        float maxX = 0;

        // When the scaled content is narrower than the view, the bounds swap. Content 540 wide in
        // a 1080 view gives [0, 540], so the content may move but never leave the view.
        if (contentWidth * currentScale <= viewWidth) {
            // If image width is less than view width, keep it within the view horizontally
            maxX = minX;
            minX = 0;
        }

        float deltaX = 0;
        if (translateX < minX) {
            deltaX = -translateX + minX;  // Translate to minX
        } else if (translateX > maxX) {
            deltaX = -translateX + maxX;  // Translate to maxX
        }

        // Calculate vertical constraints
        float minY = (viewHeight - (contentHeight * currentScale));
        float maxY = 0;

        if (contentHeight * currentScale <= viewHeight) {
            // If image height is less than view height, keep it within the view vertically
            maxY = minY;
            minY = 0;
        }

        float deltaY = 0;
        if (translateY < minY) {
            deltaY = -translateY + minY;  // Translate to minY
        } else if (translateY > maxY) {
            deltaY = -translateY + maxY;  // Translate to maxY
        }

        // Apply the constraints only if needed
        if (deltaX != 0 || deltaY != 0) {
            matrix.postTranslate(deltaX, deltaY);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        if ((lastMeasuredHeight == viewWidth && lastMeasuredHeight == viewHeight) || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        lastMeasuredHeight = viewHeight;

        // Once zoomed, the fit below is skipped so the zoom survives a remeasure, and only the
        // clamp is reapplied with the new view size.
        if (currentScale != 1.0f) {
            constrainTranslation();
            setImageMatrix(matrix);
            return;
        }

        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
            return;
        }

        int bitmapWidth = drawable.getIntrinsicWidth();
        int bitmapHeight = drawable.getIntrinsicHeight();

        Timber.i((String) null, new Object[0]);

        float scaleX = (float) viewWidth / bitmapWidth;
        float scaleY = (float) viewHeight / bitmapHeight;
        // Taking the smaller ratio fits the whole image. A 2000x1000 drawable in a 1080x1920 view
        // gives ratios 0.54 and 1.92, so the scale is 0.54 and the image is 1080x540.
        float scale = Math.min(scaleX, scaleY);

        matrix.setScale(scale, scale);

        // Center the image within the view
        float redundantYSpace = (float) viewHeight - (scale * (float) bitmapHeight);
        float redundantXSpace = (float) viewWidth - (scale * (float) bitmapWidth);
        redundantYSpace /= (float) 2;
        // Half the leftover space on each side centers the image. In that example X stays 0 and Y
        // becomes (1920 - 540) / 2 = 690.
        redundantXSpace /= (float) 2;

        matrix.postTranslate(redundantXSpace, redundantYSpace);

        // This recovers the fitted size at scale 1, which is 1080x540 in the example;
        // constrainTranslation multiplies it by currentScale.
        contentWidth = viewWidth - (2 * redundantXSpace);
        contentHeight = viewHeight - (2 * redundantYSpace);
        setImageMatrix(matrix);

        constrainTranslation();
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }
}
