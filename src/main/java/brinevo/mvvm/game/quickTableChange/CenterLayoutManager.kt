package brinevo.mvvm.game.quickTableChange

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** The quick table list's vertical layout, its rows one under the other. */
class CenterLayoutManager(context: Context) : LinearLayoutManager(context, VERTICAL, false)
