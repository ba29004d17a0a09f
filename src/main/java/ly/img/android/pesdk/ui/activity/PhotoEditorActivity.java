/*
 * Editor activity whose getProduct always reports IMGLYProduct.PESDK.
 */
package ly.img.android.pesdk.ui.activity;

import ly.img.android.IMGLYProduct;

public class PhotoEditorActivity extends EditorActivity {
    @Override
    public final IMGLYProduct getProduct() {
        return IMGLYProduct.PESDK;
    }
}
