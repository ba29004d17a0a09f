/*
 * When a child fragment attaches and its tag is still in owner's pendingTags, the tag is removed
 * and the fragment gets owner's removeCallback observer; its tagMap entry is dropped either way.
 */
package com.walletconnect

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class FragmentAttachListener(val owner: MultiFragmentHost) : FragmentAttachCallback {
    override fun onAttachFragment(fm: FragmentManager, childFragment: Fragment) {
        if (owner.pendingTags.remove(childFragment.tag)) {
            childFragment.lifecycle.addObserver(owner.removeCallback)
        }
        owner.tagMap.remove(childFragment.tag)
    }
}
