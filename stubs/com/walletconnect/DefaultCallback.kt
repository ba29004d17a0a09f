// Stand-in for two interfaces MiscFactory implements whose members no caller calls: DefaultCallback, and the one it names DefaultHandler (DefaultHandlerMarker; DefaultHandler here is a final handler class).
package com.walletconnect

interface DefaultCallback

/** MiscFactory imports it under the name DefaultHandler. */
interface DefaultHandlerMarker
