/*
 * Shows a pager of four QR-scan help images chosen by the app language, and leaves the screen when
 * the view model delivers a dialogLoading event. onViewCreated registers that observer first, then
 * picks the image set and gives it to ImagePagerAdapter. A page-change listener connects both
 * buttons to onClick and shows the got-it button only on the last page. Clicks only call
 * showLoading on the view model; popping the back stack happens in the dialogLoading observer.
 */
package bbin.mobile.ui.fragment.login

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.core.util.EventObserver
import app.core.ui.fragment.login.LoginSelectBaseFragment
import app.ui.adapter.ImagePagerAdapter
import bbin.mobile.extension.utils.AppCtrlUtils
import bbin.mobile.viewmodel.login.LoginQRScanViewModel
import com.game6.`in`.r1.R
import app.databinding.layouts.FragmentLoginQrscanHelpBinding

class LoginQRScanHelperFragment : LoginSelectBaseFragment(), View.OnClickListener {

    // prepare bunch of resources
    private val helpImagesEn = intArrayOf(
        R.drawable.image_qrscan_help_us_1, R.drawable.image_qrscan_help_us_2,
        R.drawable.image_qrscan_help_us_3, R.drawable.image_qrscan_help_us_4
    )

    private val helpImagesCn = intArrayOf(
        R.drawable.image_qrscan_help_cn_1, R.drawable.image_qrscan_help_cn_2,
        R.drawable.image_qrscan_help_cn_3, R.drawable.image_qrscan_help_cn_4
    )

    private val helpImagesTw = intArrayOf(
        R.drawable.image_qrscan_help_tw_1, R.drawable.image_qrscan_help_tw_2,
        R.drawable.image_qrscan_help_tw_3, R.drawable.image_qrscan_help_tw_4
    )

    override fun getViewModelClass(): Class<LoginQRScanViewModel> {
        return LoginQRScanViewModel::class.java
    }

    override fun getBindingVariable(): Int {
        return 52
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_login_qrscan_help
    }

    /**
     * Each dialogLoading event that the EventObserver passes on pops this fragment off the
     * navigation back stack.
     */
    private fun observeViewModel() {

        (viewModel as LoginQRScanViewModel).dialogLoading.observe(
            viewLifecycleOwner,
            EventObserver {
                // back to previous page
                findNavController().popBackStack()
            }
        )
    }

    /**
     * Used by both the close and got-it buttons; v is ignored, so either button makes the same
     * showLoading call.
     */
    override fun onClick(v: View?) {
        (viewModel as LoginQRScanViewModel).showLoading()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // observe ViewModel
        observeViewModel()

        // get seleced language
        val lang = AppCtrlUtils.appCtrlGetLanguage()

        // prepare the image resources which will be uses on that
        val imgHolders: IntArray = when (lang) {
            "en" -> helpImagesEn
            "zh-tw" -> helpImagesTw
            else -> helpImagesCn
        }

        // prepare adapter
        val pagerAdapter: PagerAdapter =
            ImagePagerAdapter(childFragmentManager, imgHolders)

        (viewDataBinding as FragmentLoginQrscanHelpBinding).vpHelpImage.adapter = pagerAdapter

        (viewDataBinding as FragmentLoginQrscanHelpBinding).vpHelpImage.addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {

                    (viewDataBinding as FragmentLoginQrscanHelpBinding).let {

                        // These listeners are set again on every scroll callback;
                        // setOnClickListener replaces the previous listener, so each button still
                        // has exactly one.
                        it.btnClose.setOnClickListener(this@LoginQRScanHelperFragment)
                        it.btnIGotIt.setOnClickListener(this@LoginQRScanHelperFragment)

                        // Position 3 is the fourth and last image, so got-it appears only on the
                        // final page; for example, position 2 with a partial offset keeps it
                        // INVISIBLE, which still holds its layout space.
                        if (position != 3)
                            it.btnIGotIt.visibility = View.INVISIBLE
                        else
                            it.btnIGotIt.visibility = View.VISIBLE
                    }
                }

                override fun onPageSelected(position: Int) {

                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
