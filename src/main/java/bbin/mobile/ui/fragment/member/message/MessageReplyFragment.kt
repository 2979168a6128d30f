/*
 * Shows a reply form for one member message: it reads the message title and id from the arguments,
 * shows the title, and lets the user type a reply and attach images. Confirm either sends the text
 * at once or, when images were picked, starts an upload chain. The chain runs through the
 * uploadedImageIds observer: each time the list of returned ids grows, the next local file is
 * uploaded, and once every picked image has an id, the reply is sent with them. A reply success
 * clears the images, tells the main view model that replying is allowed again, and pops back.
 * Album access goes through a storage permission request, and a granted permission opens the
 * album.
 */
package bbin.mobile.ui.fragment.member.message

import android.Manifest
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarStyle
import bbin.mobile.data.model.ToolBarType
import bbin.mobile.viewmodel.member.message.MessageReplyViewModel
import com.blankj.utilcode.util.ToastUtils
import com.game6.`in`.r1.R
import app.core.ext.onSingleClick
import app.core.util.ArgumentKey
import app.core.util.EventObserver
import app.core.util.PermissionRequestCode
import app.core.util.ResUtils
import app.core.util.Event
import shared.app.ui.page.fragment.base.BaseViewModelFragment
import app.core.ui.widget.image.ChooseImageUtil
import app.core.ui.widget.feedback.FeedBackHelper
import app.databinding.layouts.FragmentMessageReplyBinding
import java.io.File

/**
 * 消息回复页面
 */
class MessageReplyFragment : BaseViewModelFragment<MessageReplyViewModel, FragmentMessageReplyBinding>() {

    /**
     * Bound in onViewCreated to the root layout; its callback navigates to feedBackFragment.
     */
    var feedBack: FeedBackHelper = app.di.provider.ProviderLocator.feedBackHelper()

    private lateinit var chooseImageUtil: ChooseImageUtil
    private var replyTitle = ""
    /**
     * Passed to every reply call; stays empty when the argument is missing.
     */
    private var replyId = ""//消息ID

    override fun getLayoutId(): Int = R.layout.fragment_message_reply

    override fun getViewModelClass(): Class<MessageReplyViewModel> = MessageReplyViewModel::class.java


