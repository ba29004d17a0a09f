/*
 * Shows a list through an AsyncListDiffer and always adds one spacer row after the last item. Each
 * item's view type comes from viewTypeBinder. The BinderHost registered under that type both
 * creates and binds the item's holder, and a type with no host gets an empty placeholder view. The
 * spacer row uses its own reserved type, and its height is set from a dimension resource each time
 * it is bound. Lists reach the differ only through submitList or q, including the list passed to
 * the constructor.
 */
package com.walletconnect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.viewbinding.ViewBinding
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.R

class BinderRecyclerAdapter<T : Any>(
  dataList: List<T>,
  private val itemBinders: Map<Int, BinderHost<*, *>>,
  private val viewTypeBinder: (T) -> Int,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  private val headerBinder: ((View, Any) -> ViewBinding)? = null
  private val spaceHeight: Int = R.dimen.dp_56
  /**
   * Every position lookup below reads differ.currentList, so positions follow the list the differ
   * last applied, which can lag behind the list last submitted while a diff is still running.
   */
  val differ = AsyncListDiffer(this, ItemDiffCallback(1))

  init {
    differ.addListListener(ListChangeListener(this))
    submitList(dataList)
  }

  /**
   * One extra slot holds the spacer: with 3 items the count is 4, and position 3 is the spacer.
   */
  override fun getItemCount() = differ.currentList.size + 1

  override fun getItemViewType(position: Int): Int {
    return if (position == differ.currentList.size) {
      ITEM_VIEW_TYPE_FOOTER
    } else {
      viewTypeBinder(differ.currentList[position] as T)
    }
  }

  @Suppress("UNCHECKED_CAST")
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    (holder as BinderViewHolder).apply {
      val footer = differ.currentList.size
      val viewHolderContract = contract
      if (position == footer) {
        (viewHolderContract as ViewBindingHolder?)?.overlayView?.layoutParams?.height =
          (viewHolderContract as ViewBindingHolder).overlayView.context.resources.getDimension(spaceHeight).toInt()
      } else {
        val item = differ.currentList[position] as T
        val viewType = viewTypeBinder(item)
        (itemBinders[viewType] as BinderHost<ViewBinding, Any>?)?.bindViewHolder(
          viewHolderContract,
          item
        )
      }
    }
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): RecyclerView.ViewHolder {
    return BinderViewHolder(
      if (viewType == ITEM_VIEW_TYPE_FOOTER) {
        val view = LayoutInflater.from(parent.context)
          .inflate(R.layout.layout_recyclerview_space, parent, false)
        ViewBindingHolder(view, view)
      } else {
        val binder = itemBinders[viewType]
        // The parent must be a RecyclerView or this cast throws; when no host exists for the type,
        // the placeholder view is built with 0 as its second argument.
        binder?.createViewHolder(parent as RecyclerView) ?: EmptyViewHolder(
          LayoutInflater.from(parent.context)
            .inflate(R.layout.base_module_empty_view_layout, parent, false),
          0
        )
      }
    )
  }

  fun submitList(dataResponse: List<T>) {
    differ.submitList(dataResponse)
  }

  /** q: submitList, under the name the NFT pass sheet calls. */
  fun q(dataResponse: List<T>) = submitList(dataResponse)

  companion object {
    private const val ITEM_VIEW_TYPE_FOOTER = -100
  }
}
