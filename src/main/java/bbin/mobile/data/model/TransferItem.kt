package bbin.mobile.data.model

import android.widget.Button

/**
 * One row of the transfer account dialog: the account label, its amount ("--" when unknown) and
 * the button the choice is written back to.
 */
data class TransferItem(
    val account: String,
    val amount: String,
    val btn: Button
)
