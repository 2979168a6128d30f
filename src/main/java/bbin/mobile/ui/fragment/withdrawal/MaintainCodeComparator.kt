/*
 * Orders game-maintenance entries by ascending numeric code.
 */
package bbin.mobile.ui.fragment.withdrawal

import bbin.mobile.data.api.deposit.AuditDepositResponse
import java.util.Comparator

class MaintainCodeComparator : Comparator<AuditDepositResponse.GameMaintain> {
    override fun compare(o1: AuditDepositResponse.GameMaintain, o2: AuditDepositResponse.GameMaintain): Int {
        // Null or non-numeric codes count as 0.
        val code1 = o1.code?.toIntOrNull() ?: 0
        val code2 = o2.code?.toIntOrNull() ?: 0
        return compareValues(code1, code2)  // 按照 code 进行排序
    }
}
