package mx.lorneno.library.data.datasource.remote.model.request

/**
 * Request vacío para endpoints de la API que no requieren un body desde el cliente.
 */
class EmptyRequestDto
