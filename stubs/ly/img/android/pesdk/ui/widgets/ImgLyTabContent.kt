// Stands in for part of img.ly's editor SDK, written from its callers (the tab content holder's bound references): the content of an editor tab, whose page titles are TitleDataSource items.
package ly.img.android.pesdk.ui.widgets

interface ImgLyTabContent {
    /** A page's title item. */
    typealias TitleDataSource = ly.img.android.pesdk.ui.widgets.TitleDataSource
}
