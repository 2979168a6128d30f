/*
 * Shows one reply thread, lets the user answer it with optional images, and pops back once the
 * view model reports the reply is finished. The thread id, title and close message arrive as
 * arguments and are read before the view exists; onViewCreated then starts the detail load and
 * wires the observers. Sending with images runs as a loop between the send button, the view model
 * and the image-list observer: the observer uploads the chosen files one at a time and sends the
 * text once every file has a result. Album permission results and activity results are routed back
 * into ChooseImageUtil.
 */
package bbin.mobile.ui.fragment.member.message

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.core.ext.onSingleClick
import app.core.util.ArgumentKey
import app.core.util.EventObserver
import app.core.util.PermissionRequestCode
import app.core.util.ResUtils
import app.core.common.util.isFlagSet
import app.core.ui.page.shared.fragment.ConversationAdapter
import app.core.ui.base.fragment.page.BaseFragment
import app.core.ui.widget.image.ChooseImageUtil
import app.core.ui.widget.feedback.FeedBackHelper
import app.databinding.layouts.FragmentMyReplyDetailsBinding
import bbin.mobile.data.api.feedback.MyFeedBackContentResponse
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarStyle
import bbin.mobile.data.model.ToolBarType
import bbin.mobile.extension.utils.FixedLinearLayoutManager
import bbin.mobile.viewmodel.member.message.MyReplyDetailViewModel
import com.blankj.utilcode.util.ToastUtils
import com.game6.`in`.r1.R
import java.io.File

class MyReplyDetailFragment : BaseFragment<FragmentMyReplyDetailsBinding, MyReplyDetailViewModel>() {

    private var replyId: String = ""
    private var replyTitle: String = ""
    private var closeMsg: String = ""

    private lateinit var chooseImageUtil: ChooseImageUtil

    var feedBack: FeedBackHelper = app.di.provider.ProviderLocator.feedBackHelper()

    override fun layoutId() = R.layout.fragment_my_reply_details

    override fun variableId() = 65

    override fun viewModelClass() = MyReplyDetailViewModel::class.java

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Arguments are read before super.onCreateView so replyId is already set when
        // onViewCreated calls loadDetail; a missing argument becomes an empty string.
        replyId = arguments?.getString(ArgumentKey.MyReplyId.name).orEmpty()
        replyTitle = arguments?.getString(ArgumentKey.MyReplyTitle.name).orEmpty()
        closeMsg = arguments?.getString(ArgumentKey.MyReplyCloseMsg.name).orEmpty()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.loadDetail(replyId)

        viewDataBinding.tvTitle.text = replyTitle
        viewDataBinding.tvCloseMsg.text = closeMsg

        initImageChooser()
        initToolBar()
        observeViewModel()
        initInputListeners()

