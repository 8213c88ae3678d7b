/*
 * Its single suspending method wraps a TMSCertificate in a Result, the same signature as
 * SmartController.getTMSCertificate.
 */
package mx.lorneno.library.domain.tms

import mx.lorneno.library.domain.model.eglobal.TMSCertificate
import mx.lorneno.library.domain.util.Result

/**
 * Looks up the TMS certificate.
 */
interface CertificateController {
    suspend fun getTMSCertificate(): Result<TMSCertificate>
}
