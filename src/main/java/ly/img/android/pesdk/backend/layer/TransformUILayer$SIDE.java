/*
 * Four sides of a scene rectangle, each able to test and clamp the first point of a segment stored
 * as coords = {x0, y0, x1, y1}. isOverLimit compares only that first point with its own side.
 * setLimit moves the first point along the line through both points until it lies on that side,
 * and leaves the second point untouched. The array is changed in place.
 */
package ly.img.android.pesdk.backend.layer;

import android.graphics.Rect;

enum TransformUILayer$SIDE {
    TOP {
        @Override
        public boolean isOverLimit(float[] coords, Rect sceneRect) {
            return coords[1] < sceneRect.top;
        }

        @Override
        public void setLimit(float[] coords, Rect sceneRect) {
            int limit = sceneRect.top;

            // Compute new x coordinate
            float separation = coords[3] - coords[1];
            float xDif = coords[2] - coords[0];
            float limitDif = limit - coords[1];

            // Example for TOP with coords {10, -10, 30, 10} and top 0: separation 20, xDif 20 and
            // limitDif 10, so x0 becomes 20 and y0 becomes 0, which is still on the line. The two
            // points must differ in y, otherwise the divisor is zero.
            coords[0] = coords[0] + limitDif / separation * xDif;

            coords[1] = limit;
        }
    },
    BOTTOM {
        @Override
        public boolean isOverLimit(float[] coords, Rect sceneRect) {
            return coords[1] > sceneRect.bottom;
        }

        @Override
        public void setLimit(float[] coords, Rect sceneRect) {
            int limit = sceneRect.bottom;

            // Compute new x coordinate
            float separation = coords[3] - coords[1];
            float xDif = coords[2] - coords[0];
            float limitDif = limit - coords[1];

            // Same interpolation as TOP, toward the bottom side; the points must differ in y.
            coords[0] = coords[0] + limitDif / separation * xDif;

            coords[1] = limit;
        }
    },
    LEFT {
        @Override
        public boolean isOverLimit(float[] coords, Rect sceneRect) {
            return coords[0] < sceneRect.left;
        }

        @Override
        public void setLimit(float[] coords, Rect sceneRect) {
            int limit = sceneRect.left;

            // Compute new y coordinate
            float separation = coords[2] - coords[0];
            float yDif = coords[3] - coords[1];
            float limitDif = limit - coords[0];

            // Same as TOP and BOTTOM with the axes swapped: y0 is interpolated along the line
            // while x0 is set to the limit. The points must differ in x.
            coords[1] = coords[1] + limitDif / separation * yDif;

            coords[0] = limit;
        }
    },
    RIGHT {
        @Override
        public boolean isOverLimit(float[] coords, Rect sceneRect) {
            return coords[0] > sceneRect.right;
        }

        @Override
        public void setLimit(float[] coords, Rect sceneRect) {
            int limit = sceneRect.right;

            // Compute new y coordinate
            float separation = coords[2] - coords[0];
            float yDif = coords[3] - coords[1];
            float limitDif = limit - coords[0];

            // Same interpolation as LEFT, toward the right side; the points must differ in x.
            coords[1] = coords[1] + limitDif / separation * yDif;

            coords[0] = limit;
        }
    };

    public abstract void setLimit(float[] coords, Rect sceneRect);

    public abstract boolean isOverLimit(float[] coords, Rect sceneRect);
}
