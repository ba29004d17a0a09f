/*
 * Lets the user paint half-transparent red strokes over a bitmap while keeping a same-size mask
 * bitmap in which every finished stroke is white on black. setBitmap stores the source, allocates
 * the mask and fits the view to the bitmap, either at once or after layout through a listener. A
 * one-finger touch builds a smoothed path. On lift the path is pushed onto paths and the mask is
 * redrawn from every stored path, and getMask returns that mask. A two-finger touch switches to
 * ZOOM and enables gestures on the attached ControllerProvider, and each new down disables them
 * again.
 */
package io.vallazo.creation.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.walletconnect.BitmapLayoutListener;
import com.walletconnect.ControllerProvider;
import com.walletconnect.InstrumentUtils;
import timber.log.Timber;
import com.walletconnect.TouchUpListener;
import com.walletconnect.Controller.ViewState;

import java.util.Stack;

public class DrawView extends View {

  public static final int DEFAULT_MODE;

  static {
    DEFAULT_MODE = 0;
  }

  private static final int DEFAULT_FLAGS =
    Canvas.ALL_SAVE_FLAG;

  /**
   * Finished strokes, each pairing its path with the paint it was drawn with. The View slot is
   * pushed as null here, and entries whose inner pair is null are skipped when drawing.
   */
  public final Stack<Pair<Pair<Path, Paint>, View>> paths = new Stack<>();
  /**
   * Emptied at the start of each new stroke.
   */
  public final Stack<Pair<Pair<Path, Paint>, View>> redoStack = new Stack<>();
  /**
   * The stroke in progress. It is replaced by a fresh Path after being pushed, so later touches do
   * not extend stored paths.
   */
  public Path currentPath;
  public Paint strokePaint; // Stroke paint (red)
  public Paint maskPaint; // Mask paint (white)
  public Bitmap sourceBitmap;
  public Bitmap maskBitmap; // For creating the mask
  public Canvas maskCanvas;
  public ControllerProvider gestureView;

  public float lastX, lastY;

  public enum DrawViewAction {
    MANUAL_CLEAR,
    ZOOM,
  }

  /**
   * Null until the first touch. onDraw shows the in-progress path only in MANUAL_CLEAR.
   */
  public DrawViewAction action;

  public DrawView(Context context, AttributeSet attrs) {
    super(context, attrs);
    currentPath = new Path();
    strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    strokePaint.setDither(true);
    strokePaint.setColor(Color.parseColor("#FE5353"));  // Red color for drawing on the image
    // Alpha is set after the color, so it overrides the color's opaque alpha and strokes draw at
    // half opacity.
    strokePaint.setAlpha(128);
    // SRC replaces rather than blends. Where strokes overlap inside the layer saved in onDraw, the
    // result stays at half opacity instead of darkening.
    strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setStrokeJoin(Paint.Join.ROUND);
    strokePaint.setStrokeCap(Paint.Cap.ROUND);

    maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    maskPaint.setDither(true);
    maskPaint.setColor(Color.parseColor("#ffffff"));  // White color for the mask
    maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
    maskPaint.setStyle(Paint.Style.STROKE);
    maskPaint.setStrokeJoin(Paint.Join.ROUND);
    maskPaint.setStrokeCap(Paint.Cap.ROUND);
  }

  public void setTouchUpListener(TouchUpListener touchUpListener) {
  }

  /**
   * Turns off gestures, scrolling and zoom in the controller's view state. It does nothing when no
   * gesture view is attached.
   */
  public final void disableGestureControl() {
    if (gestureView != null) {
      ViewState controllerState = gestureView.getController().viewState;
      controllerState.gesturesEnabled = false;
      controllerState.scrollEnabled = false;
      controllerState.zoomEnabled = false;
    }
  }

  // Resizes the view and scales both bitmaps so the bitmap fits within this view's bounds
  public final void fitViewToBitmap(View view, Bitmap bitmap) {
    final int maxWidth = this.getWidth();
    final int maxHeight = this.getHeight();
    int bitmapWidth = bitmap.getWidth();
    int bitmapHeight = bitmap.getHeight();

    // Guards the divisions below, and leaves everything unchanged until layout has given this view
    // a size.
    if (bitmapWidth <= 0 || bitmapHeight <= 0 || maxWidth <= 0 || maxHeight <= 0) {
      return;
    }

    float scaleX = maxWidth / (float) bitmapWidth;
    float scaleY = maxHeight / (float) bitmapHeight;

    // Example: a 2000x1000 bitmap in a 1000x800 view gives ratios 0.5 and 0.8, so the scale is 0.5
    // and the target is 1000x500.
    float scale = Math.min(scaleX, scaleY);

    int newWidth = Math.round(bitmapWidth * scale);
    int newHeight = Math.round(bitmapHeight * scale);

    view.getLayoutParams().width = newWidth;
    view.getLayoutParams().height = newHeight;

    // Make sure we can actually do the letterboxing
    if (newWidth > 0 && newHeight > 0) {
      if (sourceBitmap != null) {
        sourceBitmap = InstrumentUtils.letterboxBitmap(sourceBitmap, newWidth, newHeight);
        sourceBitmap.setHasAlpha(true);
        maskBitmap = InstrumentUtils.letterboxBitmap(maskBitmap, newWidth, newHeight);
        maskBitmap.setHasAlpha(true);
        // The mask bitmap is a new object now, so it needs a fresh canvas; otherwise strokes would
        // land in the old bitmap.
        maskCanvas = new Canvas(maskBitmap);
        invalidate();
      }
    }

    view.requestLayout();
    view.invalidate();
  }

