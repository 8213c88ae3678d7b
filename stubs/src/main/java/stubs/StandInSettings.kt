/*
 * Stand-in settings, shared by the stand-ins in stubs/: what the simulated card, card readers and
 * smart POS terminal do in a run. Each value is the system property "standin.<name>", so a run
 * (-Dstandin.approve=false) or a test (StandInSettings.approve = false) chooses it; the defaults
 * describe one approved chip card with an online PIN and no signature.
 */
package stubs

object StandInSettings {
    private fun get(name: String, default: String): String = System.getProperty("standin.$name", default)
    private fun set(name: String, value: Any) { System.setProperty("standin.$name", value.toString()) }

    /** The card number (PAN) of the card that is presented. */
    var cardPan: String
        get() = get("cardPan", "4152313412345678")
        set(value) = set("cardPan", value)

    /** The card's expiry date, YYMM. */
    var cardExpiry: String
        get() = get("cardExpiry", "2912")
        set(value) = set("cardExpiry", value)

    /** The cardholder's name as the chip or stripe gives it. */
    var cardHolder: String
        get() = get("cardHolder", "CLIENTE/PRUEBA")
        set(value) = set("cardHolder", value)

    /** How the card is read: "chip", "contactless" or "swipe". */
    var entryMode: String
        get() = get("entryMode", "chip")
        set(value) = set("entryMode", value)

    /** Whether the cardholder enters a PIN. */
    var pinEntered: Boolean
        get() = get("pinEntered", "true").toBoolean()
        set(value) = set("pinEntered", value)

    /** Whether the card asks for the cardholder's signature. */
    var signatureRequired: Boolean
        get() = get("signatureRequired", "false").toBoolean()
        set(value) = set("signatureRequired", value)

    /** Whether the reader (or the card) approves the host's answer. */
    var approve: Boolean
        get() = get("approve", "true").toBoolean()
        set(value) = set("approve", value)

    /** Whether a card is presented at all when a reader asks for one. */
    var cardPresented: Boolean
        get() = get("cardPresented", "true").toBoolean()
        set(value) = set("cardPresented", value)

    /** The serial number of the simulated reader or terminal. */
    var terminalSerial: String
        get() = get("terminalSerial", "STANDIN0001")
        set(value) = set("terminalSerial", value)

    /**
     * The EMV applications on the card's chip, as AID:label pairs separated by commas (e.g.
     * "A0000000031010:VISA CREDITO,A0000000032010:VISA ELECTRON"). With two or more, a reader that
     * lets the app choose asks which one to use; empty means the chip has a single application.
     */
    var emvApps: String
        get() = get("emvApps", "")
        set(value) = set("emvApps", value)

    /**
     * The Bluetooth addresses (comma-separated) where a simulated PIN pad answers a connection;
     * empty means every well-formed address ("00:11:22:AA:BB:CC") has one, so an address only
     * fails with "device not found" when this lists others.
     */
    var pinPadAddress: String
        get() = get("pinPadAddress", "")
        set(value) = set("pinPadAddress", value)
}
