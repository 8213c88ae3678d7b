/*
 * Hosts the pay-with-points question and hands the answer back to the caller as an activity
 * result. onCreate applies the customer UI config, inflates the view binding and picks one of two
 * Compose contents by integrator type. It then watches PayWithPointsViewModel, and once the state
 * becomes PointsSelected it sets RESULT_OK with the Boolean under PAY_WITH_POINTS and finishes.
 * onDestroy undoes the UI config.
 */
package mx.lorneno.library.ui.payWithPoints

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.currentComposer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch

import mx.lorneno.library.core.OpenPaySdk
import mx.lorneno.library.core.model.IntegratorType
import mx.lorneno.library.core.model.getIntegratorType
import mx.lorneno.library.databinding.ActivityPayWithPointsBinding
import mx.lorneno.library.ui.util.configUIForCustomers
import mx.lorneno.library.ui.util.restoreUIConfig

internal class PayWithPointsActivity : AppCompatActivity() {
    companion object {
        /**
         * A plain explicit intent with no extras; the answer comes back in the result under
         * PAY_WITH_POINTS.
         */
        fun getIntent(context: Context): Intent {
            return Intent(context, PayWithPointsActivity::class.java)
        }

        const val PAY_WITH_POINTS = "PAY_WITH_POINTS"
    }

    private lateinit var binding: ActivityPayWithPointsBinding
    internal lateinit var viewModel: PayWithPointsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so its settings are in place before the base activity sets
        // up; restoreUIConfig in onDestroy reverses it.
        configUIForCustomers()
        super.onCreate(savedInstanceState)

        binding = ActivityPayWithPointsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(
            this
        )[PayWithPointsViewModel::class.java]

        if (OpenPaySdk.integrator.getIntegratorType() == IntegratorType.SDK_CUSTOMERS) {
            binding.customersView.visibility = View.VISIBLE
            binding.targetView.visibility = View.GONE

            setContent {
                PayWithPointsThemedContent(
                    this
                ).invoke(currentComposer, 0)
            }
        } else {
            binding.targetView.visibility = View.VISIBLE
            binding.customersView.visibility = View.GONE

            setContent {
                PayWithPointsThemedContentAlt(
                    this
                ).invoke(currentComposer, 0)
            }
        }

        // The StateFlow hands its current value to the collector right away. Intro is ignored, but
        // if the ViewModel already holds PointsSelected, for example after a rotation recreates
        // the activity, the result is returned at once.
        lifecycleScope.launch {
            viewModel.uiState.collect { uiState ->
                when (uiState) {
                    is PayWithPointsViewModel.PayWithPointsUiState.Intro -> Unit
                    is PayWithPointsViewModel.PayWithPointsUiState.PointsSelected -> {
                        returnResult(uiState.selected)
                    }
                }
            }
        }
    }

    fun returnResult(selected: Boolean) {
        val intent = Intent()
        intent.putExtra(PAY_WITH_POINTS, selected)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        restoreUIConfig()
    }
}
