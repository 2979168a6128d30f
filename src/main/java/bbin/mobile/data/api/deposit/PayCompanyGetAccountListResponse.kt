/*
 * Models an account-list reply for deposits: the class is itself a list of Data rows, so Gson can
 * fill it straight from a top-level JSON array. Fields without @SerializedName keep their Kotlin
 * names as JSON keys.
 */
package bbin.mobile.data.api.deposit

import com.google.gson.annotations.SerializedName

class PayCompanyGetAccountListResponse : ArrayList<PayCompanyGetAccountListResponse.Data>() {

    data class Data (
        val id                  :Int,
        @SerializedName("BankId") val bankId :Int,
        @SerializedName("Payee") val payee :String,
        val message             :String,
        val memo                :String,
        @SerializedName("BankName") val bankName :String,
        val qr_code             :String,
        val qr_code_data        :String? = ""
    )

    /**
     * Ties each prompt to its string code, held as text rather than a number.
     */
    enum class Prompt(val strCode: String) {
        NEED_TO_BIND_BANK("111031401")
    }
}
