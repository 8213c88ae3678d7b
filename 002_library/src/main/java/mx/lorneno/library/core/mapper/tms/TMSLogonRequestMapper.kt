/*
 * Converts a library TMS logon request into the domain TMSLogonRequest, keeping idPos and
 * passwordPos at the top level and nesting every other terminal field in a LogonIsoData.
 */
package mx.lorneno.library.core.mapper.tms

import mx.lorneno.library.core.model.tms.OpenPayTMSLogonRequest
import mx.lorneno.library.domain.tms.LogonIsoData
import mx.lorneno.library.domain.tms.TMSLogonRequest

/**
 * Each value is copied across unchanged, with no conversion, defaulting or null check.
 */
fun OpenPayTMSLogonRequest.mapToDomainModel() = TMSLogonRequest(
    idPos = idPos,
    passwordPos = passwordPos,
    logonIsoData = LogonIsoData(
        terminalSerial = terminalSerial,
        affiliation = affiliation,
        merchantNumber = merchantNumber,
        operatorNumber = operatorNumber,
        terminalModel = terminalModel,
        terminalId = terminalId,
        browser = browser,
        app = app,
        batteryLevel = batteryLevel,
        signal = signal,
        carrier = carrier,
        activeMode = activeMode,
        sa = sa,
        requestDate = requestDate
    )
)
