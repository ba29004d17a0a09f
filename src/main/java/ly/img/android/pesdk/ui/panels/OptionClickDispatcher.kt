/*
 * Routes option-list clicks from several tool panels to panel actions. The action is chosen by the
 * integer mode a, which is stored with the panel b. The secondary constructors fix the mode to 3
 * for a text design option panel and to 2 for a text design layout panel. onItemClick handles mode
 * 2 itself by applying a chosen text design to a layer, and forwards every other mode to a(). a()
 * casts the panel to the type its mode expects and switches on the item's d code, so the mode and
 * the panel's runtime type must agree or the casts throw ClassCastException.
 */
package ly.img.android.pesdk.ui.panels

import com.walletconnect.ItemClickListener2
import ly.img.android.pesdk.backend.model.state.BackgroundRemovalSettings
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings
import ly.img.android.pesdk.backend.text_design.layout.TextDesign
import ly.img.android.pesdk.ui.adapter.DataSourceInterface
import ly.img.android.pesdk.ui.panels.item.OptionItem
import ly.img.android.pesdk.ui.panels.item.TextDesignInvertOption
import ly.img.android.pesdk.ui.panels.item.TextDesignItem

/**
 * @suppress
 */
class OptionClickDispatcher(val b: AbstractToolPanel, val a: Int) :
    ItemClickListener2 {
    constructor(textDesignOptionToolPanel: TextDesignOptionToolPanel) : this(
        textDesignOptionToolPanel,
        3
    )

    constructor(textDesignLayoutToolPanel: TextDesignLayoutToolPanel) : this(
        textDesignLayoutToolPanel,
        2
    )

    override fun onItemClick(dsi: DataSourceInterface) {
        // Only mode 2 treats the clicked entry as a TextDesignItem; modes 0, 1 and all others are
        // cast to OptionItem and passed to a().
        when (a) {
            0 -> {
                a(dsi as OptionItem?)

            }
            1 -> {
                a(dsi as OptionItem?)

            }
            2 -> {
                val item = dsi as TextDesignItem?
                var assetStickerLayoutPartTechnologies: TextDesign? = null
                val tp = b as TextDesignLayoutToolPanel

                // The design is applied only when this value is a TextDesignLayerSettings; any
                // other value, or null, makes the click do nothing.
                val selectedLayer =
                    tp.d.L

                (selectedLayer as? TextDesignLayerSettings)?.let {
                    // The item resolves its TextDesign through the config's TextDesign lookup; a
                    // null result skips every step in the run block.
                    assetStickerLayoutPartTechnologies =
                        item?.l(
                            tp.k
                                .M(TextDesign::class.java)
                        ) as TextDesign?
                    assetStickerLayoutPartTechnologies?.run {
                        // The order is: the panel's c.q takes the design id, the layer value is
                        // set, a TextDesignLayerSettings.CONFIG event is dispatched, E0 gets the
                        // current System.nanoTime(), and local state is saved last so it holds the
                        // applied design.
                        tp.c.q = id
                        // Sets the text design through the layer's property delegate
                        it.Y1.e(it, TextDesignLayerSettings.d2[3], this)
                        it.dispatchEvent("TextDesignLayerSettings.CONFIG", false)
                        it.E0(System.nanoTime())
                        tp.saveLocalState()
                    }
                }
            }
            else -> {
                a(dsi as OptionItem?)

            }
        }

    }

    /**
     * Mode 0 expects a MenuToolPanel, mode 1 an AdjustmentToolPanel, and any other mode a
     * TextDesignOptionToolPanel. In modes 0 and 1 the item must not be null, because !! throws;
     * unknown d codes are ignored.
     */
    fun a(item: OptionItem?) {
        when (a) {
            0 -> {
                val menuPanel = b as MenuToolPanel
                when (item!!.d) {
                    0 -> menuPanel.undoLocalState()
                    1 -> menuPanel.redoLocalState()
                    3 -> {
                        val trim = menuPanel.q
                        // Inverts the flag through the settings' property delegate
                        trim.L.e(trim, TrimSettings.Z[1], !trim.Q())
                    }
                    2 -> {
                        val videoState =
                            menuPanel.d
                        // The result of y() decides whether F() or C() runs, so repeated clicks
                        // alternate between the two calls while y() flips.
                        if (videoState.y()) {
                            videoState.F()
                        } else {
                            videoState.C()
                        }
                    }
                    // If BackgroundRemovalSettings cannot be loaded at runtime, the
                    // NoClassDefFoundError is swallowed and the click does nothing, including the
                    // history call.
                    4 -> try {
                        val backgroundRemove =
                            (menuPanel.stateHandler
                                .h(
                                    BackgroundRemovalSettings::class.java
                                ) as BackgroundRemovalSettings)
                        // Inverts the flag through the settings' property delegate
                        backgroundRemove.H.e(
                            backgroundRemove,
                            BackgroundRemovalSettings.L[0],
                            !backgroundRemove.H()
                        )

                        // This runs only after the flag flip succeeds, and it passes the panel's
                        // historyLevel and historySettings.
                        menuPanel.historyState.Q(
                            menuPanel.historyLevel,
                            menuPanel.historySettings
                        )
                    } catch (ingored: NoClassDefFoundError) {
                    }
                    else -> {
                    }
                }
            }
            1 -> {
                val adjustmentPanel = b as AdjustmentToolPanel
                when (item!!.d) {
                    0 -> adjustmentPanel.undoLocalState()
                    1 -> adjustmentPanel.redoLocalState()
                    else -> {
                    }
                }
            }
            else -> {
                val textPanel = b as TextDesignOptionToolPanel
                // Unlike the branches above, item?.d lets a null item match no case, so nothing
                // happens.
                when (item?.d) {
                    6 -> {
                        // For codes 6, 8 and 7, local state is saved before the K call with a tool
                        // id, so the current state is stored before that call runs.
                        textPanel.saveLocalState()
                        textPanel.s.K("imgly_tool_text_design_color")
                    }
                    2 -> {
                        val layerSettings =
                            textPanel.k
                        val firstSelectedLayer =
                            layerSettings.L
                        (firstSelectedLayer as? TextDesignLayerSettings)?.let {
                            // Code 2 ends with saveEndState, while code 1 uses saveLocalState
                            // after L(it); both act only on a TextDesignLayerSettings value.
                            layerSettings.Q(it)
                            textPanel.saveEndState()
                        }
                    }
                    8 -> {
                        textPanel.saveLocalState()
                        textPanel.s.K("imgly_tool_sprite_duration")
                    }
                    0 -> {
                        // Code 0 requires the item to be a TextDesignInvertOption, and the cast
                        // throws otherwise.
                        val textDesignOptionInvert = item as TextDesignInvertOption
                        val textDesignLayerSettings = textPanel.u
                        if (textDesignLayerSettings != null) {
                            textDesignLayerSettings
                                .C0(!textDesignLayerSettings.A0())
                        }
                        // With no u layer nothing is flipped and q becomes false; otherwise q
                        // copies the flipped A0(), so the item matches the layer before it is
                        // passed to e?.v.
                        textDesignOptionInvert.q = textPanel.u?.A0() ?: false
                        textPanel.e?.v(textDesignOptionInvert)
                    }
                    // Here code 4 redoes and code 3 undoes, whereas in the menu and adjustment
                    // branches code 0 undoes and code 1 redoes.
                    4 -> textPanel.redoLocalState()
                    3 -> textPanel.undoLocalState()
                    5 -> textPanel.s.H(
                        "imgly_tool_text_design"
                    )
                    1 -> {
                        val layerSettings =
                            textPanel.k
                        (layerSettings.L as? TextDesignLayerSettings)?.let {
                            layerSettings.L(it)
                            textPanel.saveLocalState()
                        }
                    }
                    7 -> {
                        textPanel.saveLocalState()
                        textPanel.s.K("imgly_tool_text_design_layout")
                    }
                }
            }
        }
    }
}
