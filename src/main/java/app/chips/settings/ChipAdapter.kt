/*
 * Backs the chip settings list: a row index resolves to a chip key through positions, and the key
 * resolves to a ChipItem through items. The two custom chips open CustomChipDialog when tapped.
 * All other chips toggle their checked flag through ChipClickListener. Every tap signals a sound
 * on TableState. Each bound holder is recorded by position so outside code can reach a row's views
 * through holderAt.
 */
package app.chips.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.format.formatThousands
import app.game.base.TableState
import app.util.setVisibleAnimated
import app.util.toUpperFirstWord
import com.rd7.xbb_game.R

class ChipAdapter(private val context: Context,
                  data: Map<String, ChipItem>,
                  positionMap: Map<Int, String>) : RecyclerView.Adapter<ChipViewHolder>() {
    private val items: Map<String, ChipItem> = data
    private val positions: Map<Int, String> = positionMap
    /**
     * Holds the holder most recently bound at each position. A position that has not been bound
     * yet has no entry.
     */
    private val holders = mutableMapOf<Int, ChipViewHolder>()

    init {
        context.getSharedPreferences("System", Context.MODE_PRIVATE)
    }

    /**
     * The row count comes from items, but binding looks chips up through positions. Every index
     * below this count must therefore map to a key that resolves to an item, because chip is
     * dereferenced with !!.
     */
    override fun getItemCount(): Int = items.count()

    override fun onBindViewHolder(holder: ChipViewHolder, position: Int) {
        val chip = positions[position]?.let { items[it] }
        var customName: String? = null
        holders[position] = holder
        // checked starts from selected on every bind, so a later toggle in ChipClickListener flips
        // the persisted selection state.
        chip?.run { checked = selected }
        holder.button.run {
            this.setImageResource(chip!!.imageRes)
            // Custom chips are recognised only by these two labels.
            val isCustom = chip!!.label == "custom1" || chip.label == "custom2"
            if (isCustom) {
                holder.addImg.visibility = View.VISIBLE
                this.alpha = if (chip.selected) 1f else 0.5f
                // An amount of 0 means no custom value is set yet. The row then shows the
                // localized placeholder name with its first word capitalised, and that text is
                // passed to the dialog as customName. When an amount is set, customName stays
                // null.
                if (chip.amount != 0L) {
                    holder.text.text = chip!!.amount.formatThousands()
                } else {
                    val result = if (chip!!.label == "custom1")
                        this@ChipAdapter.context.resources.getString(R.string.setting_good_road_custom1)
                    else this@ChipAdapter.context.resources.getString(R.string.setting_good_road_custom2)

                    val formatted = result.toUpperFirstWord()
                    holder.text.text = formatted
                    customName = formatted
                }
                // The check mark and the add icon are shown alternately for custom chips,
                // depending on whether the chip is selected.
                holder.okImg.setVisibleAnimated(chip.selected)
                holder.addImg.setVisibleAnimated(!chip.selected)
                this.setOnClickListener {
                    //自訂籌碼
                    val dialog = CustomChipDialog(
                        chip.label,
                        chip.amount,
                        customName)
                    // The cast throws unless the adapter was created with a FragmentActivity
                    // context.
                    dialog.show((this@ChipAdapter.context as FragmentActivity).supportFragmentManager, "")

                    //音效
                    TableState.instance.soundPlaying.onNext(true)
                }
            } else {
                // Preset chips show their label as text and never show the add icon.
                this.alpha = if (chip.selected) 1f else 0.5f
                holder.text.text = chip.label
                holder.okImg.setVisibleAnimated(chip.selected)
                holder.addImg.setVisibleAnimated(false)
                this.setOnClickListener(ChipClickListener(chip!!, holder))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChipViewHolder {
        val cell = LayoutInflater.from(context).inflate(R.layout.setting_chip_item, parent, false)
        return ChipViewHolder(cell).apply {
            text = cell.findViewById(R.id.chipText)
            button = cell.findViewById(R.id.chipBtn)
            okImg = cell.findViewById(R.id.okImg)
            addImg = cell.findViewById(R.id.addImg)
        }
    }

    /**
     * Returns null for positions that have not been bound.
     */
    fun holderAt(position: Int): ChipViewHolder? {
        return holders[position]
    }
}
