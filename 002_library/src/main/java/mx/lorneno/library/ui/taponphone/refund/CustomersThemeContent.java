/*
 * Draws the refund-charge screen for the held activity. When the composer has to recompose, it
 * wraps a CustomerRefundChargeContent in a remembered composable lambda and renders it inside
 * OpenPayCustomersTheme. Otherwise it skips the whole group. It always returns Unit.
 */
package mx.lorneno.library.ui.taponphone.refund;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import mx.lorneno.library.ui.theme.ThemesKt;

public final class CustomersThemeContent implements Function2 {

  public final TapOnPhoneCreateRefundChargeActivity activity;

  public CustomersThemeContent(TapOnPhoneCreateRefundChargeActivity activity) {
    this.activity = activity;
  }

  @Override
  public final Object invoke(Object composerArg, Object changed) {
    Composer composer = (Composer) composerArg;
    // Skip the group when nothing changed and the composer allows skipping.
    if ((((Number) changed).intValue() & 0b00001011) != 0b00000010 || !composer.getSkipping()) {
      // rememberComposableLambda keeps one lambda instance under this fixed key across
      // recompositions, so the content wrapper is not rebuilt on every pass.
      CustomerRefundChargeContent host = new CustomerRefundChargeContent(activity);
      Function2<Composer, Integer, Unit> block = (c, ch) -> {
        host.Content(c, ch);
        return Unit.INSTANCE;
      };
      Function2 content = ComposableLambdaKt.rememberComposableLambda(
          -2091126239,
          true,
          block,
          composer,
          54
      );
      ThemesKt.OpenPayCustomersTheme(content, composer, 6);
    } else {
      // The skip path must still call skipToGroupEnd so the composer's group structure stays
      // balanced.
      composer.skipToGroupEnd();
    }
    return Unit.INSTANCE;
  }
}
