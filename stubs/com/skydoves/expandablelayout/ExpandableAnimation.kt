// Stand-in for com.github.skydoves:expandablelayout (ExpandableAnimation), written for this project from its callers.
package com.skydoves.expandablelayout

/** How the second layout's height moves while it expands or collapses. */
enum class ExpandableAnimation {
    NORMAL,
    ACCELERATE,
    BOUNCE,
    OVERSHOOT,
}
