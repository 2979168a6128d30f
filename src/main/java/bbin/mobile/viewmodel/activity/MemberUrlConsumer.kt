/*
 * Accepts a MemberUrlResponse and discards it; accept has no side effects.
 */
package bbin.mobile.viewmodel.activity

import io.reactivex.functions.Consumer

import bbin.mobile.data.api.member.user.MemberUrlResponse

internal object MemberUrlConsumer : Consumer<MemberUrlResponse> {
    override fun accept(response: MemberUrlResponse) {}
}
