/*
 * Translates each public integrator value into the domain tag with the matching name.
 */
package mx.lorneno.library.core.mapper

import mx.lorneno.library.core.model.OpenPayIntegrator
import mx.lorneno.library.domain.model.IntegratorTags

fun OpenPayIntegrator.mapToDomainModel() =
    when (this) {
        OpenPayIntegrator.GLOMO -> IntegratorTags.GLOMO
        OpenPayIntegrator.MPOS -> IntegratorTags.MPOS
        OpenPayIntegrator.POS_AUTONOMOUS -> IntegratorTags.POS_AUTONOMOUS
        OpenPayIntegrator.TERCEROS_1 -> IntegratorTags.TERCEROS_1
        OpenPayIntegrator.SMART_MX -> IntegratorTags.SMART_MX
    }
