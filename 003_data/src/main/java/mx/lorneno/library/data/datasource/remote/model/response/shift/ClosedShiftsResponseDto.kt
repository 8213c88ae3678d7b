package mx.lorneno.library.data.datasource.remote.model.response.shift

import com.google.gson.annotations.SerializedName

/**
 * One page of closed shifts with its paging counts.
 */
data class ClosedShiftsResponseDto(
    @SerializedName("closed_shifts")
    val closedShifts: List<DayShiftListDto>,
    @SerializedName("page")
    val page: ClosedShiftsPageDto
)
