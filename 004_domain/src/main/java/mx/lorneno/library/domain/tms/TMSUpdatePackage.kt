package mx.lorneno.library.domain.tms

import java.io.File

/**
 * Downloaded update package: its version and the extracted binary file.
 */
data class TMSUpdatePackage(
    val currentVersion: String,
    val binaryFile: File
)
