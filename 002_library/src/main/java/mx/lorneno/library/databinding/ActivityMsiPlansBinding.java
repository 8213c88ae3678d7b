/*
 * Binds the activity_msi_plans layout, whose root FrameLayout is also exposed as smartView.
 * Inflation hands the tree to bind, and getRoot returns the stored root.
 */
package mx.lorneno.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mx.lorneno.library.R;

public final class ActivityMsiPlansBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final FrameLayout smartView;

    public ActivityMsiPlansBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout smartView) {
        this.rootView = rootView;
        this.smartView = smartView;
    }

    @NonNull
    public static ActivityMsiPlansBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityMsiPlansBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, boolean attachToParent) {
        // Detached inflation lets the container provide layout params; attaching is done by hand
        // and needs a non-null container.
        View root = layoutInflater.inflate(R.layout.activity_msi_plans, container, false);
        if (attachToParent) {
            container.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMsiPlansBinding bind(@NonNull View rootView) {
        if (rootView != null) {
            // No child lookup happens: the single cast root fills both rootView and smartView, so
            // the two fields always refer to the same object. A root that is not a FrameLayout
            // throws ClassCastException.
            FrameLayout frameLayout = (FrameLayout) rootView;
            return new ActivityMsiPlansBinding(frameLayout, frameLayout);
        }
        throw new NullPointerException("rootView");
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
