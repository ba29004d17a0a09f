// Stands in for Hilt's fragment context wrapper (ViewComponentManager.FragmentContextWrapper), under the name the app's fragments use.
package dagger.hilt.android.internal.managers;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

/** The context a Hilt fragment hands out: the host's context, tied to the fragment. */
public final class a extends ContextWrapper {
    private final Fragment fragment;

    public a(Context base, Fragment fragment) {
        super(base);
        this.fragment = fragment;
    }

    public a(LayoutInflater inflater, Fragment fragment) {
        super(inflater.getContext());
        this.fragment = fragment;
    }
}
