/*
 * Binds activity_tap_on_phone_create_charge: a FrameLayout root with four required FrameLayout
 * children, customers_view, mastercard_branding_view, target_view and visa_branding_view.
 * Inflation produces the tree and passes it to bind, which resolves the children one by one
 * beneath the root. The binding is built only after all four are found, so its fields are never
 * null, and getRoot returns the root.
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

public final class ActivityTapOnPhoneCreateChargeBinding implements ViewBinding {
    @NonNull
    public final FrameLayout customersView;
    @NonNull
    public final FrameLayout mastercardBrandingView;
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final FrameLayout targetView;
    @NonNull
    public final FrameLayout visaBrandingView;

    /**
     * Children are passed after the root in the order customers, mastercard branding, target, visa
     * branding, matching the call in bind.
     */
    public ActivityTapOnPhoneCreateChargeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout customersView, @NonNull FrameLayout mastercardBrandingView, @NonNull FrameLayout targetView, @NonNull FrameLayout visaBrandingView) {
        this.rootView = rootView;
        this.customersView = customersView;
        this.mastercardBrandingView = mastercardBrandingView;
        this.targetView = targetView;
        this.visaBrandingView = visaBrandingView;
    }

    @NonNull
    public static ActivityTapOnPhoneCreateChargeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityTapOnPhoneCreateChargeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, boolean attachToParent) {
        // The layout is inflated detached, so the container only shapes layout params;
        // attachToParent true with a null container fails at addView.
        View root = layoutInflater.inflate(R.layout.activity_tap_on_phone_create_charge, container, false);
        if (attachToParent) {
            container.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTapOnPhoneCreateChargeBinding bind(@NonNull View rootView) {
        // Lookups nest in a fixed order: customers_view, mastercard_branding_view, target_view,
        // visa_branding_view. The first one missing decides the exception; for example, with only
        // visa_branding_view present, the message names customers_view.
        FrameLayout customersView = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.customers_view);
        if (customersView != null) {
            FrameLayout mastercardBrandingView = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.mastercard_branding_view);
            if (mastercardBrandingView != null) {
                FrameLayout targetView = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.target_view);
                if (targetView != null) {
                    FrameLayout visaBrandingView = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.visa_branding_view);
                    if (visaBrandingView != null) {
                        // All four children are cast to FrameLayout; a child of another type
                        // throws ClassCastException instead.
                        return new ActivityTapOnPhoneCreateChargeBinding((FrameLayout) rootView, customersView, mastercardBrandingView, targetView, visaBrandingView);
                    }
                    // Each failure message carries the full resource name of the id that was not
                    // found.
                    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.visa_branding_view)));
                }
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.target_view)));
            }
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.mastercard_branding_view)));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.customers_view)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
