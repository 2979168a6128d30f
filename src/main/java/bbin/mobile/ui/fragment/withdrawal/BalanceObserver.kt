/*
 * Shows the account and currency from the observed map; a missing key sets null text.
 */
package bbin.mobile.ui.fragment.withdrawal

import androidx.lifecycle.Observer
import app.databinding.layouts.FragmentDispensingBinding

class BalanceObserver(private val binding: FragmentDispensingBinding) : Observer<Map<String, String>> {
    override fun onChanged(balance: Map<String, String>) {
        binding.tvMember.text = balance["account"]
        binding.tvCurrency.text = balance["currency"]
    }
}
