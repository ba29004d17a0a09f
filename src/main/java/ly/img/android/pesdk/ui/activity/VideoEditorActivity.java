/*
 * Editor activity whose getProduct always reports IMGLYProduct.VESDK.
 */
package ly.img.android.pesdk.ui.activity;

import ly.img.android.IMGLYProduct;

public class VideoEditorActivity extends EditorActivity {
    @Override
    public final IMGLYProduct getProduct() {
        return IMGLYProduct.VESDK;
    }
}