        // Binds the shared feedback helper to the whole layout for this view's lifecycle, and its
        // callback opens the feedback screen.
        feedBack.bind(viewLifecycleOwner, viewDataBinding.clAll) {
            mainViewModel.navigate(R.id.feedBackFragment)
        }
    }

    private fun initImageChooser() {
        // The chooser holds the picked image paths. It launches its intents through this fragment,
        // so their results reach onActivityResultReceived, and it asks for album access through
        // requestAlbumPermission.
        chooseImageUtil = ChooseImageUtil(
            viewDataBinding.llChooseImg,
            requireActivity(),
            { intent, requestCode -> startActivityForResult(intent, requestCode) },
        ) { requestAlbumPermission() }
    }

    private fun initToolBar() {
        setToolBar(
            ToolBarConfig(
                getString(R.string.vip_user_level_detail_title),
                ToolBarType.ONLY_BACK,
                ToolBarStyle.MEMBER,
            )
        )
    }

    private fun observeViewModel() {
        viewModel.loadingLive().observe(viewLifecycleOwner, EventObserver { loading ->
            mainViewModel.setLoading(loading)
        })

        viewModel.feedBackLive().observe(viewLifecycleOwner, Observer {
            renderConversation(it)
        })

        // Runs when the view model signals that the reply is done: the chosen images are cleared,
        // then this screen is popped off the back stack.
        viewModel.finishLive().observe(viewLifecycleOwner, EventObserver {
            chooseImageUtil.clear()
            findNavController().popBackStack()
        })

        // Uploads images one file at a time. The list holds the results so far, so its size is the
        // index of the next path to upload. With 3 chosen paths, sizes 0, 1 and 2 upload paths 0,
        // 1 and 2, and size 3 sends the reply with only the non-empty results.
        viewModel.imageListLive().observe(viewLifecycleOwner) { list ->
            val pathList = chooseImageUtil.getImagePaths()
            val sizeList = pathList.size

            // not selected image.
            if (sizeList == 0) return@observe

            if (list.size < sizeList) {
                // next upload image
                viewModel.uploadImage(File(pathList[list.size]))
            } else {
                // finish upload image and send content.
                val listImg = mutableListOf<String>()
                list.forEach { if (it.isNotEmpty()) listImg.add(it) }
                viewModel.sendReply(replyId, viewDataBinding.etAsk.text.toString(), listImg)
            }
        }

        viewModel.errorLive().observe(viewLifecycleOwner, Observer<String> { message ->
            ToastUtils.showShort(message)
        })
    }

    private fun initInputListeners() {
        viewDataBinding.btnSend.onSingleClick {
            // Blank text sends nothing. With images selected, sending starts the upload loop
            // handled by the image-list observer; otherwise the reply goes out at once with no
            // images.
            if (viewDataBinding.etAsk.text.isBlank()) return@onSingleClick

            mainViewModel.setLoading(true)
            if (chooseImageUtil.getImagePaths().isNotEmpty()) {
                viewModel.sendWithImages()
            } else {
                viewModel.sendReply(replyId, viewDataBinding.etAsk.text.toString(), listOf())
            }
        }

        viewDataBinding.ivUploadImg.onSingleClick { _ ->
            viewDataBinding.llChooseImg.visibility = if (viewDataBinding.llChooseImg.visibility == View.VISIBLE) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }

        viewDataBinding.etAsk.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // Keeps the send button enabled only while the text is not blank, which matches
                // the blank check in the click handler.
                viewDataBinding.btnSend.isEnabled = editable.toString().isNotBlank()
            }
        })
    }

    private fun renderConversation(feedBackResponse: MyFeedBackContentResponse) {
        // A new layout manager and adapter are built on every emission of the detail, then filled
        // with the conversation entries.
        val llManager = FixedLinearLayoutManager(context)
        viewDataBinding.rvDetail.layoutManager = llManager
        viewDataBinding.rvDetail.itemAnimator = null
        val adapter = ConversationAdapter(requireActivity(), mainViewModel)
        viewDataBinding.rvDetail.adapter = adapter
        adapter.setConversations(feedBackResponse.conversation)
        updateInputVisibility(feedBackResponse)
    }

    private fun updateInputVisibility(feedBackResponse: MyFeedBackContentResponse) {
        // A closed thread hides the input row and divider, shows the close message and clears the
        // send area's background. An open thread shows the send area only when the last
        // conversation entry's identity is "A".
        if (isFlagSet(feedBackResponse.close)) {
            viewDataBinding.llInput.visibility = View.GONE
            viewDataBinding.vLine.visibility = View.GONE
            viewDataBinding.tvCloseMsg.visibility = View.VISIBLE
            viewDataBinding.rvDetail.requestLayout()
            viewDataBinding.llSendMaker.setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.transparent)
            )
        } else {
            if (feedBackResponse.conversation.last().identity == "A") {
                viewDataBinding.llSendMaker.visibility = View.VISIBLE
            } else {
                viewDataBinding.llSendMaker.visibility = View.GONE
            }
        }
    }

    /**
     * The chooser calls this when it needs album access, and the result comes back through
     * onPermissionsGranted or onPermissionsDenied.
     */
    private fun requestAlbumPermission() {
        requestPermission(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            getString(R.string.permission_album_msg),
            PermissionRequestCode.REQUEST_CODE_STORAGE_PERMISSION.code,
        )
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        // Opens the album for any granted request, because the request code is not checked here.
        chooseImageUtil.openAlbum()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // Cancels any toast already on screen so the denial message shows alone, dark with white
        // text, near the bottom.
        ToastUtils.cancel()
        ToastUtils.make().setBgColor(ResUtils.getColor(R.color.em_black_87))
            .setTextColor(ResUtils.getColor(R.color.white))
            .setGravity(Gravity.BOTTOM, 0, ResUtils.getDimension(R.dimen.dp_15))
            .show(getString(R.string.permission_album_deny))
    }

    override fun onActivityResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        // Hands activity results to the chooser that started the picker intent.
        chooseImageUtil.onActivityResult(requestCode, resultCode, data)
    }
}
