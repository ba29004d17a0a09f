// Stands in for Compose's AbstractComposeView under the short name ComposeViewAttachListener uses (platform.a): the served class.
package androidx.compose.ui.platform

typealias a = AbstractComposeView
