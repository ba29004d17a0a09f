// Stands in for the img.ly editor's handle whose drag scales and turns a sprite around its fixed centre (its corner handles).
package com.walletconnect

open class CenterFixedElement : BaseUiElement()
