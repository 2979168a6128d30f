/*
 * Plays game sound effects through a SoundPool and background music through a MediaPlayer, using
 * on/off flags and 0–100 volumes read from the "System" shared preferences at construction.
 * Construction loads the effect assets, and the load-complete listener counts down pendingLoads;
 * at zero it sets loaded and emits the manager on loadSubject. playSound and playBgm do nothing
 * while paused, while their flag is off, or before loading finishes. The companion keeps one
 * shared instance, and release drops it so the next obtain rebuilds and reloads.
 */
package audio

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.SoundPool
import app.chips.settings.SettingKey
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class SoundManager(
    context: Context
) {

    var soundPool: SoundPool
    /**
     * Maps each effect to the SoundPool sample id that load returned.
     */
    private val soundIds = mutableMapOf<SoundEffect, Pair<Int, Boolean>>()
    /**
     * Stream ids returned by playSound, kept so stopAllSounds can stop them.
     */
    private val streamIds = mutableListOf<Int>()

    val loadSubject = BehaviorSubject.create<SoundManager>()

    /**
     * Loads still waiting for a successful completion callback; loaded becomes true when this
     * reaches zero.
     */
    private var pendingLoads = 0
    private var loaded = false
    var paused = false

    private var currentBgm = BgmTrack.Random

    private var mediaPlayer : MediaPlayer? = null
    var musicPlaying = false
    var musicEnabled = true
    var soundEnabled = true

    private var musicVolume = 50
    var soundVolume = 50

    private var context: Context? = context

    /**
     * 设置音乐音量并应用到播放器
     */
    fun updateMusicVolume(value: Int) {
        musicVolume = value

        // Creates an idle player when none exists so the volume has a target; playBgm later
        // replaces it.
        if (mediaPlayer == null) {
            mediaPlayer= MediaPlayer()
        }

        // Scales 0–100 to the player's 0.0–1.0 gain, so 50 becomes 0.5f on both channels.
        val volume = value / 100f
        mediaPlayer?.setVolume(volume, volume)
    }

    fun stopBgm() {
        // Stops without releasing; the next playBgm releases this player before it makes a new
        // one.
        mediaPlayer?.stop()
        musicPlaying = false
    }

    fun stopAllSounds() {
        for (each in streamIds) {
            soundPool.stop(each)
        }
        streamIds.clear()
    }

    init {
        var audioAttribs = AudioAttributes.Builder().run {
            setUsage(AudioAttributes.USAGE_GAME)
            setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            build()
        }

        val sharedPreferences = context.getSharedPreferences("System", Context.MODE_PRIVATE)
        // Both flags default to false when never saved, so audio stays off until the settings turn
        // it on.
        musicEnabled = sharedPreferences.getBoolean(SettingKey.Music.label, false)
        soundEnabled = sharedPreferences.getBoolean(SettingKey.Sound.label, false)

        musicVolume = sharedPreferences.getInt(SettingKey.MusicVolume.label, 50)
        soundVolume = sharedPreferences.getInt(SettingKey.SoundVolume.label, 50)

        soundPool = SoundPool.Builder().run {
            setAudioAttributes(audioAttribs)
            // At most five effects sound at once.
            setMaxStreams(5)
            build()
        }

        loadSounds()
    }

    /**
     * 加载音频资源
     */
    fun loadSounds() {
        // The listener is set before any load starts, so no completion is missed; a load with a
        // nonzero status is never subtracted, which leaves loaded false.
        soundPool.setOnLoadCompleteListener { soundPool, sampleId, status ->
            if (status == 0) {
                pendingLoads--
            }
            if (pendingLoads == 0) {
                loaded = true
                loadSubject.onNext(this)
            }
        }

        // Every SoundEffect entry gets one sample at priority 1, eleven loads in all.
        soundIds[SoundEffect.GeneralClick] = Pair(soundPool.load(context!!.assets.openFd("mp3_00_btn_normal.mp3"), 1), false)
        soundIds[SoundEffect.Cancel] = Pair(soundPool.load(context!!.assets.openFd("mp3_01_btn_cancel.mp3"), 1), false)
        soundIds[SoundEffect.PlaceChip] = Pair(soundPool.load(context!!.assets.openFd("mp3_02_chip_1.mp3"), 1), false)
        soundIds[SoundEffect.SelectChip] = Pair(soundPool.load(context!!.assets.openFd("mp3_03_chip_2.mp3"), 1), false)
        soundIds[SoundEffect.BetSuccess] = Pair(soundPool.load(context!!.assets.openFd("mp3_04_green_btn.mp3"), 1), false)
        soundIds[SoundEffect.CountDownWarning] = Pair(soundPool.load(context!!.assets.openFd("mp3_06_countdown.mp3"), 1), false)
        soundIds[SoundEffect.BettingStop] = Pair(soundPool.load(context!!.assets.openFd("mp3_07_times_up.mp3"), 1), false)
        soundIds[SoundEffect.Winning] = Pair(soundPool.load(context!!.assets.openFd("mp3_08_congratulations.mp3"), 1), false)
        soundIds[SoundEffect.PokerDealing] = Pair(soundPool.load(context!!.assets.openFd("mp3_09_deal.mp3"), 1), false)
        soundIds[SoundEffect.FantanBetOpen] = Pair(soundPool.load(context!!.assets.openFd("mp3_fantan_bet_open.mp3"), 1), false)
        soundIds[SoundEffect.FantanBetClose] = Pair(soundPool.load(context!!.assets.openFd("mp3_fantan_bet_close.mp3"), 1), false)

        pendingLoads += soundIds.size
    }

    /**
     * 播放音效
     */
    fun playSound(sound: SoundEffect) {
        if (!soundEnabled || paused) return
        // Calls that arrive before the load-complete signal are dropped, not queued.
        if (isContextMissing(context) || !loaded) return

        val volume = soundVolume / 100f
        // Plays once (loop 0) at normal rate with equal left and right volume; soundIds holds
        // every effect, so the lookup finds an entry.
        streamIds.add(soundPool.play(soundIds[sound]!!.first, volume, volume, 1, 0, 1f))
    }

    /**
     * 播放背景音乐
     */
    fun playBgm(bgm: BgmTrack) {
        if (!musicEnabled || paused) return
        if (isContextMissing(context) || !loaded) return

        // 处理随机播放
        var track = bgm
        if (bgm == BgmTrack.Random) {
            // Each main track has an even chance.
            track = if ((1..2).random() == 1) BgmTrack.Main1 else BgmTrack.Main2
        }

        val afd = context!!.assets.openFd(track.fileName)

        // The old player is stopped and released first, so only one track plays.
        if (mediaPlayer != null) {
            mediaPlayer?.stop()
            mediaPlayer?.release()
            mediaPlayer = null
        }

        mediaPlayer = MediaPlayer()

        // 播放结束时切换下一曲
        mediaPlayer?.setOnCompletionListener {
            // currentBgm still names the track that just ended, because it is set after start;
            // re-entering playBgm rechecks the flags, so no next track plays once music is off or
            // paused.
            val nextTrack = if (currentBgm == BgmTrack.Main1) BgmTrack.Main2 else BgmTrack.Main1
            playBgm(nextTrack)
        }

        mediaPlayer?.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
        afd.close()
        mediaPlayer?.prepare()
        mediaPlayer?.start()
        val volume = musicVolume / 100f
        mediaPlayer?.setVolume(volume, volume)
        musicPlaying = true
        currentBgm = track
    }

    fun isContextMissing(context: Context?) = context == null

    /** Emits this manager once its sounds are loaded. */
    fun onReady(): BehaviorSubject<SoundManager> = loadSubject

    /** This manager, for view models that take it as a stream. */
    fun observe(): Observable<SoundManager> = Observable.just(this)

    companion object {

        private var instance: SoundManager? = null

        // Builds the shared manager on the first call; later calls only swap in the given context,
        // so sounds load once per instance.
        fun obtain(context: Context) : SoundManager {
            if (instance == null) {
                instance = SoundManager(context)
            }
            else {
                instance!!.context = context
            }

            return instance!!
        }

        // Same as obtain.
        fun getInstance(context: Context): SoundManager = obtain(context)
        fun from(context: Context): SoundManager = obtain(context)

        /** The manager made last, if any (the table models hand it to their message views). */
        fun current(): SoundManager? = instance

        fun release() {
            // Frees the pool and player, then drops the reference; the next obtain builds a new
            // manager and reloads every sound.
            instance?.soundPool?.release()
            instance?.mediaPlayer?.release()
            instance?.mediaPlayer = null
            instance = null
        }
    }
}
