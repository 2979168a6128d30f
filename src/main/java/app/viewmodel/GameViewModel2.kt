/*
 * Holds game-screen values such as the selected group, bet amount and balance as LiveData in a
 * companion object, so every caller shares the same slots, whichever ViewModel instance exists.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class GameViewModel2 : ViewModel() {
    companion object {
        /**
         * Each slot starts without a value: it reads null and observers get nothing until
         * something sets it.
         */
        var selectedGroup: MutableLiveData<Int> = MutableLiveData()

        var betAmount: MutableLiveData<Long> = MutableLiveData()
        var balance: MutableLiveData<Long> = MutableLiveData()

        var shuffleRequest: MutableLiveData<Boolean> = MutableLiveData()
        var happyPair: MutableLiveData<Boolean> = MutableLiveData()

        var sharedCount: MutableLiveData<Int> = MutableLiveData<Int>()

        var trendVisible: MutableLiveData<Boolean> = MutableLiveData()
        var configInfo: MutableLiveData<String?> = MutableLiveData()
        var appLaunching: MutableLiveData<Boolean> = MutableLiveData()
    }
}
