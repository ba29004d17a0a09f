/*
 * Registers image-editing assets on a settings holder from the ly.img.android.pesdk library:
 * fonts, text designs, frames, overlays, a theme, stickers, smart stickers, filters and blend
 * modes. Separately, it gathers registry entries into one shared map. The object's initializer
 * fills that map once, copying ButtonRegistry.BUTTON_HANDLERS and then ConfigRegistry1 to
 * ConfigRegistry27 in that order. configureAssets is the entry point: it casts its argument to
 * SettingsHolderInterface, then runs one fixed, branch-free sequence grouped by asset kind, with
 * two steps handed to ToolAssets.register and StickerAssets.register. Most steps call
 * D(AssetConfig::class.java), then M with an asset class, then h once per asset; H takes whole
 * batches as varargs.
 */
package com.walletconnect

import io.vallazo.R

import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetAD1920
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetAncient
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetBW
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetBleached
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetBleachedBlue
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetBlueShadows
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetBlues
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetBreeze
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetCelsius
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetChest
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetClassic
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetColorful
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetCool
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetCottonCandy
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetCreamy
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetEighties
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetElder
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetEvening
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetFall
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetFixie
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetFood
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetFridge
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetFront
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetGlam
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetGobblin
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetHighCarb
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetHighContrast
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetK1
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetK2
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetK6
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetKDynamic
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetKeen
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetLenin
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetLitho
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetLomo
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetLomo100
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetLucid
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetMellow
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetNeat
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetNoGreen
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetOrchid
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetPale
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetPitched
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetPlate
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetPola669
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetPolaSx
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetPro400
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetQuozi
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetSepiahigh
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetSettled
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetSeventies
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetSin
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetSoft
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetSteel
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetSummer
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetSunset
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetTender
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetTexas
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetTwilight
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetWinter
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetX400
import ly.img.android.pesdk.assets.filter.basic.DuotoneFilterAssetBreezy
import ly.img.android.pesdk.assets.filter.basic.DuotoneFilterAssetClash
import ly.img.android.pesdk.assets.filter.basic.DuotoneFilterAssetDeepBlue
import ly.img.android.pesdk.assets.filter.basic.DuotoneFilterAssetDesert
import ly.img.android.pesdk.assets.filter.basic.DuotoneFilterAssetFrog
import ly.img.android.pesdk.assets.filter.basic.DuotoneFilterAssetPeach
import ly.img.android.pesdk.assets.filter.basic.DuotoneFilterAssetPlum
import ly.img.android.pesdk.assets.filter.basic.DuotoneFilterAssetSunset
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.filter.FilterAsset
import ly.img.android.pesdk.backend.frame.CustomPatchFrameAsset
import ly.img.android.pesdk.backend.frame.FrameImageGroup
import ly.img.android.pesdk.backend.frame.FrameLayoutMode
import ly.img.android.pesdk.backend.frame.FrameTileMode
import ly.img.android.pesdk.backend.model.config.AbstractAsset
import ly.img.android.pesdk.backend.model.config.BlendModeAsset
import ly.img.android.pesdk.backend.model.config.FontAsset
import ly.img.android.pesdk.backend.model.config.FrameAsset
import ly.img.android.pesdk.backend.model.config.ImageStickerAsset
import ly.img.android.pesdk.backend.model.config.MultiImageStickerAsset
import ly.img.android.pesdk.backend.model.config.OverlayAsset
import ly.img.android.pesdk.backend.model.constant.BlendMode
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.manager.SettingsHolderInterface
import ly.img.android.pesdk.backend.text_design.layout.TextDesignBlocks
import ly.img.android.pesdk.backend.text_design.layout.TextDesignBlocksCondensed
import ly.img.android.pesdk.backend.text_design.layout.TextDesignBlocksLight
import ly.img.android.pesdk.backend.text_design.layout.TextDesignCelebrate
import ly.img.android.pesdk.backend.text_design.layout.TextDesignCelebrateSimple
import ly.img.android.pesdk.backend.text_design.layout.TextDesignEqualWidth
import ly.img.android.pesdk.backend.text_design.layout.TextDesignEqualWidthFat
import ly.img.android.pesdk.backend.text_design.layout.TextDesignMasked
import ly.img.android.pesdk.backend.text_design.layout.TextDesignMaskedBadge
import ly.img.android.pesdk.backend.text_design.layout.TextDesignMaskedSpeechBubble
import ly.img.android.pesdk.backend.text_design.layout.TextDesignMaskedSpeechBubbleComic
import ly.img.android.pesdk.backend.text_design.layout.TextDesignMultiline
import ly.img.android.pesdk.backend.text_design.layout.TextDesignParticles
import ly.img.android.pesdk.backend.text_design.layout.TextDesignRotated
import ly.img.android.pesdk.backend.text_design.layout.TextDesignSunshine
import ly.img.android.pesdk.backend.text_design.layout.TextDesignWatercolor
import ly.img.android.pesdk.backend.text_design.layout.legacy.TextDesignBlocksLight_V3_5_0
import ly.img.android.pesdk.backend.text_design.layout.legacy.TextDesignSunshine_V3_5_0
import ly.img.android.pesdk.ui.model.state.UiConfigTheme

/**
 * As a Kotlin object there is one instance. Its init block runs once, on first access, so assets
 * is already filled by the time any caller can read it or call configureAssets.
 */
object AssetConfigurator {
    @JvmField
    val assets = HashMap<Any, Any>()

