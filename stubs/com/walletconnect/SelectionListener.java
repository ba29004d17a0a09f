// Stands in for part of img.ly's editor SDK, written from its caller (BaseViewHolder): what a list view holder tells of its selection and changes; the adapter's ToolViewHolder is the one there is (it implements it through HolderCallback).
package com.walletconnect;

public interface SelectionListener {
}
