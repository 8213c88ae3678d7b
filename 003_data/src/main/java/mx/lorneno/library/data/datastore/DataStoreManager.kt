package mx.lorneno.library.data.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import java.io.File
import kotlinx.coroutines.flow.first
import mx.lorneno.library.domain.model.datastore.FeatureAvailability
import mx.lorneno.library.domain.model.datastore.SecureInfo
import mx.lorneno.library.domain.model.viergeconciliationreport.ViergeConciliationReportInfo

/**
 * Keeps SecureInfo in one DataStore file, encrypted by SecureInfoSerializer. DataStore allows one
 * active instance per file in a process, so only one DataStoreManager may be created.
 * Every update returns the whole SecureInfo as stored after the change.
 */
class DataStoreManager(
	context: Context
) {

	companion object {
		private const val SECURE_INFO_FILE = "datastore/secure_info.json"
	}

	private val dataStore: DataStore<SecureInfo> = DataStoreFactory.create(
		serializer = SecureInfoSerializer(CryptoManager()),
		produceFile = { File(context.applicationContext.filesDir, SECURE_INFO_FILE) }
	)

	suspend fun getBackDoorUsageValue(): Boolean =
		dataStore.data.first().useBackDoorValues

	suspend fun updateBackDoorUsageValue(backDoorUsageValue: Boolean): SecureInfo =
		dataStore.updateData { it.copy(useBackDoorValues = backDoorUsageValue) }

	suspend fun getFeatureAvailability(): FeatureAvailability =
		dataStore.data.first().featureAvailability

	suspend fun updateFeatureAvailability(featureAvailability: FeatureAvailability): SecureInfo =
		dataStore.updateData { it.copy(featureAvailability = featureAvailability) }

	suspend fun getViergeConciliationReportInfo(): List<ViergeConciliationReportInfo> =
		dataStore.data.first().viergeConciliationReportInfo

	/**
	 * Appends one entry to the stored list.
	 */
	suspend fun saveViergeConciliationReportInfo(
		viergeConciliationReportInfo: ViergeConciliationReportInfo
	): SecureInfo =
		dataStore.updateData {
			it.copy(viergeConciliationReportInfo = it.viergeConciliationReportInfo + viergeConciliationReportInfo)
		}

	suspend fun clearViergeConciliationReportInfo(): SecureInfo =
		dataStore.updateData { it.copy(viergeConciliationReportInfo = emptyList()) }
}