    /**
     * The copies run in a fixed order, and putAll overwrites the value for a key that is already
     * present, so a later source wins. For example, if ButtonRegistry.BUTTON_HANDLERS and
     * ConfigRegistry27.entries both held the key "k", assets["k"] would end up with
     * ConfigRegistry27's value. Reordering these lines therefore changes which value survives for
     * any shared key.
     */
    init {
        // ButtonRegistry is copied first, so any registry below can replace one of its entries,
        // but none of them can be replaced by it.
        assets.putAll(ButtonRegistry.BUTTON_HANDLERS)
        // Each .entries is passed to putAll, so it has to be a Map whose keys and values fit Any;
        // an empty one simply adds nothing.
        assets.putAll(ConfigRegistry1.entries)
        assets.putAll(ConfigRegistry2.entries)
        assets.putAll(ConfigRegistry3.entries)
        assets.putAll(ConfigRegistry4.entries)
        assets.putAll(ConfigRegistry5.entries)
        assets.putAll(ConfigRegistry6.entries)
        assets.putAll(ConfigRegistry7.entries)
        assets.putAll(ConfigRegistry8.entries)
        assets.putAll(ConfigRegistry9.entries)
        assets.putAll(ConfigRegistry10.entries)
        assets.putAll(ConfigRegistry11.entries)
        assets.putAll(ConfigRegistry12.entries)
        assets.putAll(ConfigRegistry13.entries)
        assets.putAll(ConfigRegistry14.entries)
        assets.putAll(ConfigRegistry15.entries)
        assets.putAll(ConfigRegistry16.entries)
        assets.putAll(ConfigRegistry17.entries)
        assets.putAll(ConfigRegistry18.entries)
        assets.putAll(ConfigRegistry19.entries)
        assets.putAll(ConfigRegistry20.entries)
        assets.putAll(ConfigRegistry21.entries)
        assets.putAll(ConfigRegistry22.entries)
        assets.putAll(ConfigRegistry23.entries)
        assets.putAll(ConfigRegistry24.entries)
        assets.putAll(ConfigRegistry25.entries)
        assets.putAll(ConfigRegistry26.entries)
        // ConfigRegistry27 is copied last, so its values override every earlier source on a shared
        // key.
        assets.putAll(ConfigRegistry27.entries)
    }
    @JvmStatic
    fun configureAssets(stateHandler: Any) {
        // The cast throws ClassCastException when the argument does not implement
        // SettingsHolderInterface, and a null argument throws as well, because as targets a
        // non-null type. The local val shadows the parameter, so every use below sees the cast
        // type.
        val stateHandler = stateHandler as SettingsHolderInterface
        // Static reads of the module classes; the values themselves are not used.
        FontModule.marker

        // MARK: - Text Design
        TextModule.marker
        TextDesignModule.marker
        TextDesignFontModule.marker
        // configMap is whatever M returns for FontAsset::class.java on the result of
        // D(AssetConfig::class.java), and each line below passes one FontAsset to its h. Every
        // FontAsset takes an id string first and a path under fonts/ second. The path has to match
        // the file name exactly, extension included: aleo_bold, ostrich_sans_black, lobster and
        // ostrich_sans_bold use .otf, while the rest of this batch use .ttf.
        val configMap = stateHandler.D(AssetConfig::class.java).M(FontAsset::class.java)
        configMap.h(FontAsset("imgly_font_aleo_bold","fonts/imgly_font_aleo_bold.otf"))
        configMap.h(FontAsset("imgly_font_ostrich_sans_black","fonts/imgly_font_ostrich_sans_black.otf"))
        configMap.h(FontAsset("imgly_font_amaticsc","fonts/imgly_font_amaticsc.ttf"))
        configMap.h(FontAsset("imgly_font_sancreek","fonts/imgly_font_sancreek.ttf"))
        configMap.h(FontAsset("imgly_font_kumar_one_outline","fonts/imgly_font_kumar_one_outline.ttf"))
        configMap.h(FontAsset("imgly_font_fira_sans_regular","fonts/imgly_font_fira_sans_regular.ttf"))
        configMap.h(FontAsset("imgly_font_nixie_one","fonts/imgly_font_nixie_one.ttf"))
        configMap.h(FontAsset("imgly_font_lobster", "fonts/imgly_font_lobster.otf"))
        configMap.h(FontAsset("imgly_font_molle", "fonts/imgly_font_molle.ttf"))
        configMap.h(FontAsset("imgly_font_ostrich_sans_bold","fonts/imgly_font_ostrich_sans_bold.otf"))
        configMap.h(FontAsset("imgly_font_oswald_semi_bold","fonts/imgly_font_oswald_semi_bold.ttf"))
        configMap.h(FontAsset("imgly_font_codystar","fonts/imgly_font_codystar.ttf"))
        configMap.h(FontAsset("imgly_font_poppins","fonts/imgly_font_poppins.ttf"))
        configMap.h(FontAsset("imgly_font_trash_hand","fonts/imgly_font_trash_hand.ttf"))
        configMap.h(FontAsset("imgly_font_imgly_font_archivo_black","fonts/imgly_font_archivo_black.ttf"))
        configMap.h(FontAsset("imgly_font_carter_one","fonts/imgly_font_carter_one.ttf"))
        configMap.h(FontAsset("imgly_font_krona_one","fonts/imgly_font_krona_one.ttf"))
        configMap.h(FontAsset("imgly_font_monoton","fonts/imgly_font_monoton.ttf"))
        configMap.h(FontAsset("imgly_font_notable","fonts/imgly_font_notable.ttf"))
        configMap.h(FontAsset("imgly_font_palanquin_dark_semi_bold","fonts/imgly_font_palanquin_dark_semi_bold.ttf"))
        configMap.h(FontAsset("imgly_font_stint_ultra_expanded","fonts/imgly_font_stint_ultra_expanded.ttf"))
        configMap.h(FontAsset("imgly_font_yeseva_one","fonts/imgly_font_yeseva_one.ttf"))
        configMap.h(FontAsset("imgly_font_vt323","fonts/imgly_font_vt323.ttf"))
        // Aliases that reuse the files of other fonts
        configMap.h(FontAsset("imgly_font_bernier_regular", "fonts/imgly_font_sancreek.ttf"))
        // Each alias names another font's file. For example, imgly_font_cheque_regular and
        // imgly_font_kumar_one_outline both resolve to fonts/imgly_font_kumar_one_outline.ttf, so
        // renaming or removing that file affects both ids at once.
        configMap.h(FontAsset("imgly_font_cheque_regular", "fonts/imgly_font_kumar_one_outline.ttf"))
        // The permanent_marker file backs three ids in this method: this one,
        // imgly_font_hello_sunshine_marker and imgly_font_permanent_marker. Only the last of these
        // is passed to h later, through configMap2.
        configMap.h(FontAsset("imgly_font_gagalin_regular", "fonts/imgly_font_permanent_marker.ttf"))
        configMap.h(FontAsset("imgly_font_hagin_caps_thin", "fonts/imgly_font_nixie_one.ttf"))
        configMap.h(FontAsset("imgly_font_nexa_script" , "fonts/imgly_font_molle.ttf"))
        configMap.h(FontAsset("imgly_font_perfograma", "fonts/imgly_font_codystar.ttf"))
        // H receives all eighteen text designs in one vararg call, in the order written, and
        // thirteen of them use no-argument constructors. The argument shapes differ.
        // TextDesignBlocks and TextDesignCelebrate take two companion values followed by the id
        // string. TextDesignEqualWidth, TextDesignMasked and TextDesignMaskedSpeechBubble take the
        // id first and one companion value second, so copying one call's shape onto another would
        // swap its arguments. The legacy _V3_5_0 variants of Blocks Light and Sunshine are
        // registered alongside the current ones.
        stateHandler.D(AssetConfig::class.java).H(
            // MARK: - Text Design
            // Blocks
            TextDesignBlocks(
                TextDesignBlocks.FONT_IDENTIFIERS,
                TextDesignBlocks.BANDEROLES,
                "imgly_text_design_blocks"
            ),
            TextDesignBlocksCondensed(),
            TextDesignBlocksLight(),
            TextDesignBlocksLight_V3_5_0(),
            // Celebrate
            TextDesignCelebrate(
                TextDesignCelebrate.H,
                TextDesignCelebrate.L,
                "imgly_text_design_celebrate"
            ),
            TextDesignCelebrateSimple(),
            // Equal Width
            TextDesignEqualWidth("imgly_text_design_equal_width", TextDesignEqualWidth.y),
            TextDesignEqualWidthFat(),
            // Masked
            TextDesignMasked(
                "imgly_text_design_masked",
                TextDesignMasked.y
            ),
            TextDesignMaskedBadge(),
            TextDesignMaskedSpeechBubble(
                "imgly_text_design_masked_speech_bubble",
                TextDesignMaskedSpeechBubble.SPEECH_BUBBLE_FONTS
            ),
            TextDesignMaskedSpeechBubbleComic(),
            // Multiline
            TextDesignMultiline(),
            // Particles
            TextDesignParticles(),
            // Rotated
            TextDesignRotated(),
            // Sunshine
            TextDesignSunshine(),
            // Legacy Sunshine
            TextDesignSunshine_V3_5_0(),
            // Watercolor
            TextDesignWatercolor()
        )
        // MARK: - Text Design - Fonts
        val configMap1 = stateHandler.D(AssetConfig::class.java).M(FontAsset::class.java)
        // configMap1 comes from the same chain with the same class arguments as configMap. Its
        // entries keep the id-then-path shape, and this batch is separated from the first only by
        // the text-design call above.
        configMap1.h(FontAsset("imgly_font_abril_fatface_regular", "fonts/imgly_font_abril_fatface_regular.ttf"))
        configMap1.h(FontAsset("imgly_font_amberlight", "fonts/imgly_font_amberlight.otf"))
        configMap1.h(FontAsset("imgly_font_handycheera_regular", "fonts/imgly_font_handycheera_regular.otf"))

        // Both hello_sunshine ids point at the wolesbro file, as does imgly_font_wolesbro further
        // down, so three ids share that one .otf file.
        configMap1.h(FontAsset("imgly_font_hello_sunshine", "fonts/imgly_font_wolesbro.otf"))
        configMap1.h(FontAsset("imgly_font_hello_sunshine_italic", "fonts/imgly_font_wolesbro.otf"))
        configMap1.h(FontAsset("imgly_font_hello_sunshine_marker", "fonts/imgly_font_permanent_marker.ttf"))

        // From montserrat_light to wolesbro, each id uses its own file name as its path. In this
        // batch, only the hello_sunshine ids above and the panton and summer ids below borrow
        // another font's file.
        configMap1.h(FontAsset("imgly_font_montserrat_light","fonts/imgly_font_montserrat_light.otf"))
        configMap1.h(FontAsset("imgly_font_ostrich_sans_heavy","fonts/imgly_font_ostrich_sans_heavy.otf"))
        configMap1.h(FontAsset("imgly_font_roboto_black","fonts/imgly_font_roboto_black.ttf"))
        configMap1.h(FontAsset("imgly_font_roboto_light","fonts/imgly_font_roboto_light.ttf"))
        configMap1.h(FontAsset("imgly_font_petit_formal_script","fonts/imgly_font_petit_formal_script.ttf"))
        configMap1.h(FontAsset("imgly_font_rasa_500","fonts/imgly_font_rasa_500.ttf"))
        configMap1.h(FontAsset("imgly_font_rasa_regular","fonts/imgly_font_rasa_regular.ttf"))
        configMap1.h(FontAsset("imgly_font_sue_ellen_francisco","fonts/imgly_font_sue_ellen_francisco.ttf"))
        configMap1.h(FontAsset("imgly_font_ultra","fonts/imgly_font_ultra.ttf"))
        configMap1.h(FontAsset("imgly_font_wolesbro","fonts/imgly_font_wolesbro.otf"))

        // The panton caps ids reuse the roboto files registered just above. For example,
        // imgly_font_panton_black_caps and imgly_font_roboto_black both resolve to
        // fonts/imgly_font_roboto_black.ttf, and summer_font_light reuses the sue_ellen_francisco
        // file.
        configMap1.h(FontAsset("imgly_font_panton_black_caps", "fonts/imgly_font_roboto_black.ttf"))
        configMap1.h(FontAsset("imgly_font_panton_light_caps", "fonts/imgly_font_roboto_light.ttf"))
        configMap1.h(FontAsset("imgly_font_summer_font_light", "fonts/imgly_font_sue_ellen_francisco.ttf"))

        // configMap2 is the third font batch from the identical chain: seven fonts with files of
        // their own, then three aliases that point back at files from those seven.
        val configMap2 = stateHandler.D(AssetConfig::class.java).M(FontAsset::class.java)

        configMap2.h(FontAsset("imgly_font_open_sans_bold", "fonts/imgly_font_open_sans_bold.ttf"))
        configMap2.h(FontAsset("imgly_font_bungee_inline", "fonts/imgly_font_bungee_inline.ttf"))
        configMap2.h(FontAsset("imgly_font_campton_bold", "fonts/imgly_font_campton_bold.otf"))
        configMap2.h(FontAsset("imgly_font_galano_grotesque_bold", "fonts/imgly_font_galano_grotesque_bold.otf"))
        configMap2.h(FontAsset("imgly_font_permanent_marker", "fonts/imgly_font_permanent_marker.ttf"))
        configMap2.h(FontAsset("imgly_font_roboto_black_italic", "fonts/imgly_font_roboto_black_italic.ttf"))
        configMap2.h(FontAsset("imgly_font_roboto_light_italic", "fonts/imgly_font_roboto_light_italic.ttf"))

        // intro_inline shares fonts/imgly_font_bungee_inline.ttf with imgly_font_bungee_inline,
        // passed to h a few lines above.
        configMap2.h(FontAsset("imgly_font_intro_inline", "fonts/imgly_font_bungee_inline.ttf"))

        // The two italic caps ids reuse the roboto italic files from this batch, so each of those
        // files now backs two ids.
        configMap2.h(FontAsset("imgly_font_panton_black_italic_caps", "fonts/imgly_font_roboto_black_italic.ttf"))
        configMap2.h(FontAsset("imgly_font_panton_light_italic_caps", "fonts/imgly_font_roboto_light_italic.ttf"))

        // MARK: - Frame
        FrameModule.marker

        // frameConfigMap comes from the same D and M chain with FrameAsset::class.java, and each
        // of the four frames below goes to its h. A FrameAsset takes an id, a
        // CustomPatchFrameAsset and a float: 0.075f for dia, 0.1f for the rest. Each
        // CustomPatchFrameAsset gets a FrameLayoutMode and four FrameImageGroups, whose resource
        // names run top, left, right, bottom. The side groups hold corner, edge, tile mode,
        // corner; the top and bottom groups hold one image and a tile mode. Only dia uses
        // HorizontalInside and Repeat. FrameAsset.NONE is added near the end of configureAssets.
        val frameConfigMap = stateHandler.D(AssetConfig::class.java).M(FrameAsset::class.java)
        // Dia
        frameConfigMap.h(
            FrameAsset(
                "imgly_frame_dia",
                CustomPatchFrameAsset(
                    FrameLayoutMode.HorizontalInside,
                    FrameImageGroup(
                        ImageSource.create(R.drawable.imgly_frame_dia_top),
                        FrameTileMode.Repeat
                    ),
                    FrameImageGroup(
                        ImageSource.create(R.drawable.imgly_frame_dia_top_left),
                        ImageSource.create(R.drawable.imgly_frame_dia_left),
                        FrameTileMode.Stretch,
                        ImageSource.create(R.drawable.imgly_frame_dia_bottom_left)
                    ),
                    FrameImageGroup(
                        ImageSource.create(R.drawable.imgly_frame_dia_top_right),
                        ImageSource.create(R.drawable.imgly_frame_dia_right),
                        FrameTileMode.Stretch,
                        ImageSource.create(R.drawable.imgly_frame_dia_bottom_right)
                    ),
                    FrameImageGroup(
                        ImageSource.create(R.drawable.imgly_frame_dia_bottom),
                        FrameTileMode.Repeat
                    )
                ),
                0.075f
            )
        )
        // Art Decor
        frameConfigMap.h(
            FrameAsset(
                "imgly_frame_art_decor",
                CustomPatchFrameAsset(
                    FrameLayoutMode.VerticalInside,
                    FrameImageGroup(
                        ImageSource.create(R.drawable.imgly_frame_art_decor_top),
                        FrameTileMode.Stretch
                    ),
                    FrameImageGroup(
                        ImageSource.create(R.drawable.imgly_frame_art_decor_top_left),
                        ImageSource.create(R.drawable.imgly_frame_art_decor_left),
                        FrameTileMode.Stretch,
                        ImageSource.create(R.drawable.imgly_frame_art_decor_bottom_left)
                    ),
                    FrameImageGroup(
                        ImageSource.create(R.drawable.imgly_frame_art_decor_top_right),
                        ImageSource.create(R.drawable.imgly_frame_art_decor_right),
                        FrameTileMode.Stretch,
                        ImageSource.create(R.drawable.imgly_frame_art_decor_bottom_right)
                    ),
                    FrameImageGroup(
                        ImageSource.create(R.drawable.imgly_frame_art_decor_bottom),
                        FrameTileMode.Stretch
                    )
                ),
                0.1f
            )
        )
        // Black Passepartout
        frameConfigMap.h(
            FrameAsset(
                "imgly_frame_black_passepartout",
                CustomPatchFrameAsset(
                    FrameLayoutMode.VerticalInside,
                    FrameImageGroup(
                        ImageSource.create(R.drawable.imgly_frame_black_passepartout_top),
                        FrameTileMode.Stretch
                    ),
                    FrameImageGroup(
                        ImageSource.create(R.drawable.imgly_frame_black_passepartout_top_left),
                        ImageSource.create(R.drawable.imgly_frame_black_passepartout_left),
                        FrameTileMode.Stretch,
                        ImageSource.create(R.drawable.imgly_frame_black_passepartout_bottom_left)
                    ),
                    FrameImageGroup(
                        ImageSource.create(R.drawable.imgly_frame_black_passepartout_top_right),
                        ImageSource.create(R.drawable.imgly_frame_black_passepartout_right),
                        FrameTileMode.Stretch,
                        ImageSource.create(R.drawable.imgly_frame_black_passepartout_bottom_right)
                    ),
                    FrameImageGroup(
                        ImageSource.create(R.drawable.imgly_frame_black_passepartout_bottom),
                        FrameTileMode.Stretch
                    )
                ),
                0.1f
            )
        )
        // Wood Passepartout
        frameConfigMap.h(
            FrameAsset(
                "imgly_frame_wood_passepartout",
                CustomPatchFrameAsset(
                    FrameLayoutMode.VerticalInside,
                    FrameImageGroup(
                        ImageSource.create(R.drawable.imgly_frame_wood_passepartout_top),
                        FrameTileMode.Stretch
                    ),
                    FrameImageGroup(
                        ImageSource.create(R.drawable.imgly_frame_wood_passepartout_top_left),
                        ImageSource.create(R.drawable.imgly_frame_wood_passepartout_left),
                        FrameTileMode.Stretch,
                        ImageSource.create(R.drawable.imgly_frame_wood_passepartout_bottom_left)
                    ),
                    FrameImageGroup(
                        ImageSource.create(R.drawable.imgly_frame_wood_passepartout_top_right),
                        ImageSource.create(R.drawable.imgly_frame_wood_passepartout_right),
                        FrameTileMode.Stretch,
                        ImageSource.create(R.drawable.imgly_frame_wood_passepartout_bottom_right)
                    ),
                    FrameImageGroup(
                        ImageSource.create(R.drawable.imgly_frame_wood_passepartout_bottom),
                        FrameTileMode.Stretch
                    )
                ),
                0.1f
            )
        )

        // MARK: - Overlay
        OverlayModule.marker

        OverlayBlendModule.marker

        // configMap3 is the same pattern for OverlayAsset. OverlayAsset.NONE is passed to h before
        // the six image overlays, as FilterAsset.NONE is for filters further down.
        val configMap3 = stateHandler.D(AssetConfig::class.java).M(OverlayAsset::class.java)
        configMap3.h(OverlayAsset.NONE)
        // Each overlay pairs an id with the R.drawable reference of the same name and a BlendMode
        // as its third argument. golden uses LIGHTEN, lightleak1 uses SCREEN, rain and vintage use
        // OVERLAY, and mosaic and paper use MULTIPLY. Each of these four modes also gets its own
        // BlendModeAsset at the end of this method.
        configMap3.h(OverlayAsset("imgly_overlay_golden", R.drawable.imgly_overlay_golden, BlendMode.LIGHTEN))
        configMap3.h(OverlayAsset("imgly_overlay_lightleak1", R.drawable.imgly_overlay_lightleak1, BlendMode.SCREEN))
        configMap3.h(OverlayAsset("imgly_overlay_rain", R.drawable.imgly_overlay_rain, BlendMode.OVERLAY))
        configMap3.h(OverlayAsset("imgly_overlay_mosaic", R.drawable.imgly_overlay_mosaic, BlendMode.MULTIPLY))
        configMap3.h(OverlayAsset("imgly_overlay_paper", R.drawable.imgly_overlay_paper, BlendMode.MULTIPLY))
        configMap3.h(OverlayAsset("imgly_overlay_vintage", R.drawable.imgly_overlay_vintage, BlendMode.OVERLAY))

        // MARK: - Theme
        ToolModule.marker

        // ToolAssets.register gets the already-cast handler. It runs after the fonts, text
        // designs, frames and overlays, and before the theme property is set.
        ToolAssets.register(stateHandler)

        ThemeModule.marker

        UiModule.marker

        UiThemeModule.marker

        // theme is whatever D yields for UiConfigTheme::class.java, a different class argument
        // from the AssetConfig used by every other step in this method. Only its theme property is
        // changed here.
        val theme = stateHandler.D(UiConfigTheme::class.java)
        // R.style.Theme_Imgly must exist as a style resource, or the build fails.
        theme.theme = R.style.Theme_Imgly

        // MARK: - Stickers
        val configMap4 = stateHandler.D(AssetConfig::class.java).M(ImageStickerAsset::class.java)
        // configMap4 again comes from AssetConfig, now with ImageStickerAsset::class.java. All
        // fifteen badges, two arrows and three sprays pass OPTION_MODE.COLORIZED_STICKER, and each
        // id equals its R.drawable name. The badge numbers run in the written order 01, 04, 12, 06
        // and so on, not numerically, so a new badge goes wherever it should fall in that
        // sequence.
        configMap4.h(ImageStickerAsset("imgly_sticker_shapes_badge_01", R.drawable.imgly_sticker_shapes_badge_01, ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER))
        configMap4.h(ImageStickerAsset("imgly_sticker_shapes_badge_04", R.drawable.imgly_sticker_shapes_badge_04, ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER))
        configMap4.h(ImageStickerAsset("imgly_sticker_shapes_badge_12", R.drawable.imgly_sticker_shapes_badge_12, ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER))
        configMap4.h(ImageStickerAsset("imgly_sticker_shapes_badge_06", R.drawable.imgly_sticker_shapes_badge_06, ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER))
        configMap4.h(ImageStickerAsset("imgly_sticker_shapes_badge_13", R.drawable.imgly_sticker_shapes_badge_13, ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER))
        configMap4.h(ImageStickerAsset("imgly_sticker_shapes_badge_36", R.drawable.imgly_sticker_shapes_badge_36, ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER))
        configMap4.h(ImageStickerAsset("imgly_sticker_shapes_badge_08", R.drawable.imgly_sticker_shapes_badge_08, ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER))
        configMap4.h(ImageStickerAsset("imgly_sticker_shapes_badge_11", R.drawable.imgly_sticker_shapes_badge_11, ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER))
        configMap4.h(ImageStickerAsset("imgly_sticker_shapes_badge_35", R.drawable.imgly_sticker_shapes_badge_35, ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER))
        configMap4.h(ImageStickerAsset("imgly_sticker_shapes_badge_28", R.drawable.imgly_sticker_shapes_badge_28, ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER))
        configMap4.h(ImageStickerAsset("imgly_sticker_shapes_badge_32", R.drawable.imgly_sticker_shapes_badge_32 , ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER))
        configMap4.h(ImageStickerAsset("imgly_sticker_shapes_badge_15", R.drawable.imgly_sticker_shapes_badge_15 , ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER))
        configMap4.h(ImageStickerAsset("imgly_sticker_shapes_badge_20", R.drawable.imgly_sticker_shapes_badge_20 , ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER))
        configMap4.h(ImageStickerAsset("imgly_sticker_shapes_badge_18", R.drawable.imgly_sticker_shapes_badge_18 , ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER))
        configMap4.h(ImageStickerAsset("imgly_sticker_shapes_badge_19", R.drawable.imgly_sticker_shapes_badge_19 , ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER))

        configMap4.h(ImageStickerAsset("imgly_sticker_shapes_arrow_02", R.drawable.imgly_sticker_shapes_arrow_02, ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER))
        configMap4.h(ImageStickerAsset("imgly_sticker_shapes_arrow_03", R.drawable.imgly_sticker_shapes_arrow_03, ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER))

        // The sprays run 01, 04, 03 in that order, and, as on every sticker line here, the id
        // string matches the drawable name it is paired with.
        configMap4.h(ImageStickerAsset("imgly_sticker_shapes_spray_01", R.drawable.imgly_sticker_shapes_spray_01, ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER))
        configMap4.h(ImageStickerAsset("imgly_sticker_shapes_spray_04", R.drawable.imgly_sticker_shapes_spray_04, ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER))
        configMap4.h(ImageStickerAsset("imgly_sticker_shapes_spray_03", R.drawable.imgly_sticker_shapes_spray_03, ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER))


        // configMap5 uses the same chain and class as configMap4, but all twelve animated stickers
        // pass OPTION_MODE.NO_OPTIONS instead of COLORIZED_STICKER. The mode is set on each call,
        // not on the batch, so a line moved between the two batches keeps its old mode unless its
        // third argument is edited.
        val configMap5 = stateHandler.D(AssetConfig::class.java).M(ImageStickerAsset::class.java)
        configMap5.h(ImageStickerAsset("imgly_sticker_animated_camera", R.drawable.imgly_sticker_animated_camera, ImageStickerAsset.OPTION_MODE.NO_OPTIONS))
        configMap5.h(ImageStickerAsset("imgly_sticker_animated_clouds", R.drawable.imgly_sticker_animated_clouds, ImageStickerAsset.OPTION_MODE.NO_OPTIONS))
        configMap5.h(ImageStickerAsset("imgly_sticker_animated_coffee", R.drawable.imgly_sticker_animated_coffee, ImageStickerAsset.OPTION_MODE.NO_OPTIONS))
        configMap5.h(ImageStickerAsset("imgly_sticker_animated_fire", R.drawable.imgly_sticker_animated_fire, ImageStickerAsset.OPTION_MODE.NO_OPTIONS))
        configMap5.h(ImageStickerAsset("imgly_sticker_animated_flower", R.drawable.imgly_sticker_animated_flower, ImageStickerAsset.OPTION_MODE.NO_OPTIONS))
        configMap5.h(ImageStickerAsset("imgly_sticker_animated_gift", R.drawable.imgly_sticker_animated_gift, ImageStickerAsset.OPTION_MODE.NO_OPTIONS))
        configMap5.h(ImageStickerAsset("imgly_sticker_animated_heart", R.drawable.imgly_sticker_animated_heart, ImageStickerAsset.OPTION_MODE.NO_OPTIONS))
        configMap5.h(ImageStickerAsset("imgly_sticker_animated_movie_clap", R.drawable.imgly_sticker_animated_movie_clap, ImageStickerAsset.OPTION_MODE.NO_OPTIONS))
        configMap5.h(ImageStickerAsset("imgly_sticker_animated_rainbow", R.drawable.imgly_sticker_animated_rainbow, ImageStickerAsset.OPTION_MODE.NO_OPTIONS))
        configMap5.h(ImageStickerAsset("imgly_sticker_animated_stars", R.drawable.imgly_sticker_animated_stars, ImageStickerAsset.OPTION_MODE.NO_OPTIONS))
        configMap5.h(ImageStickerAsset("imgly_sticker_animated_sun", R.drawable.imgly_sticker_animated_sun, ImageStickerAsset.OPTION_MODE.NO_OPTIONS))
        configMap5.h(ImageStickerAsset("imgly_sticker_animated_thumbs_up", R.drawable.imgly_sticker_animated_thumbs_up, ImageStickerAsset.OPTION_MODE.NO_OPTIONS))

        // MARK: - Filters
        FilterModule.marker
        // configMap6 takes FilterAsset::class.java. FilterAsset.NONE goes first, then eight
        // duotone filters and sixty-one color filters, all built with no-argument constructors
        // from ly.img.android.pesdk.assets.filter.basic. The color filters are close to
        // alphabetical, but Blues comes before BlueShadows and BW after Breeze; the calls run
        // exactly in the written order.
        val configMap6 = stateHandler.D(AssetConfig::class.java).M(FilterAsset::class.java)
        // FilterAsset.NONE is a ready-made value taken from FilterAsset, not built here, and it
        // comes ahead of every real filter.
        configMap6.h(FilterAsset.NONE)
        // Adding a filter takes both its import at the top of the file and a line here, since each
        // class is referred to by its short name.
        configMap6.h(DuotoneFilterAssetBreezy())
        configMap6.h(DuotoneFilterAssetClash())
        configMap6.h(DuotoneFilterAssetDeepBlue())
        configMap6.h(DuotoneFilterAssetDesert())
        configMap6.h(DuotoneFilterAssetFrog())
        configMap6.h(DuotoneFilterAssetPeach())
        configMap6.h(DuotoneFilterAssetPlum())
        configMap6.h(DuotoneFilterAssetSunset())
        // From ColorFilterAssetAD1920 to ColorFilterAssetX400 are the sixty-one color filters,
        // each a fresh instance per call of configureAssets.
        configMap6.h(ColorFilterAssetAD1920())
        configMap6.h(ColorFilterAssetAncient())
        configMap6.h(ColorFilterAssetBleached())
        configMap6.h(ColorFilterAssetBleachedBlue())
        configMap6.h(ColorFilterAssetBlues())
        configMap6.h(ColorFilterAssetBlueShadows())
        configMap6.h(ColorFilterAssetBreeze())
        configMap6.h(ColorFilterAssetBW())
        configMap6.h(ColorFilterAssetCelsius())
        configMap6.h(ColorFilterAssetChest())
        configMap6.h(ColorFilterAssetClassic())
        configMap6.h(ColorFilterAssetColorful())
        configMap6.h(ColorFilterAssetCool())
        configMap6.h(ColorFilterAssetCottonCandy())
        configMap6.h(ColorFilterAssetCreamy())
        configMap6.h(ColorFilterAssetEighties())
        configMap6.h(ColorFilterAssetElder())
        configMap6.h(ColorFilterAssetEvening())
        configMap6.h(ColorFilterAssetFall())
        configMap6.h(ColorFilterAssetFixie())
        configMap6.h(ColorFilterAssetFood())
        configMap6.h(ColorFilterAssetFridge())
        configMap6.h(ColorFilterAssetFront())
        configMap6.h(ColorFilterAssetGlam())
        configMap6.h(ColorFilterAssetGobblin())
        configMap6.h(ColorFilterAssetHighCarb())
        configMap6.h(ColorFilterAssetHighContrast())
        configMap6.h(ColorFilterAssetK1())
        configMap6.h(ColorFilterAssetK2())
        configMap6.h(ColorFilterAssetK6())
        configMap6.h(ColorFilterAssetKDynamic())
        configMap6.h(ColorFilterAssetKeen())
        configMap6.h(ColorFilterAssetLenin())
        configMap6.h(ColorFilterAssetLitho())
        configMap6.h(ColorFilterAssetLomo())
        configMap6.h(ColorFilterAssetLomo100())
        configMap6.h(ColorFilterAssetLucid())
        configMap6.h(ColorFilterAssetMellow())
        configMap6.h(ColorFilterAssetNeat())
        configMap6.h(ColorFilterAssetNoGreen())
        configMap6.h(ColorFilterAssetOrchid())
        configMap6.h(ColorFilterAssetPale())
        configMap6.h(ColorFilterAssetPitched())
        configMap6.h(ColorFilterAssetPlate())
        configMap6.h(ColorFilterAssetPola669())
        configMap6.h(ColorFilterAssetPolaSx())
        configMap6.h(ColorFilterAssetPro400())
        configMap6.h(ColorFilterAssetQuozi())
        configMap6.h(ColorFilterAssetSepiahigh())
        configMap6.h(ColorFilterAssetSettled())
        configMap6.h(ColorFilterAssetSeventies())
        configMap6.h(ColorFilterAssetSin())
        configMap6.h(ColorFilterAssetSoft())
        configMap6.h(ColorFilterAssetSteel())
        configMap6.h(ColorFilterAssetSummer())
        configMap6.h(ColorFilterAssetSunset())
        configMap6.h(ColorFilterAssetTender())
        configMap6.h(ColorFilterAssetTexas())
        configMap6.h(ColorFilterAssetTwilight())
        configMap6.h(ColorFilterAssetWinter())
        configMap6.h(ColorFilterAssetX400())

        // MARK: - Smart Sticker
        stateHandler.D(AssetConfig::class.java).H(
            // MARK: - Stickers / Smart Stickers
            *arrayOf<AbstractAsset>(
                // weekday
                MultiImageStickerAsset(
                    "imgly_smart_sticker_weekday",
                    arrayListOf(
                        ImageStickerAsset(
                            "imgly_smart_sticker_weekday_0",
                            ImageSource.create(SmartWeekdaySticker0::class.java)
                        ),
                        ImageStickerAsset(
                            "imgly_smart_sticker_weekday_1",
                            ImageSource.create(SmartWeekdaySticker1::class.java)
                        ),
                        ImageStickerAsset(
                            "imgly_smart_sticker_weekday_2",
                            ImageSource.create(SmartWeekdaySticker2::class.java)
                        ),
                        ImageStickerAsset(
                            "imgly_smart_sticker_weekday_3",
                            ImageSource.create(SmartWeekdaySticker3::class.java)
                        ),
                        ImageStickerAsset(
                            "imgly_smart_sticker_weekday_4",
                            ImageSource.create(SmartWeekdaySticker4::class.java)
                        ),
                        ImageStickerAsset(
                            "imgly_smart_sticker_weekday_5",
                            ImageSource.create(SmartWeekdaySticker5::class.java)
                        ),
                        ImageStickerAsset(
                            "imgly_smart_sticker_weekday_6",
                            ImageSource.create(SmartWeekdaySticker6::class.java)
                        )
                    )
                ),
                // date
                MultiImageStickerAsset(
                    "imgly_smart_sticker_date",
                    arrayListOf(
                        ImageStickerAsset(
                            "imgly_smart_sticker_date_0",
                            ImageSource.create(SmartDateSticker0::class.java)
                        ),
                        ImageStickerAsset(
                            "imgly_smart_sticker_date_1",
                            ImageSource.create(SmartDateSticker1::class.java)
                        ),
                        ImageStickerAsset(
                            "imgly_smart_sticker_date_2",
                            ImageSource.create(SmartDateSticker2::class.java)
                        ),
                        ImageStickerAsset(
                            "imgly_smart_sticker_date_3",
                            ImageSource.create(SmartDateSticker3::class.java)
                        ),
                        ImageStickerAsset(
                            "imgly_smart_sticker_date_4",
                            ImageSource.create(SmartDateSticker4::class.java)
                        ),
                        ImageStickerAsset(
                            "imgly_smart_sticker_date_5",
                            ImageSource.create(SmartDateSticker5::class.java)
                        ),
                        ImageStickerAsset(
                            "imgly_smart_sticker_date_6",
                            ImageSource.create(SmartDateSticker6::class.java)
                        )
                    )
                ),
                // time
                MultiImageStickerAsset(
                    "imgly_smart_sticker_time",
                    arrayListOf(
                        ImageStickerAsset(
                            "imgly_smart_sticker_time_0",
                            ImageSource.create(SmartTimeSticker0::class.java)
                        ),
                        ImageStickerAsset(
                            "imgly_smart_sticker_time_1",
                            ImageSource.create(SmartTimeSticker1::class.java)
                        ),
                        ImageStickerAsset(
                            "imgly_smart_sticker_time_2",
                            ImageSource.create(SmartTimeSticker2::class.java)
                        ),
                        ImageStickerAsset(
                            "imgly_smart_sticker_time_3",
                            ImageSource.create(SmartTimeSticker3::class.java)
                        ),
                        ImageStickerAsset(
                            "imgly_smart_sticker_time_4",
                            ImageSource.create(SmartTimeSticker4::class.java)
                        ),
                        ImageStickerAsset(
                            "imgly_smart_sticker_time_5",
                            ImageSource.create(SmartTimeSticker5::class.java)
                        ),
                        ImageStickerAsset(
                            "imgly_smart_sticker_time_6",
                            ImageSource.create(SmartTimeSticker6::class.java)
                        ),
                        ImageStickerAsset(
                            "imgly_smart_sticker_time_7",
                            ImageSource.create(SmartTimeSticker7::class.java)
                        )
                    )
                ),
                // time_clock
                MultiImageStickerAsset(
                    "imgly_smart_sticker_time_clock",
                    arrayListOf(
                        ImageStickerAsset(
                            "imgly_smart_sticker_time_clock_0",
                            ImageSource.create(SmartTimeClockSticker0::class.java)
                        ),
                        ImageStickerAsset(
                            "imgly_smart_sticker_time_clock_1",
                            ImageSource.create(SmartTimeClockSticker1::class.java)
                        ),
                        ImageStickerAsset(
                            "imgly_smart_sticker_time_clock_2",
                            ImageSource.create(SmartTimeClockSticker2::class.java)
                        ),
                        ImageStickerAsset(
                            "imgly_smart_sticker_time_clock_3",
                            ImageSource.create(SmartTimeClockSticker3::class.java)
                        )
                    )
                ),
                MultiImageStickerAsset(
                    "imgly_smart_sticker_weather_cloud",
                    arrayListOf(
                        ImageStickerAsset(
                            "imgly_smart_sticker_weather_cloud_0",
                            ImageSource.create(SmartWeatherCloudSticker0::class.java)
                        ),
                        ImageStickerAsset(
                            "imgly_smart_sticker_weather_cloud_1",
                            ImageSource.create(SmartWeatherCloudSticker1::class.java)
                        ),
                        ImageStickerAsset(
                            "imgly_smart_sticker_weather_cloud_2",
                            ImageSource.create(SmartWeatherCloudSticker2::class.java)
                        )
                    )
                ),
                MultiImageStickerAsset(
                    "imgly_smart_sticker_weather_thermostat",
                    arrayListOf(
                        ImageStickerAsset(
                            "imgly_smart_sticker_weather_thermostat_0",
                            ImageSource.create(SmartWeatherThermostatSticker0::class.java)
                        ),
                        ImageStickerAsset(
                            "imgly_smart_sticker_weather_thermostat_1",
                            ImageSource.create(SmartWeatherThermostatSticker1::class.java)
                        ),
                        ImageStickerAsset(
                            "imgly_smart_sticker_weather_thermostat_2",
                            ImageSource.create(SmartWeatherThermostatSticker2::class.java)
                        )
                    )
                )
            )
        )
        // MARK: - Sticker
        StickerAssets.register(stateHandler)
        // configMap7 is fetched only after the smart stickers and after StickerAssets.register.
        // The smart stickers go to H as one spread arrayOf<AbstractAsset> of six
        // MultiImageStickerAsset groups holding 7, 7, 8, 4, 3 and 3 stickers. Each sticker is
        // built by ImageSource.create on a class rather than a drawable, and its id suffix matches
        // its class suffix: imgly_smart_sticker_weekday_3 uses SmartWeekdaySticker3.
        val configMap7 = stateHandler.D(AssetConfig::class.java).M(FontAsset::class.java)
        // imgly_font_static_bold on the next line points at the same
        // fonts/imgly_font_nunito_bold.ttf path, so both ids resolve to one file.
        configMap7.h(FontAsset("imgly_font_nunito_bold","fonts/imgly_font_nunito_bold.ttf"))
        configMap7.h(FontAsset("imgly_font_static_bold","fonts/imgly_font_nunito_bold.ttf"))

        // MARK: - Frame
        stateHandler.D(AssetConfig::class.java).M(FrameAsset::class.java).h(FrameAsset.NONE)

        // MARK: - Blend Mode
        val configMap8 = stateHandler.D(AssetConfig::class.java).M(BlendModeAsset::class.java)
        // configMap8 takes BlendModeAsset::class.java. Every entry uses BlendMode.X.id as its id
        // and the same BlendMode as its value, so each id comes from the constant itself rather
        // than from a hand-written string. Nine modes are registered, from NORMAL to SOFT_LIGHT,
        // including the LIGHTEN, SCREEN, OVERLAY and MULTIPLY used by the overlays above.
        configMap8.h(BlendModeAsset(BlendMode.NORMAL.id, BlendMode.NORMAL))
        configMap8.h(BlendModeAsset(BlendMode.SCREEN.id , BlendMode.SCREEN))
        configMap8.h(BlendModeAsset(BlendMode.DARKEN.id , BlendMode.DARKEN))
        configMap8.h(BlendModeAsset(BlendMode.LIGHTEN.id, BlendMode.LIGHTEN))
        configMap8.h(BlendModeAsset(BlendMode.OVERLAY.id, BlendMode.OVERLAY))
        configMap8.h(BlendModeAsset(BlendMode.MULTIPLY.id, BlendMode.MULTIPLY))
        configMap8.h(BlendModeAsset(BlendMode.COLOR_BURN.id, BlendMode.COLOR_BURN))
        configMap8.h(BlendModeAsset(BlendMode.HARD_LIGHT.id, BlendMode.HARD_LIGHT))
        // SOFT_LIGHT is the last registration. configureAssets returns Unit after it, so a caller
        // learns of a failed step only from an exception thrown along the way.
        configMap8.h(BlendModeAsset(BlendMode.SOFT_LIGHT.id, BlendMode.SOFT_LIGHT))
    }
}
