/*
 * Shows a user's devices in a list where each row shows the OS and brand through a data-bound
 * DeviceItem, plus a device name that can be edited in place. The adapter passes each row's data
 * and the shared DeviceViewModel to its holder. The holder switches between a display mode and an
 * edit mode by changing the visibility of the label, the text field and three buttons. A submitted
 * name goes to updateDeviceName, and editDeviceButton sends a parameter map through updateDevice.
 * The list is only read by index here.
 */
package app.device.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.layouts.ItemDeviceBinding
import bbin.mobile.data.api.member.user.UserDeviceResponse
import bbin.mobile.viewmodel.member.personal.DeviceViewModel

/**
 * The list is held by reference and read directly by getItemCount and onBindViewHolder, so changes
 * to it must be followed by an adapter notify call.
 */
class DeviceAdapter(
    private val deviceViewModel: DeviceViewModel,
    private val deviceList: ArrayList<UserDeviceResponse.Data>
) : RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder>() {
    override fun getItemCount() = deviceList.count()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        DeviceViewHolder.from(parent)

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        holder.bindDevice(deviceViewModel, deviceList[position])
    }

    class DeviceViewHolder(
        val binding: ItemDeviceBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Runs on every bind, including for recycled holders, so it resets the row to display mode
         * and replaces every listener so they capture this row's deviceData rather than an earlier
         * row's.
         */
        fun bindDevice(
            deviceViewModel: DeviceViewModel, deviceData: UserDeviceResponse.Data
        ) {
            // binding data
            binding.deviceItem = DeviceItem(
                deviceData.os,
                deviceData.brand,
            )

            // setup ui
            binding.etDeviceName.visibility = View.INVISIBLE
            binding.etDeviceName.setText(deviceData.deviceName)
            binding.tvDeviceName.text = deviceData.deviceName
            binding.tvDeviceName.visibility = View.VISIBLE
            binding.ibEditDeviceName.visibility = View.VISIBLE
            // The field and the label use INVISIBLE, so each keeps its layout space while the
            // other is shown; the buttons use GONE and take no space.
            binding.ibEditDeviceNameSubmit.visibility = View.GONE
            binding.ibEditDeviceNameCancel.visibility = View.GONE

            // setup behaviors
            binding.ibEditDeviceName.setOnClickListener {
                enterEditMode(deviceData)
            }

            binding.ibEditDeviceNameCancel.setOnClickListener {
                showNameMode(deviceData)
            }

            binding.ibEditDeviceNameSubmit.setOnClickListener { view ->
                val newDeviceName = binding.etDeviceName.text.toString()
                // isNotBlank rejects empty and whitespace-only input such as "   ", which skips
                // the update; both branches return to display mode.
                if (newDeviceName.isNotBlank()) {
                    deviceViewModel.updateDeviceName(
                        deviceData.appId,
                        newDeviceName
                    )
                    // showNameMode refills the label from deviceData.deviceName, the row's held
                    // name, not from newDeviceName.
                    showNameMode(deviceData)
                } else {
                    showNameMode(deviceData)
                }

            }

            binding.editDeviceButton.setOnClickListener {
                // The map holds appId and the field's current content under deviceName, read
                // whether or not edit mode was entered.
                val param = mutableMapOf<String, Any>().apply {
                    this["appId"] = deviceData.appId
                    this["deviceName"] = binding.etDeviceName.text
                }
                deviceViewModel.updateDevice(param)
            }
        }

        /**
         * Refills the field with the held name, so earlier typed text is discarded. It hides the
         * label and the edit button, leaving only submit and cancel.
         */
        private fun enterEditMode(deviceData: UserDeviceResponse.Data) {
            binding.etDeviceName.visibility = View.VISIBLE
            binding.etDeviceName.setText(deviceData.deviceName)
            binding.tvDeviceName.visibility = View.INVISIBLE
            binding.ibEditDeviceName.visibility = View.GONE
            binding.ibEditDeviceNameSubmit.visibility = View.VISIBLE
            binding.ibEditDeviceNameCancel.visibility = View.VISIBLE
        }

        /**
         * Reverses enterEditMode and matches the state bindDevice sets at bind time.
         */
        private fun showNameMode(deviceData: UserDeviceResponse.Data) {
            binding.etDeviceName.visibility = View.INVISIBLE
            binding.tvDeviceName.visibility = View.VISIBLE
            binding.tvDeviceName.text = deviceData.deviceName
            binding.ibEditDeviceName.visibility = View.VISIBLE
            binding.ibEditDeviceNameSubmit.visibility = View.GONE
            binding.ibEditDeviceNameCancel.visibility = View.GONE
        }

        companion object {
            /**
             * Inflates without attaching to parent, because RecyclerView adds the item view
             * itself.
             */
            fun from(parent: ViewGroup): DeviceViewHolder {
                val inflate = ItemDeviceBinding.inflate(
                    LayoutInflater.from(parent.context), parent,
                    false
                )
                return DeviceViewHolder(inflate)
            }
        }
    }
}
