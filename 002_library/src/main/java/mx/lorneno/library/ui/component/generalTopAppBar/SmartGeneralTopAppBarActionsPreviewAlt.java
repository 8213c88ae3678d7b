/*
 * Builds the same two actions as SmartGeneralTopAppBarActionsPreview and renders them through
 * SmartGeneralTopAppBar. The first action pairs the ic_close vector with the info description, and
 * the second pairs the default Settings icon with the settings description. All of these are
 * resolved through the composer. Unlike that file, it takes lambdas 5 and 6 from the
 * SmartGeneralTopAppBar singleton holder for SmartGeneralTopAppBarParams.
 */
package mx.lorneno.library.ui.component.generalTopAppBar;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.SettingsKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.res.VectorResources_androidKt;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

import mx.lorneno.library.R;
import mx.lorneno.library.ui.model.SmartTopAppBarActions;

public final class SmartGeneralTopAppBarActionsPreviewAlt implements Function2 {
    public static final SmartGeneralTopAppBarActionsPreviewAlt INSTANCE = new SmartGeneralTopAppBarActionsPreviewAlt();

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        // Both conditions must hold for the skip: the masked flags equal 2, as for changed = 6,
        // and the composer is skipping.
        if ((((Number) changed).intValue() & 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The resource lookups are composable calls that need the composer, so they stay
            // inside the rendering branch.
            SmartTopAppBarActions infoAction = new SmartTopAppBarActions(VectorResources_androidKt.vectorResource(ImageVector.Companion,
                    R.drawable.ic_close, composer, 8),
                    StringResources_androidKt.stringResource(R.string.general_top_app_bar_content_description_info,
                    composer, 0), null, 0L, null, 28, null);
            SmartTopAppBarActions settingsAction = new SmartTopAppBarActions(SettingsKt.getSettings(Icons.INSTANCE.getDefault()),
                    StringResources_androidKt.stringResource(R.string.general_top_app_bar_content_description_settings,
                    composer, 0), null, 0L, null, 28, null);
            // Info comes first in the list and settings second.
            List actions = CollectionsKt.listOf(new SmartTopAppBarActions[]{infoAction, settingsAction});
            ComposableSingletons$SmartGeneralTopAppBarKt singletons = ComposableSingletons$SmartGeneralTopAppBarKt.INSTANCE;
            // Lambda 5 goes in the third params slot and lambda 6 in the fifth, with the actions
            // list between them.
            SmartGeneralTopAppBarKt.SmartGeneralTopAppBar_iJQMabo(new SmartGeneralTopAppBarParams(null, 0.0F,
                    singletons.getLambda_5$library_minApi24Release(), actions,
                    singletons.getLambda_6$library_minApi24Release(), 3, null),
                    0L, composer, 8, 2);
        }
        return Unit.INSTANCE;
    }
}
