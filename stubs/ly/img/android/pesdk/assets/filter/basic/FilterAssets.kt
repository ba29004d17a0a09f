// Stands in for the filter assets of img.ly's editor SDK (its filter data is not served), written
// from their caller (AssetConfigurator): each filter is listed under its own id and draws the image
// unchanged.
package ly.img.android.pesdk.assets.filter.basic

import ly.img.android.pesdk.backend.filter.FilterAsset

class ColorFilterAssetAD1920 : FilterAsset("imgly_lut_ad1920")

class ColorFilterAssetAncient : FilterAsset("imgly_lut_ancient")

class ColorFilterAssetBW : FilterAsset("imgly_lut_bw")

class ColorFilterAssetBleached : FilterAsset("imgly_lut_bleached")

class ColorFilterAssetBleachedBlue : FilterAsset("imgly_lut_bleached_blue")

class ColorFilterAssetBlueShadows : FilterAsset("imgly_lut_blue_shadows")

class ColorFilterAssetBlues : FilterAsset("imgly_lut_blues")

class ColorFilterAssetBreeze : FilterAsset("imgly_lut_breeze")

class ColorFilterAssetCelsius : FilterAsset("imgly_lut_celsius")

class ColorFilterAssetChest : FilterAsset("imgly_lut_chest")

class ColorFilterAssetClassic : FilterAsset("imgly_lut_classic")

class ColorFilterAssetColorful : FilterAsset("imgly_lut_colorful")

class ColorFilterAssetCool : FilterAsset("imgly_lut_cool")

class ColorFilterAssetCottonCandy : FilterAsset("imgly_lut_cotton_candy")

class ColorFilterAssetCreamy : FilterAsset("imgly_lut_creamy")

class ColorFilterAssetEighties : FilterAsset("imgly_lut_eighties")

class ColorFilterAssetElder : FilterAsset("imgly_lut_elder")

class ColorFilterAssetEvening : FilterAsset("imgly_lut_evening")

class ColorFilterAssetFall : FilterAsset("imgly_lut_fall")

class ColorFilterAssetFixie : FilterAsset("imgly_lut_fixie")

class ColorFilterAssetFood : FilterAsset("imgly_lut_food")

class ColorFilterAssetFridge : FilterAsset("imgly_lut_fridge")

class ColorFilterAssetFront : FilterAsset("imgly_lut_front")

class ColorFilterAssetGlam : FilterAsset("imgly_lut_glam")

class ColorFilterAssetGobblin : FilterAsset("imgly_lut_gobblin")

class ColorFilterAssetHighCarb : FilterAsset("imgly_lut_high_carb")

class ColorFilterAssetHighContrast : FilterAsset("imgly_lut_high_contrast")

class ColorFilterAssetK1 : FilterAsset("imgly_lut_k1")

class ColorFilterAssetK2 : FilterAsset("imgly_lut_k2")

class ColorFilterAssetK6 : FilterAsset("imgly_lut_k6")

class ColorFilterAssetKDynamic : FilterAsset("imgly_lut_kdynamic")

class ColorFilterAssetKeen : FilterAsset("imgly_lut_keen")

class ColorFilterAssetLenin : FilterAsset("imgly_lut_lenin")

class ColorFilterAssetLitho : FilterAsset("imgly_lut_litho")

class ColorFilterAssetLomo : FilterAsset("imgly_lut_lomo")

class ColorFilterAssetLomo100 : FilterAsset("imgly_lut_lomo100")

class ColorFilterAssetLucid : FilterAsset("imgly_lut_lucid")

class ColorFilterAssetMellow : FilterAsset("imgly_lut_mellow")

class ColorFilterAssetNeat : FilterAsset("imgly_lut_neat")

class ColorFilterAssetNoGreen : FilterAsset("imgly_lut_no_green")

class ColorFilterAssetOrchid : FilterAsset("imgly_lut_orchid")

class ColorFilterAssetPale : FilterAsset("imgly_lut_pale")

class ColorFilterAssetPitched : FilterAsset("imgly_lut_pitched")

class ColorFilterAssetPlate : FilterAsset("imgly_lut_plate")

class ColorFilterAssetPola669 : FilterAsset("imgly_lut_pola669")

class ColorFilterAssetPolaSx : FilterAsset("imgly_lut_pola_sx")

class ColorFilterAssetPro400 : FilterAsset("imgly_lut_pro400")

class ColorFilterAssetQuozi : FilterAsset("imgly_lut_quozi")

class ColorFilterAssetSepiahigh : FilterAsset("imgly_lut_sepiahigh")

class ColorFilterAssetSettled : FilterAsset("imgly_lut_settled")

class ColorFilterAssetSeventies : FilterAsset("imgly_lut_seventies")

class ColorFilterAssetSin : FilterAsset("imgly_lut_sin")

class ColorFilterAssetSoft : FilterAsset("imgly_lut_soft")

class ColorFilterAssetSteel : FilterAsset("imgly_lut_steel")

class ColorFilterAssetSummer : FilterAsset("imgly_lut_summer")

class ColorFilterAssetSunset : FilterAsset("imgly_lut_sunset")

class ColorFilterAssetTender : FilterAsset("imgly_lut_tender")

class ColorFilterAssetTexas : FilterAsset("imgly_lut_texas")

class ColorFilterAssetTwilight : FilterAsset("imgly_lut_twilight")

class ColorFilterAssetWinter : FilterAsset("imgly_lut_winter")

class ColorFilterAssetX400 : FilterAsset("imgly_lut_x400")

class DuotoneFilterAssetBreezy : FilterAsset("imgly_duotone_breezy")

class DuotoneFilterAssetClash : FilterAsset("imgly_duotone_clash")

class DuotoneFilterAssetDeepBlue : FilterAsset("imgly_duotone_deep_blue")

class DuotoneFilterAssetDesert : FilterAsset("imgly_duotone_desert")

class DuotoneFilterAssetFrog : FilterAsset("imgly_duotone_frog")

class DuotoneFilterAssetPeach : FilterAsset("imgly_duotone_peach")

class DuotoneFilterAssetPlum : FilterAsset("imgly_duotone_plum")

class DuotoneFilterAssetSunset : FilterAsset("imgly_duotone_sunset")
