// Stands in for part of img.ly's editor SDK, written from its callers (ClarityFilter): a GL fragment shader with its source.
package ly.img.android.opengl.canvas

import android.opengl.GLES20
import com.walletconnect.ShaderBase

/** The fragment shader of [source]; #INPUT_TYPE stands for the sampler type the program binds. */
open class c(source: String) : ShaderBase(source, GLES20.GL_FRAGMENT_SHADER)
