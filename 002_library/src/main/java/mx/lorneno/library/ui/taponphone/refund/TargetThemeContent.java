/*
 * Draws the refund bottom sheet for the held activity. When recomposition is needed, it wraps a
 * BottomSheetRefundChargeContent in a remembered composable lambda and renders it inside
 * OpenPayTargetTheme with false as the first argument. Otherwise it skips the group.
 */
package mx.lorneno.library.ui.taponphone.refund;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import mx.lorneno.library.ui.theme.ThemesKt;

public final class TargetThemeContent implements Function2 {

  public final TapOnPhoneCreateRefundChargeActivity activity;

  public TargetThemeContent(TapOnPhoneCreateRefundChargeActivity activity) {
    this.activity = activity;
  }

  @Override
  public final Object invoke(Object composerArg, Object changed) {
    Composer composer = (Composer) composerArg;
    // Skip the group when nothing changed and the composer allows skipping.
    if ((((Number) changed).intValue() & 0b00001011) != 0b00000010 || !composer.getSkipping()) {
      // The lambda is remembered under its own fixed key, which differs from the one used by the
      // customers-theme content.
      final BottomSheetRefundChargeContent host = new BottomSheetRefundChargeContent(activity);
      final Function2<Composer, Integer, Unit> block = (c, ch) -> {
        host.Content(c, ch);
        return Unit.INSTANCE;
      };
      final Function2 content = ComposableLambdaKt.rememberComposableLambda(
          -2096402590,
          true,
          block,
          composer, 54
      );
      ThemesKt.OpenPayTargetTheme(false, content, composer, 48, 1);
    } else {
      // Skipping jumps to the group end, so the theme and its content are not invoked at all on
      // this pass.
      composer.skipToGroupEnd();
    }
    return Unit.INSTANCE;
  }
}
