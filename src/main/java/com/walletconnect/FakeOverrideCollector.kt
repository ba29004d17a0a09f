/*
 * Collects fake overrides into the caller's list after resolving each one's visibility. On an
 * override conflict, it stores the super member as FROM_SUPER user data on the current member.
 */
package com.walletconnect

class FakeOverrideCollector(list: ArrayList<CallableMember>) : FakeOverrideStrategy() {

    /**
     * This is the same list object passed to the constructor, so the caller sees every addition.
     */
    @JvmField
    val fakeOverrides: MutableList<CallableMember> = list

    override fun addFakeOverride(fakeOverride: CallableMember) {
        OverrideResolver.resolveVisibility(fakeOverride, null)
        fakeOverrides.add(fakeOverride)
    }

    override fun onOverrideConflict(fromSuper: CallableMember, fromCurrent: CallableMember) {
        if (fromCurrent is DescriptorWithUserData) {
            fromCurrent.putUserData(UserDataKeys.FROM_SUPER, fromSuper)
        }
    }
}
