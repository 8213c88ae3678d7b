package mx.lorneno.library.core

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import mx.lorneno.library.core.model.OpenPayCharge
import mx.lorneno.library.core.model.OpenPayChargeState
import mx.lorneno.library.core.model.OpenPayResult
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/**
 * A charge screen's steps as Android runs them around the app: the step screen the charge screen
 * starts is opened, the user answers there, and its result goes back to the charge screen.
 */
internal object ChargeSteps {
    /** Runs the main looper, its clock moving with real time, and [frame] until [value] gives one. */
    fun <T : Any> awaitOnMain(what: String, frame: () -> Unit, value: () -> T?): T {
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            value()?.let { return it }
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            frame()
        }
    }

    /** The first final result on [results]; subscribed before the charge screen starts, as they keep none. */
    @OptIn(DelicateCoroutinesApi::class)
    fun <T : OpenPayCharge> finalResult(results: Flow<OpenPayResult<OpenPayChargeState<T>>>): Deferred<OpenPayResult<OpenPayChargeState<T>>> =
        GlobalScope.async(Dispatchers.Unconfined, start = CoroutineStart.UNDISPATCHED) {
            results.first { it !is OpenPayResult.Success || it.data !is OpenPayChargeState.Processing }
        }

    /** Opens the [step] screen once [charge] starts it, lets [answer] play the user and hands its result back. */
    fun answerStep(charge: ActivityScenario<out Activity>, step: Class<out Activity>, frame: () -> Unit, answer: () -> Unit) {
        val started = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        val intent: Intent = awaitOnMain("the ${step.simpleName} screen", frame) {
            started.nextStartedActivity?.takeIf { it.component?.className == step.name }
        }
        ActivityScenario.launchActivityForResult<Activity>(intent).use { screen ->
            answer()
            val result = awaitOnMain("the ${step.simpleName} answer", frame) { runCatching { screen.result }.getOrNull() }
            charge.onActivity { shadowOf(it).receiveResult(intent, result.resultCode, result.resultData) }
        }
    }

    /** The charge the payment server was sent, as its JSON body. */
    fun chargeSent(): String =
        generateSequence { RestJobsServer.apiCalls.poll() }.first { it.path!!.endsWith("/charges") }.body.readUtf8()

    const val BINES = """[{"bin":"415231","brand":"VISA","type":"CREDIT","bank":"BBVA","bank_code":"012","bank_id":"12",
        "bank_name":"BBVA MEXICO","bbva_wallet":true,"points_type":"BANCOMER","level":"GOLD","product":"VISA CREDIT",
        "category":"CONSUMER","provider":"EGLOBAL","id_bin":1,"allows6_digit_masking":true,"allows8_digit_masking":false}]"""

    const val CHARGE = """{"id":"tr-13","authorization":"558913","amount":1300.0,"currency":"MXN","description":"",
        "status":"completed","transaction_type":"charge","operation_type":"in","method":"CARD","order_id":"o-13",
        "conciliated":false,"creation_date":"2026-12-16T18:37:01-06:00","operation_date":"2026-12-16T18:37:01-06:00",
        "card":{"allows_charges":true,"allows_payouts":false,"bank_code":"012","bank_name":"BBVA MEXICO","brand":"visa",
        "card_number":"415231XXXXXX5678","expiration_month":"12","expiration_year":"29","holder_name":"CLIENTE/PRUEBA",
        "points_card":true,"points_type":"BANCOMER","type":"credit"},"card_points":{"amount":0.0,"remaining":20000,"used":0},
        "emvTerminalData":{"affiliationNumber":"7000001","issuerAuthData":"EFF2669B127F929E3030","requiresNewKey":"00"},
        "fee":{"amount":40.2,"currency":"MXN","tax":6.43,"base_commission":40.2,"surcharge":0.0},"read_mode":"05"}"""
}
