/*
 * Holds typed references to the views of the fragment_pay_with_plans_modal layout, so callers can
 * reach them without repeated id lookups. Callers either inflate the layout through one of the two
 * inflate methods, both of which end in bind, or pass an already inflated root to bind directly.
 * bind looks up thirteen child views by id in a fixed order and builds an instance only once every
 * one is found, so every field of a built instance is non-null. getRoot returns the
 * ConstraintLayout that the layout inflates to.
 */
package mx.lorneno.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.lorneno.library.R;

public final class FragmentPayWithPlansModalBinding implements ViewBinding {
  /**
   * Top-level view of the layout, returned by getRoot; bind casts the given root to
   * ConstraintLayout, so a root of another type fails there with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final FrameLayout flContainerMessage;

  @NonNull
  public final View horizontalDivider;

  @NonNull
  public final AppCompatImageView ivCaption;

  @NonNull
  public final TextView noButton;

  @NonNull
  public final RecyclerView rvContentPlans;

  @NonNull
  public final TextView titleTextview;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final View verticalDivider;

  @NonNull
  public final TextView yesButton;

  /**
   * Stores the views as given, with no lookup or checks; bind is the path that finds them all
   * under one root before calling this.
   */
  public FragmentPayWithPlansModalBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnContinue, @NonNull ConstraintLayout clContent,
      @NonNull AppCompatImageView closeButton, @NonNull FrameLayout flContainerMessage,
      @NonNull View horizontalDivider, @NonNull AppCompatImageView ivCaption,
      @NonNull TextView noButton, @NonNull RecyclerView rvContentPlans,
      @NonNull TextView titleTextview, @NonNull TextView tvMessage, @NonNull TextView tvSubtitle,
      @NonNull View verticalDivider, @NonNull TextView yesButton) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.clContent = clContent;
    this.closeButton = closeButton;
    this.flContainerMessage = flContainerMessage;
    this.horizontalDivider = horizontalDivider;
    this.ivCaption = ivCaption;
    this.noButton = noButton;
    this.rvContentPlans = rvContentPlans;
    this.titleTextview = titleTextview;
    this.tvMessage = tvMessage;
    this.tvSubtitle = tvSubtitle;
    this.verticalDivider = verticalDivider;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPayWithPlansModalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPayWithPlansModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that the inflater only uses parent to build layout params, and attaching is
    // done by hand below; the returned binding therefore always wraps the inflated root rather
    // than parent. When attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_pay_with_plans_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPayWithPlansModalBinding bind(@NonNull View rootView) {
    // id holds the resource id currently being looked up, so after a break it names the first view
    // that was not found.
    int id;
    // Each lookup breaks out of this labelled block on null, and reaching the end means every view
    // was found. For example, if clContent is absent, btnContinue is found, the second check
    // breaks with id set to R.id.clContent, and the exception names that resource.
    missingId: {
      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.clContent;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.close_button;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.flContainerMessage;
      FrameLayout flContainerMessage = ViewBindings.findChildViewById(rootView, id);
      if (flContainerMessage == null) {
        break missingId;
      }

      id = R.id.horizontal_divider;
      View horizontalDivider = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDivider == null) {
        break missingId;
      }

      id = R.id.ivCaption;
      AppCompatImageView ivCaption = ViewBindings.findChildViewById(rootView, id);
      if (ivCaption == null) {
        break missingId;
      }

      id = R.id.noButton;
      TextView noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.rvContentPlans;
      RecyclerView rvContentPlans = ViewBindings.findChildViewById(rootView, id);
      if (rvContentPlans == null) {
        break missingId;
      }

      id = R.id.titleTextview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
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

      // Reached only when all thirteen lookups succeeded; the cast requires rootView itself to be
      // a ConstraintLayout.
      return new FragmentPayWithPlansModalBinding((ConstraintLayout) rootView, btnContinue,
          clContent, closeButton, flContainerMessage, horizontalDivider, ivCaption, noButton,
          rvContentPlans, titleTextview, tvMessage, tvSubtitle, verticalDivider, yesButton);
    }
    // Reached only after a break; getResourceName turns the numeric id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
