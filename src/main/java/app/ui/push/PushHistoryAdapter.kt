/*
 * Shows push-notification history rows in a RecyclerView, with titles, localized content, a "new"
 * marker and tap navigation. submitList replaces the whole backing list and rebinds every row.
 * Each bind compares the row's lastUpdateTime with the view model's last push time to decide
 * whether to show the marker. The click handler maps the row's openType to a page route, a
 * navigation id or a web event through MainViewModel.
 */
package app.ui.push

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.core.util.ArgumentKey
import app.core.util.ResUtils
import app.core.util.ScreenRoute
import app.databinding.layouts.ItemNotificationMsgBinding
import bbin.mobile.data.api.push.PushHistoryResponse
import bbin.mobile.extension.utils.AppCtrlUtils
import bbin.mobile.viewmodel.activity.MainViewModel
import bbin.mobile.viewmodel.member.pushnotification.PushNotificationViewModel
import com.game6.`in`.r1.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class PushHistoryAdapter(val viewModel: PushNotificationViewModel,val mainViewModel: MainViewModel) :
    RecyclerView.Adapter<PushHistoryAdapter.PushHistoryViewHolder>() {

    /**
     * Private copy of the rows. Only submitList changes it, so later changes to the caller's list
     * do not reach the adapter.
     */
    private val msgList = mutableListOf<PushHistoryResponse.MsgList>()

    override fun onBindViewHolder(holder: PushHistoryViewHolder, position: Int) {
        holder.bind(msgList[position], viewModel,mainViewModel)
    }

    override fun getItemCount(): Int {
        return msgList.size
    }

    /**
     * Clears the rows, copies every element of data and triggers a full rebind. Passing an empty
     * list empties the view.
     */
    fun submitList(data: List<PushHistoryResponse.MsgList>){
        msgList.clear()
        data.forEach {
            msgList.add(it)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PushHistoryViewHolder {
        return PushHistoryViewHolder.create(parent)
    }


    class PushHistoryViewHolder(val binding: ItemNotificationMsgBinding) :
        RecyclerView.ViewHolder(binding.root) {
        companion object {
            fun create(parent: ViewGroup): PushHistoryViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = ItemNotificationMsgBinding.inflate(inflater, parent, false)
                return PushHistoryViewHolder(binding)
            }
        }

        fun bind(item: PushHistoryResponse.MsgList, viewModel: PushNotificationViewModel,mainViewModel: MainViewModel) {

            // Both the fallback date and the stored timestamps are parsed with this same pattern,
            // so their millisecond values can be compared directly.
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TRADITIONAL_CHINESE)

            val cal = Calendar.getInstance(Locale.TRADITIONAL_CHINESE)
            // start of the previous day, used when no last push time is known
            val date =
                "${cal.get(Calendar.YEAR)}-${cal.get(Calendar.MONTH) + 1}-${cal.get(Calendar.DAY_OF_MONTH) - 1} 00:00:00"
            val language = AppCtrlUtils.appCtrlGetLanguage()
            // If the view model holds no last push time, null or empty, the built
            // start-of-previous-day string is used instead. Otherwise the stored string is parsed.
            val lastPushMessage =
                if (viewModel.getLastPushMessage().value.isNullOrEmpty()) simpleDateFormat.parse(date).time else simpleDateFormat.parse(
                    viewModel.getLastPushMessage().value
                ).time
            // Item time in epoch millis, parsed with the same format as the reference time above.
            val current = simpleDateFormat.parse(item.lastUpdateTime).time

            // Replacing the single space puts the date part and the time part on separate lines.
            binding.tvAddDate.text = item.lastUpdateTime.replace(" ", "\n")
            // The marker shows only when the item is strictly newer than the reference time. An
            // item stamped at exactly that time stays hidden.
            binding.imgDeco.visibility =
                if (current > lastPushMessage) View.VISIBLE else View.GONE

            // Maps kind codes "1" to "6" to localized titles. Any other kind looks up null, which
            // leaves the title empty.
            val typeReplace = mapOf(
                "1" to ResUtils.getString(R.string.push_acc_notice_tisub),
                "2" to ResUtils.getString(R.string.push_offer_notice_tisub),
                "3" to ResUtils.getString(R.string.push_person_notice_tisub),
                "4" to ResUtils.getString(R.string.push_login_notice_tisub),
                "5" to ResUtils.getString(R.string.push_loan_expire_notice_tisub),
                "6" to ResUtils.getString(R.string.push_loan_overdue_notice_tisub),
            )

            binding.tvMsgTitle.text = typeReplace[item.kind]
            // Content is a map keyed by the app's language code. A language with no entry gives a
            // null text.
            binding.tvMsgContent.text = item.content[language]

            // The arrow is hidden only for the NONE page type. Every other type shows it.
            binding.imgArr.visibility =
                if (item.openType == PushHistoryResponse.Page.NONE) View.GONE else View.VISIBLE

            // A row with NONE, or any type not listed, falls to the empty branch, so tapping it
            // does nothing.
            binding.card.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    when(item.openType){
                        PushHistoryResponse.Page.CashRecord->{
                            mainViewModel.openMemberPage(ScreenRoute.cashRecord.name)
                        }
                        PushHistoryResponse.Page.Offer->{
                            mainViewModel.openMemberPage(ScreenRoute.Offer.name)
                        }
                        PushHistoryResponse.Page.Message->{
                            mainViewModel.navigate(R.id.messageMainFragment)
                        }
                        PushHistoryResponse.Page.LoginPwd->{
                            mainViewModel.navigate(R.id.loginPwdFragment)
                        }
                        PushHistoryResponse.Page.Loan->{
                            mainViewModel.openMemberPage(ScreenRoute.Loan.name)
                        }
                        PushHistoryResponse.Page.MyFeedback->{
                            // The bundle opens the destination with tab index 1 preselected. The
                            // MyAsk case below passes the same argument to the message screen.
                            mainViewModel.navigate(R.id.feedBackFragment, bundleOf(ArgumentKey.SelectedTab.name to 1))
                        }
                        PushHistoryResponse.Page.MyAsk->{
                            mainViewModel.navigate(R.id.messageMainFragment, bundleOf(ArgumentKey.SelectedTab.name to 1))
                        }
                        PushHistoryResponse.Page.WebView->{
                            // For the WebView type, the URL is stored under the "extra" key of the
                            // content map rather than under a language key. No event is posted if
                            // that key is missing or empty.
                            val url = item.content["extra"]
                            if(!url.isNullOrEmpty()) mainViewModel.postEvent("m_aio_event", url, null, null)
                        }
                        else -> {}
                    }
                }
            })
        }
    }
}
