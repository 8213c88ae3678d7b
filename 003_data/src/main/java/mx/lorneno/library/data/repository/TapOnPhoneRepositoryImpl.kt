package mx.lorneno.library.data.repository

import mx.lorneno.library.domain.datasource.TapOnPhoneDataSource
import mx.lorneno.library.domain.model.taponphone.RegisterSmartphoneRequest
import mx.lorneno.library.domain.repository.TapOnPhoneRepository
import mx.lorneno.library.domain.util.Result

/**
 * Implementation of the TapOnPhoneRepository interface.
 * This class delegates operations to a TapOnPhoneDataSource.
 *
 * @property tapOnPhoneDataSource The data source responsible for TapOnPhone-related operations.
 */
class TapOnPhoneRepositoryImpl(
    private val tapOnPhoneDataSource: TapOnPhoneDataSource
) : TapOnPhoneRepository {
    /**
     * Registers a smartphone device for TapOnPhone functionality.
     *
     * @param registerSmartphoneRequest The request containing smartphone registration information.
     * @return Boolean indicating whether the registration was successful.
     */
    override suspend fun registerSmartphone(registerSmartphoneRequest: RegisterSmartphoneRequest): Result<Boolean> {
        // The request is forwarded unchanged, and the Boolean comes straight from the data source.
        // A success holding false is distinct from an error Result.
        return tapOnPhoneDataSource.registerSmartphone(registerSmartphoneRequest)
    }
}
