/*
 * Builds one QrHelpPageFragment page for each entry of an int array, passing that entry's value
 * under the "currentItem" argument key.
 */
package app.ui.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.core.adapter.BaseFragmentPagerAdapter
import app.login.select.QrHelpPageFragment

class ImagePagerAdapter(fm: FragmentManager, private val images: IntArray) :
    BaseFragmentPagerAdapter(fm) {

    override fun getCount(): Int {
        return images.size
    }

    /**
     * Each call makes a new fragment, and the array value goes into the bundle rather than the
     * position.
     */
    override fun getItem(position: Int): Fragment {
        val f: Fragment = QrHelpPageFragment()
        val args = Bundle()

        args.putInt("currentItem", images[position])
        f.arguments = args

        return f
    }
}
