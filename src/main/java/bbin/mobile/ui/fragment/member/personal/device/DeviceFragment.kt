/*
 * Shows the member's bound devices as a list and lets the member rename or delete them, with every
 * action going through a DeviceViewModel that reports back on LiveData streams. onViewCreated
 * attaches all observers first, then sets the toolbar, then requests the device list, so the first
 * result reaches an observer that is already registered. The adapter gets the view model, so row
 * actions go back to it. A delete request comes back as a map that this fragment turns into a
 * confirm dialog, and both rename and delete results trigger a fresh fetch that rebuilds the list.
 */
package bbin.mobile.ui.fragment.member.personal.device

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.di.AppConfig
import app.core.ext.showMessage
import app.ui.dialog.AlertDialogBuilder
import app.pattern.settings.BaseSwitchFragment
import app.device.adapter.DeviceAdapter
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarStyle
import bbin.mobile.data.model.ToolBarType
import bbin.mobile.viewmodel.member.personal.DeviceViewModel
import com.game6.`in`.r1.R
import app.databinding.layouts.FragmentDeviceBinding

class DeviceFragment : BaseSwitchFragment() {

    override fun getViewModelClass(): Class<DeviceViewModel> {
        return DeviceViewModel::class.java
    }

    override fun getPageType(): Int {
        return 20
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_device
    }

    fun observeViewModel() {
        (viewModel as DeviceViewModel).getDeviceList()
            .observe(viewLifecycleOwner) {

                // The emitted list is copied into a new ArrayList for the adapter, and each
                // emission builds a new adapter and layout manager that replace the previous ones
                // instead of updating them.
                val devices = ArrayList(it)

                (viewDataBinding as FragmentDeviceBinding).let { binding ->
                    binding.tvBindState.text =
                        if (devices.size > 0) getString(R.string.device_binded_msg)
                        else getString(R.string.device_unbinding_msg)


                    // Adapter
                    val adapter = DeviceAdapter((viewModel as DeviceViewModel), devices)

                    val layoutManager = LinearLayoutManager(
                        requireContext(), LinearLayoutManager.VERTICAL,
                        false
                    )

                    // The layout manager is assigned before the adapter, so the RecyclerView can
                    // lay out the new rows as soon as the adapter arrives.
                    binding.rvDeviceCollection.run {
                        this.layoutManager = layoutManager
                        this.adapter = adapter
                    }
                }
            }

        (viewModel as DeviceViewModel).getDeleteConfirmEvent()
            .observe(viewLifecycleOwner) { map ->
                if (map.isNotEmpty()) {
                    // An empty map is ignored and shows no dialog. Only the "appId" entry is read,
                    // and only when the member confirms.
                    val msg = getString(R.string.delete_device_bind_confirm_msg)

                    AlertDialogBuilder(requireActivity()).run {
                        setTitle(getString(R.string.SystemMsg))
                        setMessage(msg)
                        setPositiveButton(getString(R.string.btn_confirm))
                        setNegativeButton(getString(R.string.cancel))
                        // Confirming passes the map's "appId" value, as a string, to deleteDevice.
                        // The delete result then arrives on getDeleteDeviceResult.
                        setPositiveListener {
                            (viewModel as DeviceViewModel).deleteDevice(map["appId"].toString())
                        }
                        show()
                    }
                }
            }

        (viewModel as DeviceViewModel).getEditDeviceNameResult()
            .observe(viewLifecycleOwner) {
                // An empty appId in the result counts as a failed rename. The list is fetched
                // again whether or not the rename worked.
                if (it.appId.isNotEmpty().not())
                    mainViewModel.showMessage(getString(R.string.device_edit_failure_mag))

                (viewModel as DeviceViewModel).fetchUserDevices()
            }

        (viewModel as DeviceViewModel).getDeleteDeviceResult()
            .observe(viewLifecycleOwner) {
                // Only a result of "ok", in any letter case such as "OK", counts as a successful
                // delete. Any other value shows the failure message, and the list is refetched
                // either way.
                if (it.result.equals("ok", true).not())
                    mainViewModel.showMessage(getString(R.string.device_delete_failure_mag))

                (viewModel as DeviceViewModel).fetchUserDevices()
            }

        (viewModel as DeviceViewModel).getErrorMessage()
            .observe(viewLifecycleOwner) {
                // Empty or whitespace-only messages are skipped, so only real error text reaches
                // the member.
                if (it.isNotBlank())
                    mainViewModel.showMessage(it)
            }
    }

    /**
     * 標題列設置
     */
    fun setupToolBar() {
        val toolBarConfig = ToolBarConfig(
            getString(R.string.personal_device_management),
            ToolBarType.ONLY_BACK,
            ToolBarStyle.MEMBER
        )
        setToolBarConfig(toolBarConfig)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are registered before fetchUserDevices below, so the fetched list is not
        // missed.
        observeViewModel()

        setupToolBar()

        (viewModel as DeviceViewModel).fetchUserDevices()

        (viewDataBinding as FragmentDeviceBinding).let {
            // Shows the account joined to AppConfig.markerToken with "@". For example, account
            // "abc" shows as "abc@" followed by that token.
            val account =
                (viewModel as DeviceViewModel).getAccount() + "@" + AppConfig.markerToken
            it.tvAccount.text = account
        }
    }

    /**
     * Only delegates to the base class; nothing is released here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
