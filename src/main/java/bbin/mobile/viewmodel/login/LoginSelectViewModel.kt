/*
 * Loads this device's saved logins once, at construction, into allUsers. Each change (the load,
 * new search text, a deletion) rebuilds userList by filtering allUsers with the current query, so
 * the shown list is always derived and never edited directly. Picking a row keeps the entity and
 * its position. login then runs the pattern login for that entity with the device id and reports
 * SUCCESS or FAIL, and an error's text goes to the base message dialog.
 */
package bbin.mobile.viewmodel.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.base.BaseViewModel
import app.core.util.DeviceIdProvider
import app.core.util.Event
import app.core.util.LoginResult
import app.login2.PatternLoginUseCase
import app.login2.UserLoginListUseCase
import app.repo.login.LoginRepository
import bbin.mobile.data.source.local.login.UserLoginEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * The saved accounts of this device, filtered by the search text; the one picked logs in by its
 * gesture pattern.
 */
open class LoginSelectViewModel(
    private val userLoginListUseCase: UserLoginListUseCase,
    private val patternLoginUseCase: PatternLoginUseCase,
    private val deviceIdProvider: DeviceIdProvider,
    private val loginRepository: LoginRepository
) : BaseViewModel() {

    /**
     * The full, unfiltered list; only the load result and successful deletions replace it.
     */
    private var allUsers: List<UserLoginEntity> = emptyList()
    /**
     * Kept so that the load and delete results are filtered with the same text the user last
     * typed.
     */
    private var query = ""

    private val mutableUserList = MutableLiveData<List<UserLoginEntity>>()
    val userList: LiveData<List<UserLoginEntity>> = mutableUserList

    /**
     * Position of the picked row in the list shown.
     */
    private val mutableSelectedIndex = MutableLiveData<Int?>()
    val selectedIndex: LiveData<Int?> = mutableSelectedIndex

    private val mutableLoginResult = MutableLiveData<Event<LoginResult>>()
    val loginResult: LiveData<Event<LoginResult>> = mutableLoginResult

    private var selected: UserLoginEntity? = null

    init {
        add(
            userLoginListUseCase.getAllUserLogin()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    allUsers = it
                    publishUsers()
                }, {
                    Timber.e(it)
                })
        )
    }

    /**
     * Keeps the accounts whose shown name (user@domainCode) contains the text; empty text keeps all.
     */
    fun filterUsers(text: String) {
        query = text
        publishUsers()
    }

    private fun publishUsers() {
        // For userName "abc" and domainCode "x1" the shown name is "abc@x1", so the query "C@X"
        // matches regardless of case; an empty query matches every account.
        mutableUserList.value = allUsers.filter {
            "${it.userName}@${it.domainCode}".contains(query, ignoreCase = true)
        }
    }

    fun selectLogin(item: UserLoginEntity, position: Int) {
        // A negative position is ignored and leaves the previous pick in place.
        if (position < 0) return
        selected = item
        mutableSelectedIndex.value = position
    }

    /**
     * Removes the saved account from this device's list; a picked account that goes is no longer
     * picked.
     */
    fun deleteUser(item: UserLoginEntity) {
        // The pick is cleared by userId at once, before the delete finishes, so even a failed
        // delete leaves nothing picked.
        if (selected?.userId == item.userId) selected = null
        add(
            loginRepository.deleteUserLogin(item)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Drops the account by userId only after the delete succeeds; on failure the
                    // list stays as it is and the error is only logged.
                    allUsers = allUsers.filter { it.userId != item.userId }
                    publishUsers()
                }, {
                    Timber.e(it)
                })
        )
    }

    fun login() {
        // With nothing picked, no request is sent and no progress is shown.
        val user = selected ?: return
        progressData().value = Event(true)
        add(
            patternLoginUseCase.loginWithPattern(user, deviceIdProvider.getAndroidId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    progressData().value = Event(false)
                    mutableLoginResult.value = Event(LoginResult.SUCCESS)
                }, {
                    progressData().value = Event(false)
                    // The dialog text is empty when the error carries no message.
                    messageData().value = mapOf("content" to it.message.orEmpty())
                    mutableLoginResult.value = Event(LoginResult.FAIL)
                })
        )
    }
}
