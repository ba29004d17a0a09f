package com.walletconnect

// AbstractSetting reads as img.ly's StateObservable (the models a state context hands out).
typealias AbstractSetting = ly.img.android.pesdk.backend.model.state.manager.StateObservable

// TimeOutCallback reads as StateEventHub (the event context the time-out queue calls back).
typealias TimeOutCallback = StateEventHub

// zw8 reads as TimeOutCallback (the context the time-out queue l calls back).
typealias zw8 = TimeOutCallback

// av2 reads as EventCallback (a delayed call held by the time-out queue).
typealias av2 = EventCallback

// m reads as ActionKey (a delayed call of a given kind a).
typealias m = ActionKey

// InitCall.call reads as invoke.
fun InitCall.call(state: StateProvider, obj: Any, z: Boolean) = invoke(state, obj, z)

// EventContext reads as StateProvider (the context an event call is made with).
typealias EventContext = StateProvider

// InterpolationUtils reads as the tree's MathUtils (clamp).
typealias InterpolationUtils = MathUtils

// i02 reads as ItemClickListener2 (a data source adapter's item click callback).
typealias i02 = ItemClickListener2
