/*
 * Binds activity_tap_on_phone_create_refund_charge: a FrameLayout root with required FrameLayout
 * children customers_view and target_view. The inflate overloads build the tree and delegate to
 * bind, which resolves both children below the root and returns a binding only when both exist.
 * The caller then uses the final fields for the children and getRoot for the root.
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

public final class ActivityTapOnPhoneCreateRefundChargeBinding implements ViewBinding {
    @NonNull
    public final FrameLayout customersView;
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final FrameLayout targetView;

    public ActivityTapOnPhoneCreateRefundChargeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout customersView, @NonNull FrameLayout targetView) {
        this.rootView = rootView;
        this.customersView = customersView;
        this.targetView = targetView;
    }

    @NonNull
    public static ActivityTapOnPhoneCreateRefundChargeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityTapOnPhoneCreateRefundChargeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, boolean attachToParent) {
        // Inflating detached keeps the container as a source of layout params only; when
        // attachToParent is true, container must be non-null.
        View root = layoutInflater.inflate(R.layout.activity_tap_on_phone_create_refund_charge, container, false);
        if (attachToParent) {
            container.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTapOnPhoneCreateRefundChargeBinding bind(@NonNull View rootView) {
        // customers_view is looked up before target_view, so it is the id reported when both are
        // absent.
        FrameLayout customersView = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.customers_view);
        if (customersView != null) {
            FrameLayout targetView = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.target_view);
            if (targetView != null) {
                return new ActivityTapOnPhoneCreateRefundChargeBinding((FrameLayout) rootView, customersView, targetView);
            }
            // getResourceName puts the id's full resource name in the message.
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
