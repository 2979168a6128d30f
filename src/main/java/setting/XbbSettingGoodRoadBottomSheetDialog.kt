package setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.brareren.ui.BrareRenAdapter
import app.brareren.ui.CustomButtonDecorator
import app.brareren.ui.RoadPatternLoader
import app.brareren.ui.RoadPatternUpdater
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.rd7.xbb_game.R

/**
 * The good-road settings sheet of the table screen. Its rows are app.brareren.ui.BrareRenAdapter
 * over RoadPatternLoader's patterns, which draws each road with app.roadmap2.RoadmapRenderer; the
 * custom rows swipe open banker / player / clear buttons (CustomButtonDecorator, RoadPatternUpdater).
 */
class XbbSettingGoodRoadBottomSheetDialog : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.setting_good_road_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.good_road_list).layoutManager = LinearLayoutManager(context)
        // The swipe buttons must be set before the adapter, so the list is filled once, from the first patterns.
        val list = view.findViewById<SwipeRecyclerView>(R.id.good_road_list)
        RoadPatternLoader().subject.take(1).subscribe { patterns ->
            val adapter = BrareRenAdapter(requireContext(), patterns)
            list.setSwipeMenuCreator(CustomButtonDecorator(requireContext(), patterns))
            list.setOnItemMenuClickListener(RoadPatternUpdater(patterns, adapter))
            list.adapter = adapter
        }
    }

    companion object {
        fun newInstance() = XbbSettingGoodRoadBottomSheetDialog()
    }
}
