/*
 * Keeps a TextView's transformation method and input filter array in step with the enabled flag.
 * setMuted stores its argument as enabled, then updateTransformation wraps or unwraps the
 * transformation method, and filterInputs rebuilds the filter array, which is written back to the
 * view. While enabled, the helper's own TextViewInputFilter is added if it is absent; while
 * disabled, every TextViewInputFilter is removed.
 */
package com.walletconnect;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

public final class TextViewInputFilterHelper extends SessionManager2 {

    public final TextViewInputFilter inputFilter;

    public final TextView textView;

    /**
     * Starts true; only setMuted changes it, and both update methods read it.
     */
    public boolean enabled;

    public TextViewInputFilterHelper(TextView textView) {
        this.textView = textView;
        this.enabled = true;
        this.inputFilter = new TextViewInputFilter(textView);
    }

    /**
     * Wrapping is skipped when the method is already wrapped, so repeated calls do not nest
     * wrappers, and a PasswordTransformationMethod is left as it is. Disabling unwraps a single
     * layer.
     */
    public final void updateTransformation() {
        TransformationMethod transformationMethod = textView.getTransformationMethod();
        if (this.enabled) {
            if (!(transformationMethod instanceof WrappingTransformationMethod) && !(transformationMethod instanceof PasswordTransformationMethod)) {
                transformationMethod = new WrappingTransformationMethod(transformationMethod);
            }
        } else if (transformationMethod instanceof WrappingTransformationMethod) {
            transformationMethod = ((WrappingTransformationMethod) transformationMethod).wrapped;
        }
        textView.setTransformationMethod(transformationMethod);
    }

    @Override // com.walletconnect.SessionManager2
    public final InputFilter[] filterInputs(InputFilter[] filters) {
        // When disabled, it collects the indexes of every TextViewInputFilter, not just this
        // helper's, and copies the other filters. For example, [A, T1, B, T2] gives keys 1 and 3
        // and the new array [A, B]; with no match the original array is returned unchanged.
        if (!this.enabled) {
            SparseArray sparseArray = new SparseArray(1);
            int length = filters.length;
            for (int i = 0; i < length; i++) {
                InputFilter inputFilter = filters[i];
                if (inputFilter instanceof TextViewInputFilter) {
                    sparseArray.put(i, inputFilter);
                }
            }
            if (sparseArray.size() != 0) {
                int length2 = filters.length;
                InputFilter[] inputFilterArr = new InputFilter[filters.length - sparseArray.size()];
                int i2 = 0;
                for (int i3 = 0; i3 < length2; i3++) {
                    if (sparseArray.indexOfKey(i3) < 0) {
                        inputFilterArr[i2] = filters[i3];
                        i2++;
                    }
                }
                filters = inputFilterArr;
            }
            return filters;
        }
        // When enabled, it scans for this helper's filter by identity. If the filter is found the
        // array is returned unchanged; otherwise a copy one element longer ends with it, so [A, B]
        // becomes [A, B, own].
        int length3 = filters.length;
        int i4 = 0;
        while (true) {
            TextViewInputFilter ownFilter = this.inputFilter;
            if (i4 >= length3) {
                InputFilter[] inputFilterArr2 = new InputFilter[filters.length + 1];
                System.arraycopy(filters, 0, inputFilterArr2, 0, length3);
                inputFilterArr2[length3] = ownFilter;
                return inputFilterArr2;
            }
            if (filters[i4] != ownFilter) {
                i4++;
            } else {
                return filters;
            }
        }
    }

    @Override // com.walletconnect.SessionManager2
    public final void setEnabledState(boolean enabled) {
        // Only a true argument reapplies the transformation; false leaves the view as it is.
        if (enabled) {
            updateTransformation();
        }
    }

    @Override // com.walletconnect.SessionManager2
    public final void setMuted(boolean muted) {
        this.enabled = muted;
        updateTransformation();
        TextView textView = this.textView;
        textView.setFilters(filterInputs(textView.getFilters()));
    }
}
