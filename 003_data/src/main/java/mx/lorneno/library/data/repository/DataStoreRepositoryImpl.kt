/*
 * Gives domain code the values kept by DataStoreManager, passing each call straight through: the
 * back-door usage flag, feature availability and stored conciliation report items. Every write
 * returns the SecureInfo the manager hands back, unchanged, so callers get that object rather than
 * a bare completion.
 */
package mx.lorneno.library.data.repository

import mx.lorneno.library.data.datastore.DataStoreManager
import mx.lorneno.library.domain.model.datastore.FeatureAvailability
import mx.lorneno.library.domain.model.datastore.SecureInfo
import mx.lorneno.library.domain.model.viergeconciliationreport.ViergeConciliationReportInfo
import mx.lorneno.library.domain.repository.DataStoreRepository

class DataStoreRepositoryImpl(
    private val dataStoreManager: DataStoreManager
) : DataStoreRepository {
    override suspend fun getBackDoorUsageValue(): Boolean {
        return dataStoreManager.getBackDoorUsageValue()
    }

    override suspend fun updateBackDoorUsageValue(backDoorUsageValue: Boolean): SecureInfo {
        return dataStoreManager.updateBackDoorUsageValue(backDoorUsageValue)
    }

    override suspend fun getFeatureAvailability(): FeatureAvailability {
        return dataStoreManager.getFeatureAvailability()
    }

    override suspend fun updateFeatureAvailability(featureAvailability: FeatureAvailability): SecureInfo {
        return dataStoreManager.updateFeatureAvailability(featureAvailability)
    }

    override suspend fun getViergeConciliationReportInfo(): List<ViergeConciliationReportInfo> {
        return dataStoreManager.getViergeConciliationReportInfo()
    }

    /**
     * Takes a single item, while the getter above returns a List; this method adds no merging or
     * ordering of its own and leaves all of that to the manager.
     */
    override suspend fun saveViergeConciliationReportInfo(viergeConciliationReportInfo: ViergeConciliationReportInfo): SecureInfo {
        return dataStoreManager.saveViergeConciliationReportInfo(viergeConciliationReportInfo)
    }

    override suspend fun clearViergeConciliationReportInfo(): SecureInfo {
        return dataStoreManager.clearViergeConciliationReportInfo()
    }
}
