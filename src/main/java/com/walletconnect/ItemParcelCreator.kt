/*
 * Serves as one Parcelable.Creator for eleven item and config types, chosen by the kind fixed at
 * construction. createFromParcel and newArray switch on the same kind values, so one creator
 * rebuilds objects and allocates arrays of a single type. Kinds 0 to 9 each map to a listed type,
 * and every other value, negative or above 9, falls to UiConfigSpriteDuration.
 */
package com.walletconnect

import android.os.Parcel
import android.os.Parcelable

import ly.img.android.pesdk.ui.panels.item.AbstractIdItem
import ly.img.android.pesdk.ui.panels.item.TextDesignItem
import ly.img.android.pesdk.ui.panels.item.TextDesignOption
import ly.img.android.pesdk.ui.panels.item.TextDesignQuickOption
import ly.img.android.pesdk.ui.panels.item.TextStickerAlignOption
import ly.img.android.pesdk.ui.panels.item.TextStickerColorOption
import ly.img.android.pesdk.ui.panels.item.TextStickerOption
import ly.img.android.pesdk.ui.panels.item.TextStickerQuickOption
import ly.img.android.pesdk.ui.panels.item.ToggleOption
import ly.img.android.pesdk.ui.panels.item.ToolItem
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList
import ly.img.android.pesdk_mobile_ui_sprite_duration.model.state.UiConfigSpriteDuration

class ItemParcelCreator constructor(
  val kind: Int
) : Parcelable.Creator<Any> {
  /**
   * Each branch hands the parcel to that type's parcel constructor, which reads fields in the
   * order they were written; for example kind 3 yields a TextStickerAlignOption.
   */
  override fun createFromParcel(parcel: Parcel): Any =
    when (kind) {
      0 -> {
        TextDesignItem(parcel)
      }
      1 -> {
        TextDesignOption(parcel)
      }
      2 -> {
        TextDesignQuickOption(parcel)
      }
      3 -> {
        TextStickerAlignOption(parcel)
      }
      4 -> {
        TextStickerColorOption(parcel)
      }
      5 -> {
        TextStickerOption(parcel)
      }
      6 -> {
        TextStickerQuickOption(parcel)
      }
      7 -> {
        ToggleOption(parcel)
      }
      8 -> {
        ToolItem(parcel)
      }
      9 -> {
        DataSourceIdItemList<AbstractIdItem>(parcel)
      }
      else -> {
        UiConfigSpriteDuration(parcel)
      }
    }

  /**
   * The array is created with the concrete element type and only cast to Array<Any>, so on the JVM
   * storing an object of another type into it throws ArrayStoreException.
   */
  override fun newArray(size: Int): Array<Any> =
    when (kind) {
      0 -> {
        arrayOfNulls<TextDesignItem>(size)as Array<Any>
      }
      1 -> {
        arrayOfNulls<TextDesignOption>(size)as Array<Any>
      }
      2 -> {
        arrayOfNulls<TextDesignQuickOption>(size)as Array<Any>
      }
      3 -> {
        arrayOfNulls<TextStickerAlignOption>(size)as Array<Any>
      }
      4 -> {
        arrayOfNulls<TextStickerColorOption>(size)as Array<Any>
      }
      5 -> {
        arrayOfNulls<TextStickerOption>(size)as Array<Any>
      }
      6 -> {
        arrayOfNulls<TextStickerQuickOption>(size)as Array<Any>
      }
      7 -> {
        arrayOfNulls<ToggleOption>(size)as Array<Any>
      }
      8 -> {
        arrayOfNulls<ToolItem>(size)as Array<Any>
      }
      9 -> {
        // Uses a star projection where createFromParcel names AbstractIdItem; generic arguments
        // are erased, so both refer to the same runtime class.
        arrayOfNulls<DataSourceIdItemList<*>>(size) as Array<Any>
      }
      else -> {
        arrayOfNulls<UiConfigSpriteDuration>(size)as Array<Any>
      }
    }
}
