/*
 * Hosts plan selection as an activity that returns a result. Callers build the launch intent with
 * getIntent. onCreate loads the plan options into the view model and shows the Compose screen.
 * Picking a plan or cancelling sets the result and finishes the activity.
 */
package mx.lorneno.library.ui.smart.charge.msi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModelProvider
import mx.lorneno.library.databinding.ActivityMsiPlansBinding

class MSIPlansActivity : AppCompatActivity() {

    companion object {
        /**
         * Result extra key under which the chosen MSIPlanModel comes back with RESULT_OK.
         */
        const val SELECTED_PLAN = "SELECTED_PLAN"
        fun getIntent(
            context: Context,
            plans: ArrayList<Int>,
            amount: String
        ): Intent {
            val intent = Intent(context, MSIPlansActivity::class.java)
            intent.putExtra("PLAN_OPTIONS", plans)
            intent.putExtra("AMOUNT", amount)
            return intent
        }
    }

    internal var processing = mutableStateOf(false)
    private lateinit var binding: ActivityMsiPlansBinding
    internal lateinit var viewModel: MSIPlansViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMsiPlansBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The view model is scoped to this activity, so it survives configuration changes, yet
        // init runs again on every onCreate.
        viewModel = ViewModelProvider(this).get(MSIPlansViewModel::class.java)

        // A missing extra falls back to an empty list, so init always receives a list.
        val plans = intent.getIntegerArrayListExtra("PLAN_OPTIONS") ?: arrayListOf()

        viewModel.init(plans)
        binding.smartView.visibility = View.VISIBLE

        setContent {
            MSIPlansThemeHost(this@MSIPlansActivity).Content()
        }
    }

    internal fun onCancelAllProcess() {
        // Cancelling returns an empty intent, so callers find no SELECTED_PLAN extra.
        setResult(Activity.RESULT_CANCELED, Intent())
        finish()
    }

    internal fun onFinishProcess(plan: MSIPlanModel) {
        val intent = Intent()
        // The plan travels as a Parcelable, which MSIPlanModel supports through @Parcelize.
        intent.putExtra(SELECTED_PLAN, plan)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