  public void setBitmap(Bitmap bitmap) {
    sourceBitmap = bitmap;
    maskBitmap = Bitmap.createBitmap(bitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888, true);
    maskCanvas = new Canvas(maskBitmap);
    // Before layout the width and height are 0 and fitViewToBitmap would return early, so fitting
    // waits for a global layout pass.
    if (this.getWidth() != 0 && this.getHeight() != 0) {
      fitViewToBitmap(this, sourceBitmap);
    } else {
      this.getViewTreeObserver().addOnGlobalLayoutListener(new BitmapLayoutListener(this, this, bitmap));
    }
  }

  public Bitmap getMask() {
    return maskBitmap;
  }

  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (sourceBitmap != null) {
      canvas.drawBitmap(sourceBitmap, 0, 0, null);
    }
    int flags = DEFAULT_FLAGS;
    // The offscreen layer keeps the stroke paint's SRC mode from replacing the source bitmap's
    // pixels under the strokes. restoreToCount composites the layer back over the bitmap.
    int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, flags);
    if (maskBitmap != null && maskCanvas != null) {
      for (Pair<Pair<Path, Paint>, View> path : paths) {
        if (path.first != null) {
          canvas.drawPath(path.first.first, path.first.second);
        }
      }
      if (action == DrawViewAction.MANUAL_CLEAR) {
        canvas.drawPath(currentPath, strokePaint);
      }
    }
    canvas.restoreToCount(saveCount);
  }

  @Override
  public final void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    // Each new touch starts in manual draw mode with gesture control disabled
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      disableGestureControl();
      setAction(DrawViewAction.MANUAL_CLEAR);
    }

    // A two-finger touch hands control to the gesture view for zooming
    if (event.getPointerCount() == 2) {
      if (gestureView != null) {
        ViewState gestureState = gestureView.getController().viewState;
        gestureState.maxScale = 4f;
        gestureState.minScale = -1f;
        gestureState.gesturesEnabled = true;
        gestureState.scrollEnabled = true;
        gestureState.zoomEnabled = true;
        gestureState.panX = 0;
        gestureState.panY = 0;
        gestureState.scale = 2f;
      }
      setAction(DrawViewAction.ZOOM);
      Timber.i((String) null, new Object[0]);
    }

    // Without bitmaps or while zooming, return to manual drawing when a touch starts or ends
    if (sourceBitmap == null || maskBitmap == null || action == DrawViewAction.ZOOM) {
      if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_DOWN) {
        disableGestureControl();
        setAction(DrawViewAction.MANUAL_CLEAR);
      }
      // Other events in this state get the default View handling instead of drawing.
      return super.onTouchEvent(event);
    }

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        disableGestureControl();
        setAction(DrawViewAction.MANUAL_CLEAR);
        float x = event.getX();
        float y = event.getY();
        lastX = x;
        lastY = y;
        redoStack.clear();
        currentPath.moveTo(x, y);
        invalidate();
        return true;
      case MotionEvent.ACTION_MOVE:
        float dx = event.getX();
        float dy = event.getY();

        if (action == DrawViewAction.MANUAL_CLEAR) {
          float dx2 = Math.abs(dx - lastX);
          float dy2 = Math.abs(dy - lastY);
          // Points closer than 4 px on both axes are ignored. From lastX 100, a move to 103 is
          // skipped, while a move to 106 adds a curve with control point 100 that ends at the
          // midpoint 103.
          if (dx2 >= 4 || dy2 >= 4) {
            currentPath.quadTo(lastX, lastY, (dx + lastX) / 2, (dy + lastY) / 2);
            lastX = dx;
            lastY = dy;
          }
        }
        invalidate();
        return true;
      case MotionEvent.ACTION_UP:
        if (action == DrawViewAction.MANUAL_CLEAR) {
          // Finishes the stroke at the last accepted point, since the curves above stop at
          // midpoints.
          currentPath.lineTo(lastX, lastY);
          var newView = new Pair<>(new Pair<>(currentPath, strokePaint), (View) null);
          paths.push(newView);
          if (maskBitmap != null && maskCanvas != null) {
            // The mask is rebuilt from scratch: first cleared to black, then every stored path is
            // drawn white at that path's own stroke width.
            maskCanvas.drawColor(Color.BLACK);
            for (Pair<Pair<Path, Paint>, View> path : paths) {
              if (path.first != null) {
                maskPaint.setStrokeWidth(path.first.second.getStrokeWidth());
                maskCanvas.drawPath(path.first.first, maskPaint);
              }
            }
          }
          currentPath = new Path();
        }
        invalidate();
        disableGestureControl();
        setAction(DrawViewAction.MANUAL_CLEAR);
        return true;
    }
    // Reached for actions not handled above, such as ACTION_CANCEL while drawing.
    return super.onTouchEvent(event);
  }

  // Setters

  public void setGestureView(ControllerProvider gestureView) {
    this.gestureView = gestureView;
  }

  public void setStrokeWidth(int i) {
    // Copies strokePaint so strokes already on the stack keep their width; the mask rebuild takes
    // each path's width from its stored paint.
    strokePaint = new Paint(strokePaint);
    float f = i;
    strokePaint.setStrokeWidth(f);
    maskPaint = new Paint(maskPaint);
    // The mask rebuild sets this width again from each stored path's paint, so it does not decide
    // the mask width of finished strokes.
    maskPaint.setStrokeWidth(f);
  }

  public void setAction(DrawViewAction action) {
    this.action = action;
  }
}
