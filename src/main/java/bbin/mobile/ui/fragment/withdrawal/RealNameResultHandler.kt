/*
 * Handles a real-name check response. When a real name is required and the status is null or
 * empty, it makes the withdrawal-person field transparent and unfocusable. isRealNameRequired is a
 * shared Ref.BooleanRef read at call time, so changes made after construction take effect. All
 * other cases leave the field unchanged.
 */
package bbin.mobile.ui.fragment.withdrawal

import androidx.core.content.ContextCompat

import bbin.mobile.data.api.deposit.CheckCGPayRealNameResponse

import com.game6.`in`.r1.R

import kotlin.jvm.internal.Ref

import app.databinding.layouts.FragmentDispensingSendBinding

/**
 * 实名结果处理
 */
class RealNameResultHandler(
    private val isRealNameRequired: Ref.BooleanRef,
    private val binding: FragmentDispensingSendBinding,
    private val fragment: DispensingSendFragment
) : (CheckCGPayRealNameResponse) -> Unit {

    override fun invoke(it: CheckCGPayRealNameResponse) {
        if (isRealNameRequired.element && it.status.isNullOrEmpty()) {
            binding.llRealName.background =
                ContextCompat.getDrawable(fragment.requireContext(), R.color.transparent)
            binding.etWithdrawalPerson.isFocusable = false
        }
    }
}
