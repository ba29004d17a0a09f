// Stand-in for Compose foundation's MagnifierStyle (no longer served): only passed to MagnifierFactory.create, whose one implementation reads none of it.
package com.walletconnect

class MagnifierStyle
