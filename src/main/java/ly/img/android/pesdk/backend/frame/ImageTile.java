/*
 * Draws one image source into a rectangle, either stretched once or repeated along one axis, and
 * parcels the source together with a scratch rectangle. drawTiles reads the source size through
 * getSourceSize and asks the source for a bitmap the size of one tile. It then walks tileRect
 * across the target and draws only the tiles that meet the second rect. tileRect is overwritten by
 * each tiled draw, and it is written to and read from the parcel ahead of the source.
 */
package ly.img.android.pesdk.backend.frame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.walletconnect.ModelParcelCreator;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.ImageSize;

public class ImageTile implements Parcelable {

    public static final Parcelable.Creator<ImageTile> CREATOR = (Parcelable.Creator) new ModelParcelCreator(0);

    public final ImageSource source;

    /**
     * Scratch rectangle that drawTiles moves tile by tile; its value after a draw is the last
     * position tried.
     */
    public RectF tileRect = new RectF();

    public ImageTile(ImageSource source) {
        this.source = source;
    }

    /**
     * rect is the area to fill and rect2 the region that must be drawn. fitToHeight repeats tiles
     * horizontally, each scaled to rect's height; otherwise tiles repeat vertically, each scaled
     * to rect's width.
     */
    public final void drawTiles(Canvas canvas, RectF rect, FrameTileMode frameTileMode, boolean fitToHeight, RectF rect2, Paint paint) {

        if (!RectF.intersects(rect, rect2)) {
            return;
        }

        // Stretch ignores fitToHeight and draws one bitmap at rect's rounded size.
        if ((frameTileMode == FrameTileMode.Stretch)) {
            canvas.drawBitmap(this.source.getBitmap(Math.round(rect.width()), Math.round(rect.height()), true), null, rect, paint);
            return;
        }

        int repeatCount, height, i;
        float totalSize, stretchFactor, tileWidth, tileHeight, countStep;
        ImageSource provider = this.source;
        ImageSize imageSize = getSourceSize();
        // repeatCount is the number of whole scaled images needed to cover the long axis, at least
        // 1. The tile length is that axis divided by repeatCount and rounded up.
        if (fitToHeight) {
            stretchFactor = rect.height() / imageSize.b;
            repeatCount = Math.max(1, (int) Math.ceil(rect.width() / (imageSize.a * stretchFactor)));
            totalSize = rect.width();
            tileWidth = (int) Math.ceil(totalSize / repeatCount);
            tileHeight = (int) Math.ceil(imageSize.b * stretchFactor);
            i = (int) (repeatCount * tileWidth);
            height = (int) rect.width();
        } else {
            stretchFactor = rect.width() / imageSize.a;
            repeatCount = Math.max(1, (int) Math.ceil(rect.height() / (imageSize.b * stretchFactor)));
            tileWidth = (int) Math.ceil(imageSize.a * stretchFactor);
            totalSize = rect.height();
            tileHeight = (int) Math.ceil(totalSize / repeatCount);
            i = (int) (repeatCount * tileHeight);
            height = (int) rect.height();
        }
        // diff is the number of pixels by which the rounded-up tiles overshoot the rect. Example:
        // rect 101 wide and 20 high, source size a=30, b=10. That gives stretchFactor 2,
        // repeatCount ceil(101/60)=2, tileWidth 51, i=102 and diff=1.
        int diff = i - height;
        Bitmap tile = provider.getBitmap(Math.round(tileWidth), Math.round(tileHeight), false);
        float left = rect.left;
        float top = rect.top;
        this.tileRect.set(left, top, tileWidth + left, tileHeight + top);
        // The layer is bounded by rect, so overshooting tiles are cut off; canvas.restore at the
        // end composites the layer.
        canvas.saveLayer(rect, null, 31);
        if (diff > ((float) repeatCount) / 2.0f) {
            countStep = repeatCount - diff;
        } else {
            countStep = diff;
        }
        // removeCount spaces out the tiles that are trimmed by one pixel, so the total overshoot
        // is absorbed across the row or column.
        int removeCount = repeatCount / Math.max(1, (int) countStep);
        boolean inverse = diff != 0;
        int count = 1;
        while (true) {
            if (!(this.tileRect.left < rect.right && this.tileRect.top < rect.bottom)) {
                break;
            }
            // Continuing the example: countStep 1 and removeCount 2. At count 1, false == true
            // gives no trim. At count 2, false == false trims the second tile, so the two tiles
            // span 51+50=101.
            boolean doesRemove = inverse && (diff > repeatCount / 2) == (count % removeCount != 0);
            if (doesRemove) {
                if (fitToHeight) {
                    this.tileRect.right -= 1.0f;
                } else {
                    this.tileRect.bottom -= 1.0f;
                }
            }
            if (RectF.intersects(this.tileRect, rect2)) {
                canvas.drawBitmap(tile, null, this.tileRect, paint);
            }
            // The next tile starts where the previous one ended, including any trim.
            if (fitToHeight) {
                this.tileRect.left = this.tileRect.right;
                this.tileRect.right += tileWidth;
            } else {
                this.tileRect.top = this.tileRect.bottom;
                this.tileRect.bottom += tileHeight;
            }
            count++;
        }
        // The tile bitmap is recycled here, and each call asks the source for a new one.
        tile.recycle();
        canvas.restore();
    }

    public final ImageSize getSourceSize() {
        return ly.img.android.pesdk.backend.decoder.ImageSourceSizeKt.getSize(this.source);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.tileRect, flags);
        dest.writeParcelable(this.source, flags);
    }

    public ImageTile(Parcel in) {
        this.tileRect = in.readParcelable(RectF.class.getClassLoader());
        this.source = in.readParcelable(ImageSource.class.getClassLoader());
    }

}
