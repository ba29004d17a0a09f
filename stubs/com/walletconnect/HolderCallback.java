// Stands in for part of img.ly's editor SDK, written from its implementer (ToolViewHolder): the list row that hands its view holders' clicks and selection on to the adapter; BaseViewHolder keeps it as its SelectionListener.
package com.walletconnect;

public interface HolderCallback extends SelectionListener {
}
