package com.walletconnect

/** Types that CodegenHelpers' cast checks name: a value of any of them fails the check. */
interface NullableHolder

interface NullableEntry

interface CastTarget

interface NullableValue

/** Markers that SelectionAdjustments carries; they declare nothing. */
interface NoOpListener

interface NoOpCallback
