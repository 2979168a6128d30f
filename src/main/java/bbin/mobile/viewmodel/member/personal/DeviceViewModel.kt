/*
 * Backs the page of devices bound to gesture login. Each network call runs on the io scheduler,
 * delivers on the main thread and is registered with addDisposable, and a failure of any of the
 * three calls goes through showError into errorMessage. Removal takes two calls in order:
 * updateDevice only publishes the row's map so the page can ask the user, and deleteDevice with
 * that row's appId does the removal.
 */
package bbin.mobile.viewmodel.member.personal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import app.core.base.BaseViewModel
import app.member.launch.DeleteUserDeviceUseCase
import app.member.launch.EditDeviceNameUseCase
import app.member.launch.UserDeviceLoader

import bbin.mobile.data.api.member.user.DeleteUserDeviceResponse
import bbin.mobile.data.api.member.user.EditDeviceNameResponse
import bbin.mobile.data.api.member.user.UserDeviceResponse
import bbin.mobile.data.source.local.SharedPreferenceDataSource

import timber.log.Timber

/**
 * The devices bound to the member's gesture login: the list, a rename, and a removal the user
 * confirms first (a row's button asks, the dialog's confirm removes).
 */
class DeviceViewModel(
    private val userDeviceLoader: UserDeviceLoader,
    private val editDeviceNameUseCase: EditDeviceNameUseCase,
    private val deleteUserDeviceUseCase: DeleteUserDeviceUseCase,
    private val sharedSource: SharedPreferenceDataSource
) : BaseViewModel() {

    /**
     * Replaced whole on each successful fetch; a rename or removal does not touch it, so the page
     * must call fetchUserDevices again to show the change.
     */
    private val deviceList = MutableLiveData<List<UserDeviceResponse.Data>>()
    /**
     * Not wrapped in Event, so an observer that subscribes again receives the last request map
     * again.
     */
    private val deleteConfirmEvent = MutableLiveData<Map<String, Any>>()
    private val editDeviceNameResult = MutableLiveData<EditDeviceNameResponse>()
    private val deleteDeviceResult = MutableLiveData<DeleteUserDeviceResponse>()
    private val errorMessage = MutableLiveData<String>()

    fun getDeviceList(): LiveData<List<UserDeviceResponse.Data>> = deviceList
    fun getDeleteConfirmEvent(): LiveData<Map<String, Any>> = deleteConfirmEvent
    fun getEditDeviceNameResult(): LiveData<EditDeviceNameResponse> = editDeviceNameResult
    fun getDeleteDeviceResult(): LiveData<DeleteUserDeviceResponse> = deleteDeviceResult
    fun getErrorMessage(): LiveData<String> = errorMessage

    /**
     * Read from shared preferences on each call, on the caller's thread.
     */
    fun getAccount(): String = sharedSource.getAccount()

    fun fetchUserDevices() {
        addDisposable(
            userDeviceLoader.loadUserDevice()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ deviceList.value = it }, ::showError)
        )
    }

    fun updateDeviceName(appId: String, deviceName: String) {
        addDisposable(
            editDeviceNameUseCase.editDeviceName(appId, deviceName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ editDeviceNameResult.value = it }, ::showError)
        )
    }

    /** A row asks to remove its device (appId, deviceName): the page asks the user to confirm. */
    fun updateDevice(param: Map<String, Any>) {
        // Only publishes; nothing is removed here. setValue needs the main thread.
        deleteConfirmEvent.value = param
    }

    fun deleteDevice(appId: String) {
        addDisposable(
            deleteUserDeviceUseCase.deleteUserDevice(appId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ deleteDeviceResult.value = it }, ::showError)
        )
    }

    /**
     * Logs the throwable, then publishes its message; a throwable without a message yields an
     * empty string.
     */
    private fun showError(e: Throwable) {
        Timber.e(e)
        errorMessage.value = e.message.orEmpty()
    }
}
