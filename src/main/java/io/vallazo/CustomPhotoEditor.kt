/*
 * A launcher activity whose only content is a full-screen button that opens the photo editor
 * through AssetCopier, which also runs on its own on a fresh start. When the editor returns under
 * request code 1, onActivityResult reads the result. It shows a short toast for a cancel, or for a
 * finished export together with its URI. Other statuses and results that arrive with no Intent are
 * ignored.
 */
package io.vallazo

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import ly.img.android.pesdk.backend.model.EditorSDKResult
import ly.img.android.pesdk.backend.model.EditorSDKResultReader

class CustomPhotoEditor : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val button = Button(this)
        button.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Each tap copies the asset again and starts a new editor session.
        button.setOnClickListener { AssetCopier.copyAssetToCache(this) }
        button.text = "Open Imgly"
        button.gravity = Gravity.CENTER
        setContentView(button)

        // Runs on the first onCreate only, so the editor opens at once but not again after the
        // activity is recreated.
        if (savedInstanceState == null) AssetCopier.copyAssetToCache(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results without an Intent are dropped before the request code is checked.
        if (data == null) return

        when (requestCode) {
            // 1 matches the request code passed to builder.startEditor in AssetCopier.startPhotoEditor.
            1 -> {
                val result = EditorSDKResultReader(data)
                when (result.status) {
                    EditorSDKResult.Status.CANCELED -> toast("Editor cancelled")
                    EditorSDKResult.Status.EXPORT_DONE -> toast("Result saved at " + result.resultUri)
                    else -> {}
                }
            }
        }
    }

    private fun toast(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
