/*
 * Lets the user pick a saved account to log in with. A search field filters the user list in the
 * view model, and two observers keep the recycler adapter's selection and the login button in
 * step. Choosing an index enables login. A list update whose users no longer include the selected
 * name disables it again.
 */
package com.obverio.aio6.v6.ui.fragment.login

import android.os.Build
import android.view.Gravity
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.SearchView
import androidx.lifecycle.Observer
import app.databinding.layouts.FragmentLoginSelectBinding
import app.login.select.BaseLoginSelectFragment
import bbin.mobile.data.source.local.login.UserLoginEntity
import com.game6.`in`.r1.R
import app.ui.adapter.UserLoginListAdapter

class LoginSelectFragment : BaseLoginSelectFragment() {

    override fun onViewReady(view: View) {
        requireBinding().searchView
            .setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Every text change filters at once, and returning true marks the change as
                // handled.
                override fun onQueryTextChange(newText: String): Boolean {
                    viewModel.filterUsers(newText)
                    return true
                }

                override fun onQueryTextSubmit(query: String): Boolean {
                    // Returning false leaves submission to the SearchView's default handling.
                    return false
                }
            })

        // Below API 24, align the search text field to the bottom.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            val sv = view.findViewById<SearchView>(R.id.vSearch)
            // The inner text field is found by the platform id android:id/search_src_text,
            // resolved at runtime with getIdentifier.
            sv
                .findViewById<AutoCompleteTextView>(
                    sv
                        .context
                        .resources
                        .getIdentifier("android:id/search_src_text", null, null)
                )
                .gravity = Gravity.BOTTOM
        }
    }

    override fun getIndexObserver(): Observer<Int?> {
        return Observer { index ->
            with(requireBinding()) {
                val adapter = rvUserInfo.adapter as? UserLoginListAdapter
                adapter?.let {
                    // index!! throws on a null index, and the index must also be within
                    // currentList, or the lookup below throws.
                    it.setSelectedPosition(index!!)
                    // The selected name is userName followed directly by domainCode with no
                    // separator, e.g. "ann" and "01" give "ann01"; the list observer compares
                    // names in the same form.
                    it.setSelectedName(it
                        .currentList[index]
                        .run {
                            "$userName$domainCode"
                        })

                    btnLogin.isEnabled = true
                }
            }

        }
    }

    override fun getUserListObserver(): Observer<List<UserLoginEntity>> {
        return Observer { users ->
            with(requireBinding()) {
                val adapter = rvUserInfo.adapter as? UserLoginListAdapter
                adapter?.let {
                    // The check below uses the submitted users list rather than the adapter's
                    // currentList.
                    it.submitList(users)

                    // Login stays enabled only if some submitted user's userName + domainCode
                    // equals selectedName. An empty list disables it.
                    btnLogin.isEnabled = users.firstOrNull {
                        u -> "${u.userName}${u.domainCode}" == adapter.getSelectedName()
                    } != null
                }
            }
        }
    }
}
