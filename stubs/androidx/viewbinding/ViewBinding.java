// Stand-in for androidx.viewbinding.ViewBinding (androidx.databinding:viewbinding), which no
// reachable registry serves here: the interface every generated view binding implements.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    /** The binding's root view. */
    View getRoot();
}
