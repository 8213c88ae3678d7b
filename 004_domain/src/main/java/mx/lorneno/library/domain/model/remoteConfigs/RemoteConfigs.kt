/*
 * Holds the server's switches as Booleans nested by area. ReportsConfigs and ShiftsConfigs have no
 * fields, so only the other three groups carry values.
 */
package mx.lorneno.library.domain.model.remoteConfigs

/**
 * Feature switches sent by the server, grouped by area.
 */
data class RemoteConfigs(
    val charge: ChargeConfigs,
    val generalConfigs: GeneralConfigs,
    val historicalOperationsConfigs: HistOperationsConfigs,
    val reportsConfigs: ReportsConfigs,
    val shiftsConfigs: ShiftsConfigs,
) {
    /**
     * Which charge methods are switched on: card, link and QR.
     */
    data class ChargeConfigs(
        val card: Boolean,
        val link: Boolean,
        val qr: Boolean,
    )

    /**
     * Switches for whole sections: link and transaction history, preauthorization, reports and
     * shifts.
     */
    data class GeneralConfigs(
        val histLink: Boolean,
        val histTrx: Boolean,
        val preAuth: Boolean,
        val reports: Boolean,
        val shifts: Boolean,
    )

    data class HistOperationsConfigs(
        val annulment: Boolean,
        val confirm: Boolean,
        val print: Boolean,
        val voucher: Boolean,
    )

    /** No report switches yet. */
    class ReportsConfigs

    /** No shift switches yet. */
    class ShiftsConfigs
}
