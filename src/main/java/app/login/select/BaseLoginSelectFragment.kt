/*
 * Sets up the saved-account chooser. It gives the screen a back-only toolbar, a vertical account
 * list whose adapter is handed the page's view model, and a login button that calls the view
 * model's login. The view model's selected index and user list go to observers the subclass
 * supplies. Its progress drives the activity-shared loading state, and its login result either
 * leaves for the main tab or shows a failure toast. The subclass hook runs last, once all of this
 * is wired.
 */
package app.login.select

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.util.EventObserver
import app.core.util.LoginResult
import app.databinding.layouts.FragmentLoginSelectBinding
import app.ui.adapter.UserLoginListAdapter
import app.ui.base.BaseActivityFragment
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarType
import bbin.mobile.data.source.local.login.UserLoginEntity
import bbin.mobile.viewmodel.login.LoginSelectViewModel
import com.game6.`in`.r1.R

/**
 * Base of the saved-account chooser: the list of this device's accounts and the login of the one
 * picked. Subclasses react to the picked position and to each new list.
 */
abstract class BaseLoginSelectFragment : BaseActivityFragment<FragmentLoginSelectBinding, LoginSelectViewModel>() {

    override fun getLayoutId(): Int = R.layout.fragment_login_select

    override fun getBindingVariable(): Int = 57

    override val viewModelClass: Class<LoginSelectViewModel> = LoginSelectViewModel::class.java

    abstract fun onViewReady(view: View)

    abstract fun getIndexObserver(): Observer<Int?>

    abstract fun getUserListObserver(): Observer<List<UserLoginEntity>>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolBarConfig(ToolBarConfig(null, ToolBarType.ONLY_BACK))
        with(requireBinding()) {
            rvUserInfo.layoutManager = LinearLayoutManager(requireContext())
            rvUserInfo.adapter = UserLoginListAdapter(viewModel)
            btnLogin.setOnClickListener { viewModel.login() }
        }
        // Both subclass observers are tied to the view lifecycle, so they stop with the view and
        // are registered again each time the view is recreated.
        viewModel.selectedIndex.observe(viewLifecycleOwner, getIndexObserver())
        viewModel.userList.observe(viewLifecycleOwner, getUserListObserver())
        viewModel.progressData().observe(viewLifecycleOwner, EventObserver { mainViewModel.setLoading(it) })
        viewModel.loginResult.observe(viewLifecycleOwner, EventObserver { result ->
            if (result == LoginResult.SUCCESS) {
                mainViewModel.resetLoginState()
                // Login and this chooser leave the back stack, as after a password login.
                findNavController().popBackStack(R.id.loginFragment, true)
                // The main tab is opened only after the pop, so it sits on what remains of the
                // stack rather than above the login screens.
                findNavController().navigate(R.id.mainTabFragment)
            } else {
                // Any result other than SUCCESS lands here and shows the same long toast; the
                // chooser stays open so another account can be picked.
                Toast.makeText(context, getString(R.string.login_fail), Toast.LENGTH_LONG).show()
            }
        })
        // This is called after the list, button and observers are in place, so the subclass can
        // rely on all of them.
        onViewReady(view)
    }
}
