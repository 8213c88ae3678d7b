/*
 * Binds the activity_digital_signature layout: a FrameLayout root holding two required FrameLayout
 * children, customers_view and target_view. inflate builds the view tree and hands it to bind,
 * which looks both children up beneath the root and fails fast if either is absent. Callers then
 * reach the children through the final fields and the root through getRoot.
 */
package mx.lorneno.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.lorneno.library.R;

public final class ActivityDigitalSignatureBinding implements ViewBinding {
    @NonNull
    public final FrameLayout customersView;
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final FrameLayout targetView;

    public ActivityDigitalSignatureBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout customersView, @NonNull FrameLayout targetView) {
        this.rootView = rootView;
        this.customersView = customersView;
        this.targetView = targetView;
    }

    @NonNull
    public static ActivityDigitalSignatureBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityDigitalSignatureBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, boolean attachToParent) {
        // Inflates detached so the container only shapes layout params; a true attachToParent with
        // a null container throws on addView.
        View root = layoutInflater.inflate(R.layout.activity_digital_signature, container, false);
        if (attachToParent) {
            container.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDigitalSignatureBinding bind(@NonNull View rootView) {
        // Lookups run in a fixed order, customers_view first, so when both are missing the
        // exception names customers_view.
        FrameLayout customersView = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.customers_view);
        if (customersView != null) {
            FrameLayout targetView = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.target_view);
            if (targetView != null) {
                return new ActivityDigitalSignatureBinding((FrameLayout) rootView, customersView, targetView);
            }
            // The message ends with the id's full resource name from getResourceName, so the
            // missing child can be identified.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.target_view)));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.customers_view)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
