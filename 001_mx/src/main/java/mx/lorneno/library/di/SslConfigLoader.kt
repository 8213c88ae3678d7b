/*
 * Builds TLS settings from a PKCS12 keystore loaded by URL with a password chosen by environment.
 * CA certificates from a raw resource are added to that store, which then backs both the key
 * managers and a composite trust manager in one SSLContext. The socket factory and trust manager
 * are returned together.
 */
package mx.lorneno.library.di

import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager

class SslConfigLoader(private val keyStoreUrl: String) {
    fun load(): DependenciesProvider.SslConfig? {
        // Without a keystore URL it returns null and loads nothing.
        if (keyStoreUrl == "") return null
        val password = (if (DependenciesProvider.isProdEnv()) {
            BuildConfig.TMS_CERTIFICATE_PASSWORD_PROD
        } else {
            BuildConfig.TMS_CERTIFICATE_PASSWORD_DEV
        }).toCharArray()
        val store = DependenciesProvider.TMSModule.loadPkcs12FromUrl(keyStoreUrl, password)
        // Añade la CA que está en res/raw
        val caCerts = DependenciesProvider.TMSModule.loadCaCertificatesFromRaw(R.raw.bbva_ccr_sign)

        // The first CA keeps the bare alias and later ones append their index, e.g. _1 and _2, so
        // the entries don't overwrite each other.
        caCerts.forEachIndexed { index, cert ->
            val alias = if (index == 0) {
                "CA_BBVA_FOR_SDK"
            } else {
                "CA_BBVA_FOR_SDK_$index"
            }

            store.setCertificateEntry(alias, cert)
        }

        // Crea KeyManagerFactory a partir del almacén
        val keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        keyManagerFactory.init(store, password)

        // Crea el TrustManager compuesto a partir del almacén
        val trustManager =
            DependenciesProvider.TMSModule.buildCompositeTrustManager(store)

        // Construye SSLContext con KeyManagerFactory y TrustManager compuesto
        val sslContext = SSLContext.getInstance("TLS")
        sslContext.init(keyManagerFactory.keyManagers, arrayOf<TrustManager>(trustManager), null)
        return DependenciesProvider.SslConfig(sslContext.socketFactory, trustManager)
    }
}
