// Stands in for part of img.ly's editor SDK: the recycle scope of its utils, written from its
// callers (the layers and operations that obtain pooled rects and matrices for one draw).
package com.walletconnect

/**
 * The head of a chain of pooled objects obtained for one piece of work: each is linked after
 * [tail], and [recycle] gives the whole chain back to its pools.
 */
class ScreenRectPool : RenderAnswer {

    private var next: RenderAnswer? = null

    /** The last object of the chain; the scope itself while the chain is empty. */
    @JvmField
    var tail: RenderAnswer = this

    override fun setSuccessor(next: RenderAnswer?) {
        this.next = next
    }

    override fun getSuccessor(): RenderAnswer? = next

    /** Recycles every object of the chain, then this scope. */
    override fun recycle() {
        var item = next
        next = null
        tail = this
        while (item != null) {
            val following = item.getSuccessor()
            item.setSuccessor(null)
            item.recycle()
            item = following
        }
        pool.recycle(this)
    }

    /** release() reads as recycle(). */
    fun release() {
        recycle()
    }

    companion object {
        @JvmField
        val pool = ObjectRecycler(1000) { ScreenRectPool() }

        @JvmStatic
        fun obtain(): ScreenRectPool = pool.obtain()
    }
}
