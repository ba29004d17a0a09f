// Stand-in for Tinder StateMachine's Transition (not served by any registry here), written from its
// caller com/walletconnect/ValidTransition.kt (its Valid case, which overrides fromState).
package com.walletconnect

abstract class Transition {
    abstract val fromState: Any?
}
