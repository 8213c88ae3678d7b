/*
 * Binds the item_selector layout: a ConstraintLayout root holding a divider view, an option
 * RadioButton and an option TextView, all required. inflate builds the tree and calls bind, which
 * resolves each child beneath the root and throws on the first one missing. getRoot returns the
 * ConstraintLayout, and the fields give direct access to the three children.
 */
package mx.lorneno.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.lorneno.library.R;

public final class ItemSelectorBinding implements ViewBinding {
    /**
     * Held as a plain View, so bind applies no cast to the divider and accepts any view type under
     * that id.
     */
    @NonNull
    public final View horizontalDivider;
    @NonNull
    public final RadioButton optionRadioButton;
    @NonNull
    public final TextView optionText;
    @NonNull
    public final ConstraintLayout rootView;

    public ItemSelectorBinding(@NonNull ConstraintLayout rootView, @NonNull View horizontalDivider, @NonNull RadioButton optionRadioButton, @NonNull TextView optionText) {
        this.rootView = rootView;
        this.horizontalDivider = horizontalDivider;
        this.optionRadioButton = optionRadioButton;
        this.optionText = optionText;
    }

    @NonNull
    public static ItemSelectorBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemSelectorBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, boolean attachToParent) {
        // Detached inflation lets the container supply layout params only; attachToParent true
        // with a null container throws at addView.
        View root = layoutInflater.inflate(R.layout.item_selector, container, false);
        if (attachToParent) {
            container.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSelectorBinding bind(@NonNull View rootView) {
        // Lookups go divider, radio button, then text; with the radio button and text both
        // missing, the message names option_radio_button.
        View horizontalDivider = ViewBindings.findChildViewById(rootView, R.id.horizontal_divider);
        if (horizontalDivider != null) {
            // The radio button and text lookups are cast, so a view of another type under either
            // id throws ClassCastException.
            RadioButton radioButton = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.option_radio_button);
            if (radioButton != null) {
                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.option_text);
                if (textView != null) {
                    return new ItemSelectorBinding((ConstraintLayout) rootView, horizontalDivider, radioButton, textView);
                }
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.option_text)));
            }
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.option_radio_button)));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.horizontal_divider)));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
