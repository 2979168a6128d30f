/*
 * Shows one feedback thread and lets the member post a reply with optional images. The reply id
 * and title come from the fragment arguments; the view model loads the thread, and its LiveData
 * streams drive the screen. contentLive redraws the conversation and sets whether the send area
 * shows. imageLive steps through the picked images one upload at a time, and it triggers the send
 * once every image has a path. sendSuccessLive clears the picker and leaves the screen.
 */
package bbin.mobile.ui.fragment.member.feedback

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.core.ext.onSingleClick
import app.core.util.ArgumentKey
import app.core.util.FeedbackFlags
import app.core.util.PermissionRequestCode
import app.core.util.ResUtils
import app.ui.base.BaseActivityFragment
import app.core.ui.page.shared.fragment.ConversationAdapter
import app.core.ui.widget.image.ChooseImageUtil
import bbin.mobile.data.api.feedback.MyFeedBackContentResponse
import bbin.mobile.data.api.feedback.SendMyFeedBackRequest
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarStyle
import bbin.mobile.data.model.ToolBarType
import bbin.mobile.extension.utils.FixedLinearLayoutManager
import bbin.mobile.viewmodel.member.feedback.FeedBackDetailViewModel
import com.blankj.utilcode.util.ToastUtils
import com.game6.`in`.r1.R
import app.databinding.layouts.FragmentFeedbackDetailsBinding
import java.io.File

