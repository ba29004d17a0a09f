// The name RoxSaverVideo uses for the savers' process result.
package ly.img.android.pesdk.backend.operator.rox.saver

/** AbstractRoxSaver$ProcessResult reads as AbstractRoxSaver.ProcessResult. */
typealias `AbstractRoxSaver$ProcessResult` = com.walletconnect.AbstractRoxSaver.ProcessResult
