/*
 * Wraps one File; equality compares the path, not file contents.
 */
package mx.lorneno.library.core.model.tms

import java.io.File

data class OpenpayUpdatePackage (
    val binaryFile: File
)