class FeedBackDetailFragment : BaseActivityFragment<FragmentFeedbackDetailsBinding, FeedBackDetailViewModel>() {
    private lateinit var binding: FragmentFeedbackDetailsBinding
    private lateinit var chooseImageUtil: ChooseImageUtil
    /**
     * Read from the arguments in onCreateView; becomes an empty string when the argument is
     * missing, and is then sent as the reply id as it stands.
     */
    private var replyId: String = ""
    private var replyTitle: String = ""
    private var textWatcher: TextWatcher? = null
    override fun getLayoutId() = R.layout.fragment_feedback_details
    override val viewModelClass = FeedBackDetailViewModel::class.java
    override fun getBindingVariable() = 28

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Arguments are read before super.onCreateView so that both fields are set before
        // onViewCreated starts loading and uses them.
        replyId = arguments?.getString(ArgumentKey.MyReplyId.name) ?: ""
        replyTitle = arguments?.getString(ArgumentKey.MyReplyTitle.name) ?: ""
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.loadContent(replyId)
        // binding must be assigned before initChooseImageUtil, the observers and the listeners
        // run, because each of them reads it.
        binding = requireBinding()
        binding.tvTitle.text = replyTitle
        initChooseImageUtil()
        initToolBar()
        observeViewModel()
        initListeners()
    }

    private fun observeViewModel() {
        // showConversation runs first because it also sets llSendMaker; for a closed thread it
        // makes the area visible, and this branch then hides it again.
        viewModel.contentLive.observe(viewLifecycleOwner) { response ->
            showConversation(response)
            if (FeedbackFlags.isClosed(response.close)) {
                binding.llSendMaker.visibility = View.GONE
                binding.tvCloseMsg.visibility = View.VISIBLE
            }
        }
        // The emitted list holds the uploaded paths so far. With 3 picked images, a list of size 1
        // uploads selectedImages[1], and a list of size 3 sends the reply. An empty picker ignores
        // the emission.
        viewModel.imageLive.observe(viewLifecycleOwner) { uploadImageS3Path ->
            val selectedImages = chooseImageUtil.getImagePaths()
            val selectedImageSize = selectedImages.size
            if (selectedImageSize == 0) {
                return@observe
            }
            if (uploadImageS3Path.size < selectedImageSize) {//尚未全部上傳
                viewModel.uploadImage(File(selectedImages[uploadImageS3Path.size]))
            } else {//全部上傳完成，則實際送出建立回報請求
                viewModel.sendReply(
                    SendMyFeedBackRequest(
                        id = replyId,
                        context = binding.etContent.text.toString(),
                        bigImage = uploadImageS3Path.filter { it.isNotEmpty() }
                    )
                )
            }
        }
        viewModel.sendSuccessLive.observe(viewLifecycleOwner) {
            // The picker is cleared before leaving, so no selected images carry over to the next
            // use of the chooser.
            chooseImageUtil.clear()
            findNavController().popBackStack()
        }
    }

    private fun initToolBar() {
        setToolBarConfig(
            ToolBarConfig(
                title = getString(R.string.vip_user_level_detail_title),
                type = ToolBarType.ONLY_BACK,
                style = ToolBarStyle.MEMBER
            )
        )
    }

    private fun initListeners() {
        // A reply without images is sent at once. With images, the upload chain starts instead,
        // and the imageLive observer sends the reply when it finishes.
        binding.btnConfirm.onSingleClick {
            if (chooseImageUtil.getImagePaths().isEmpty()) {
                viewModel.sendReply(
                    SendMyFeedBackRequest(
                        id = replyId,
                        context = binding.etContent.text.toString()
                    )
                )
            } else {
                viewModel.uploadImages()
            }
        }
        binding.ivUploadImg.onSingleClick {
            // Toggles the image-picker row between shown and gone on each tap.
            binding.llChooseImg.visibility =
                if (binding.llChooseImg.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        // Any earlier watcher is removed first, so a recreated view never has two watchers
        // updating the button.
        textWatcher?.let {
            binding.etContent.removeTextChangedListener(it)
        }
        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                val text = s.toString()
                // Confirm is enabled only while the text holds a non-whitespace character.
                binding.btnConfirm.isEnabled = text.isNotBlank()
            }
        }
        binding.etContent.addTextChangedListener(textWatcher)
    }

    private fun initChooseImageUtil() {
        // The picker gets callbacks to start activities and to ask for permission; the results
        // come back through handleActivityResult and handlePermissionsGranted.
        chooseImageUtil = ChooseImageUtil(
            binding.llChooseImg,
            requireActivity(),
            startActivityForResultFun = { intent, code ->
                startActivityForResult(intent, code)
            },
            requestAlbumPermissionFun = {
                requestAlbumPermission()
            }
        )
    }

    private fun requestAlbumPermission() {
        requestPermission(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            getString(R.string.permission_album_msg),
            PermissionRequestCode.REQUEST_CODE_STORAGE_PERMISSION.code
        )
    }

    override fun handlePermissionsGranted(requestCode: Int, perms: List<String>) {
        // Opens the album for any granted request code, since this fragment asks only for album
        // access.
        chooseImageUtil.openAlbum()
    }

    override fun handlePermissionsDenied(requestCode: Int, perms: List<String>) {
        // Any toast already showing is cancelled first, so the denial message is not queued behind
        // it.
        ToastUtils.cancel()
        ToastUtils.make().setBgColor(ResUtils.getColor(R.color.em_black_87))
            .setTextColor(ResUtils.getColor(R.color.white))
            .setGravity(Gravity.BOTTOM, 0, ResUtils.getDimension(R.dimen.dp_15))
            .show(getString(R.string.permission_album_deny))
    }

    private fun showConversation(response: MyFeedBackContentResponse) {
        // A new layout manager and adapter are built on each emission, so the list is fully
        // replaced rather than diffed.
        binding.rvDetail.layoutManager = FixedLinearLayoutManager(context)
        // No item animator is set, so replacing the list plays no item animations.
        binding.rvDetail.itemAnimator = null
        val adapter = ConversationAdapter(requireActivity(), mainViewModel)
        binding.rvDetail.adapter = adapter
        adapter.setConversations(response.conversation)
        // The send area is hidden while the thread is open and its last entry has identity "M"
        // (the member waits for an answer). It is shown in every other case.
        binding.llSendMaker.visibility =
            if (!FeedbackFlags.isClosed(response.close) && response.conversation.last().identity == "M") View.GONE else {
                View.VISIBLE
            }
    }

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Hand the picked image result to the image chooser
        chooseImageUtil.onActivityResult(requestCode, resultCode, data)
    }
}
