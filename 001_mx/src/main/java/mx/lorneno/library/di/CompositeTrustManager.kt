/*
 * Accepts a certificate chain if any wrapped X509 trust manager accepts it, trying them in list
 * order and stopping at the first success; accepted issuers concatenate every manager's list, with
 * duplicates kept.
 */
package mx.lorneno.library.di

import java.security.cert.CertificateException
import java.security.cert.X509Certificate

import javax.net.ssl.X509TrustManager

class CompositeTrustManager(
    private val trustManagers: List<X509TrustManager>
) : X509TrustManager {

    override fun checkClientTrusted(chain: Array<out X509Certificate>, authType: String) {
        // Intenta cada TrustManager en orden
        for (tm in trustManagers) {
            // Only a CertificateException is caught, so the next manager gets a turn; any other
            // exception escapes at once.
            try {
                tm.checkClientTrusted(chain, authType)
                return
            } catch (_: CertificateException) {

            }
        }
        // Also reached when the list is empty, so an empty composite rejects every chain.
        throw CertificateException("Ningún TrustManager aceptó el certificado de cliente")
    }

    override fun checkServerTrusted(chain: Array<out X509Certificate>, authType: String) {
        for (tm in trustManagers) {
            try {
                tm.checkServerTrusted(chain, authType)
                return
            } catch (_: CertificateException) {
            }
        }
        throw CertificateException("Ningún TrustManager aceptó el certificado de servidor")
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        val issuers = mutableListOf<X509Certificate>()
        for (tm in trustManagers) {
            issuers.addAll(tm.acceptedIssuers)
        }
        return issuers.toTypedArray()
    }
}
