/*
 * Binds the activity_pay_with_plans layout: a FrameLayout root with required FrameLayout children
 * customers_view and target_view. Either inflate overload produces the tree and delegates to bind,
 * which resolves both children below the root. Any missing child aborts construction, so every
 * field of a returned binding is non-null.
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

public final class ActivityPayWithPlansBinding implements ViewBinding {
    @NonNull
    public final FrameLayout customersView;
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final FrameLayout targetView;

    public ActivityPayWithPlansBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout customersView, @NonNull FrameLayout targetView) {
        this.rootView = rootView;
        this.customersView = customersView;
        this.targetView = targetView;
    }

    @NonNull
    public static ActivityPayWithPlansBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityPayWithPlansBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, boolean attachToParent) {
        // Inflated without attaching so the container only informs layout params; with
        // attachToParent true the container must not be null.
        View root = layoutInflater.inflate(R.layout.activity_pay_with_plans, container, false);
        if (attachToParent) {
            container.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPayWithPlansBinding bind(@NonNull View rootView) {
        // customers_view is checked before target_view, so with both absent the reported id is
        // customers_view.
        FrameLayout customersView = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.customers_view);
        if (customersView != null) {
            FrameLayout targetView = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.target_view);
            if (targetView != null) {
                // Each found view is cast to FrameLayout; an id bound to another view type would
                // throw ClassCastException rather than NullPointerException.
                return new ActivityPayWithPlansBinding((FrameLayout) rootView, customersView, targetView);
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
