// Stand-in for androidx.databinding.DataBinderMapper (androidx.databinding:databinding-runtime), which
// no reachable registry serves here: maps a layout to its generated binding.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    /** The binding of [layoutId] over [view], or null when the layout has none. */
    public abstract ViewDataBinding getDataBinder(View view, int layoutId);
}
