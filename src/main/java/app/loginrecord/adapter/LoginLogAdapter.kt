/*
 * Shows login records in a list. Each row turns the record's server timestamp, ingress code and
 * mobile info into display strings. It wraps these in a LoginRecordItem for data binding and sets
 * the source label text directly. The adapter only reads the list by index and hands each record
 * to bindLoginRecord. Strings come from ResUtils, and times are parsed and formatted through
 * DateUtils.
 */
package app.loginrecord.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.util.DateUtils
import app.core.util.ResUtils
import app.databinding.layouts.LayoutLoginRecordItemBinding
import bbin.mobile.data.api.member.user.LoginLogResponse
import com.game6.`in`.r1.R
import java.util.Date

class LoginLogAdapter(private val loginLogList: ArrayList<LoginLogResponse.Ret>) :
    RecyclerView.Adapter<LoginLogAdapter.LoginRecordViewHolder>() {
    override fun getItemCount() = loginLogList.count()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LoginRecordViewHolder.from(parent)

    override fun onBindViewHolder(holder: LoginRecordViewHolder, position: Int) {
        holder.bindLoginRecord(loginLogList[position])
    }

    class LoginRecordViewHolder(
        private val binding: LayoutLoginRecordItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bindLoginRecord(loginRet: LoginLogResponse.Ret) {
            val serverTimeFormat = "yyyy-MM-dd'T'HH:mm:ss"
            val turkeyTimeFormat = "yyyy-MM-dd HH:mm:ss"

            // 12 hours, subtracted from the server time
            val timeInTurkey = 43200000L

            // Parses at with the serverTimeFormat pattern, which has a literal T between date and
            // time; the result's time is read with no null check.
            val serverDate = DateUtils.parse(loginRet.at, serverTimeFormat, "")
            val currentServerTimeMillis = serverDate.time

            // Example: a server time of 08:15:00 minus 43200000 ms becomes 20:15:00 of the
            // previous day, then is formatted with a space instead of the T.
            val adjustedTimeInMillis = currentServerTimeMillis - timeInTurkey

            val formattedTime =
                DateUtils.format(Date(adjustedTimeInMillis), turkeyTimeFormat, "")

            val loginStrDate = formattedTime
            val nothingText = ResUtils.getString(R.string.record_nothing)

            // Codes 4 and 11 to 16 share one label, and 7 and 8 share another. Code 10 gives the
            // literal "SDK", and any unlisted code gives an empty string.
            val loginSource = when (loginRet.ingress) {
                1 -> ResUtils.getString(R.string.record_source_1)
                2 -> ResUtils.getString(R.string.record_source_2)
                3 -> ResUtils.getString(R.string.record_source_3)
                4, 11, 12, 13, 14, 15, 16 -> ResUtils.getString(R.string.record_source_4)
                5 -> ResUtils.getString(R.string.record_source_5)
                6 -> ResUtils.getString(R.string.record_source_6)
                7, 8 -> ResUtils.getString(R.string.record_source_7)
                9 -> ResUtils.getString(R.string.record_source_9)
                10 -> "SDK"
                else -> ""
            }

            // A missing mobile or brand shows record_nothing. The name falls back to the brand, so
            // with no mobile info both fields show record_nothing.
            val loginBrand = loginRet.mobile?.brand ?: nothingText
            val loginName = loginRet.mobile?.name ?: loginBrand

            // binding data
            binding.recordItem = LoginRecordItem(
                loginStrDate,
                loginSource,
                loginBrand,
                loginName
            )

            // setup ui
            if (loginRet.isSlide) {
                // Slide logins get the gesture label appended in full-width parentheses; other
                // logins show only login_source.
                binding.tvLoginSourceTxt.text =
                    ResUtils.getString(R.string.login_source) +
                            "（" + ResUtils.getString(R.string.gesture) + "）"
            } else {
                binding.tvLoginSourceTxt.text = ResUtils.getString(R.string.login_source)
            }
        }

        companion object {
            fun from(parent: ViewGroup): LoginRecordViewHolder {
                val inflate = LayoutLoginRecordItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent,
                    false
                )
                return LoginRecordViewHolder(inflate)
            }
        }
    }

}
