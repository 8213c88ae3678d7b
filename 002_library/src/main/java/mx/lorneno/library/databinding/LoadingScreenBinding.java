/*
 * Binds the loading_screen layout: a ConstraintLayout root with a required Lottie animation view
 * and a required text view. inflate builds the tree and passes it to bind, which finds both
 * children beneath the root and builds the binding only when both exist. Callers reach the
 * children through loaderImageView and loaderTextView, and the root through getRoot.
 */
package mx.lorneno.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import mx.lorneno.library.R;

public final class LoadingScreenBinding implements ViewBinding {
    /**
     * Typed LottieAnimationView, so the view under loader_image_view must be that type or the cast
     * in bind throws ClassCastException.
     */
    @NonNull
    public final LottieAnimationView loaderImageView;
    @NonNull
    public final TextView loaderTextView;
    @NonNull
    public final ConstraintLayout rootView;

    public LoadingScreenBinding(@NonNull ConstraintLayout rootView, @NonNull LottieAnimationView loaderImageView, @NonNull TextView loaderTextView) {
        this.rootView = rootView;
        this.loaderImageView = loaderImageView;
        this.loaderTextView = loaderTextView;
    }

    @NonNull
    public static LoadingScreenBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LoadingScreenBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, boolean attachToParent) {
        // Inflated detached so the container only shapes layout params; a null container with
        // attachToParent true throws at addView.
        View root = layoutInflater.inflate(R.layout.loading_screen, container, false);
        if (attachToParent) {
            container.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingScreenBinding bind(@NonNull View rootView) {
        // loader_image_view is checked first, so it is the id named when both children are
        // missing.
        LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, R.id.loader_image_view);
        if (lottieAnimationView != null) {
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.loader_text_view);
            if (textView != null) {
                return new LoadingScreenBinding((ConstraintLayout) rootView, lottieAnimationView, textView);
            }
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.loader_text_view)));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.loader_image_view)));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
