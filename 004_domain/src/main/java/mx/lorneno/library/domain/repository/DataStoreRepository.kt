/*
 * Suspending access to stored settings: a back-door usage flag, the feature availability and the
 * conciliation report entries. A get reads each one, and an update, save or clear changes it.
 */
package mx.lorneno.library.domain.repository

import mx.lorneno.library.domain.model.datastore.FeatureAvailability
import mx.lorneno.library.domain.model.datastore.SecureInfo
import mx.lorneno.library.domain.model.viergeconciliationreport.ViergeConciliationReportInfo

/**
 * Every write returns the whole stored SecureInfo after the change.
 */
interface DataStoreRepository {
    suspend fun getBackDoorUsageValue(): Boolean
    suspend fun updateBackDoorUsageValue(backDoorUsageValue: Boolean): SecureInfo
    suspend fun getFeatureAvailability(): FeatureAvailability
    suspend fun updateFeatureAvailability(featureAvailability: FeatureAvailability): SecureInfo
    suspend fun getViergeConciliationReportInfo(): List<ViergeConciliationReportInfo>
    /**
     * Takes one entry while the getter returns a List, so the saved entries are read back
     * together.
     */
    suspend fun saveViergeConciliationReportInfo(
        viergeConciliationReportInfo: ViergeConciliationReportInfo
    ): SecureInfo
    suspend fun clearViergeConciliationReportInfo(): SecureInfo
}
