/*
 * Preview content showing the general top app bar with a title lambda and two trailing actions,
 * help and close. It builds a SmartGeneralTopAppBarParams from vectors and strings loaded as
 * resources, then hands it to SmartGeneralTopAppBar_iJQMabo. The Composer must be the one that is
 * composing, because the vector and string lookups are themselves composable calls made through
 * it.
 */
package mx.lorneno.library.ui.component.generalTopAppBar;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.res.VectorResources_androidKt;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

import mx.lorneno.library.R;
import mx.lorneno.library.ui.model.SmartTopAppBarActions;

public final class ActionsPreview implements Function2 {
    public static final ActionsPreview INSTANCE = new ActionsPreview();

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        if ((((Number) o1).intValue() & 11) != 2 || !composer.getSkipping()) {
            ComposableSingletons$SmartGeneralTopAppBarKt composableSingletons$SmartGeneralTopAppBarKt = ComposableSingletons$SmartGeneralTopAppBarKt.INSTANCE;
            ImageVector.Companion companion = ImageVector.Companion;
            // The title slot reuses a lambda held in ComposableSingletons$SmartGeneralTopAppBarKt,
            // so every recomposition gets the same instance. The list order is the index order
            // ActionIcon uses to read each entry.
            SmartGeneralTopAppBarParams smartGeneralTopAppBarParams = new SmartGeneralTopAppBarParams(null, 0.0f, composableSingletons$SmartGeneralTopAppBarKt.getLambda_8$library_minApi24Release(), CollectionsKt.listOf(new SmartTopAppBarActions[]{new SmartTopAppBarActions(VectorResources_androidKt.vectorResource(companion, R.drawable.ic_help, composer, 8), StringResources_androidKt.stringResource(R.string.general_top_app_bar_content_description_help, composer, 0), null, 0L, null, 28, null), new SmartTopAppBarActions(VectorResources_androidKt.vectorResource(companion, R.drawable.ic_close, composer, 8), StringResources_androidKt.stringResource(R.string.general_top_app_bar_content_description_info, composer, 0), null, 0L, null, 28, null)}), null, 19, null);
            SmartGeneralTopAppBarKt.SmartGeneralTopAppBar_iJQMabo(smartGeneralTopAppBarParams, 0L, composer, 8, 2);
        } else {
            // Reached only when the flags report unchanged input and the composer is skipping, so
            // the bar emitted earlier stays in place.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
