package mx.lorneno.library.ui.component

import android.content.Context
import com.visa.SensoryBrandingView

/**
 * Creates the Visa SensoryBrandingView hosted by [VisaBrandingComponent].
 */
internal object SensoryBrandingViewFactory : (Context) -> SensoryBrandingView {
    /**
     * No attribute set is passed; all configuration comes from the update block.
     */
    override fun invoke(ctx: Context): SensoryBrandingView = SensoryBrandingView(ctx, null)
}
