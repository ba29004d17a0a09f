package io.vallazo.base.mvi

/** A one-off event of the private profile view model that its screens handle once. */
interface ViewEvent2
