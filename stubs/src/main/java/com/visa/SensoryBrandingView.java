/*
 * Stand-in for the Visa Sensory Branding SDK's view (com.visa): a plain View that shows its backdrop
 * colour while it "animates" and then calls its completion with null; no animation, sound or haptics.
 */
package com.visa;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class SensoryBrandingView extends View {

    /** How long an animation lasts, in milliseconds. */
    public static final long ANIMATION_MILLIS = 300L;

    private String languageCode = "en";
    private int backdropColor = Color.WHITE;
    private boolean soundEnabled = true;
    private boolean hapticEnabled = true;
    private CheckmarkMode checkmarkMode = CheckmarkMode.CHECKMARK;
    private boolean animating = false;
    private int animationCount = 0;

    public SensoryBrandingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getLanguageCode() { return languageCode; }

    public void setLanguageCode(String languageCode) { this.languageCode = languageCode; }

    public int getBackdropColor() { return backdropColor; }

    public void setBackdropColor(int backdropColor) { this.backdropColor = backdropColor; }

    public boolean isSoundEnabled() { return soundEnabled; }

    public void setSoundEnabled(boolean soundEnabled) { this.soundEnabled = soundEnabled; }

    public boolean isHapticEnabled() { return hapticEnabled; }

    public void setHapticEnabled(boolean hapticEnabled) { this.hapticEnabled = hapticEnabled; }

    public CheckmarkMode getCheckmarkMode() { return checkmarkMode; }

    public void setCheckmarkMode(CheckmarkMode checkmarkMode) { this.checkmarkMode = checkmarkMode; }

    /** True between the start of an animation and its completion. */
    public boolean isAnimating() { return animating; }

    /** How many animations completed on this view. */
    public int getAnimationCount() { return animationCount; }

    /**
     * Shows the backdrop colour, then calls completion with null (no error) on the main thread. A
     * call made while an animation is running is ignored.
     */
    public void animate(Function1<? super Error, Unit> completion) {
        if (animating) return;
        animating = true;
        setBackgroundColor(backdropColor);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            animating = false;
            animationCount++;
            completion.invoke(null);
        }, ANIMATION_MILLIS);
    }
}
