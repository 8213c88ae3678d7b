/*
 * Holds typed references to the views of the modal_pay_with_points layout: a title, yes and no
 * text views, and two dividers inside a FrameLayout root. The layout is made through inflate,
 * whose two overloads both feed bind, or an existing root is passed to bind directly. bind checks
 * the five ids in declaration order and builds the instance only when all are present; otherwise
 * it throws, naming the first absent id.
 */
package mx.lorneno.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.lorneno.library.R;

public final class ModalPayWithPointsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View horizontalDivider;

  @NonNull
  public final TextView noButton;

  @NonNull
  public final TextView titleTextview;

  @NonNull
  public final View verticalDivider;

  @NonNull
  public final TextView yesButton;

  public ModalPayWithPointsBinding(@NonNull FrameLayout rootView,
      @NonNull View horizontalDivider, @NonNull TextView noButton,
      @NonNull TextView titleTextview, @NonNull View verticalDivider,
      @NonNull TextView yesButton) {
    this.rootView = rootView;
    this.horizontalDivider = horizontalDivider;
    this.noButton = noButton;
    this.titleTextview = titleTextview;
    this.verticalDivider = verticalDivider;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalPayWithPointsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalPayWithPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, so the returned binding wraps the inflated root;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.modal_pay_with_points, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalPayWithPointsBinding bind(@NonNull View rootView) {
    int id;
    // For example, if noButton is absent, horizontalDivider is found, the next check breaks with
    // id equal to R.id.noButton, and the message names that resource.
    missingId: {
      id = R.id.horizontal_divider;
      View horizontalDivider = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDivider == null) {
        break missingId;
      }

      id = R.id.noButton;
      TextView noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.titleTextview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      id = R.id.vertical_divider;
      View verticalDivider = ViewBindings.findChildViewById(rootView, id);
      if (verticalDivider == null) {
        break missingId;
      }

      id = R.id.yesButton;
      TextView yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      // The cast requires rootView to be a FrameLayout.
      return new ModalPayWithPointsBinding((FrameLayout) rootView, horizontalDivider, noButton,
          titleTextview, verticalDivider, yesButton);
    }
    // Builds the message from the resource name of the id left by the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
