package mx.lorneno.library.domain.model.datastore

import kotlinx.serialization.Serializable
import mx.lorneno.library.domain.model.viergeconciliationreport.ViergeConciliationReportInfo

/**
 * Values kept in the encrypted data store; SecureInfo() is the empty store.
 */
@Serializable
data class SecureInfo(
    val useBackDoorValues: Boolean = false,
    val featureAvailability: FeatureAvailability = FeatureAvailability(),
    val viergeConciliationReportInfo: List<ViergeConciliationReportInfo> = emptyList()
)
