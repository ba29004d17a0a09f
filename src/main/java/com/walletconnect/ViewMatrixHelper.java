/*
 * Converts a matrix between a view's local and global coordinates with View's platform methods.
 * Once either method is found missing, calls to that method stop for good.
 */
package com.walletconnect;

import android.graphics.Matrix;
import android.view.View;

public abstract class ViewMatrixHelper extends ViewUtilsBase {

    // Cleared once the platform turns out to lack the matching View method.
    public static boolean globalTransformAvailable = true;
    /**
     * Static, so one NoSuchMethodError turns the call off for every user of the class.
     */
    public static boolean localTransformAvailable = true;

    public void transformToGlobal(View parent, Matrix matrix) {
        if (globalTransformAvailable) {
            try {
                parent.transformMatrixToGlobal(matrix);
            } catch (NoSuchMethodError unused) {
                // After a failure the matrix is left unchanged, so callers get no transform
                // instead of a crash.
                globalTransformAvailable = false;
            }
        }
    }

    public void transformToLocal(View parent, Matrix matrix) {
        if (localTransformAvailable) {
            try {
                parent.transformMatrixToLocal(matrix);
            } catch (NoSuchMethodError unused) {
                localTransformAvailable = false;
            }
        }
    }
}
