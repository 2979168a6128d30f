package app.core.common.storage.deposit

import com.blankj.utilcode.util.SPUtils

/**
 * The last amount sent for each deposit method, kept in its own preference file under the
 * method's key.
 */
object DepositAmountStore {

    private const val FILE_NAME = "deposit_amount"

    fun save(key: String, amount: String) {
        SPUtils.getInstance(FILE_NAME).put(key, amount)
    }
}
