// Stands in for part of img.ly's editor SDK, written from its callers (LazyIntRangeSource and the
// text designs): the seeded pseudo random sources a text design draws its layout from. A design
// registers its sources; each tick re-seeds them, so a design lays out the same way for one seed.
package com.walletconnect

import java.util.Random

/** A source that a new seed reaches through [onTick]. */
interface RenderSystem {
    fun onTick(tick: Long)
}

/** Adds this source to a design's [sources]. */
fun RenderSystem.registerIn(sources: MutableSet<Any>) {
    sources.add(this)
}

/** Pseudo random numbers from the last seed. */
class RenderTicket() : RenderSystem {
    /** Seeded with [seed] at once. */
    constructor(seed: Long) : this() {
        tick = seed
    }

    var tick: Long = 0
        set(value) {
            field = value
            random = Random(value)
        }
    private var random = Random(0)

    override fun onTick(tick: Long) {
        this.tick = tick
    }

    /** A number in [range]; the first of an empty range. */
    fun resolve(range: IntRange): Int =
        if (range.last <= range.first) range.first else range.first + random.nextInt(range.last - range.first + 1)

    /** A number in [range]. */
    fun nextInRange(range: IntRange): Int = resolve(range)

    /** A number from 0 below [bound]. */
    fun nextInt(bound: Int): Int = resolve(0 until bound)

    /** c(range) reads as nextInRange(range). */
    fun c(range: IntRange): Int = nextInRange(range)

    /** d(list) reads as a pseudo random element of [list]. */
    fun <T> d(list: List<T>): T = list[nextInt(list.size)]
}

/** Picks pseudo random elements of a list made on first use. */
class LazyListSource<T>(private val list: () -> List<T>) : RenderSystem {
    private val counter = RenderTicket()
    private val items by lazy { list() }

    override fun onTick(tick: Long) {
        counter.tick = tick
    }

    fun next(): T = items[counter.nextInt(items.size)]

    /** b() reads as next(). */
    fun b(): T = next()

    /** nextItem() reads as next(). */
    fun nextItem(): T = next()
}

/** Picks pseudo random elements of an array made on first use. */
class LazyArraySource<T>(private val array: () -> Array<T>) : RenderSystem {
    private val counter = RenderTicket()
    private val items by lazy { array() }

    override fun onTick(tick: Long) {
        counter.tick = tick
    }

    fun next(): T = items[counter.nextInt(items.size)]

    /** b() reads as next(). */
    fun b(): T = next()
}
