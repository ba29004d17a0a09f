// Stand-in for Compose foundation's MagnifierStyle (absent from the served version): only passed to MagnifierFactory.create, whose one implementation reads none of it.
package com.walletconnect

class MagnifierStyle
