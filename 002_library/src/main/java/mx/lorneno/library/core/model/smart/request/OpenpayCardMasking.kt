/*
 * Lists the ways a card number can be shown, from no masking to keeping only certain leading and
 * trailing digits.
 */
package mx.lorneno.library.core.model.smart.request

enum class OpenpayCardMasking {
    NO_MASKING, //Mostrar 16 digitos
    SHOW_LAST_FOUR, // Mostrar ultimos 4 digitos
    SHOW_FIRST_SIX_LAST_FOUR, // Mostrar 6 primeros digitos y ultimos 4 digitos
    SHOW_FIRST_EIGHT_LAST_FOUR // Mostrar 8 primeros digitos y ultimos 4 digitos
}
