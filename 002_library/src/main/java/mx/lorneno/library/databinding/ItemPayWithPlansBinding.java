/*
 * Holds typed references for one item_pay_with_plans row: a ConstraintLayout root with a divider
 * view and a radio button. inflate creates the row and hands its root to bind. bind finds both
 * children by id, divider first, and throws a NullPointerException naming the first one absent.
 */
package mx.lorneno.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.lorneno.library.R;

public final class ItemPayWithPlansBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final RadioButton radioButton;

  public ItemPayWithPlansBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull RadioButton radioButton) {
    this.rootView = rootView;
    this.divider = divider;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPayWithPlansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPayWithPlansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the row is added to it only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_pay_with_plans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPayWithPlansBinding bind(@NonNull View rootView) {
    int id;
    // If divider is absent, the first check breaks with id at R.id.divider and radioButton is
    // never looked up.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.radioButton;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast needs a ConstraintLayout root.
      return new ItemPayWithPlansBinding((ConstraintLayout) rootView, divider, radioButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
