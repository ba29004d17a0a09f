// Stands in for part of img.ly's editor SDK, written from its callers (FilteredDataSourceList,
// FilteredDataSourceIdItemList, StickerOptionFilter): which items of a source list a filtered list
// shows. A Java interface, so that Kotlin filters may take the item as non-null and the filtered
// lists may hand over their nullable items.
package com.walletconnect;

public interface ItemFilter {
    /** True when the filtered list shows [item]. */
    boolean accept(Object item);
}
