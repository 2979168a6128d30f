package bbin.mobile.data.api.deposit

/**
 * The response body is a top-level JSON array, so this class extends ArrayList of Data rather than
 * wrapping it.
 */
class PayCompanyGetAccountListResponse : ArrayList<PayCompanyGetAccountListResponse.Data>() {

    data class Data (
        val id                  :Int,
        val BankId              :Int,
        val Payee               :String,
        val message             :String,
        val memo                :String,
        val BankName            :String,
        val qr_code             :String,
        val qr_code_data        :String? = ""
    )

    enum class Prompt(val strCode: String) {
        NEED_TO_BIND_BANK("111031401")
    }
}
