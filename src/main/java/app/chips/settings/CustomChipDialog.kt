/*
 * Asks for a custom chip amount for the named chip and reports the outcome on TableState's
 * betSubject as (name, amount) pairs. The limits are read from the current table when the fragment
 * is constructed and are shown as a range in the header. onCreateView wires both buttons to
 * onClick and pre-fills the input. A valid confirm sends the amount, and a cancel sends -1 under
 * the name; both then send ("", -1) and dismiss. An out-of-range confirm shows a separate alert
 * and keeps this dialog open.
 */
package app.chips.settings

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.format.formatThousands
import app.game.base.UIState_game
import app.game.result.GameTableModel
import app.game.base.TableState
import app.util.toUpperFirstWord
import com.rd7.xbb_game.R

class CustomChipDialog() : DialogFragment() {

    // Kept in the arguments, so the dialog the system rebuilds (after a rotation) has them too.
    constructor(name: String, value: Long, defaultValue: String?) : this() {
        arguments = bundleOf("name" to name, "value" to value, "defaultValue" to defaultValue)
    }

    /**
     * These read the arguments on every access. requireArguments throws if no arguments were set,
     * and name throws if the "name" key is missing.
     */
    private val name: String get() = requireArguments().getString("name")!!
    private val value: Long get() = requireArguments().getLong("value") // 初始金額
    private val defaultValue: String? get() = requireArguments().getString("defaultValue") // 預設金額文字

    /**
     * Field initializers run on every construction, so a dialog the system rebuilds reads
     * whichever table is current at that moment.
     */
    private var maxLimit: Long? =
        UIState_game.instance.currentTable.value!!.limit.value?.max
    private var minLimit: Long? = UIState_game.instance.currentTable.value!!
            .limit.value?.min
    private lateinit var limitValue: TextView
    private lateinit var amountInput: EditText

    init {
        // 取得 System 設定檔（結果未使用）
        context?.getSharedPreferences("System", Context.MODE_PRIVATE)
    }

    //檢查輸入值是不是空的 0 的話報錯 false (顯示錯誤訊息) 不是就是true
    fun isValidAmount(et_custom_chip_amount: EditText): Boolean {
        return if (et_custom_chip_amount.text.toString() == "") {
            Toast.makeText(context, "請輸入輸入金額", Toast.LENGTH_SHORT).show()
            false
        } else if (et_custom_chip_amount.text.toString().toLong() <= 0L) {
            Toast.makeText(context, "輸入金額必須大於0", Toast.LENGTH_SHORT).show()
            false
        } else true
    }


    fun onClick(view: View){
        when (view.id) {
            R.id.iv_check -> {
                // Empty input becomes 0, but the empty-text test below rejects it anyway. Example
                // with limits 10–1000: input 5000 is greater than 1000, so the error alert
                // appears, ("", -1) is sent, and this dialog stays open.
                var customInput :Long = if(amountInput!!.text.toString() == ""){
                    0
                }else{
                    amountInput!!.text.toString().toLong()
                }

                if(customInput > maxLimit!! || customInput < minLimit!! ||amountInput!!.text.toString() == "") {
                    showErrorDialog(context!!)
                    TableState.instance.betSubject.onNext(Pair("" , -1L))
                    return
                }

                if (isValidAmount(amountInput)) {

                    // The named amount goes out before the reset pair, so subscribers see the
                    // value first.
                    TableState.instance.betSubject.onNext(Pair(name ,amountInput!!.text!!.toString().toLong()))

                    TableState.instance.betSubject.onNext(Pair("" , -1L))
                    dismiss()
                }
            }
            R.id.iv_cancle -> {
                // A cancel sends -1 under the chip's name, which sets it apart from the blank-name
                // reset pair that follows.
                TableState.instance.betSubject.onNext(Pair(name , -1L))

                TableState.instance.betSubject.onNext(Pair("" , -1L))
                dismiss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The title is removed and the window background made transparent, so only the layout's
        // own drawing shows.
        inflater.inflate(R.layout.setting_sysytem_custom_chips_alertdialog, container, false).let { view ->

            dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) // 设置背景透明

            view.findViewById<ImageButton>(R.id.iv_cancle).setOnClickListener{
                onClick(it)
            }
            view.findViewById<ImageButton>(R.id.iv_check).setOnClickListener{
                onClick(it)
            }
            limitValue = view.findViewById(R.id.limit_value)
            limitValue.text = "$minLimit - ${maxLimit?.let { it.formatThousands() }}"
            amountInput = view.findViewById(R.id.et_custom_chip_amount)
            // 設置預設文字
            if (defaultValue != null && TextUtils.isDigitsOnly(defaultValue)) {
                amountInput.setText(defaultValue)
            }
            // This is set after defaultValue, so a nonzero value wins. For example, value 500 with
            // default "100" shows 500.
            if (value != 0L) {
                amountInput.setText(value.toString())
            }

            return view
        }
    }

    /**
     * The alert only reports the bad amount. Its OK button closes just the alert, leaving the
     * input dialog open for another try.
     */
    fun showErrorDialog(ctx: Context) {
        val dialogBuilder = AlertDialog.Builder(ctx).apply {
            setMessage(this@CustomChipDialog.context?.resources?.getString(R.string.message_custom_chip_illegal)?.toUpperFirstWord())
            setPositiveButton(this@CustomChipDialog.context?.resources?.getString(R.string.common_ok)?.toUpperFirstWord(), DismissListener)
        }
        dialogBuilder.show().let {
            // Turns off all-caps on the positive button, so its label shows exactly as formatted.
            it.getButton(AlertDialog.BUTTON_POSITIVE).isAllCaps = false
        }
    }

    /**
     * A single stateless listener shared by every error alert. It closes only the dialog it is
     * attached to.
     */
    object DismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, i: Int) {
            dialogInterface.dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
