package ly.img.android.pesdk.backend.operator.rox

import com.walletconnect.GlTexture
import com.walletconnect.RegistryHandle
import com.walletconnect.RenderOperation
import com.walletconnect.RenderRequest
import com.walletconnect.RenderResult
import com.walletconnect.SourceAnswer
import com.walletconnect.SourceRequest
import ly.img.android.pesdk.backend.operator.rox.models.SourceResultI

abstract class RoxGlOperation : RenderOperation() {
    /**
     * Mark if a child has not done its work completely.
     */
    private var isIncomplete = false

    abstract fun doOperation(requested: RenderRequest): GlTexture?

    override fun doOperation(requested: RenderRequest, result: RegistryHandle) {
        // Reset for each run so incompleteness from an earlier frame does not carry over.
        isIncomplete = false
        // A null texture leaves the result's texture and type unset, but completeness is still
        // written.
        doOperation(requested)?.also {
            (result as RenderResult).apply {
                texture = it
                type = SourceResultI.Type.GlTexture
            }
        }
        (result as RenderResult).complete = !isIncomplete
    }

    /**
     * Any incomplete source answer makes this operation incomplete, so the flag spreads to
     * whatever requested it.
     */
    override fun requestSourceAnswer(requestI: SourceRequest): SourceAnswer = super.requestSourceAnswer(requestI).also {
        if (!(it as RenderResult).complete) {
            // if the result is incomplete mark problematic flag
            isIncomplete = true
        }
    }

    /**
     * Performs the GL setup of this operation, called from [setup].
     */
    /** Called when the operation is bound to a render chain again. */
    open fun onRebound() {}

    open fun glSetup(): Boolean = true

    override fun setup() {
        glSetup()
    }

    fun flagAsIncomplete() {
        isIncomplete = true
    }

    /**
     * A result of type None yields null. The answer is released in both cases, after any texture
     * is taken.
     */
    override fun requestSourceAsTextureOrNull(requestI: SourceRequest): GlTexture? = (requestSourceAnswer(requestI) as RenderResult).run {
        this.takeIf { type != SourceResultI.Type.None }?.takeTexture().also {
            release()
        }
    }

    fun isIncomplete(): Boolean {
        return isIncomplete
    }

    override fun toString(): String {
        return "RoxGlOperation{id=${javaClass.name}}"
    }
}
