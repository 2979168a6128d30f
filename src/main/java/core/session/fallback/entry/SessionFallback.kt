package core.session.fallback.entry

import app.di.provider.ProviderLocator
import app.pomelo.manager.ConnectionStatus
import app.pomelo.manager.PomeloManager
import app.session2.HallManager
import bbin.mobile.data.model.GameConfig
import io.reactivex.schedulers.Schedulers
import pomelo.EntryData
import timber.log.Timber

/**
 * The hall's way in when it was opened without a session id: asks the platform for a new game
 * business session of the live hall (game kind "75") and connects the game socket client with it.
 * When the platform refuses, the hall's disconnect notice shows.
 */
object SessionFallback {
    fun start() {
        ProviderLocator.graph.gameLinkService.getGameBusinessSid(GameConfig("", emptyMap(), gameKind = "75"))
            .subscribeOn(Schedulers.io())
            .subscribe({
                PomeloManager.instance.connect(EntryData(HallManager.config.query).setSessionId(it.sid))
            }, {
                Timber.w(it)
                PomeloManager.instance.connection.onNext(Pair("", ConnectionStatus.Disconnected))
            })
    }
}
