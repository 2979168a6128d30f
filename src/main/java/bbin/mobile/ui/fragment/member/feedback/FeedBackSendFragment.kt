/*
 * Builds the feedback submission screen from a topic spinner, subject and content fields, and an
 * image picker; the spinner is filled from the view model's feedback info. Three LiveData flags
 * track whether a real topic is chosen and whether both texts are non-blank, and any change to
 * them re-evaluates the confirm button. On confirm, feedback is sent at once when no images are
 * picked. Otherwise uploads run one image at a time: each new list of uploaded paths starts the
 * next upload until all are done, and then the request is sent with those paths. A successful send
 * clears the picker and posts to the shared FeedBackViewModel attached through
 * withFeedBackViewModel.
 */
package bbin.mobile.ui.fragment.member.feedback

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.lifecycle.MutableLiveData
import app.core.ext.onSingleClick
import app.core.util.PermissionRequestCode
import app.core.util.ResUtils
import app.core.ui.fragment.member.feedback.BaseVMFragment
import app.core.ui.widget.image.ChooseImageUtil
import bbin.mobile.data.api.feedback.SendFeedBackRequest
import bbin.mobile.viewmodel.member.feedback.FeedBackSendViewModel
import bbin.mobile.viewmodel.member.feedback.FeedBackViewModel
import com.blankj.utilcode.util.ToastUtils
import com.game6.`in`.r1.R
import app.databinding.layouts.FragmentFeedbackSendBinding
import java.io.File

class FeedBackSendFragment : BaseVMFragment() {

    lateinit var binding: FragmentFeedbackSendBinding
    lateinit var chooseImageUtil: ChooseImageUtil

    /**
     * Shared parent view model set through withFeedBackViewModel; while it is null, the send
     * result is not forwarded anywhere.
     */
    var feedBackViewModel: FeedBackViewModel? = null
    /**
     * All three validity flags start false, so the confirm button stays disabled until each of
     * them becomes true.
     */
    private val topicSelected = MutableLiveData(false)
    private val subTitleValid = MutableLiveData(false)
    private val contentValid = MutableLiveData(false)

    companion object {
        fun newInstance(): FeedBackSendFragment {
            val args = Bundle()
            val fragment = FeedBackSendFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The binding is assigned and the chooser created before observers and listeners are set
        // up, because both read binding and chooseImageUtil, which are lateinit and throw if read
        // before assignment.
        binding = viewDataBinding as FragmentFeedbackSendBinding
        initImageChooser()
        observeViewModel()
        bindListeners()
    }

    private fun initImageChooser() {
        // The chooser draws into llChooseImg and launches pickers through this fragment's
        // startActivityForResult, so results return via handleActivityResult; it asks for storage
        // permission through requestAlbumPermission.
        chooseImageUtil = ChooseImageUtil(
            (viewDataBinding as FragmentFeedbackSendBinding).llChooseImg,
            requireActivity(),
            { intent, code -> startActivityForResult(intent, code) },
            { requestAlbumPermission() }
        )
    }

    private fun observeViewModel() {
        (viewModel as FeedBackSendViewModel).feedBackInfo.observe(viewLifecycleOwner) {
            populateTopicSpinner(it.topicType)
        }

        (viewModel as FeedBackSendViewModel).sendResult.observe(viewLifecycleOwner) {
            chooseImageUtil.clear()
            // Posts 1 to the shared selectedTabLive; this is skipped when no FeedBackViewModel was
            // attached.
            feedBackViewModel?.selectedTabLive?.postValue(1)
        }

        // Uploads the selected images one at a time, then sends the feedback with the uploaded paths
        (viewModel as FeedBackSendViewModel).uploadedImagePaths.observe(viewLifecycleOwner) { ossPaths ->
            val localPaths = chooseImageUtil.getImagePaths()
            val localCount = localPaths.size

            // With no local images there is nothing to upload or send from here; the no-image case
            // is sent directly from the confirm click.
            if (localCount == 0) return@observe

            // The count of uploaded paths doubles as the index of the next local image to upload,
            // e.g. 3 picked images and 1 uploaded path uploads localPaths[1].
            if (ossPaths.size < localCount) {
                (viewModel as FeedBackSendViewModel).uploadImage(File(localPaths[ossPaths.size]))
            } else {
                // Empty path entries are dropped before sending, so ["a", "", "c"] is sent as
                // ["a", "c"].
                val validOssPaths = mutableListOf<String>()
                for (path in ossPaths) {
                    if (path.isNotEmpty()) validOssPaths.add(path)
                }

                (viewModel as FeedBackSendViewModel).sendFeedBack(
                    SendFeedBackRequest(
                        binding.spTopicType.selectedItem.toString(),
                        binding.etSubTitle.text.toString(),
                        binding.etContent.text.toString(),
                        validOssPaths
                    )
                )
            }
        }

        // Each observer recomputes the button from all three current values, so the order in which
        // the flags change does not matter.
        topicSelected.observe(viewLifecycleOwner) { enableConfirmButton() }
        subTitleValid.observe(viewLifecycleOwner) { enableConfirmButton() }
        contentValid.observe(viewLifecycleOwner) { enableConfirmButton() }
    }

    private fun bindListeners() {
        binding.btnConfirm.onSingleClick {
            // Picked images divert to the upload chain, whose observer sends the request once all
            // paths are in; otherwise the request is sent at once without image paths.
            if (chooseImageUtil.getImagePaths().isNotEmpty()) {
                (viewModel as FeedBackSendViewModel).uploadImages()
            } else {
                (viewModel as FeedBackSendViewModel).sendFeedBack(
                    SendFeedBackRequest(
                        binding.spTopicType.selectedItem.toString(),
                        binding.etSubTitle.text.toString(),
                        binding.etContent.text.toString()
                    )
                )
            }
        }

        binding.spTopicType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position 0 is the hint row inserted by populateTopicSpinner, so selecting it
                // never counts as a chosen topic.
                topicSelected.postValue(position != 0)
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
                topicSelected.postValue(false)
            }
        }

