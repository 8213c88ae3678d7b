/*
 * Translates the library's card masking option into the matching domain enum constant, one for
 * one.
 */
package mx.lorneno.library.core.mapper

import mx.lorneno.library.core.model.smart.request.OpenpayCardMasking
import mx.lorneno.library.domain.model.smart.request.CardMasking

/**
 * The when has no else branch, so a new OpenpayCardMasking constant will not compile until it is
 * mapped here.
 */
internal fun OpenpayCardMasking.mapToDomainModel(): CardMasking = when (this) {
    OpenpayCardMasking.NO_MASKING -> CardMasking.NO_MASKING
    OpenpayCardMasking.SHOW_LAST_FOUR -> CardMasking.SHOW_LAST_FOUR
    OpenpayCardMasking.SHOW_FIRST_SIX_LAST_FOUR -> CardMasking.SHOW_FIRST_SIX_LAST_FOUR
    OpenpayCardMasking.SHOW_FIRST_EIGHT_LAST_FOUR -> CardMasking.SHOW_FIRST_EIGHT_LAST_FOUR
}
