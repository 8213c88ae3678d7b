/*
 * Builds OpenPayEnvironment values: four fixed presets plus a custom one from a caller-supplied
 * URL. Each call returns a new instance, and the object keeps no state, so call order does not
 * matter.
 */
package mx.lorneno.library.core.model

import mx.lorneno.library.domain.model.EnvironmentConstants

/**
 * Factory to create environments used by the library.
 */
object OpenPayEnvironmentFactory {
    /**
     * Time out used by default when creating an environment.
     * This value is in seconds.
     */
    const val DEFAULT_TIMEOUT = 35L

    /**
     * Creates a custom environment using indicated [envUrl] and [connectTimeoutSeconds] values.
     * Logs are enabled unless [buildForProd] is true.
     * @param envUrl api base url
     * @param buildForProd if true it means you want a environment to be used on production.
     * @param connectTimeoutSeconds max time in seconds on which api connections should complete
     */
    fun createEnvironmentWithUrl(envUrl: String, buildForProd: Boolean = false, connectTimeoutSeconds: Long = DEFAULT_TIMEOUT): OpenPayEnvironment {
        // Both the name and logging follow buildForProd: true gives "Production" with logs off,
        // false gives "Custom" with logs on. The URL is used exactly as given.
        return OpenPayEnvironment(name = if (buildForProd) EnvironmentConstants.PRODUCTION_ENV else "Custom", apiBaseUrl = envUrl, connectTimeoutSeconds = connectTimeoutSeconds, logsEnabled = !buildForProd)
    }

    /**
     * Creates a new QA Environment.
     */
    fun createQAEnvironment(): OpenPayEnvironment {
        // Timeout is left out, so the data class default of DEFAULT_TIMEOUT, 35 seconds, applies.
        return OpenPayEnvironment(name = EnvironmentConstants.QA_ENV, apiBaseUrl = "https://qa.api.example/api-sdk-services-jws/{country}/", logsEnabled = true)
    }

    /**
     * Creates a new Sandbox Environment.
     */
    fun createSandboxEnvironment(): OpenPayEnvironment {
        // The {country} placeholder stays literal text, because this factory never fills it in.
        return OpenPayEnvironment(name = EnvironmentConstants.SANDBOX_ENV, apiBaseUrl = "https://sandbox.api.example/api-sdk-services-jws/{country}/", connectTimeoutSeconds = DEFAULT_TIMEOUT, logsEnabled = true)
    }

    /**
     * Creates a new Development Environment.
     */
    fun createDevelopmentEnvironment(): OpenPayEnvironment {
        // Development allows 45 seconds, ten more than the default.
        return OpenPayEnvironment(name = EnvironmentConstants.DEVELOPMENT_ENV, apiBaseUrl = "https://dev.api.example/api-sdk-services-jws/{country}/", connectTimeoutSeconds = 45L, logsEnabled = true)
    }

    /**
     * Creates a new Production Environment.
     */
    fun createProductionEnvironment(): OpenPayEnvironment {
        // Production is the only preset with logs off, and its 30-second timeout is below the
        // default.
        return OpenPayEnvironment(name = EnvironmentConstants.PRODUCTION_ENV, apiBaseUrl = "https://prod.api.example/api-sdk-services-jws/{country}/", connectTimeoutSeconds = 30L, logsEnabled = false)
    }
}
