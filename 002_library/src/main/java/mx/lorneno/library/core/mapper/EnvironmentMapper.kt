/*
 * Copies the environment settings (name, base URL, connect timeout and logging flag) into the
 * domain Environment, field by field.
 */
package mx.lorneno.library.core.mapper

import mx.lorneno.library.core.model.OpenPayEnvironment
import mx.lorneno.library.domain.model.Environment

fun OpenPayEnvironment.mapToDomainModel() =
    Environment(
        name = name,
        apiBaseUrl = apiBaseUrl,
        connectTimeoutSeconds = connectTimeoutSeconds,
        logsEnabled = logsEnabled
    )
