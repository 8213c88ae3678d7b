/*
 * Binds the activity_create_charge layout and exposes only its ConstraintLayout root. Both inflate
 * overloads end in bind, and bind can also wrap a view inflated elsewhere; getRoot returns the
 * same root that bind stored.
 */
package mx.lorneno.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import mx.lorneno.library.R;

public final class ActivityCreateChargeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public ActivityCreateChargeBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static ActivityCreateChargeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityCreateChargeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, boolean attachToParent) {
        // Passing the container without attaching lets it supply layout parameters. Attachment is
        // done by hand afterwards, so container must be non-null when attachToParent is true.
        View root = layoutInflater.inflate(R.layout.activity_create_charge, container, false);
        if (attachToParent) {
            container.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCreateChargeBinding bind(@NonNull View rootView) {
        if (rootView != null) {
            // A root that is not a ConstraintLayout fails here with ClassCastException.
            return new ActivityCreateChargeBinding((ConstraintLayout) rootView);
        }
        throw new NullPointerException("rootView");
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
