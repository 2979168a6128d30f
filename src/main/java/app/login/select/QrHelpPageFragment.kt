package app.login.select

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.databinding.layouts.LayoutQrscanHelpItemBinding
import com.game6.`in`.r1.R

/**
 * One page of the QR login help: the image whose drawable id the pager passes as "currentItem".
 */
class QrHelpPageFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: LayoutQrscanHelpItemBinding =
            DataBindingUtil.inflate(inflater, R.layout.layout_qrscan_help_item, container, false)
        binding.ivHelpImage.setImageResource(requireArguments().getInt("currentItem"))
        return binding.root
    }
}
