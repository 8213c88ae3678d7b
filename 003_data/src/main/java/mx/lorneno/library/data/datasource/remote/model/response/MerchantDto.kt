/*
 * Holds a merchant's company name and name, both nullable, from snake_case JSON keys.
 */
package mx.lorneno.library.data.datasource.remote.model.response

import com.google.gson.annotations.SerializedName

data class MerchantDto(

    @SerializedName("company_name")
    val companyName: String?,
    @SerializedName("name")
    val name: String?,
)
