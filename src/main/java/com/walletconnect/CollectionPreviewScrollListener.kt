package com.walletconnect

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.widget.NestedScrollView
import io.vallazo.ui.collection.preview.CollectionPreviewScreen

/**
 * Two callbacks of CollectionPreviewScreen: the edit screen's result reloads the collection's
 * details, and scrolling the page to its end loads the next page of items.
 */
class CollectionPreviewScrollListener(private val screen: CollectionPreviewScreen) :
    ActivityResultCallback<ActivityResult>, NestedScrollView.OnScrollChangeListener {

    override fun onActivityResult(result: ActivityResult) {
        screen.fetchCollectionData(screen.collectionId, false)
    }

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val content = v.getChildAt(v.childCount - 1) ?: return
        if (scrollY >= content.measuredHeight - v.measuredHeight && scrollY > oldScrollY && !screen.loading && !screen.lastPage) {
            screen.loading = true
            screen.page++
            screen.fetchCollectionItems(screen.collectionId, false, "new")
        }
    }
}