        binding.etSubTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Text made only of whitespace counts as empty and keeps the flag false.
                subTitleValid.postValue(!s.toString().isBlank())
            }
        })

        binding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                contentValid.postValue(!s.toString().isBlank())
            }
        })
    }

    private fun enableConfirmButton() {
        // A flag that is still null or false keeps the button disabled.
        binding.btnConfirm.isEnabled = topicSelected.value == true &&
                subTitleValid.value == true &&
                contentValid.value == true
    }

    private fun requestAlbumPermission() {
        requestPermission(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            getString(R.string.permission_album_msg),
            PermissionRequestCode.REQUEST_CODE_STORAGE_PERMISSION.code
        )
    }

    /**
     * Cancels any toast already showing, then shows the denial message at the bottom, offset by
     * the dp_15 dimension.
     */
    override fun onPermissionDenied(requestCode: Int, perms: List<String>) {
        ToastUtils.cancel()
        ToastUtils.make().setBgColor(ResUtils.getColor(R.color.em_black_87))
            .setTextColor(ResUtils.getColor(R.color.white))
            .setGravity(Gravity.BOTTOM, 0, ResUtils.getDimen(R.dimen.dp_15))
            .show(getString(R.string.permission_album_deny))
    }

    /**
     * Opens the album for whatever request code was granted.
     */
    override fun onPermissionGranted(requestCode: Int, perms: List<String>) {
        chooseImageUtil.openAlbum()
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    fun withFeedBackViewModel(viewModel: FeedBackViewModel): FeedBackSendFragment {
        this.feedBackViewModel = viewModel
        return this
    }

    private fun populateTopicSpinner(topicMap: Map<String, String>) {
        // Only the map's values are shown, and later sent as the topic, never its keys; the hint
        // at index 0 shifts every topic down one position, so the first value sits at position 1.
        val values = topicMap.values.toMutableList()
        values.add(0, getString(R.string.feedback_spinner_hint))

        val adapter = object : ArrayAdapter<String>(requireContext(), android.R.layout.simple_spinner_item, values) {
            // Together with getDropDownView, this makes the hint row unselectable and draws it
            // disabled in the drop-down list.
            override fun isEnabled(position: Int): Boolean {
                return position != 0
            }

            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                val row = super.getDropDownView(position, convertView, parent)
                row.isEnabled = position != 0
                return row
            }
        }

        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
        (viewDataBinding as FragmentFeedbackSendBinding).spTopicType.adapter = adapter
    }

    /**
     * Passes every activity result to the chooser without filtering by request code.
     */
    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        chooseImageUtil.onActivityResult(requestCode, resultCode, data)
    }

    override fun getViewModelClass(): Class<FeedBackSendViewModel> = FeedBackSendViewModel::class.java

    override fun getBindingVariable(): Int = 29

    override fun getLayoutId(): Int = R.layout.fragment_feedback_send
}
