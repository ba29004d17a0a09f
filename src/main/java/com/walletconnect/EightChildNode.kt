package com.walletconnect

class EightChildNode(
    node: MapOwnership,
    mapType: Int
) : NodeBase(
    node,
    Array<ChildEntry>(SIZE) { ChildNode(getNode(mapType)) },
) {

    private companion object {
        const val SIZE = 8

        // Types 1 and 2 keep their own child kind; every other type uses 0.
        private fun getNode(mapType: Int): Int =
            when (mapType) {
                1 -> 1
                2 -> 2
                else -> 0
            }
    }
}
