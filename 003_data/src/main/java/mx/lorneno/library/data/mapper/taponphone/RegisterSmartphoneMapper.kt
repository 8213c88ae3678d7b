/*
 * Converts a domain smartphone registration request into its remote request DTO, copying ptid and
 * modelName unchanged.
 */
package mx.lorneno.library.data.mapper.taponphone

import mx.lorneno.library.data.datasource.remote.model.request.taponphone.RegisterSmartphoneRequestDto
import mx.lorneno.library.domain.model.taponphone.RegisterSmartphoneRequest

fun RegisterSmartphoneRequest.mapToRequestDto() = RegisterSmartphoneRequestDto(
    ptid = ptid,
    modelName = modelName
)
