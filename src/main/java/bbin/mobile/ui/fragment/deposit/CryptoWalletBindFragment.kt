/*
 * Lets the user enter a crypto wallet address for the account and unit passed in as arguments, and
 * submits it through DispensingSendViewModel. onViewCreated reads the arguments before setting up
 * observers and views, so the title text and the bind call see them. The address watcher toggles
 * the bind button, a click sends the address to bindWallet, and a bind-success event swaps this
 * page for the dispensing send page in crypto mode.
 */
package bbin.mobile.ui.fragment.deposit

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import bbin.mobile.data.model.GameConfig
import bbin.mobile.viewmodel.member.withdrawal.DispensingSendViewModel
import com.game6.`in`.r1.R
import app.core.util.ArgumentKey
import app.core.util.EventObserver
import app.core.ext.onSingleClick
import app.dispensing.dialog.BaseFragment
import app.dispensing.dialog.PaymentMethod
import timber.log.Timber
import app.databinding.layouts.FragmentCryptoWalletBindBinding

//啟用錢包地址
class CryptoWalletBindFragment : BaseFragment<FragmentCryptoWalletBindBinding, DispensingSendViewModel>() {

    /**
     * Start as empty strings, but become null if arguments exist without these keys, since
     * getString returns null for a missing key.
     */
    private var accountId: String? = ""
    private var cryptoUnit: String? = ""

    override fun getLayoutId(): Int = R.layout.fragment_crypto_wallet_bind
    override val pageId: Int get() = 2
    override val viewModelClass: Class<DispensingSendViewModel> get() = DispensingSendViewModel::class.java

    companion object {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            accountId = it.getString(ArgumentKey.AccId.name)
            cryptoUnit = it.getString(ArgumentKey.CryptoUnit.name)
        }
        observeViewModels()
        setupViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun observeViewModels() {
        viewModel.bindSuccess().observe(viewLifecycleOwner, EventObserver<Boolean> {
            val bundle = bundleOf(
                ArgumentKey.DispensingType.name to PaymentMethod.Crypto
            )
            // Popping first removes this page from the back stack, so back from the send page
            // skips the bind form.
            findNavController().popBackStack() // 返回上一頁
            findNavController().navigate(R.id.dispensingSendFragment, bundle)
        })

        viewModel.gameUrl().observe(viewLifecycleOwner, EventObserver<GameConfig> {
            openUrl(it.url)
        })
    }

    private fun setupViews() {
        /* 綁定地址文字區塊 */
        viewDataBinding.tvCryptoBindingWallet.text = getString(R.string.crypto_pay_binding, cryptoUnit)
        // Starts disabled and gray; only the watcher below turns it on once the field has text.
        viewDataBinding.btnBindWallet.isEnabled = false
        viewDataBinding.btnBindWallet.background = ContextCompat.getDrawable(requireContext(), R.drawable.rounded_button_gray)
        viewDataBinding.btnBindWallet.onSingleClick {
            val address = viewDataBinding.etCtyptoAddress.text.toString()
            // The watcher enables the button for any non-empty text, so whitespace-only input such
            // as "  " leaves it clickable but this check makes the click do nothing.
            if (address.isNotBlank()) {
                // Requires the AccId argument; a null accountId throws here.
                viewModel.bindWallet(accountId!!, address)
            }
        }

        viewDataBinding.etCtyptoAddress.addTextChangedListener(WalletAddressWatcher(viewDataBinding, this))
    }

    class WalletAddressWatcher(private val binding: FragmentCryptoWalletBindBinding, private val fragment: CryptoWalletBindFragment) :
        TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        /**
         * Runs after every edit, so clearing the field returns the button to disabled gray.
         */
        override fun afterTextChanged(s: Editable?) {
            val input = s.toString()
            binding.btnBindWallet.isEnabled = input.isNotEmpty()
            binding.btnBindWallet.background = if (input.isNotEmpty()) {
                ContextCompat.getDrawable(fragment.requireContext(), R.drawable.rounded_button_bule)
            } else {
                ContextCompat.getDrawable(fragment.requireContext(), R.drawable.rounded_button_gray)

            }
        }
    }


    private fun openUrl(url: String) {
        // Catching here keeps a URL with no matching activity from crashing the page; the error is
        // only logged.
        try {
            val launcher = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(launcher)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
