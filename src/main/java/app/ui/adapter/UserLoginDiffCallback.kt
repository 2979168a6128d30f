/*
 * Lets the list adapter's diffing compare UserLoginEntity rows by plain equality.
 */
package app.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import bbin.mobile.data.source.local.login.UserLoginEntity

class UserLoginDiffCallback : DiffUtil.ItemCallback<UserLoginEntity>() {
    /**
     * Identity uses the same check as contents, so a row with any changed field is treated as
     * removed and reinserted.
     */
    override fun areItemsTheSame(oldItem: UserLoginEntity, newItem: UserLoginEntity): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: UserLoginEntity, newItem: UserLoginEntity): Boolean {
        return oldItem == newItem
    }
}
