/*
 * Manages member URL path entries by seeding a fixed default list into storage when the stored
 * count is zero or less, and by exposing the repository's member URL response. ensureMemberUrls
 * reads the count, inserts during the map step and passes the original count downstream.
 * getMemberUrls is independent and does not trigger seeding.
 */
package app.member.launch

import app.member.repository.MemberRepository
import bbin.mobile.data.api.member.user.MemberUrlResponse
import bbin.mobile.data.source.local.basic.MemberUrlEntity
import io.reactivex.Observable

class MemberUrlUseCase(
  private val memberInteractor: MemberRepository
) {

  // Seeds the default member URL paths when none are stored yet
  fun ensureMemberUrls(): Observable<Long> =
      memberInteractor.getMemberUrlInfoCount()
          .map { count ->
            if (count <= 0) {
              // The list holds 19 name-to-path pairs, and the names are stored exactly as written,
              // mixed case included.
              val list = mutableListOf(
                  MemberUrlEntity("PayCompany", "/infe/mcenter/#/webView/deposit/paycompany"),
                  MemberUrlEntity("Withdraw", "/m/withdraw?bankWay=bank&loading=Y"),
                  MemberUrlEntity("CGWithdraw", "/infe/mcenter/#/webView/withdraw/MoneyCheckController/cgpayWithdraw"),
                  MemberUrlEntity("CGPay", "/infe/mcenter/#/webView/cgpayDeposit"),
                  MemberUrlEntity("Rakeback", "/infe/mcenter/#/webView/myRakeback"),
                  MemberUrlEntity("Offer", "/infe/mcenter/#/webView/offer"),
                  MemberUrlEntity("Interest", "/infe/mcenter/#/webView/interest"),
                  MemberUrlEntity("ProcessingDeposit", "/infe/mcenter/#/webView/processingOrder"),
                  MemberUrlEntity("ProcessingDeposit2", "/infe/mcenter/#/webview/processingOrder?current=getCompany"),
                  MemberUrlEntity("promotion", "/m/promotion"),
                  MemberUrlEntity("BankFirst", "/m/wdbank/bankFirst"),
                  MemberUrlEntity("BankData", "/infe/mcenter/#/webView/bankData"),
                  MemberUrlEntity("effectiveBetting", "/infe/mcenter/#/webview/effectiveBetting"),
                  MemberUrlEntity("betInfo", "/infe/mcenter/#/webview/betInfo"),
                  MemberUrlEntity("betRecord", "/infe/mcenter/#/webview/betRecord"),
                  MemberUrlEntity("cashRecord", "/infe/mcenter/#/webview/cashRecord"),
                  MemberUrlEntity("gameNews", "/infe/mcenter/#/webview/gameNews"),
                  MemberUrlEntity("Deposit", "/infe/mcenter/#/webview/deposit"),
                  MemberUrlEntity("PayFast", "/infe/mcenter/paybitcoin/#/m/deposit/payfast")
              )
              // The insert happens as a side effect inside map, so it runs only when something
              // subscribes, and every emitted count of zero or less triggers another insert.
              memberInteractor.insertMemberUrlInfo(list)
            }

            // The emitted value is the count read before seeding, so a first run on empty storage
            // emits 0, not 19.
            count
          }

  /**
   * Passes straight through to the repository and does not wait for ensureMemberUrls.
   */
  fun getMemberUrls(): Observable<MemberUrlResponse> = memberInteractor.getMemberUrl()
}
