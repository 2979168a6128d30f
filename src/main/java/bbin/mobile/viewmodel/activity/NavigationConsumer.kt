/*
 * Routes a lobby navigation request held by a NaviHolder. Fragment-type holders either navigate
 * directly or go through requireLogin, depending on gameKind. Every other holder, and a gameKind
 * "66" request with a pair, is stopped with an error dialog when the member lock flag is "Y" and
 * otherwise goes through requireLogin to reload the lobby.
 */
package bbin.mobile.viewmodel.activity

import androidx.core.os.bundleOf

import io.reactivex.functions.Consumer

import com.game6.`in`.r1.R

import app.core.util.ArgumentKey

internal class NavigationConsumer(
    val model: MainViewModel,
    val gameKind: String,
    val pair: Pair<*, *>?,
    val recommendTab: Int?
) : Consumer<MainViewModel.NaviHolder> {
    override fun accept(holder: MainViewModel.NaviHolder) {
        // Example: a FRAGMENT holder with gameKind "66" and a non-null pair skips this branch and
        // reaches the lock check below.
        if (holder.naviType == MainViewModel.NaviType.FRAGMENT &&
            !(gameKind == "66" && pair != null)
        ) {
            if (gameKind != "75") {
                // For gameKind "12" the Bundle holds GameKind="12" and RecommendTab, which may be
                // null.
                val arguments = bundleOf(
                    ArgumentKey.GameKind.name to gameKind,
                    ArgumentKey.RecommendTab.name to recommendTab
                )
                model.navigate(holder.resId, arguments)
            } else {
                model.requireLogin(
                    OpenFragmentAction(this, holder),
                    ClearResultAction(this)
                )
            }
            return
        }

        // A "Y" flag shows an error instead of opening the lobby
        if (model.memberStatus.lockFlag() == "Y") {
            model.context.getString(R.string.err50402CA10002).also {
                model.showMessageDialog(it, null, null)
            }
            return
        }

        // ReloadAction and EmptyStateAction call back into this consumer's model, and ReloadAction
        // also uses its pair.
        model.requireLogin(
            ReloadAction(this, holder),
            EmptyStateAction(this, holder)
        )
    }
}
