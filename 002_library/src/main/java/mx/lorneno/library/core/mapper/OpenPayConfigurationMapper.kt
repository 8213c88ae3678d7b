package mx.lorneno.library.core.mapper

import mx.lorneno.library.core.model.OpenPayConfiguration
import mx.lorneno.library.domain.model.Configuration

/**
 * Each nested value goes through its own mapper; the authenticator stays in the library (OpenPaySdk
 * hands it to DependenciesProvider.init beside this configuration).
 */
internal fun OpenPayConfiguration.mapToDomainModel(): Configuration =
    Configuration(
        environment = environment.mapToDomainModel(),
        country = country.mapToDomainModel(),
        tags = integrator.mapToDomainModel()
    )
