// Stands in for part of img.ly's editor SDK, written from its callers (the text designs and their backgrounds): the seeded pseudo random sources beside RenderSystem.kt's, and the helper that registers a source with a design.
package com.walletconnect

/** A pseudo random boolean that is true [trueWeight] times in [trueWeight] + [falseWeight]. */
class PseudoRandomBoolean(private val trueWeight: Int, private val falseWeight: Int) : RenderSystem {
    private val counter = RenderTicket()

    override fun onTick(tick: Long) {
        counter.tick = tick
    }

    fun nextBoolean(): Boolean {
        val total = trueWeight + falseWeight
        if (total <= 0) return false
        return counter.nextInt(total) < trueWeight
    }

    /** The text designs' name for [nextBoolean]. */
    fun b(): Boolean = nextBoolean()
}

/** Registers a pseudo random source with a design's set of sources (f3c.d(source, sources)). */
object f3c {
    @JvmStatic
    fun d(source: RenderSystem, sources: MutableSet<Any>) {
        source.registerIn(sources)
    }
}

/** The readable name some text designs use for [f3c]. */
object RandomSources {
    @JvmStatic
    fun useSeed(source: RenderSystem, sources: MutableSet<Any>) {
        source.registerIn(sources)
    }
}
