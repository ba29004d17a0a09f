package com.walletconnect

/**
 * The views of a recommended item's card (RecommendationCardDelegate): the item card of layout
 * item_item_adapter, whose binding is ItemAdapterBinding.
 */
typealias RecommendationCardBinding = ItemAdapterBinding
