/*
 * Runs runtime log collection in an unbound Android service by launching the lazily built
 * controller's collectRuntimeLogs on an IO coroutine scope at creation. On destruction it notifies
 * the shared callback, then cancels that scope.
 */
package mx.lorneno.library.core.util

import android.app.Service
import android.content.Intent
import android.os.IBinder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import mx.lorneno.library.core.feature.RuntimeLogController
import mx.lorneno.library.core.feature.RuntimeLogControllerImpl
import mx.lorneno.library.di.DependenciesProvider

internal class RuntimeLogService : Service() {
    companion object {
        /**
         * Held in the companion, so one listener is shared by every instance and must be set
         * before onDestroy to be told.
         */
        var runtimeLogCallback: RuntimeLogCallback? = null
    }

    private val scope = CoroutineScope(Dispatchers.IO)

    private val controller: RuntimeLogController by lazy {
        RuntimeLogControllerImpl(
            collectRuntimeLogsUseCase = DependenciesProvider.LoggerModule.provideCollectRuntimeLogsUseCase()
        )
    }

    override fun onCreate() {
        super.onCreate()
        scope.launch {
            controller.collectRuntimeLogs()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The system won't recreate this service after killing it.
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        runtimeLogCallback?.onDestroy()
        scope.cancel()
    }
}
