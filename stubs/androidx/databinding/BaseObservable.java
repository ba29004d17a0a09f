// Stand-in for androidx.databinding.BaseObservable (androidx.databinding:databinding-runtime), which
// no reachable registry serves here: the one member the generated bindings call. Nothing registers
// property callbacks in this app, so a change has no one to tell.
package androidx.databinding;

public class BaseObservable {
    /** Tells the property callbacks that the property [fieldId] changed. */
    public void notifyPropertyChanged(int fieldId) {
    }
}
