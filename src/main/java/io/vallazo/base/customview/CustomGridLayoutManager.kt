/*
 * A GridLayoutManager that catches an IndexOutOfBoundsException thrown during child layout and
 * passes it to the optional indexErrorHandler instead of letting it propagate. With no handler
 * set, the exception is dropped and that layout pass just ends.
 */
package io.vallazo.base.customview

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CustomGridLayoutManager : GridLayoutManager {
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)
    /**
     * The context-only form uses a span count of 2.
     */
    constructor(context: Context?) : super(context, 2)

    var indexErrorHandler: ((e: IndexOutOfBoundsException) -> Unit)? = null

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            indexErrorHandler?.invoke(e)
        }
    }
}
