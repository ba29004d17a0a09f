/*
 * Open state class that adds nothing to yh8 and is built with 0.
 */
package ly.img.android.pesdk.backend.model.state.manager

import com.walletconnect.yh8


open class ImglyState : yh8(0)
