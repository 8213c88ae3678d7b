/*
 * Builds a top app bar with two actions and renders it through SmartGeneralTopAppBar. The first
 * action pairs the ic_close vector with the info content description. The second pairs the default
 * Settings icon with the settings description. Both strings and the vector are resolved through
 * the composer. The actions list and lambdas 2 and 3 from the SmartGeneralTopAppBar singleton
 * holder go into SmartGeneralTopAppBarParams.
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

public final class SmartGeneralTopAppBarActionsPreview implements Function2 {
    public static final SmartGeneralTopAppBarActionsPreview INSTANCE = new SmartGeneralTopAppBarActionsPreview();

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        // When the flags masked with 0xb equal 2 and the composer is skipping, no resources are
        // resolved and the previous output stays.
        if ((((Number) changed).intValue() & 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // vectorResource and stringResource take the composer, so they must be called inside
            // the rendering branch, not before the skip check.
            SmartTopAppBarActions infoAction = new SmartTopAppBarActions(VectorResources_androidKt.vectorResource(ImageVector.Companion,
                    R.drawable.ic_close, composer, 8),
                    StringResources_androidKt.stringResource(R.string.general_top_app_bar_content_description_info,
                    composer, 0), null, 0L, null, 28, null);
            SmartTopAppBarActions settingsAction = new SmartTopAppBarActions(SettingsKt.getSettings(Icons.INSTANCE.getDefault()),
                    StringResources_androidKt.stringResource(R.string.general_top_app_bar_content_description_settings,
                    composer, 0), null, 0L, null, 28, null);
            // The list holds the info action first and the settings action second.
            List actions = CollectionsKt.listOf(new SmartTopAppBarActions[]{infoAction, settingsAction});
            ComposableSingletons$SmartGeneralTopAppBarKt singletons = ComposableSingletons$SmartGeneralTopAppBarKt.INSTANCE;
            // Lambda 2 fills the third params slot and lambda 3 the fifth, with the actions list
            // between them. The zero, null and int arguments stay as given.
            SmartGeneralTopAppBarKt.SmartGeneralTopAppBar_iJQMabo(new SmartGeneralTopAppBarParams(null, 0.0F,
                    singletons.getLambda_2$library_minApi24Release(), actions,
                    singletons.getLambda_3$library_minApi24Release(), 3, null),
                    0L, composer, 8, 2);
        }
        return Unit.INSTANCE;
    }
}
