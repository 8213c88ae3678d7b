/*
 * Binds activity_pay_with_points: a FrameLayout root plus required FrameLayout children
 * customers_view and target_view. The inflate overloads build the tree and call bind, which
 * resolves the children under the root and builds the binding only when both exist. getRoot then
 * returns the root, and the final fields give direct access to the two containers.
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

public final class ActivityPayWithPointsBinding implements ViewBinding {
    @NonNull
    public final FrameLayout customersView;
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final FrameLayout targetView;

    public ActivityPayWithPointsBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout customersView, @NonNull FrameLayout targetView) {
        this.rootView = rootView;
        this.customersView = customersView;
        this.targetView = targetView;
    }

    @NonNull
    public static ActivityPayWithPointsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityPayWithPointsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, boolean attachToParent) {
        // Attachment is deferred to addView below, so the container supplies only layout params
        // during inflation and must be non-null if attachToParent is true.
        View root = layoutInflater.inflate(R.layout.activity_pay_with_points, container, false);
        if (attachToParent) {
            container.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPayWithPointsBinding bind(@NonNull View rootView) {
        // Missing children throw NullPointerException in lookup order, customers_view before
        // target_view, with the id's full resource name in the message.
        FrameLayout customersView = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.customers_view);
        if (customersView != null) {
            FrameLayout targetView = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.target_view);
            if (targetView != null) {
                return new ActivityPayWithPointsBinding((FrameLayout) rootView, customersView, targetView);
            }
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
