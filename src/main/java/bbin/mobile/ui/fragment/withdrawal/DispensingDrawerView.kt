/*
 * A hidden-by-default drawer that shows a title and a list of strings as radio buttons, with an
 * optional new-bank link and a search box that filters the list. setItemsAndTitle must run before
 * setCategoryTabListener, because the listener setup checks the button at selectedIndex. Search
 * results are always rebuilt from originalItems. Tapping the mask or the close text hides the
 * drawer.
 */
package bbin.mobile.ui.fragment.withdrawal

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.util.ResUtils
import app.databinding.layouts.ViewDispensingDrawerBinding
import com.game6.`in`.r1.R
import java.util.Locale

class DispensingDrawerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Position of the last checked button within the group as it was when checked. After
     * filtering, this is a position in the filtered list.
     */
    private var selectedIndex: Int = 0
    /**
     * Private copy of the last list passed to setItemsAndTitle. Every search filters from this
     * copy.
     */
    private var originalItems: List<String>? = null // 原始數據
    private var filteredItems: List<String>? = null // 过濾数据

    private var binding: ViewDispensingDrawerBinding? = null

    /**
     * The binding must exist before listeners are attached, or the binding?. calls in
     * setupClickListeners do nothing.
     */
    init {
        initBinding(context)
        setupClickListeners()
        visibility = GONE
    }

    fun initBinding(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Because attachToRoot is true, the inflated layout becomes this view's children.
        binding = ViewDispensingDrawerBinding.inflate(inflater, this, true)
        binding?.run {
            searchView.visibility = View.GONE
            newBankText.visibility = View.GONE
        }
    }

    fun show() {
        // The mask is toggled together with the view so that a visible drawer always has a
        // tappable backdrop.
        binding?.maskLayout?.let {
            it.visibility = View.VISIBLE
        }
        visibility = View.VISIBLE
    }

    fun hide() {
        binding?.maskLayout?.let {
            it.visibility = View.GONE
        }
        visibility = View.GONE
    }

    fun setItemsAndTitle(dataList: List<String>, title: String) {
        // Copying means later changes to the caller's list do not affect filtering.
        originalItems = dataList.toList() // 保存原始数据
        setCategoryTab(dataList)
        binding?.titleText?.text = title
    }

    private fun setCategoryTab(dataList: List<String>) {
        // Clearing first makes repeated calls replace the buttons instead of appending to them.
        clearCategoryTabs()
        addCategoryTabs(dataList)
    }

    fun addCategoryTab(title: String) {
        val radioButton = RadioButton(context)
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            1f
        )
        params.setMargins(
            ResUtils.getDimen(R.dimen.dp_10),
            ResUtils.getDimen(R.dimen.dp_5),
            ResUtils.getDimen(R.dimen.dp_10),
            ResUtils.getDimen(R.dimen.dp_5)
        )
        radioButton.gravity = Gravity.CENTER_VERTICAL
        radioButton.layoutParams = params
        radioButton.setPadding(ResUtils.getDimen(R.dimen.dp_15), ResUtils.getDimen(R.dimen.dp_5), 0, ResUtils.getDimen(R.dimen.dp_5))
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        radioButton.setTextColor(ResUtils.getColor(R.color.black))
        radioButton.buttonDrawable = ResUtils.getDrawable(R.drawable.checkbox_style_gray)
        radioButton.text = title
        // The tag holds the title, which the check listener reads back to report the choice.
        radioButton.tag = title

        binding?.categoryGroup?.addView(radioButton)
    }

    fun addCategoryTabs(dataList: List<String>) {
        dataList.forEach { item ->
            addCategoryTab(item)
        }
    }

    fun clearCategoryTabs() {
        binding?.categoryGroup?.removeAllViews()
    }

    fun setCategoryTabListener(onItemClickListener: (String) -> Unit) {
        (binding?.categoryGroup?.getChildAt(selectedIndex) as? RadioButton)?.isChecked = true
        binding?.categoryGroup?.setOnCheckedChangeListener { group, checkedId ->
            val button = group?.findViewById<RadioButton>(checkedId)
            val tag = button?.tag as String

            // Stored so that the next call to setCategoryTabListener can re-check the same
            // position.
            selectedIndex = group.indexOfChild(button)
            onItemClickListener.invoke(tag)
        }

        binding?.searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // An empty query restores the full list. Otherwise the match is a case-insensitive
                // substring, so "Ab" matches "Cab".
                filteredItems = if (newText.isNullOrEmpty()) {
                    originalItems // 顯示所有原始數據
                } else {
                    originalItems?.filter {
                        it.lowercase(Locale.getDefault()).contains(newText.lowercase(Locale.getDefault()))
                    } // 根據查詢條件過濾
                }
                // The buttons are rebuilt unchecked, so after filtering nothing is selected until
                // the user taps a button.
                setCategoryTab(filteredItems!!) // 更新顯示
                return true
            }
        })
    }

    fun setNewBank(callBack: () -> Unit) {
        binding?.newBankText?.let {
            it.visibility = View.VISIBLE
            // Each call replaces any previous click handler on the new-bank text.
            it.setOnClickListener(CallbackClickListener(callBack))
        }
    }

    /**
     * Adapts a plain lambda to View.OnClickListener.
     */
    class CallbackClickListener(private val callback: () -> Unit) : View.OnClickListener {
        override fun onClick(view: View?) {
            callback.invoke()
        }
    }

    fun setupClickListeners() {
        binding?.maskLayout?.setOnClickListener {
            hide()
        }
        binding?.closeText?.setOnClickListener {
            hide()
        }
    }
}
