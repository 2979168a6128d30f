/*
 * Converts a TransferListResponse into a TransferListEntity tagged with the userId given at
 * construction, as an RxJava Function that map can take directly.
 */
package app.deposit

import io.reactivex.functions.Function
import bbin.mobile.data.api.deposit.TransferListResponse
import bbin.mobile.data.source.local.deposit.TransferListEntity

class TransferListMapper(private val userId: Int) : Function<TransferListResponse, TransferListEntity> {

    override fun apply(it: TransferListResponse): TransferListEntity {
        return TransferListEntity(userId, it)
    }

}
