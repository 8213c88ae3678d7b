/*
 * Renders the supplied content inside Material 3 MaterialTheme, using the light color scheme taken
 * from ThemesKt. The group is skipped when the composer allows it.
 */
package mx.lorneno.library.ui.theme;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MaterialThemeWrapper implements Function2 {

  public final Function2<Composer, Integer, Unit> content;
  /**
   * This value is read once when the wrapper is built, so every invocation uses that same scheme.
   */
  public final ColorScheme colorScheme = ThemesKt.getLightColorScheme();

  public MaterialThemeWrapper(Function2<Composer, Integer, Unit> content) {
    this.content = content;
  }

  @Override
  public final Object invoke(Object composerArg, Object changed) {
    Composer composer = (Composer) composerArg;
    // Skip the group when nothing changed and the composer allows skipping.
    if ((((Number) changed).intValue() & 0b00001011) != 0b00000010 || !composer.getSkipping()) {
      // The two null arguments fill MaterialTheme's shapes and typography parameters.
      MaterialThemeKt.MaterialTheme(colorScheme, null, null, content, composer, 6, 6);
    } else {
      composer.skipToGroupEnd();
    }
    return Unit.INSTANCE;
  }
}
