/*
 * Five fixed environment names as compile-time constants, so every use spells them identically.
 */
package mx.lorneno.library.domain.model

object EnvironmentConstants {
    const val QA_ENV = "QA"
    const val SANDBOX_ENV = "Sandbox"
    const val DEVELOPMENT_ENV = "Development"
    const val DEVELOPMENT_CERTIFICATION_ENV = "DevelopmentCertification"
    const val PRODUCTION_ENV = "Production"
}
