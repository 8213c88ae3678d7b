/*
 * Bundles environment, country and integrator tags into one immutable configuration value.
 */
package mx.lorneno.library.domain.model

data class Configuration(
    val environment: Environment,
    val country: Country,
    val tags: IntegratorTags,
)
