// The brush tool panel's name that the time-out queue l calls (kind 7), over the stand-in BrushToolPanel.
package ly.img.android.pesdk.utils

import ly.img.android.pesdk.ui.panels.BrushToolPanel

/** saveLocalState() keeps the panel's local brush choice; the stand-in panel holds only its two views and no brush of its own, so nothing is kept. */
fun BrushToolPanel.saveLocalState() {}
