/*
 * A WebChromeClient shared by two hosts, chosen by the integer name: 0 means obj is an
 * UnlockablesWebView, and any other value means an UnlockablesWebViewFragment. Prompt, alert and
 * progress events go to the base behavior for either value. File choosing stores the callback on
 * the host and builds a get-content intent typed by the first accepted MIME type. It then wraps
 * the intent in a chooser titled to match that type and launches it through the host's result
 * launcher.
 */
package com.walletconnect

import android.content.Intent
import android.net.Uri
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

import io.vallazo.ui.item.preview.UnlockablesWebView
import io.vallazo.ui.item.preview.UnlockablesWebViewFragment

public class UnlockablesChromeClient(public val obj: Any, public val name: Int) :
    WebChromeClient() {

    public override fun onJsPrompt(
        view: WebView?,
        url: String?,
        message: String?,
        defaultValue: String?,
        result: JsPromptResult?
    ): Boolean = when (name) {
        // Both branches behave the same.
        0 -> super.onJsPrompt(view, url, message,
            defaultValue, result)

        else -> super.onJsPrompt(view, url, message, defaultValue, result)
    }

    public override fun onProgressChanged(view: WebView?, newProgress: Int): Unit {
        when (name) {
            0 -> super.onProgressChanged(view, newProgress)

            else -> super.onProgressChanged(view, newProgress)
        }
    }

    public override fun onJsAlert(
        view: WebView?,
        url: String?,
        message: String?,
        result: JsResult?
    ): Boolean = when (name) {
        0 -> super.onJsAlert(view, url, message, result)

        else -> super.onJsAlert(view, url, message, result)
    }

    public override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?,
    ): Boolean = when (name) {
        0 -> {
            val unlockablesWebView = obj as UnlockablesWebView
            // A null callback throws here, before any intent is built.
            unlockablesWebView.mFilePathCallback = filePathCallback!!
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            if (fileChooserParams != null) {
                intent.setType(fileChooserParams.getAcceptTypes()[0])
                val chooserIntent = when (fileChooserParams.getAcceptTypes()[0]) {
                    "video/*" -> Intent.createChooser(intent, "Choose Video")
                    "image/*" -> Intent.createChooser(intent, "Choose Image")
                    "text/comma-separated-values" -> Intent.createChooser(intent,
                        "Choose a CSV file")

                    else -> Intent.createChooser(intent, "Choose File")
                }
                unlockablesWebView.resultLauncher.launch(chooserIntent)
            }
            // This returns true even when params are null and nothing was launched, and the
            // callback stays stored on the host.
            true
        }

        else -> {
            // Same flow as the view branch, with the fragment holding the callback and the
            // launcher.
            val fragment = obj as UnlockablesWebViewFragment
            fragment.mFilePathCallback = filePathCallback!!
            val contentIntent = Intent(Intent.ACTION_GET_CONTENT)
            if (fileChooserParams != null) {
                contentIntent.setType(fileChooserParams.acceptTypes[0])
                val intentChooser = when (fileChooserParams.acceptTypes[0]) {
                    "video/*" -> Intent.createChooser(contentIntent, "Choose Video")
                    "image/*" -> Intent.createChooser(contentIntent, "Choose Image")
                    "text/comma-separated-values" -> Intent.createChooser(contentIntent,
                        "Choose a CSV file")

                    else -> Intent.createChooser(contentIntent, "Choose File")
                }
                fragment.resultLauncher.launch(intentChooser)
            }
            true
        }
    }
}
