package mx.lorneno.library.data.datasource.remote.model.response.reservation

import com.google.gson.annotations.SerializedName

/**
 * The affiliation fields from reserve entity.
 *
 * @param aggregator the aggregator.
 * @param onlyHtmlConfig the configured for html.
 */
data class AffiliationFieldsResponseDto(
    @SerializedName("aggregator")
    val aggregator: Boolean,
    @SerializedName("only_html_config")
    val onlyHtmlConfig: Boolean
)
