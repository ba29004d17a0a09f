/*
 * A title bar whose saveSerialisation dumps the editor's current settings, taken from the UI menu
 * state's handler, into seralisation.json in the external files directory. It deletes any earlier
 * file first. SampleActivity calls it on finish, and AssetCopier reads the file back when the
 * editor is next started.
 */
package io.vallazo

import android.content.Context
import android.util.AttributeSet

import java.io.File

import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.widgets.ImgLyTitleBar
import ly.img.android.serializer._3.IMGLYFileWriter

class ImglyCustomView : ImgLyTitleBar {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
    }

    private val menuState by lazy { stateHandler.getStateModel(UiStateMenu::class.java) as UiStateMenu }
    fun saveSerialisation() {
        val file = File(context.getExternalFilesDir(null), "seralisation.json");
        if (file.exists()) {
            file.delete()
        }
        file.createNewFile();
        val settingsList = menuState.stateHandler!!.createSettingsListDump()

        IMGLYFileWriter(settingsList).writeJson(file);
    }
}