    override fun getBindingVariable(): Int = 60


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Read before super.onCreateView, so both fields are set by the time onViewCreated builds
        // the views.
        replyTitle = arguments?.getString(ArgumentKey.MyReplyTitle.name) ?: ""
        replyId = arguments?.getString(ArgumentKey.MyReplyId.name) ?: ""
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first: initViews and the observers use the lateinit chooseImageUtil, and
        // reading it earlier throws.
        initChooseImageUtil()
        initToolbar()
        initViews()
        observeViewModel()
        feedBack.bind(viewLifecycleOwner, viewDataBinding.clAll) {
            mainViewModel.navigate(R.id.feedBackFragment)
        }
    }

    override fun onActivityResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every activity result is forwarded to chooseImageUtil, whatever its request code.
        chooseImageUtil.onActivityResult(requestCode, resultCode, data)
    }

    /***** 初始化 *****/

    /**
     * 初始化相片选取
     */
    private fun initChooseImageUtil() {
        // The first lambda launches the picker through the fragment, so its result comes back
        // through onActivityResultReceived. The second lambda asks for the storage permission.
        chooseImageUtil = ChooseImageUtil(
                viewDataBinding.llChooseImg,
                requireActivity(),
                { intent, requestCode ->
                    startActivityForResult(intent, requestCode)
                }, {
            requestAlbumPermission()
        }
        )
    }

    /**
     * 初始化标题栏-使用会员样式
     */
    private fun initToolbar() {
        // The shared toolbar is hidden because this layout has its own back button.
        val config = ToolBarConfig("", ToolBarType.GONE, ToolBarStyle.MEMBER)
        setToolBarConfig(config)
    }

    /**
     * 初始化视圖
     */
    private fun initViews() {
        viewDataBinding.tvSubject.text = "RE：${replyTitle}"
        viewDataBinding.btnToolbarBack.onSingleClick { findNavController().popBackStack() }
        viewDataBinding.btnCancel.onSingleClick { findNavController().popBackStack() }
        viewDataBinding.btnConfirm.onSingleClick {
            // The text watcher disables confirm only after an edit, so this check also covers taps
            // before any typing.
            if (viewDataBinding.etContent.text.isBlank()) {
                return@onSingleClick
            }
            // Loading is switched off later by the view model's loadingEvent.
            mainViewModel.setLoading(true)/**show progress**/
            if (chooseImageUtil.getImagePaths().isNotEmpty()) {
                viewModel.startUpload()
            } else {
                viewModel.reply(replyId, viewDataBinding.etContent.text.toString(), emptyList())
            }
        }

        viewDataBinding.etContent.run {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Runs on every edit; text of only spaces disables the button.
                    viewDataBinding.btnConfirm.isEnabled = !s.toString().isBlank()
                }
            })
        }
    }

    /**
     * 观察 viewModel
     */
    private fun observeViewModel() {
        viewModel.loadingEvent().observe(viewLifecycleOwner, EventObserver {
            mainViewModel.setLoading(it)/**show progress**/
        })
        viewModel.replySuccessEvent().observe(viewLifecycleOwner, EventObserver {
            chooseImageUtil.clear()/**clean img**/
            mainViewModel.canReplyEvent().postValue(Event(true)) /** update isCanReply **/
            // Returns false when messageMainFragment is not on the back stack, so the code falls
            // back to mainTabFragment. With inclusive false, the target screen stays.
            if (!findNavController().popBackStack(R.id.messageMainFragment, false)) {
                findNavController().popBackStack(R.id.mainTabFragment, false)
            }
        })
        // 逐张上传选取的图片，全部上传后送出回复
        viewModel.uploadedImageIds().observe(viewLifecycleOwner, Observer {
            // The paths are read again on each emission, and the count of ids so far is the index
            // of the next file. Example: with 3 paths, a list of size 1 uploads localUrls[1], and
            // a list of size 3 sends the reply.
            val localUrls = chooseImageUtil.getImagePaths()
            val total = localUrls.size
            // With no picked images, emissions are ignored; the reply then goes out only through
            // the direct reply call.
            if (total == 0) {
                return@Observer
            }
            if (it.size < total) {
                viewModel.uploadImage(File(localUrls[it.size]))
                return@Observer
            }
            val imgIds = mutableListOf<String>()
            // Empty ids are dropped: ["a","","c"] sends ["a","c"].
            it.forEach { name -> if (name.isNotEmpty()) imgIds.add(name) }
            viewModel.reply(replyId, viewDataBinding.etContent.text.toString(), imgIds)
        })

        viewModel.errorMessage().observe(viewLifecycleOwner, Observer<String> {
            ToastUtils.showShort(it)
        })
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        // The request code is not checked, so any granted request opens the album.
        chooseImageUtil.openAlbum()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // Cancels the current toast so the denial message shows at once.
        ToastUtils.cancel()
        ToastUtils.make().setBgColor(ResUtils.getColor(R.color.em_black_87))
            .setTextColor(ResUtils.getColor(R.color.white))
            .setGravity(Gravity.BOTTOM, 0, ResUtils.getDimensionPixelSize(R.dimen.dp_15))
            .show(getString(R.string.permission_album_deny))
    }

    /**
     * 请求权限
     * 需开启读写儲存權限，并在 onPermissionsGranted 方法中執行 下一步方法
     */
    private fun requestAlbumPermission() {
        val title = getString(R.string.permission_album_msg)
        // The outcome arrives in onPermissionsGranted or onPermissionsDenied.
        requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, title, PermissionRequestCode.REQUEST_CODE_STORAGE_PERMISSION.code)
    }
}
