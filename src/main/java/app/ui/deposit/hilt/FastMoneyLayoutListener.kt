/*
 * On the first layout pass in which measuredView has a non-zero width, fills the fragment's
 * glFastMoney grid with one styled radio button per entry in channel.amount, sized to share the
 * grid's width across its columns. The listener then unregisters itself, so the buttons are added
 * once. Tapping a button copies its label into etMoney and asks the fragment to update its
 * fast-money buttons against that text. parentView is used only as the fallback observer for
 * unregistering.
 */
package app.ui.deposit.hilt

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.GridLayout
import android.widget.RadioButton
import bbin.mobile.data.api.deposit.PaymentChannel
import com.game6.`in`.r1.R
import timber.log.Timber

class FastMoneyLayoutListener(
    private val parentView: ViewGroup,
    private val measuredView: ViewGroup,
    private val viewTreeObserver: ViewTreeObserver,
    private val fragment: PayBankFragment,
    private val channel: PaymentChannel,
    private val buttonHeight: Int
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val parentWidth = measuredView.measuredWidth

        // Widths are 0 before layout; skipping leaves the listener registered, so it runs again on
        // a later pass.
        if (parentWidth > 0) {
            // Takes 10 px per column for the 5 px margins on each side. For example, a width of
            // 310 with 3 columns gives 280, so each button is 93 px wide.
            val usableScreenWidth =
                fragment.binding.glFastMoney.measuredWidth - 10 * fragment.binding.glFastMoney.columnCount
            val buttonWidth =
                usableScreenWidth / fragment.binding.glFastMoney.columnCount

            channel.amount.forEachIndexed { index, record ->
                val button = RadioButton(fragment.context)

                button.buttonDrawable = null
                button.width = buttonWidth
                button.height = buttonHeight
                button.gravity = Gravity.CENTER

                val buttonLayoutParams = GridLayout.LayoutParams()
                buttonLayoutParams.setMargins(5, 5, 5, 5)
                // Columns cycle 0, 1, 2, so index 4 lands in column 1, and GridLayout picks the
                // row.
                buttonLayoutParams.columnSpec = GridLayout.spec(index % 3)
                button.layoutParams = buttonLayoutParams

                button.setBackgroundResource(R.drawable.bg_deposit_fast_money)
                button.setTextColor(Color.parseColor("#4DAFFC"))

                val textSize12sp = 12f
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize12sp)
                // Keeps only the part before the first dot, so "100.00" shows as "100".
                button.text = record.split(".")[0]

                button.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        val radioButton = view as RadioButton
                        fragment.binding.etMoney.setText(radioButton.text.toString())
                        fragment.updateFastMoneyButtons(fragment.binding.etMoney.text.toString())
                    }
                })

                fragment.binding.glFastMoney.addView(button)
            }

            // Removes the listener from the captured observer while it is alive, otherwise from
            // parentView's current one; any failure is logged and not thrown.
            try {
                if (viewTreeObserver.isAlive) viewTreeObserver.removeOnGlobalLayoutListener(this)
                else parentView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            } catch (e: Exception) {
                Timber.e(e)
            }

        }
    }
}
