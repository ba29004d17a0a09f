/*
 * A photo editor activity with its own layout, holding the ImglyCustomView found in onCreate.
 * finish saves the editor settings through that view before closing. isResultAccepted rejects
 * every export result and runs the close action on the UI thread instead.
 */
package io.vallazo

import android.os.Bundle

import ly.img.android.pesdk.backend.model.EditorSDKResultReader
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity

class SampleActivity : PhotoEditorActivity() {

    private lateinit var imglyCustomView : ImglyCustomView

    override fun getLayoutId(): Int {
        return R.layout.activity_sample
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        imglyCustomView = findViewById<ImglyCustomView>(R.id.imgly_custom_view)!!
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun finish() {
        // This runs before super.finish and needs imglyCustomView, which is assigned in onCreate.
        imglyCustomView.saveSerialisation()
        super.finish()
    }

    override fun isResultAccepted(result: EditorSDKResultReader): Boolean {
        runOnUiThread {
            onCloseClicked()
        }

        return false
    }
}
