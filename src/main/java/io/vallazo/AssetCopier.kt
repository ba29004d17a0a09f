/*
 * Copies the bundled PNG asset ic_baseline_empty_canvas_image.png into the app cache directory,
 * then opens the photo editor on that copy. copyAssetToCache is the public entry point and hands
 * the cached path to startPhotoEditor. startPhotoEditor builds a settings list, sets the copy as
 * the load source and tries to restore seralisation.json. It then sets PNG export to
 * cache/test.png and starts SampleActivity with request code 1.
 */
package io.vallazo

import android.net.Uri

import com.walletconnect.EditorSettingsFactory
import androidx.appcompat.app.AppCompatActivity

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

import ly.img.android.pesdk.backend.model.constant.ImageExportFormat
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.PhotoEditorSaveSettings
import ly.img.android.pesdk.ui.activity.PhotoEditorBuilder
import ly.img.android.serializer._3.IMGLYFileReader

object AssetCopier {

    fun copyAssetToCache(activity: AppCompatActivity) {
        val file = File(activity.cacheDir, "ic_baseline_empty_canvas_image.png")
        val assetMananger = activity.assets

        // createNewFile runs only when the file is absent; the FileOutputStream below truncates
        // any existing copy, so every call rewrites the whole asset.
        if (!file.exists()) {
            file.createNewFile()
        }

        val ins: InputStream = assetMananger.open("ic_baseline_empty_canvas_image.png")
        val out = FileOutputStream(file)

        val buff = ByteArray(1024)
        var read: Int
        // Copies in 1024-byte chunks until read returns -1; only the count actually read is
        // written, so a short final chunk adds no leftover bytes.
        while (ins.read(buff).also { read = it } != -1) {
            out.write(buff, 0, read)
        }

        ins.close()
        out.flush()
        out.close()

        // The editor starts only after the copy is flushed and closed, so it loads the complete
        // image.
        startPhotoEditor(activity, file.absolutePath)
    }

    private fun startPhotoEditor(activity: AppCompatActivity, filePath: String) {
        val preset = EditorSettingsFactory

        // Prepare the settings list for the output file
        val settingsList = EditorSettingsFactory.createPhotoEditorSettings(File(activity.cacheDir, "test.png"), false, false)

        // Set image source
        val loadSettings = settingsList.getSettingsModel(LoadSettings::class.java)
        loadSettings.source = Uri.fromFile(File(filePath))

        // Restore a previously saved serialisation, if there is one
        try {
            // ImglyCustomView.saveSerialisation writes this same file name; any failure, including
            // a missing file, is swallowed, and the editor opens with the settings above.
            IMGLYFileReader(settingsList).readJson(File(activity.getExternalFilesDir(null), "seralisation.json"))
        } catch (e: Exception) {
        }

        // Set custom editor image export settings
        val saveSettings: PhotoEditorSaveSettings = settingsList.getSettingsModel(PhotoEditorSaveSettings::class.java)

        // Export target is cache/test.png as PNG, the same file given to createPhotoEditorSettings above.
        saveSettings.setOutputToUri(Uri.fromFile(File(activity.cacheDir, "test.png")))
        saveSettings.setExportFormat(ImageExportFormat.PNG)

        val builder = PhotoEditorBuilder(activity, SampleActivity::class.java)
        builder.putSettingsList(settingsList)
        builder.startEditor(activity, 1)
        settingsList.release()
    }
}
