/*
 * Shows a static notice page whose only control is a back button. On view creation it hides the
 * activity's shared toolbar through the activity-scoped MainViewModel and registers itself as the
 * button's click listener. A click pops the navigation back stack. The binding is held only
 * between onCreateView and onDestroyView.
 */
package bbin.mobile.ui.fragment.game

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarType
import bbin.mobile.viewmodel.activity.MainViewModel
import com.game6.`in`.r1.R
import app.databinding.layouts.FragmentWebglNotsupportBinding

/**
 * WebGL 不支持提示页面Fragment
 *
 * - 显示不支持 WebGL 的提示
 * - 提供返回按钮功能
 * - 设置工具栏配置
 */
class WebGlFragment : Fragment(), View.OnClickListener {

    // ==================== ViewModels（最先） ====================
    private val mainViewModel: MainViewModel by activityViewModels()

    // ==================== 视图绑定字段 ====================
    private var binding: FragmentWebglNotsupportBinding? = null

    // ==================== 可空字段 ====================
    private var viewCache: HashMap<Int, View>? = null

    /**
     * 创建 Fragment 视图
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with attachToParent false because the fragment manager attaches the returned
        // root itself.
        binding = DataBindingUtil.inflate<FragmentWebglNotsupportBinding>(
            inflater, R.layout.fragment_webgl_notsupport, container, false
        )
        return binding!!.root
    }

    /**
     * 销毁 Fragment 视图
     */
    override fun onDestroyView() {
        // Cleared when the view is destroyed so the fragment does not keep the old view tree while
        // it sits on the back stack.
        binding = null
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * 视图创建完成后的回调
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 设置工具栏
        setupToolbar()

        // 绑定点击事件
        binding!!.backButton.setOnClickListener(this)
    }

    /**
     * 初始化工具栏配置
     *
     * 设置工具栏为隐藏状态，此页面不需要显示工具栏
     */
    fun setupToolbar() {
        // MainViewModel is shared across the activity, so the hidden toolbar stays hidden until
        // another screen sets its own config.
        mainViewModel.setToolBarConfig(ToolBarConfig(type = ToolBarType.GONE))
    }

    /**
     * 处理点击事件
     */
    override fun onClick(v: View?) {
        // The clicked view is ignored because backButton is the only view using this listener, and
        // popping returns to the previous destination.
        findNavController().popBackStack()
    }

    /**
     * 清理视图缓存
     */
    fun clearViewCache() {
        viewCache?.clear()
    }
}
