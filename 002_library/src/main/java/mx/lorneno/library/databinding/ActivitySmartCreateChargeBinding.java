/*
 * Binds the activity_smart_create_charge layout, whose FrameLayout root is exposed both as the
 * root and as smartView. The inflate overloads route through bind, and getRoot returns the stored
 * root.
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

public final class ActivitySmartCreateChargeBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final FrameLayout smartView;

    public ActivitySmartCreateChargeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout smartView) {
        this.rootView = rootView;
        this.smartView = smartView;
    }

    @NonNull
    public static ActivitySmartCreateChargeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivitySmartCreateChargeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, boolean attachToParent) {
        // Inflation stays detached so the container only contributes layout params; a null
        // container with attachToParent true throws.
        View root = layoutInflater.inflate(R.layout.activity_smart_create_charge, container, false);
        if (attachToParent) {
            container.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySmartCreateChargeBinding bind(@NonNull View rootView) {
        if (rootView != null) {
            // With no child lookup, the cast root serves as both constructor arguments, so
            // rootView and smartView are the same instance.
            FrameLayout frameLayout = (FrameLayout) rootView;
            return new ActivitySmartCreateChargeBinding(frameLayout, frameLayout);
        }
        // Only a null rootView reaches this line.
        throw new NullPointerException("rootView");
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
