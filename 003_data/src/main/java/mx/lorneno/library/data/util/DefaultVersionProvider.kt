package mx.lorneno.library.data.util

internal object DefaultVersionProvider : VersionProvider {
    /**
     * Returns a fixed literal; nothing here reads the version from build data.
     */
    override val version: String
        get() = "1.0.107"
}
