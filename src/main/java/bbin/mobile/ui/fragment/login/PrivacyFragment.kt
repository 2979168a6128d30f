/*
 * Shows the privacy text with the app's display name inserted into a format string, and goes back
 * to the previous screen when the confirm button is pressed.
 */
package bbin.mobile.ui.fragment.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.core.util.ResUtils
import com.game6.`in`.r1.R

class PrivacyFragment : Fragment(), View.OnClickListener {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_privacy, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // privacy_content is used as a String.format template; the name returned by appName fills
        // its placeholder.
        view.findViewById<TextView>(R.id.txt_privacy).text = String.format(
            ResUtils.getString(R.string.privacy_content),
            appName
        )
        view.findViewById<Button>(R.id.btn_confirm).setOnClickListener(this)
    }

    /**
     * Uses the localized label resource when there is one; a labelRes of 0 means no resource is
     * set, so the getter falls back to nonLocalizedLabel. Both branches read context, so this
     * getter is only used while the fragment is attached.
     */
    private val appName: String
        get() {
            val applicationInfo = context?.applicationInfo
            val appName =
                applicationInfo?.labelRes
            return if (appName != null && appName != 0) {
                context!!.getString(appName)
            } else {
                applicationInfo!!.nonLocalizedLabel.toString()
            }
        }

    override fun onClick(v: View?) {
        findNavController().popBackStack()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
