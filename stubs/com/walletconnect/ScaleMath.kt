// Stands in for part of img.ly's editor SDK, written from its caller (StateHandler, which registers
// it with KClassUtils among the generated event binding classes). No member is called.
package com.walletconnect

object ScaleMath
