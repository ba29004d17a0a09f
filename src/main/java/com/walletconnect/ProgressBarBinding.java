package com.walletconnect;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBindings;

import io.vallazo.R;

/** The binding of layout_progress_bar: the loader shown over a screen while it loads. */
public final class ProgressBarBinding {
    private final View rootView;
    public final ImageView imgLoader;
    /** The loader image under the short name the screens of app/ui read (ke0 is this class). */
    public final ImageView c;

    private ProgressBarBinding(View rootView, ImageView imgLoader) {
        this.rootView = rootView;
        this.imgLoader = imgLoader;
        this.c = imgLoader;
    }

    public View getRoot() {
        return rootView;
    }

    public static ProgressBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProgressBarBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    public static ProgressBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_progress_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProgressBarBinding bind(View rootView) {
        ImageView imgLoader = ViewBindings.findChildViewById(rootView, R.id.imgLoader);
        if (imgLoader == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.imgLoader));
        }
        return new ProgressBarBinding(rootView, imgLoader);
    }

    /** getRoot under the short name the screens of app/ui call. */
    public View c() {
        return rootView;
    }

    /** bind under the short name the screens of app/ui call. */
    public static ProgressBarBinding a(View rootView) {
        return bind(rootView);
    }
}
