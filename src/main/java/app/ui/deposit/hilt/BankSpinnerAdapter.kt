package app.ui.deposit.hilt

import android.content.Context
import android.widget.ArrayAdapter
import bbin.mobile.data.api.deposit.PayFastDepositResponse

/**
 * The extremely-fast form's bank spinner: one row per bank, showing its name (note); the first
 * row is the page's hint.
 */
class BankSpinnerAdapter(context: Context, banks: List<PayFastDepositResponse.Bank>) :
    ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, banks.map { it.note }) {
    init {
        setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
    }
}
