/*
 * Describes a Bluetooth device by name and nullable address; subclasses may override both.
 */
package mx.lorneno.library.domain.bluetooth

open class Device(open val name: String, open val address: String?)
