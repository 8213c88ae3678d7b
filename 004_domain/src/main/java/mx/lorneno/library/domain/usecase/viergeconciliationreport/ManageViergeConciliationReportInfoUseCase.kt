package mx.lorneno.library.domain.usecase.viergeconciliationreport

/**
 * Handles the terminal conciliation report entries. Callers only hold it for now and call no
 * member, so it declares none.
 */
interface ManageViergeConciliationReportInfoUseCase
