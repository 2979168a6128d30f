package bbin.mobile.ui.fragment.withdrawal

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.dispensing.dialog.BaseFragment
import bbin.mobile.data.api.deposit.CGPayDispensingDisplayResponse
import bbin.mobile.viewmodel.member.withdrawal.DispensingSendViewModel
import com.game6.`in`.r1.R
import app.databinding.layouts.FragmentDispensingSendBinding

class DispensingSendFragment  : BaseFragment<FragmentDispensingSendBinding, DispensingSendViewModel>() {


    class DispensingSendTextWatcher(
        private val binding: FragmentDispensingSendBinding,
        private val fragment: DispensingSendFragment
    ) : TextWatcher {
        /**
         * Runs on every edit, so the view model always holds the field's current text, even when
         * it is empty. The error message and background are only cleared here and never shown
         * again, so an emptied field keeps its cleared state.
         */
        override fun afterTextChanged(s: Editable?) {
            // 檢查 密碼 是否為空
            val withdrawPassword: String = s.toString()
            (fragment.viewModel).setWithdrawPassword(withdrawPassword)

            if (withdrawPassword.isNotEmpty()) {
                binding.cryptoMiddle.tvWdPwdMsg.visibility = View.GONE
                binding.cryptoMiddle.etWdPwd.background = ContextCompat.getDrawable(fragment.requireContext(),
                    R.color.transparent
                )
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { /*noop*/
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { /*noop*/
        }
    }

    /**
     * Sets up the currency label and picker each time the currency list changes.
     */
    class CurrencyListObserver (
        val fragment: DispensingSendFragment
    ) :
        Observer<List<CGPayDispensingDisplayResponse.CGDigital>?> {


        /**
         * 點擊 幣別 開啟選單 以及選幣後行為
         */
        class CurrencyOnClickListener(
            private val binding: FragmentDispensingSendBinding,
            private val observer: CurrencyListObserver,
            private val digitals: List<CGPayDispensingDisplayResponse.CGDigital>,
            private val defaultCurrencySetter: DefaultCurrencySetter
        ) : View.OnClickListener {
            /**
             * Each click sets the drawer's items and selection listener again from this list. If
             * the picked name matches no entry, the first currency's id is used instead.
             */
            override fun onClick(v: View?) {
                val drawer = binding.dispensingDrawer

                val digitalNames = arrayListOf<String>()
                digitals.forEach { digital ->
                    digitalNames.add(digital.name)
                }
                // initial
                drawer.setItemsAndTitle(digitalNames, observer.fragment.getString(R.string.dispensing_your_currency_title))
                // listener
                drawer.setCategoryTabListener { categoryName ->
                    binding.spinnerCurrency.text = categoryName
                    // 選到哪個換哪個 幣別Id，找不到時用第一個
                    val selected = digitals.firstOrNull { it.name == categoryName } ?: digitals.firstOrNull()
                    (observer.fragment.viewModel).currencyIdData().value = selected?.id

                    // apply currency
                    (observer.fragment.viewModel).applyCurrency()

                    // Hides the drawer only after the id is stored and applyCurrency has run, so
                    // the currency is applied before the picker closes.
                    drawer.hide()
                }
                drawer.show()
            }
        }

        class DefaultCurrencySetter(
            private val observer: CurrencyListObserver,
            private val digitals: List<CGPayDispensingDisplayResponse.CGDigital>
        ) {
            /**
             * Requires a non-empty list, otherwise digitals[0] throws. onChanged returns early on
             * null or empty lists, so it never calls this with an empty one.
             */
            fun setDefaultCurrency(binding: FragmentDispensingSendBinding) {
                binding.spinnerCurrency.text = digitals[0].name
                observer.fragment.viewModel.currencyIdData().value = digitals[0].id
            }
        }


        override fun onChanged(digitals: List<CGPayDispensingDisplayResponse.CGDigital>?) {
            val binding = fragment.getViewDataBinding<FragmentDispensingSendBinding>()

            // A null or empty list changes nothing, so the label, id and click listener from an
            // earlier list stay in place.
            if (digitals.isNullOrEmpty()) {
                return
            }

            // With a single currency, no click listener is set, so the label cannot open the
            // picker.
            if (digitals.size == 1) {
                // 僅 1 個幣別 顯示 無下拉行為
                val defaultCurrencySetter = DefaultCurrencySetter(this, digitals)
                defaultCurrencySetter.setDefaultCurrency(binding)
                // 去除下方底線
                binding.spinnerCurrency.background = ContextCompat.getDrawable(fragment.requireContext(),
                    R.color.transparent
                )
                binding.layoutCurrency.background = ContextCompat.getDrawable(fragment.requireContext(),
                    R.color.transparent
                )
            } else {
                // 多幣別且顯示下拉
                // 1. 預設顯示幣別顯示
                val defaultCurrencySetter = DefaultCurrencySetter(this, digitals)
                defaultCurrencySetter.setDefaultCurrency(binding)
                // 增加下方底線
                binding.spinnerCurrency.background = ContextCompat.getDrawable(fragment.requireContext(),
                    R.drawable.bg_dispensing_spinner
                )
                // 2. 選單 與選擇結果顯示
                binding.spinnerCurrency.setOnClickListener(
                    CurrencyOnClickListener(binding,this, digitals, defaultCurrencySetter)
                )
            }
        }

    }

}
