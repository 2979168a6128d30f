/*
 * Lists the member's own feedback entries in a RecyclerView and refetches them each time the
 * fragment resumes. Each result fills the adapter, switches between the list and a no-data view,
 * and tells the shared FeedBackViewModel whether every entry has been read. Tapping an entry
 * navigates to the feedback detail screen with its id and title. Message events are forwarded to
 * the shared view model's maintainLive.
 */
package bbin.mobile.ui.fragment.member.feedback

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.core.util.ArgumentKey
import app.core.util.FeedbackFlags
import app.core.ui.fragment.member.feedback.BaseVMFragment
import app.core.ui.fragment.member.feedback.MyFeedBackAdapter
import bbin.mobile.extension.utils.FixedLinearLayoutManager
import bbin.mobile.viewmodel.member.feedback.FeedBackViewModel
import bbin.mobile.viewmodel.member.feedback.MyFeedBackViewModel
import com.game6.`in`.r1.R
import app.databinding.layouts.FragmentMyFeedbackBinding

class MyFeedBackFragment : BaseVMFragment() {

    /**
     * Attached via withFeedBackViewModel; while it is null, read state and message events are
     * dropped.
     */
    var feedBackViewModel: FeedBackViewModel? = null

    companion object {
        fun newInstance(): MyFeedBackFragment {
            return MyFeedBackFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing before the adapter is set works because LiveData delivers only once the view
        // lifecycle is started, after initRecyclerView has run.
        observeViewModel()
        initRecyclerView()
    }

    private fun initRecyclerView() {

        (viewDataBinding as FragmentMyFeedbackBinding).run {
            rvFeedBack.layoutManager = FixedLinearLayoutManager(context)
            // With no item animator, data refreshes redraw the rows without change animations.
            rvFeedBack.itemAnimator = null
            rvFeedBack.adapter = MyFeedBackAdapter {
                mainViewModel.navigate(
                    R.id.feedBackDetailFragment,
                    bundleOf(
                        ArgumentKey.MyReplyId.name to it.id,
                        ArgumentKey.MyReplyTitle.name to it.title,
                    )
                )
            }
        }
    }

    private fun observeViewModel() {
        (viewModel as MyFeedBackViewModel).myFeedBack.observe(viewLifecycleOwner) {
            ((viewDataBinding as FragmentMyFeedbackBinding).rvFeedBack.adapter as MyFeedBackAdapter).setData(it)
            (viewDataBinding as FragmentMyFeedbackBinding).run {
                if (it.list.isNullOrEmpty()) {
                    rvFeedBack.visibility = View.GONE
                    llNoData.visibility = View.VISIBLE
                } else {
                    rvFeedBack.visibility = View.VISIBLE
                    llNoData.visibility = View.GONE
                }
            }

            // True when no item is left unread
            val allReplied = it.list.firstOrNull { !FeedbackFlags.isTrue(it.read) } == null
            // An empty list has no unread item, so it also posts true.
            feedBackViewModel?.feedBackReadLive?.postValue(allReplied)
        }

        (viewModel as MyFeedBackViewModel).messageEvent.observe(viewLifecycleOwner) {
            feedBackViewModel?.maintainLive?.postValue(it)
        }
    }

    override fun onResume() {
        // Fetching here rather than in onViewCreated reloads the list every time the fragment
        // resumes, not just the first time.
        super.onResume()
        (viewModel as MyFeedBackViewModel).fetchMyFeedBack()
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    fun withFeedBackViewModel(vm: FeedBackViewModel): MyFeedBackFragment {
        feedBackViewModel = vm
        return this
    }

    override fun getViewModelClass(): Class<MyFeedBackViewModel> = MyFeedBackViewModel::class.java

    override fun getBindingVariable(): Int = 63

    override fun getLayoutId(): Int = R.layout.fragment_my_feedback
}
