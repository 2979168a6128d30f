/*
 * Shows one tab of news as plain text rows. newInstance stores the history flag in the arguments.
 * onViewCreated reads that flag and takes the NewsViewModel scoped to the parent fragment, so both
 * tabs observe one instance. On every update of news it keeps only history or only latest items,
 * sorts them newest first by createTime and submits them to the private adapter, which redraws all
 * rows.
 */
package app.core.ui.fragment.member.news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.layouts.FragmentNewsTabBinding
import app.di.provider.ProviderLocator
import com.game6.`in`.r1.R
import bbin.mobile.data.source.local.message.UserNewsEntity
import bbin.mobile.viewmodel.member.news.NewsViewModel

/**
 * One page of the news screen: the member's latest or history news, newest first, as the parent
 * screen's NewsViewModel keeps them.
 */
class NewsListFragment : Fragment() {

    /**
     * Created with the fragment, not the view, so it outlives a view rebuild and still holds the
     * last submitted list.
     */
    private val newsAdapter = NewsAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: FragmentNewsTabBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_news_tab, container, false)
        binding.rvNews.layoutManager = LinearLayoutManager(requireContext())
        binding.rvNews.adapter = newsAdapter
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws when the fragment was built without newInstance, which is what
        // puts the flag in.
        val history = requireArguments().getBoolean(HISTORY)
        // Owned by the parent fragment, so the latest and history pages share one view model;
        // requireParentFragment throws if this fragment is not nested.
        val viewModel = ViewModelProvider(requireParentFragment(), ProviderLocator.viewModelFactory)[NewsViewModel::class.java]
        // Observing with viewLifecycleOwner stops updates once the view is destroyed and restarts
        // them with the next view.
        viewModel.news.observe(viewLifecycleOwner) { news ->
            newsAdapter.submit(news.filter { if (history) it.isHistory else it.isLatest }.sortedByDescending { it.createTime })
        }
    }

    /** Each news item: its time over its text. */
    private class NewsAdapter : RecyclerView.Adapter<NewsAdapter.Holder>() {
        private var items: List<UserNewsEntity> = emptyList()

        fun submit(news: List<UserNewsEntity>) {
            items = news
            notifyDataSetChanged()
        }

        class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

        /**
         * Rows are bare TextViews built in code with no layout file; the padding values are
         * pixels.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            setPadding(32, 24, 32, 24)
        })

        override fun onBindViewHolder(holder: Holder, position: Int) {
            // The time sits on the first line and the contents on the second, e.g. a createTime
            // line followed by the news text.
            holder.text.text = "${items[position].createTime}\n${items[position].contents}"
        }

        override fun getItemCount(): Int = items.size
    }

    companion object {
        private const val HISTORY = "history"

        fun newInstance(history: Boolean) = NewsListFragment().apply { arguments = Bundle().apply { putBoolean(HISTORY, history) } }
    }
}
