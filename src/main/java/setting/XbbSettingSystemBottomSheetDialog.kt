package setting

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.SeekBar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chips.settings.ChipAdapter
import app.chips.settings.ChipAmountPresenter
import app.chips.settings.ChipItem
import app.chips.settings.SettingKey
import app.game.base.TableState
import app.game.base.UIState_game
import app.game.result.GameTableModel
import app.game.result.LiveConfigManager
import app.zenlarel.ChipCatalog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import app.game.base.UIStateHall
import audio.BgmTrack
import audio.SoundManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.rd7.xbb_game.R
import org.json.JSONArray

/**
 * The table screen's system settings: background music and sound effects (on/off and volume) and
 * video autoplay. Each change is saved in the "System" preferences under its SettingKey label,
 * where SoundManager and the table screen read them, and applied at once. On a table screen it
 * also holds the table's chips.
 */
class XbbSettingSystemBottomSheetDialog : BottomSheetDialogFragment() {
    private val disposables = CompositeDisposable()
    /** Keeps the chips picked on the sheet as the account's chip list when it closes (set once the chips are bound). */
    private var saveChips: () -> Unit = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.setting_system_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pref = requireContext().getSharedPreferences("System", Context.MODE_PRIVATE)

        // Music and sound are off until switched on; video autoplay is on until switched off.
        bindSwitch(view, R.id.switch_music, SettingKey.Music, pref.getBoolean(SettingKey.Music.label, false)) { on ->
            SoundManager.obtain(requireContext()).apply {
                musicEnabled = on
                if (on) playBgm(BgmTrack.Random) else stopBgm()
            }
        }
        bindSwitch(view, R.id.switch_sound, SettingKey.Sound, pref.getBoolean(SettingKey.Sound.label, false)) { on ->
            SoundManager.obtain(requireContext()).soundEnabled = on
        }
        bindSwitch(view, R.id.switch_video, SettingKey.Video, pref.getBoolean(SettingKey.Video.label, true)) { on ->
            UIStateHall.instance.autoPlayVideo.onNext(on)
        }
        bindVolume(view, R.id.seek_music_volume, SettingKey.MusicVolume, pref.getInt(SettingKey.MusicVolume.label, 50)) { value ->
            SoundManager.obtain(requireContext()).updateMusicVolume(value)
        }
        bindVolume(view, R.id.seek_sound_volume, SettingKey.SoundVolume, pref.getInt(SettingKey.SoundVolume.label, 50)) { value ->
            SoundManager.obtain(requireContext()).soundVolume = value
        }
        UIState_game.instance.currentTable.value?.let { bindChips(view, it) }
    }

    /**
     * The chip settings of the table on screen: every chip of the catalog, the ones its limit
     * suggests picked (ChipAmountPresenter); a custom chip takes the amount set in its dialog. The
     * picked chips become the chip list (LiveConfigManager.setChipList) that the table's chip bar shows.
     */
    private fun bindChips(view: View, table: GameTableModel) {
        val catalog = ChipCatalog(resources).chipsByKey
        val chips = catalog.mapValues { (_, c) -> ChipItem(c.textStr, c.img_side) }
        val adapter = ChipAdapter(requireActivity(), chips, chips.keys.withIndex().associate { it.index to it.value })
        view.findViewById<RecyclerView>(R.id.chipList).apply {
            layoutManager = GridLayoutManager(context, 5)
            this.adapter = adapter
        }
        var shown = ""
        ChipAmountPresenter().also { presenter ->
            presenter.bind(table)
            presenter.getSubject().observeOn(AndroidSchedulers.mainThread()).subscribe { (picked, _) ->
                // A custom chip's entry is its amount and its slot ("300_1"); the others' their value.
                shown = picked.toString()
                val values = (0 until picked.length()).map { picked.get(it).toString() }
                chips.forEach { (key, chip) ->
                    val custom = values.firstOrNull { key.startsWith("custom") && it.endsWith("_" + key.last()) }
                    custom?.let { chip.amount = it.split("_")[0].toLong() }
                    chip.selected = custom != null || catalog[key]!!.value.toString() in values
                    chip.checked = chip.selected
                }
                adapter.notifyDataSetChanged()
            }.addTo(disposables)
        }.bag.addTo(disposables)
        // A custom amount picks its chip; a cancelled dialog leaves it unpicked.
        TableState.instance.betSubject.observeOn(AndroidSchedulers.mainThread()).subscribe { (name, amount) ->
            chips[name]?.let { chip ->
                if (amount > 0) chip.amount = amount
                chip.selected = amount > 0
                chip.checked = chip.selected
                adapter.notifyItemChanged(chips.keys.indexOf(name))
            }
        }.addTo(disposables)
        saveChips = {
            val list = JSONArray()
            chips.forEach { (key, chip) ->
                if (chip.checked) list.put(if (key.startsWith("custom")) "${chip.amount}_${key.last()}" else catalog[key]!!.value)
            }
            if (list.toString() != shown) LiveConfigManager.instance.setChipList(list)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        saveChips()
        disposables.clear()
    }

    private fun bindSwitch(view: View, id: Int, key: SettingKey, checked: Boolean, apply: (Boolean) -> Unit) {
        view.findViewById<CompoundButton>(id).apply {
            isChecked = checked
            setOnCheckedChangeListener { _, on ->
                requireContext().getSharedPreferences("System", Context.MODE_PRIVATE).edit().putBoolean(key.label, on).apply()
                apply(on)
            }
        }
    }

    private fun bindVolume(view: View, id: Int, key: SettingKey, value: Int, apply: (Int) -> Unit) {
        view.findViewById<SeekBar>(id).apply {
            max = 100
            progress = value
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    if (!fromUser) return
                    requireContext().getSharedPreferences("System", Context.MODE_PRIVATE).edit().putInt(key.label, progress).apply()
                    apply(progress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}

                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
        }
    }

    companion object {
        fun newInstance() = XbbSettingSystemBottomSheetDialog()
    }
}
