package mx.lorneno.library.core.mapper

import mx.lorneno.library.core.model.OpenPayConfiguration
import mx.lorneno.library.domain.model.Configuration

/**
 * Each nested value goes through its own mapper, while authenticator passes through unchanged.
 */
internal fun OpenPayConfiguration.mapToDomainModel(): Configuration =
    Configuration(
        environment = environment.mapToDomainModel(),
        country = country.mapToDomainModel(),
        integrator = integrator.mapToDomainModel(),
        authenticator = authenticator
    )
