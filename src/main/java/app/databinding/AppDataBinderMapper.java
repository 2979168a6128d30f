/*
 * Picks the ViewDataBinding to build for a layout and maps between view tags, layout ids and
 * binding variable names. getDataBinder turns an R.layout id into an internal id from 1 to 190
 * through INTERNAL_LAYOUT_ID_LOOKUP, then computes (id - 1) / 50 to choose one of four bindLayouts
 * switches. A case builds its binding only if the root view's tag equals the expected
 * "layout/<name>_0" string, or for dialog_notice a "layout-land" form; a missing or wrong tag
 * throws. LayoutTagMap maps tags back to layout ids for getLayoutId, and BrIdMap names variable
 * ids for convertBrIdToString. Every table is static and filled once before its first read.
 */
package app.databinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import com.game6.in.r1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.layouts.ActivityMainBinding;
import app.databinding.layouts.CasinoLobbyBindingImpl;
import app.databinding.layouts.DialogCgGbBindBinding;
import app.databinding.layouts.DialogDepositVerifyCodeBinding;
import app.databinding.layouts.DialogDispensingAlertBinding;
import app.databinding.layouts.DialogDispensingInfoAlertBinding;
import app.databinding.layouts.DialogDispensingResultBinding;
import app.databinding.layouts.DialogDrawCaptchaBinding;
import app.databinding.layouts.DialogGoldenEggBinding;
import app.databinding.layouts.DialogMyFeedbackDetailBinding;
import app.databinding.layouts.DialogNoticeBinding;
import app.databinding.layouts.DialogNoticeLandBinding;
import app.databinding.layouts.DialogProgressSdkLoadingWordsBinding;
import app.databinding.layouts.DialogPuzzleVerifyBinding;
import app.databinding.layouts.DialogSlideCaptchaBinding;
import app.databinding.layouts.DialogRalletoLoginBinding;
import app.databinding.layouts.DialogRalletoVerifyBinding;
import app.databinding.layouts.DialogUpgradeBinding;
import app.databinding.layouts.DialogVipCountdownBinding;
import app.databinding.layouts.FragmentAccountSelectBinding;
import app.databinding.layouts.FragmentAddDomainBinding;
import app.databinding.layouts.FragmentAgreementBinding;
import app.databinding.layouts.FragmentBankListBinding;
import app.databinding.layouts.FragmentBetListBinding;
import app.databinding.layouts.FragmentBlankBinding;
import app.databinding.layouts.FragmentBlockChainBinding;
import app.databinding.layouts.FragmentCgpayLoginBinding;
import app.databinding.layouts.FragmentChessGameBinding;
import app.databinding.layouts.FragmentCryptoWalletBindBinding;
import app.databinding.layouts.FragmentDealingListBinding;
import app.databinding.layouts.FragmentDepositMainBinding;
import app.databinding.layouts.FragmentDeviceBinding;
import app.databinding.layouts.FragmentDispensingBinding;
import app.databinding.layouts.FragmentDispensingInfoBinding;
import app.databinding.layouts.FragmentDispensingSendBinding;
import app.databinding.layouts.FragmentEditorPwdBinding;
import app.databinding.layouts.FragmentEmailBinding;
import app.databinding.layouts.FragmentEmailVerifyBinding;
import app.databinding.layouts.FragmentFeedbackBinding;
import app.databinding.layouts.FragmentFeedbackDetailsBinding;
import app.databinding.layouts.FragmentFeedbackSendBinding;
import app.databinding.layouts.FragmentForgetPwdBinding;
import app.databinding.layouts.FragmentGameBinding;
import app.databinding.layouts.FragmentGameMessageBinding;
import app.databinding.layouts.FragmentGameMessageDialogBinding;
import app.databinding.layouts.FragmentGameMessageTabBinding;
import app.databinding.layouts.FragmentGoToPayBinding;
import app.databinding.layouts.FragmentHomeBinding;
import app.databinding.layouts.FragmentHomeCardListBinding;
import app.databinding.layouts.FragmentHomeGridListBinding;
import app.databinding.layouts.FragmentHomePanelListBinding;
import app.databinding.layouts.FragmentInBankBinding;
import app.databinding.layouts.FragmentNorranexBinding;
import app.databinding.layouts.FragmentLimitBbLiveBinding;
import app.databinding.layouts.FragmentLimitBbSportBinding;
import app.databinding.layouts.FragmentLimitBinding;
import app.databinding.layouts.FragmentLoginBinding;
import app.databinding.layouts.FragmentLoginGestureBinding;
import app.databinding.layouts.FragmentLoginPasswordBinding;
import app.databinding.layouts.FragmentLoginPwdBinding;
import app.databinding.layouts.FragmentLoginQrscanBinding;
import app.databinding.layouts.FragmentLoginQrscanHelpBinding;
import app.databinding.layouts.FragmentLoginRecordBinding;
import app.databinding.layouts.FragmentLoginSelectBinding;
import app.databinding.layouts.FragmentMainTabBinding;
import app.databinding.layouts.FragmentMemberBinding;
import app.databinding.layouts.FragmentMessageBinding;
import app.databinding.layouts.FragmentMessageDetailBinding;
import app.databinding.layouts.FragmentMessageMainBinding;
import app.databinding.layouts.FragmentMessageReplyBinding;
import app.databinding.layouts.FragmentMyFeedbackBinding;
import app.databinding.layouts.FragmentMyReplyBinding;
import app.databinding.layouts.FragmentMyReplyDetailsBinding;
import app.databinding.layouts.FragmentNewMessageBinding;
import app.databinding.layouts.FragmentNewsBinding;
import app.databinding.layouts.FragmentNewsTabBinding;
import app.databinding.layouts.FragmentOfferBinding;
import app.databinding.layouts.FragmentOrderBinding;
import app.databinding.layouts.FragmentOtherDepositBinding;
import app.databinding.layouts.FragmentPatternSettingBinding;
import app.databinding.layouts.FragmentPatternSwitchBinding;
import app.databinding.layouts.FragmentPayBankBinding;
import app.databinding.layouts.FragmentPayCheckBinding;
import app.databinding.layouts.FragmentPayCompanyBinding;
import app.databinding.layouts.FragmentPayExtremelyFastBinding;
import app.databinding.layouts.FragmentPayExtremelyFastResultBinding;
import app.databinding.layouts.FragmentPayMethodBinding;
import app.databinding.layouts.FragmentPayQuickDepositBinding;
import app.databinding.layouts.FragmentPayQuickGuideBinding;
import app.databinding.layouts.FragmentPayQuickHistoryBinding;
import app.databinding.layouts.FragmentPayQuickMainBinding;
import app.databinding.layouts.FragmentPersonalBinding;
import app.databinding.layouts.FragmentPushNotificationBinding;
import app.databinding.layouts.FragmentPushNotificationSettingBinding;
import app.databinding.layouts.FragmentRecommendBinding;
import app.databinding.layouts.FragmentRecommendTabBinding;
import app.databinding.layouts.FragmentResentEmailBinding;
import app.databinding.layouts.FragmentSplashBinding;
import app.databinding.layouts.FragmentSwitchHandBinding;
import app.databinding.layouts.FragmentTransBinding;
import app.databinding.layouts.FragmentRalletoBindBinding;
import app.databinding.layouts.FragmentUnicodeBinding;
import app.databinding.layouts.FragmentVaildBetAmountBinding;
import app.databinding.layouts.FragmentValidBetBinding;
import app.databinding.layouts.FragmentWebglNotsupportBinding;
import app.databinding.layouts.FragmentWithdrawalBinding;
import app.databinding.layouts.FragmentWithdrawalPwdBinding;
import app.databinding.layouts.FragmentXbbCasinoGameBinding;
import app.databinding.layouts.FragmentXbbLiveBinding;
import app.databinding.layouts.FragmentYourBankBinding;
import app.databinding.layouts.ItemActivityBannerBinding;
import app.databinding.layouts.ItemBankBinding;
import app.databinding.layouts.ItemBankChannelBinding;
import app.databinding.layouts.ItemBlockChainGameLeftBinding;
import app.databinding.layouts.ItemBlockChainGameRightBinding;
import app.databinding.layouts.ItemBlockChainTableBinding;
import app.databinding.layouts.ItemBlockChainTablesBinding;
import app.databinding.layouts.ItemCasinoGameBinding;
import app.databinding.layouts.ItemCryptoWithdrawMiddleBinding;
import app.databinding.layouts.ItemDeviceBinding;
import app.databinding.layouts.ItemDispensingAccBinding;
import app.databinding.layouts.ItemDispensingBetInfoBinding;
import app.databinding.layouts.ItemDispensingInfosBinding;
import app.databinding.layouts.ItemDrawerBalanceBinding;
import app.databinding.layouts.ItemDrawerSideMenuBinding;
import app.databinding.layouts.ItemFeedbackDetailBinding;
import app.databinding.layouts.ItemGameMessageBinding;
import app.databinding.layouts.ItemGameMessageDialogBinding;
import app.databinding.layouts.ItemGoldenEggDialogBinding;
import app.databinding.layouts.ItemHomeMiddleMenuBtnBinding;
import app.databinding.layouts.ItemInBankBinding;
import app.databinding.layouts.ItemInBankNameBinding;
import app.databinding.layouts.ItemLimitBbLiveBinding;
import app.databinding.layouts.ItemLimitBbSportBinding;
import app.databinding.layouts.ItemMemberUserLevelBinding;
import app.databinding.layouts.ItemMessageBinding;
import app.databinding.layouts.ItemMessageTabBinding;
import app.databinding.layouts.ItemMyFeedbackBinding;
import app.databinding.layouts.ItemMyReplyBinding;
import app.databinding.layouts.ItemNoticeBinding;
import app.databinding.layouts.ItemNotificationMsgBinding;
import app.databinding.layouts.ItemOtherDepositBinding;
import app.databinding.layouts.ItemPayCheckBinding;
import app.databinding.layouts.ItemPayCompanyBonusBinding;
import app.databinding.layouts.ItemPayMethodBinding;
import app.databinding.layouts.ItemPayQuickHistoryBinding;
import app.databinding.layouts.ItemPersonalMsgBinding;
import app.databinding.layouts.ItemProgressWordsBinding;
import app.databinding.layouts.ItemRegisterCgpayBindingResultBinding;
import app.databinding.layouts.ItemUploadImageAdvanceBinding;
import app.databinding.layouts.ItemUploadingImageBinding;
import app.databinding.layouts.ItemUserAccountBinding;
import app.databinding.layouts.ItemUserLoginBinding;
import app.databinding.layouts.ItemYourBankBinding;
import app.databinding.layouts.LayoutCardBigItemBinding;
import app.databinding.layouts.LayoutCardMiddleItemBinding;
import app.databinding.layouts.LayoutCardSmallTwoItemBinding;
import app.databinding.layouts.LayoutFloatGiftBinding;
import app.databinding.layouts.LayoutHomeLeftDrawerContentBinding;
import app.databinding.layouts.LayoutHomeRightDrawerContentBinding;
import app.databinding.layouts.LayoutImageListItemBinding;
import app.databinding.layouts.LayoutNorranexDialogBinding;
import app.databinding.layouts.LayoutItemGameIconBinding;
import app.databinding.layouts.LayoutItemLobbyCategoryBinding;
import app.databinding.layouts.LayoutItemVipBinding;
import app.databinding.layouts.LayoutItemVipCountdownBinding;
import app.databinding.layouts.LayoutLoginRecordItemBinding;
import app.databinding.layouts.LayoutMultipleUserlevelDialogBinding;
import app.databinding.layouts.LayoutPanelMiddleItemBinding;
import app.databinding.layouts.LayoutPanelSmallTwoItemBinding;
import app.databinding.layouts.LayoutPanelTitleItemBinding;
import app.databinding.layouts.LayoutPayCompanyDoneBinding;
import app.databinding.layouts.LayoutPayQuickConfirmBinding;
import app.databinding.layouts.LayoutPaymentChannelBinding;
import app.databinding.layouts.LayoutPersonalItemBinding;
import app.databinding.layouts.LayoutQrscanHelpItemBinding;
import app.databinding.layouts.LayoutRecommendPreRowBinding;
import app.databinding.layouts.LayoutRecommendRowBinding;
import app.databinding.layouts.LayoutToolbarBinding;
import app.databinding.layouts.LayoutTransferDialogBinding;
import app.databinding.layouts.LayoutTransferItemBinding;
import app.databinding.layouts.LayoutVaildbetItemBinding;
import app.databinding.layouts.LayoutVaildbetamountItemBinding;
import app.databinding.layouts.RegisterCgpayBindingInfoBinding;
import app.databinding.layouts.RegisterFormBinding;
import app.databinding.layouts.ViewBankDropDownMenuBinding;
import app.databinding.layouts.ViewBankExpandableBinding;
import app.databinding.layouts.ViewBottomDrawerBinding;
import app.databinding.layouts.ViewDispensingDrawerBinding;
import app.databinding.layouts.ViewHomeMiddleMenuBinding;
import app.databinding.layouts.WebGameBindingImpl;

/**
 * The class keeps no per-instance state: every table is static, so all instances share the same
 * lookups and behave the same way. It overrides getDataBinder in two forms, getLayoutId,
 * convertBrIdToString and collectDependencies. It also exposes the four public bindLayouts
 * methods, which take an internal id rather than a resource id and a tag that has already been
 * read from the view.
 */
public class AppDataBinderMapper extends DataBinderMapper {
  /**
   * Internal ids start at 1, not 0, because INTERNAL_LAYOUT_ID_LOOKUP.get returns 0 for a resource
   * id it does not hold, and getDataBinder accepts only values above 0. A layout given the id 0
   * would look unknown and its binding would never be built. Two constants with the same value
   * always fall in the same block, because the block is derived from the value. A duplicate
   * therefore shows up as a duplicate case label in one switch rather than as a silent clash.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_DIALOGCGGBBIND = 2;

  /**
   * Each constant is used in two places: once as a value in the static lookup block and once as a
   * case label in the bindLayouts method whose range holds it. Both uses must change together when
   * a layout is added or renumbered.
   */
  private static final int LAYOUT_DIALOGDEPOSITVERIFYCODE = 3;

  private static final int LAYOUT_DIALOGDISPENSINGALERT = 4;

  private static final int LAYOUT_DIALOGDISPENSINGINFOALERT = 5;

  private static final int LAYOUT_DIALOGDISPENSINGRESULT = 6;

  private static final int LAYOUT_DIALOGDRAWCAPTCHA = 7;

  private static final int LAYOUT_DIALOGGOLDENEGG = 8;

  private static final int LAYOUT_DIALOGMYFEEDBACKDETAIL = 9;

  /**
   * One internal id, 10, serves two binding classes. Both variants share R.layout.dialog_notice,
   * and bindLayouts1To50 chooses DialogNoticeLandBinding or DialogNoticeBinding by the view's tag.
   * This is why LayoutTagMap holds 191 tags although only 190 internal ids exist.
   */
  private static final int LAYOUT_DIALOGNOTICE = 10;

  private static final int LAYOUT_DIALOGPROGRESSSDKLOADINGWORDS = 11;

  private static final int LAYOUT_DIALOGPUZZLEVERIFY = 12;

  private static final int LAYOUT_DIALOGSLIDECAPTCHA = 13;

  /**
   * This constant is registered for R.layout.dialog_ralleto_login, and its case builds
   * DialogRalletoLoginBinding. The constant name does not appear in the layout or class name, so
   * it is tied to its layout only by the lookup entry and the case. The next constant, 15, pairs
   * the same way with dialog_ralleto_verify.
   */
  private static final int LAYOUT_DIALOGUBAUTHLOGIN = 14;

  private static final int LAYOUT_DIALOGUBAUTHVERIFY = 15;

  private static final int LAYOUT_DIALOGUPGRADE = 16;

  private static final int LAYOUT_DIALOGVIPCOUNTDOWN = 17;

  /**
   * Id 18 is the first fragment layout. Every constant from here to 50 belongs to a fragment_*
   * layout, and (18 - 1) / 50 = 0 sends it to bindLayouts1To50.
   */
  private static final int LAYOUT_FRAGMENTACCOUNTSELECT = 18;

  private static final int LAYOUT_FRAGMENTADDDOMAIN = 19;

  private static final int LAYOUT_FRAGMENTAGREEMENT = 20;

  private static final int LAYOUT_FRAGMENTBANKLIST = 21;

  private static final int LAYOUT_FRAGMENTBETLIST = 22;

  private static final int LAYOUT_FRAGMENTBLANK = 23;

  private static final int LAYOUT_FRAGMENTBLOCKCHAIN = 24;

  /**
   * This constant is registered for R.layout.fragment_casino, whose expected tag is
   * "layout/fragment_casino_0", and its case constructs CasinoLobbyBindingImpl. Renaming that
   * layout file means changing the lookup entry, the tag literal in the case and the LayoutTagMap
   * key together.
   */
  private static final int LAYOUT_FRAGMENTCASINOLOBBY = 25;

  private static final int LAYOUT_FRAGMENTCGPAYLOGIN = 26;

  private static final int LAYOUT_FRAGMENTCHESSGAME = 27;

  private static final int LAYOUT_FRAGMENTCRYPTOWALLETBIND = 28;

  private static final int LAYOUT_FRAGMENTDEALINGLIST = 29;

  private static final int LAYOUT_FRAGMENTDEPOSITMAIN = 30;

  private static final int LAYOUT_FRAGMENTDEVICE = 31;

  private static final int LAYOUT_FRAGMENTDISPENSING = 32;

  private static final int LAYOUT_FRAGMENTDISPENSINGINFO = 33;

  private static final int LAYOUT_FRAGMENTDISPENSINGSEND = 34;

  private static final int LAYOUT_FRAGMENTEDITORPWD = 35;

  private static final int LAYOUT_FRAGMENTEMAIL = 36;

  private static final int LAYOUT_FRAGMENTEMAILVERIFY = 37;

  /**
   * Id 38 is registered for R.layout.fragment_event, and its case constructs WebGameBindingImpl.
   * The binding for this layout has to be looked for under that class name, not a name built from
   * fragment_event.
   */
  private static final int LAYOUT_FRAGMENTEVENT = 38;

  private static final int LAYOUT_FRAGMENTFEEDBACK = 39;

  private static final int LAYOUT_FRAGMENTFEEDBACKDETAILS = 40;

  private static final int LAYOUT_FRAGMENTFEEDBACKSEND = 41;

  private static final int LAYOUT_FRAGMENTFORGETPWD = 42;

  private static final int LAYOUT_FRAGMENTGAME = 43;

  private static final int LAYOUT_FRAGMENTGAMEMESSAGE = 44;

  private static final int LAYOUT_FRAGMENTGAMEMESSAGEDIALOG = 45;

  private static final int LAYOUT_FRAGMENTGAMEMESSAGETAB = 46;

  private static final int LAYOUT_FRAGMENTGOTOPAY = 47;

  private static final int LAYOUT_FRAGMENTHOME = 48;

  private static final int LAYOUT_FRAGMENTHOMECARDLIST = 49;

  /**
   * This is the last id of the first block: (50 - 1) / 50 is 0 in integer division, so it goes to
   * bindLayouts1To50. Id 51 gives 50 / 50 = 1 and moves to the next method. A new constant must be
   * placed in the switch whose range holds its value. Otherwise getDataBinder reaches a switch
   * with no matching case and returns null.
   */
  private static final int LAYOUT_FRAGMENTHOMEGRIDLIST = 50;

  /**
   * Id 51 opens the second block, handled by bindLayouts51To100, because (51 - 1) / 50 = 1.
   */
  private static final int LAYOUT_FRAGMENTHOMEPANELLIST = 51;

  private static final int LAYOUT_FRAGMENTINBANK = 52;

  /**
   * This constant is registered for R.layout.fragment_norranex and built as
   * FragmentNorranexBinding. Its own name does not follow the layout name, so only the lookup
   * entry and the case at id 53 link them.
   */
  private static final int LAYOUT_FRAGMENTITALKING = 53;

  private static final int LAYOUT_FRAGMENTLIMIT = 54;

  private static final int LAYOUT_FRAGMENTLIMITBBLIVE = 55;

  private static final int LAYOUT_FRAGMENTLIMITBBSPORT = 56;

  /**
   * Ids 57 to 64 are the fragment_login* layouts. Each one has its own constant, tag and binding
   * class, so fragment_login_password (59) and fragment_login_pwd (60) never share a case.
   */
  private static final int LAYOUT_FRAGMENTLOGIN = 57;

  private static final int LAYOUT_FRAGMENTLOGINGESTURE = 58;

  private static final int LAYOUT_FRAGMENTLOGINPASSWORD = 59;

  private static final int LAYOUT_FRAGMENTLOGINPWD = 60;

  private static final int LAYOUT_FRAGMENTLOGINQRSCAN = 61;

  private static final int LAYOUT_FRAGMENTLOGINQRSCANHELP = 62;

  private static final int LAYOUT_FRAGMENTLOGINRECORD = 63;

  private static final int LAYOUT_FRAGMENTLOGINSELECT = 64;

  private static final int LAYOUT_FRAGMENTMAINTAB = 65;

  private static final int LAYOUT_FRAGMENTMEMBER = 66;

  private static final int LAYOUT_FRAGMENTMESSAGE = 67;

  private static final int LAYOUT_FRAGMENTMESSAGEDETAIL = 68;

  private static final int LAYOUT_FRAGMENTMESSAGEMAIN = 69;

  private static final int LAYOUT_FRAGMENTMESSAGEREPLY = 70;

  private static final int LAYOUT_FRAGMENTMYFEEDBACK = 71;

  private static final int LAYOUT_FRAGMENTMYREPLY = 72;

  private static final int LAYOUT_FRAGMENTMYREPLYDETAILS = 73;

  private static final int LAYOUT_FRAGMENTNEWMESSAGE = 74;

  private static final int LAYOUT_FRAGMENTNEWS = 75;

  private static final int LAYOUT_FRAGMENTNEWSTAB = 76;

  private static final int LAYOUT_FRAGMENTOFFER = 77;

  private static final int LAYOUT_FRAGMENTORDER = 78;

  private static final int LAYOUT_FRAGMENTOTHERDEPOSIT = 79;

  private static final int LAYOUT_FRAGMENTPATTERNSETTING = 80;

  private static final int LAYOUT_FRAGMENTPATTERNSWITCH = 81;

  private static final int LAYOUT_FRAGMENTPAYBANK = 82;

  private static final int LAYOUT_FRAGMENTPAYCHECK = 83;

  private static final int LAYOUT_FRAGMENTPAYCOMPANY = 84;

  private static final int LAYOUT_FRAGMENTPAYEXTREMELYFAST = 85;

  private static final int LAYOUT_FRAGMENTPAYEXTREMELYFASTRESULT = 86;

  private static final int LAYOUT_FRAGMENTPAYMETHOD = 87;

  private static final int LAYOUT_FRAGMENTPAYQUICKDEPOSIT = 88;

  private static final int LAYOUT_FRAGMENTPAYQUICKGUIDE = 89;

  private static final int LAYOUT_FRAGMENTPAYQUICKHISTORY = 90;

  private static final int LAYOUT_FRAGMENTPAYQUICKMAIN = 91;

  private static final int LAYOUT_FRAGMENTPERSONAL = 92;

  private static final int LAYOUT_FRAGMENTPUSHNOTIFICATION = 93;

  private static final int LAYOUT_FRAGMENTPUSHNOTIFICATIONSETTING = 94;

  private static final int LAYOUT_FRAGMENTRECOMMEND = 95;

  private static final int LAYOUT_FRAGMENTRECOMMENDTAB = 96;

  /**
   * Id 97 is registered for R.layout.fragment_register, and its case builds RegisterFormBinding.
   * Dispatch is (97 - 1) / 50 = 1, so bindLayouts51To100 handles it.
   */
  private static final int LAYOUT_FRAGMENTREGISTER = 97;

  private static final int LAYOUT_FRAGMENTRESENTEMAIL = 98;

  private static final int LAYOUT_FRAGMENTSPLASH = 99;

  /**
   * This is the last id of the second block: (100 - 1) / 50 = 1, so it still goes to
   * bindLayouts51To100. Id 101 gives 100 / 50 = 2 and opens the third block.
   */
  private static final int LAYOUT_FRAGMENTSWITCHHAND = 100;

  /**
   * Id 101 starts bindLayouts101To150. Ids 101 to 111 are the remaining fragment layouts, before
   * the item_* layouts begin.
   */
  private static final int LAYOUT_FRAGMENTTRANS = 101;

  /**
   * Id 102 is registered for R.layout.fragment_ralleto_bind and built as
   * FragmentRalletoBindBinding. Like ids 14 and 15, its constant name differs from its layout
   * name.
   */
  private static final int LAYOUT_FRAGMENTUBAUTHBIND = 102;

  private static final int LAYOUT_FRAGMENTUNICODE = 103;

  private static final int LAYOUT_FRAGMENTVAILDBETAMOUNT = 104;

  private static final int LAYOUT_FRAGMENTVALIDBET = 105;

  private static final int LAYOUT_FRAGMENTWEBGLNOTSUPPORT = 106;

  private static final int LAYOUT_FRAGMENTWITHDRAWAL = 107;

  private static final int LAYOUT_FRAGMENTWITHDRAWALPWD = 108;

  private static final int LAYOUT_FRAGMENTXBBCASINOGAME = 109;

  private static final int LAYOUT_FRAGMENTXBBLIVE = 110;

  private static final int LAYOUT_FRAGMENTYOURBANK = 111;

  /**
   * Id 112 starts the item_* layouts, which run to 155. That span crosses a block edge, so 112 to
   * 150 are handled in bindLayouts101To150 and 151 to 155 in bindLayouts151To190.
   */
  private static final int LAYOUT_ITEMACTIVITYBANNER = 112;

  private static final int LAYOUT_ITEMBANK = 113;

  private static final int LAYOUT_ITEMBANKCHANNEL = 114;

  private static final int LAYOUT_ITEMBLOCKCHAINGAMELEFT = 115;

  private static final int LAYOUT_ITEMBLOCKCHAINGAMERIGHT = 116;

  private static final int LAYOUT_ITEMBLOCKCHAINTABLE = 117;

  private static final int LAYOUT_ITEMBLOCKCHAINTABLES = 118;

  private static final int LAYOUT_ITEMCASINOGAME = 119;

  private static final int LAYOUT_ITEMCRYPTOWITHDRAWMIDDLE = 120;

  private static final int LAYOUT_ITEMDEVICE = 121;

  private static final int LAYOUT_ITEMDISPENSINGACC = 122;

  private static final int LAYOUT_ITEMDISPENSINGBETINFO = 123;

  private static final int LAYOUT_ITEMDISPENSINGINFOS = 124;

  private static final int LAYOUT_ITEMDRAWERBALANCE = 125;

  private static final int LAYOUT_ITEMDRAWERSIDEMENU = 126;

  private static final int LAYOUT_ITEMFEEDBACKDETAIL = 127;

  private static final int LAYOUT_ITEMGAMEMESSAGE = 128;

  private static final int LAYOUT_ITEMGAMEMESSAGEDIALOG = 129;

  private static final int LAYOUT_ITEMGOLDENEGGDIALOG = 130;

  private static final int LAYOUT_ITEMHOMEMIDDLEMENUBTN = 131;

  private static final int LAYOUT_ITEMINBANK = 132;

  private static final int LAYOUT_ITEMINBANKNAME = 133;

  private static final int LAYOUT_ITEMLIMITBBLIVE = 134;

  private static final int LAYOUT_ITEMLIMITBBSPORT = 135;

  private static final int LAYOUT_ITEMMEMBERUSERLEVEL = 136;

  private static final int LAYOUT_ITEMMESSAGE = 137;

  private static final int LAYOUT_ITEMMESSAGETAB = 138;

  private static final int LAYOUT_ITEMMYFEEDBACK = 139;

  private static final int LAYOUT_ITEMMYREPLY = 140;

  private static final int LAYOUT_ITEMNOTICE = 141;

  private static final int LAYOUT_ITEMNOTIFICATIONMSG = 142;

  private static final int LAYOUT_ITEMOTHERDEPOSIT = 143;

  private static final int LAYOUT_ITEMPAYCHECK = 144;

  private static final int LAYOUT_ITEMPAYCOMPANYBONUS = 145;

  private static final int LAYOUT_ITEMPAYMETHOD = 146;

  private static final int LAYOUT_ITEMPAYQUICKHISTORY = 147;

  private static final int LAYOUT_ITEMPERSONALMSG = 148;

  private static final int LAYOUT_ITEMPROGRESSWORDS = 149;

  /**
   * (150 - 1) / 50 = 2 keeps this id in bindLayouts101To150. The next id, 151, yields 150 / 50 = 3
   * and moves to the last method.
   */
  private static final int LAYOUT_ITEMREGISTERCGPAYBINDINGRESULT = 150;

  /**
   * Id 151 opens the fourth block: (151 - 1) / 50 = 3, so bindLayouts151To190 handles it even
   * though it is still an item_* layout.
   */
  private static final int LAYOUT_ITEMUPLOADIMAGEADVANCE = 151;

  private static final int LAYOUT_ITEMUPLOADINGIMAGE = 152;

  private static final int LAYOUT_ITEMUSERACCOUNT = 153;

  private static final int LAYOUT_ITEMUSERLOGIN = 154;

  private static final int LAYOUT_ITEMYOURBANK = 155;

  /**
   * Id 156 starts the layout_* layouts, which run to 184, all within the fourth block.
   */
  private static final int LAYOUT_LAYOUTCARDBIGITEM = 156;

  private static final int LAYOUT_LAYOUTCARDMIDDLEITEM = 157;

  private static final int LAYOUT_LAYOUTCARDSMALLTWOITEM = 158;

  private static final int LAYOUT_LAYOUTFLOATGIFT = 159;

  private static final int LAYOUT_LAYOUTHOMELEFTDRAWERCONTENT = 160;

  private static final int LAYOUT_LAYOUTHOMERIGHTDRAWERCONTENT = 161;

  private static final int LAYOUT_LAYOUTIMAGELISTITEM = 162;

  /**
   * Id 163 is registered for R.layout.layout_norranex_dialog and built as
   * LayoutNorranexDialogBinding. It sits in the fourth block because (163 - 1) / 50 = 3.
   */
  private static final int LAYOUT_LAYOUTITALKINGDIALOG = 163;

  private static final int LAYOUT_LAYOUTITEMGAMEICON = 164;

  private static final int LAYOUT_LAYOUTITEMLOBBYCATEGORY = 165;

  private static final int LAYOUT_LAYOUTITEMVIP = 166;

  private static final int LAYOUT_LAYOUTITEMVIPCOUNTDOWN = 167;

  private static final int LAYOUT_LAYOUTLOGINRECORDITEM = 168;

  private static final int LAYOUT_LAYOUTMULTIPLEUSERLEVELDIALOG = 169;

  private static final int LAYOUT_LAYOUTPANELMIDDLEITEM = 170;

  private static final int LAYOUT_LAYOUTPANELSMALLTWOITEM = 171;

  private static final int LAYOUT_LAYOUTPANELTITLEITEM = 172;

  private static final int LAYOUT_LAYOUTPAYCOMPANYDONE = 173;

  private static final int LAYOUT_LAYOUTPAYQUICKCONFIRM = 174;

  private static final int LAYOUT_LAYOUTPAYMENTCHANNEL = 175;

  private static final int LAYOUT_LAYOUTPERSONALITEM = 176;

  private static final int LAYOUT_LAYOUTQRSCANHELPITEM = 177;

  private static final int LAYOUT_LAYOUTRECOMMENDPREROW = 178;

  private static final int LAYOUT_LAYOUTRECOMMENDROW = 179;

  private static final int LAYOUT_LAYOUTTOOLBAR = 180;

  private static final int LAYOUT_LAYOUTTRANSFERDIALOG = 181;

  private static final int LAYOUT_LAYOUTTRANSFERITEM = 182;

  private static final int LAYOUT_LAYOUTVAILDBETITEM = 183;

  private static final int LAYOUT_LAYOUTVAILDBETAMOUNTITEM = 184;

  /**
   * Id 185 is register_cgpay_binding_info, the only layout with a register_ prefix in this table.
   * Ids 186 to 190 after it are the view_* layouts.
   */
  private static final int LAYOUT_REGISTERCGPAYBINDINGINFO = 185;

  private static final int LAYOUT_VIEWBANKDROPDOWNMENU = 186;

  private static final int LAYOUT_VIEWBANKEXPANDABLE = 187;

  private static final int LAYOUT_VIEWBOTTOMDRAWER = 188;

  private static final int LAYOUT_VIEWDISPENSINGDRAWER = 189;

  /**
   * This is the highest id. (190 - 1) / 50 = 3 selects bindLayouts151To190, the only block with
   * fewer than 50 ids: 151 to 190 is 40. Ids up to 200 would still map to block 3. Id 201 would
   * give block 4, which the switch in getDataBinder has no case for, so that layout would return
   * null until a new method and case were added.
   */
  private static final int LAYOUT_VIEWHOMEMIDDLEMENU = 190;

  /**
   * The table turns R.layout ids, which are arbitrary ints from the resource build, into the
   * consecutive internal ids above so the bind methods can switch on small values. The initial
   * capacity of 190 equals the number of puts below, so the array need not grow while the static
   * block runs. Being static, it is one table shared by every instance.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(190);

  static {
    // The table is filled once, when the class is initialized, and the JVM finishes that before
    // any method of the class runs, so getDataBinder never reads a half-built table. A layout
    // missing from here gets 0 from get and is treated as unknown, even if a case for it exists in
    // a bind method.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_cg_gb_bind, LAYOUT_DIALOGCGGBBIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_deposit_verify_code, LAYOUT_DIALOGDEPOSITVERIFYCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_dispensing_alert, LAYOUT_DIALOGDISPENSINGALERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_dispensing_info_alert, LAYOUT_DIALOGDISPENSINGINFOALERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_dispensing_result, LAYOUT_DIALOGDISPENSINGRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_draw_captcha, LAYOUT_DIALOGDRAWCAPTCHA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_golden_egg, LAYOUT_DIALOGGOLDENEGG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_my_feedback_detail, LAYOUT_DIALOGMYFEEDBACKDETAIL);
    // dialog_notice has just one entry, although LayoutTagMap maps two tag strings to it. The
    // default and "layout-land" variants share the resource id, so the choice between them waits
    // until the tag is read in bindLayouts1To50.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_notice, LAYOUT_DIALOGNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_progress_sdk_loading_words, LAYOUT_DIALOGPROGRESSSDKLOADINGWORDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_puzzle_verify, LAYOUT_DIALOGPUZZLEVERIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_slide_captcha, LAYOUT_DIALOGSLIDECAPTCHA);
    // dialog_ralleto_login and dialog_ralleto_verify map to the UBAUTH constants 14 and 15. Key
    // and value do not share a name, so these two puts are the only link between the layout ids
    // and those constants.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_ralleto_login, LAYOUT_DIALOGUBAUTHLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_ralleto_verify, LAYOUT_DIALOGUBAUTHVERIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_upgrade, LAYOUT_DIALOGUPGRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_vip_countdown, LAYOUT_DIALOGVIPCOUNTDOWN);
    // From here the keys are fragment layouts, mapped to 18 through 111 in the same order as the
    // constants are numbered.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account_select, LAYOUT_FRAGMENTACCOUNTSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_domain, LAYOUT_FRAGMENTADDDOMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_agreement, LAYOUT_FRAGMENTAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bank_list, LAYOUT_FRAGMENTBANKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bet_list, LAYOUT_FRAGMENTBETLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_blank, LAYOUT_FRAGMENTBLANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_block_chain, LAYOUT_FRAGMENTBLOCKCHAIN);
    // fragment_casino maps to LAYOUT_FRAGMENTCASINOLOBBY, 25. SparseIntArray.put replaces an
    // existing value for the same key, so putting one layout twice would keep only the later
    // internal id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_casino, LAYOUT_FRAGMENTCASINOLOBBY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cgpay_login, LAYOUT_FRAGMENTCGPAYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chess_game, LAYOUT_FRAGMENTCHESSGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_crypto_wallet_bind, LAYOUT_FRAGMENTCRYPTOWALLETBIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dealing_list, LAYOUT_FRAGMENTDEALINGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_deposit_main, LAYOUT_FRAGMENTDEPOSITMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device, LAYOUT_FRAGMENTDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dispensing, LAYOUT_FRAGMENTDISPENSING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dispensing_info, LAYOUT_FRAGMENTDISPENSINGINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dispensing_send, LAYOUT_FRAGMENTDISPENSINGSEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_editor_pwd, LAYOUT_FRAGMENTEDITORPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_email, LAYOUT_FRAGMENTEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_email_verify, LAYOUT_FRAGMENTEMAILVERIFY);
    // fragment_event maps to 38. Through getDataBinder that is (38 - 1) / 50 = 0, and the case in
    // bindLayouts1To50 builds WebGameBindingImpl once the tag "layout/fragment_event_0" matches.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_event, LAYOUT_FRAGMENTEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feedback, LAYOUT_FRAGMENTFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feedback_details, LAYOUT_FRAGMENTFEEDBACKDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feedback_send, LAYOUT_FRAGMENTFEEDBACKSEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_forget_pwd, LAYOUT_FRAGMENTFORGETPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_game, LAYOUT_FRAGMENTGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_game_message, LAYOUT_FRAGMENTGAMEMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_game_message_dialog, LAYOUT_FRAGMENTGAMEMESSAGEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_game_message_tab, LAYOUT_FRAGMENTGAMEMESSAGETAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_go_to_pay, LAYOUT_FRAGMENTGOTOPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_card_list, LAYOUT_FRAGMENTHOMECARDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_grid_list, LAYOUT_FRAGMENTHOMEGRIDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_panel_list, LAYOUT_FRAGMENTHOMEPANELLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_in_bank, LAYOUT_FRAGMENTINBANK);
    // fragment_norranex maps to LAYOUT_FRAGMENTITALKING, id 53, which (53 - 1) / 50 = 1 sends to
    // bindLayouts51To100.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_norranex, LAYOUT_FRAGMENTITALKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_limit, LAYOUT_FRAGMENTLIMIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_limit_bb_live, LAYOUT_FRAGMENTLIMITBBLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_limit_bb_sport, LAYOUT_FRAGMENTLIMITBBSPORT);
    // fragment_login maps to 57. The related login layouts follow as 58 to 64, each its own key,
    // because each has its own resource id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_gesture, LAYOUT_FRAGMENTLOGINGESTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_password, LAYOUT_FRAGMENTLOGINPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_pwd, LAYOUT_FRAGMENTLOGINPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_qrscan, LAYOUT_FRAGMENTLOGINQRSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_qrscan_help, LAYOUT_FRAGMENTLOGINQRSCANHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_record, LAYOUT_FRAGMENTLOGINRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_select, LAYOUT_FRAGMENTLOGINSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_tab, LAYOUT_FRAGMENTMAINTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_member, LAYOUT_FRAGMENTMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message, LAYOUT_FRAGMENTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message_detail, LAYOUT_FRAGMENTMESSAGEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message_main, LAYOUT_FRAGMENTMESSAGEMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message_reply, LAYOUT_FRAGMENTMESSAGEREPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_feedback, LAYOUT_FRAGMENTMYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_reply, LAYOUT_FRAGMENTMYREPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_reply_details, LAYOUT_FRAGMENTMYREPLYDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_message, LAYOUT_FRAGMENTNEWMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_news, LAYOUT_FRAGMENTNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_news_tab, LAYOUT_FRAGMENTNEWSTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_offer, LAYOUT_FRAGMENTOFFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order, LAYOUT_FRAGMENTORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_other_deposit, LAYOUT_FRAGMENTOTHERDEPOSIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pattern_setting, LAYOUT_FRAGMENTPATTERNSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pattern_switch, LAYOUT_FRAGMENTPATTERNSWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pay_bank, LAYOUT_FRAGMENTPAYBANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pay_check, LAYOUT_FRAGMENTPAYCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pay_company, LAYOUT_FRAGMENTPAYCOMPANY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pay_extremely_fast, LAYOUT_FRAGMENTPAYEXTREMELYFAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pay_extremely_fast_result, LAYOUT_FRAGMENTPAYEXTREMELYFASTRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pay_method, LAYOUT_FRAGMENTPAYMETHOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pay_quick_deposit, LAYOUT_FRAGMENTPAYQUICKDEPOSIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pay_quick_guide, LAYOUT_FRAGMENTPAYQUICKGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pay_quick_history, LAYOUT_FRAGMENTPAYQUICKHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pay_quick_main, LAYOUT_FRAGMENTPAYQUICKMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_personal, LAYOUT_FRAGMENTPERSONAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_push_notification, LAYOUT_FRAGMENTPUSHNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_push_notification_setting, LAYOUT_FRAGMENTPUSHNOTIFICATIONSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recommend, LAYOUT_FRAGMENTRECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recommend_tab, LAYOUT_FRAGMENTRECOMMENDTAB);
    // fragment_register maps to 97. getDataBinder computes (97 - 1) / 50 = 1, and the case there
    // builds RegisterFormBinding after the tag "layout/fragment_register_0" matches.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_register, LAYOUT_FRAGMENTREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_resent_email, LAYOUT_FRAGMENTRESENTEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_splash, LAYOUT_FRAGMENTSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_switch_hand, LAYOUT_FRAGMENTSWITCHHAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trans, LAYOUT_FRAGMENTTRANS);
    // fragment_ralleto_bind maps to LAYOUT_FRAGMENTUBAUTHBIND, 102, in the third block, since (102
    // - 1) / 50 = 2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ralleto_bind, LAYOUT_FRAGMENTUBAUTHBIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_unicode, LAYOUT_FRAGMENTUNICODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vaild_bet_amount, LAYOUT_FRAGMENTVAILDBETAMOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_valid_bet, LAYOUT_FRAGMENTVALIDBET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_webgl_notsupport, LAYOUT_FRAGMENTWEBGLNOTSUPPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_withdrawal, LAYOUT_FRAGMENTWITHDRAWAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_withdrawal_pwd, LAYOUT_FRAGMENTWITHDRAWALPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_xbb_casino_game, LAYOUT_FRAGMENTXBBCASINOGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_xbb_live, LAYOUT_FRAGMENTXBBLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_your_bank, LAYOUT_FRAGMENTYOURBANK);
    // From here the keys are item_* layouts, ids 112 to 155. They split across the third and
    // fourth blocks at 150.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_activity_banner, LAYOUT_ITEMACTIVITYBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bank, LAYOUT_ITEMBANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bank_channel, LAYOUT_ITEMBANKCHANNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_block_chain_game_left, LAYOUT_ITEMBLOCKCHAINGAMELEFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_block_chain_game_right, LAYOUT_ITEMBLOCKCHAINGAMERIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_block_chain_table, LAYOUT_ITEMBLOCKCHAINTABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_block_chain_tables, LAYOUT_ITEMBLOCKCHAINTABLES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_casino_game, LAYOUT_ITEMCASINOGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_crypto_withdraw_middle, LAYOUT_ITEMCRYPTOWITHDRAWMIDDLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device, LAYOUT_ITEMDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dispensing_acc, LAYOUT_ITEMDISPENSINGACC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dispensing_bet_info, LAYOUT_ITEMDISPENSINGBETINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dispensing_infos, LAYOUT_ITEMDISPENSINGINFOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_drawer_balance, LAYOUT_ITEMDRAWERBALANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_drawer_side_menu, LAYOUT_ITEMDRAWERSIDEMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feedback_detail, LAYOUT_ITEMFEEDBACKDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_game_message, LAYOUT_ITEMGAMEMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_game_message_dialog, LAYOUT_ITEMGAMEMESSAGEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_golden_egg_dialog, LAYOUT_ITEMGOLDENEGGDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_middle_menu_btn, LAYOUT_ITEMHOMEMIDDLEMENUBTN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_in_bank, LAYOUT_ITEMINBANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_in_bank_name, LAYOUT_ITEMINBANKNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_limit_bb_live, LAYOUT_ITEMLIMITBBLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_limit_bb_sport, LAYOUT_ITEMLIMITBBSPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_member_user_level, LAYOUT_ITEMMEMBERUSERLEVEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_message, LAYOUT_ITEMMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_message_tab, LAYOUT_ITEMMESSAGETAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_feedback, LAYOUT_ITEMMYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_reply, LAYOUT_ITEMMYREPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_notice, LAYOUT_ITEMNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_notification_msg, LAYOUT_ITEMNOTIFICATIONMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_other_deposit, LAYOUT_ITEMOTHERDEPOSIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pay_check, LAYOUT_ITEMPAYCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pay_company_bonus, LAYOUT_ITEMPAYCOMPANYBONUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pay_method, LAYOUT_ITEMPAYMETHOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pay_quick_history, LAYOUT_ITEMPAYQUICKHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_personal_msg, LAYOUT_ITEMPERSONALMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_progress_words, LAYOUT_ITEMPROGRESSWORDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_register_cgpay_binding_result, LAYOUT_ITEMREGISTERCGPAYBINDINGRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_upload_image_advance, LAYOUT_ITEMUPLOADIMAGEADVANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_uploading_image, LAYOUT_ITEMUPLOADINGIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_user_account, LAYOUT_ITEMUSERACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_user_login, LAYOUT_ITEMUSERLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_your_bank, LAYOUT_ITEMYOURBANK);
    // From here the keys are layout_* layouts, ids 156 to 184, all in the fourth block.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_card_big_item, LAYOUT_LAYOUTCARDBIGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_card_middle_item, LAYOUT_LAYOUTCARDMIDDLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_card_small_two_item, LAYOUT_LAYOUTCARDSMALLTWOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_float_gift, LAYOUT_LAYOUTFLOATGIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_home_left_drawer_content, LAYOUT_LAYOUTHOMELEFTDRAWERCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_home_right_drawer_content, LAYOUT_LAYOUTHOMERIGHTDRAWERCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_image_list_item, LAYOUT_LAYOUTIMAGELISTITEM);
    // layout_norranex_dialog maps to LAYOUT_LAYOUTITALKINGDIALOG, 163, handled in
    // bindLayouts151To190.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_norranex_dialog, LAYOUT_LAYOUTITALKINGDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_game_icon, LAYOUT_LAYOUTITEMGAMEICON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_lobby_category, LAYOUT_LAYOUTITEMLOBBYCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_vip, LAYOUT_LAYOUTITEMVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_vip_countdown, LAYOUT_LAYOUTITEMVIPCOUNTDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_login_record_item, LAYOUT_LAYOUTLOGINRECORDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_multiple_userlevel_dialog, LAYOUT_LAYOUTMULTIPLEUSERLEVELDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_panel_middle_item, LAYOUT_LAYOUTPANELMIDDLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_panel_small_two_item, LAYOUT_LAYOUTPANELSMALLTWOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_panel_title_item, LAYOUT_LAYOUTPANELTITLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_pay_company_done, LAYOUT_LAYOUTPAYCOMPANYDONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_pay_quick_confirm, LAYOUT_LAYOUTPAYQUICKCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_payment_channel, LAYOUT_LAYOUTPAYMENTCHANNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_personal_item, LAYOUT_LAYOUTPERSONALITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_qrscan_help_item, LAYOUT_LAYOUTQRSCANHELPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_recommend_pre_row, LAYOUT_LAYOUTRECOMMENDPREROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_recommend_row, LAYOUT_LAYOUTRECOMMENDROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_toolbar, LAYOUT_LAYOUTTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_transfer_dialog, LAYOUT_LAYOUTTRANSFERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_transfer_item, LAYOUT_LAYOUTTRANSFERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_vaildbet_item, LAYOUT_LAYOUTVAILDBETITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_vaildbetamount_item, LAYOUT_LAYOUTVAILDBETAMOUNTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.register_cgpay_binding_info, LAYOUT_REGISTERCGPAYBINDINGINFO);
    // The last five keys are view_* layouts, ids 186 to 190.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_bank_drop_down_menu, LAYOUT_VIEWBANKDROPDOWNMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_bank_expandable, LAYOUT_VIEWBANKEXPANDABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_bottom_drawer, LAYOUT_VIEWBOTTOMDRAWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_dispensing_drawer, LAYOUT_VIEWDISPENSINGDRAWER);
    // This is the last of 190 puts, equal to the capacity passed to the constructor. Keep the
    // number of puts, the number of internal ids and the cases spread over the four bind methods
    // in step when layouts are added or removed.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_home_middle_menu, LAYOUT_VIEWHOMEMIDDLEMENU);
  }

  /**
   * Builds the binding for a layout inflated with a single root view. The resource id becomes an
   * internal id; for an unknown id the method returns null without reading the view at all. For a
   * known id it requires a non-null tag, picks the block method by (id - 1) / 50 and returns what
   * that method builds. That is a new binding, or an IllegalArgumentException for a tag that does
   * not match. Example: R.layout.fragment_home maps to 48, (48 - 1) / 50 = 0, so bindLayouts1To50
   * handles it and expects "layout/fragment_home_0".
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key with no entry, and the next test reads that as a
    // layout this mapper does not handle.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known, so views of layouts outside this table are
      // never checked for a tag here.
      final Object tag = view.getTag();
      // A known layout with no tag fails here with a RuntimeException. Without this check it would
      // reach the per-layout comparison and be reported as an invalid tag "null".
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are split into blocks of 50, each handled by its own method.
      switch((localizedLayoutId-1)/50) {
        // Block 0 covers internal ids 1 to 50. For example, id 1 for activity_main gives (1 - 1) /
        // 50 = 0.
        case 0: {
          return bindLayouts1To50(component, view, localizedLayoutId, tag);
        }
        // Block 1 covers ids 51 to 100. For example, id 75 for fragment_news gives 74 / 50 = 1.
        case 1: {
          return bindLayouts51To100(component, view, localizedLayoutId, tag);
        }
        // Block 2 covers ids 101 to 150. For example, id 119 for item_casino_game gives 118 / 50 =
        // 2.
        case 2: {
          return bindLayouts101To150(component, view, localizedLayoutId, tag);
        }
        // Block 3 covers ids 151 to 190. For example, id 180 for layout_toolbar gives 179 / 50 =
        // 3. There is no case 4, so an id of 201 or more would skip every branch and reach the
        // final return.
        case 3: {
          return bindLayouts151To190(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for resource ids missing from the lookup. With the current constants, every known id
    // returns or throws inside a block method before this point, so null here means "not a layout
    // of this mapper".
    return null;
  }

  /**
   * Handles internal ids 1 to 50. Each case compares the expected tag with the view's tag, then
   * either constructs the matching binding from the component and view or throws
   * IllegalArgumentException naming the layout and the tag received, so no case falls through. The
   * comparison is written as "literal".equals(tag), which is false for a null or non-String tag
   * and never throws by itself. A direct caller passing null therefore gets
   * IllegalArgumentException with "Received: null".
   */
  public final ViewDataBinding bindLayouts1To50(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // internalId must already be an internal id, not a resource id. A value outside 1 to 50
    // matches no case and yields null instead of an exception.
    switch(internalId) {
      // The expected tag is "layout/" followed by the file name and "_0". A view whose tag names
      // another layout is rejected rather than handed to a binding class built for activity_main.
      case  LAYOUT_ACTIVITYMAIN:
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBinding(component, view);
        }
        // The message carries the layout name and the tag's string form, so a view bound against
        // the wrong layout id can be identified from the exception alone.
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      case  LAYOUT_DIALOGCGGBBIND:
        if ("layout/dialog_cg_gb_bind_0".equals(tag)) {
          return new DialogCgGbBindBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_cg_gb_bind is invalid. Received: " + tag);
      case  LAYOUT_DIALOGDEPOSITVERIFYCODE:
        if ("layout/dialog_deposit_verify_code_0".equals(tag)) {
          return new DialogDepositVerifyCodeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_deposit_verify_code is invalid. Received: " + tag);
      case  LAYOUT_DIALOGDISPENSINGALERT:
        if ("layout/dialog_dispensing_alert_0".equals(tag)) {
          return new DialogDispensingAlertBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_dispensing_alert is invalid. Received: " + tag);
      case  LAYOUT_DIALOGDISPENSINGINFOALERT:
        if ("layout/dialog_dispensing_info_alert_0".equals(tag)) {
          return new DialogDispensingInfoAlertBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_dispensing_info_alert is invalid. Received: " + tag);
      case  LAYOUT_DIALOGDISPENSINGRESULT:
        if ("layout/dialog_dispensing_result_0".equals(tag)) {
          return new DialogDispensingResultBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_dispensing_result is invalid. Received: " + tag);
      case  LAYOUT_DIALOGDRAWCAPTCHA:
        if ("layout/dialog_draw_captcha_0".equals(tag)) {
          return new DialogDrawCaptchaBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_draw_captcha is invalid. Received: " + tag);
      case  LAYOUT_DIALOGGOLDENEGG:
        if ("layout/dialog_golden_egg_0".equals(tag)) {
          return new DialogGoldenEggBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_golden_egg is invalid. Received: " + tag);
      case  LAYOUT_DIALOGMYFEEDBACKDETAIL:
        if ("layout/dialog_my_feedback_detail_0".equals(tag)) {
          return new DialogMyFeedbackDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_my_feedback_detail is invalid. Received: " + tag);
      // dialog_notice accepts two tag strings. The "layout-land" one is tested first and builds
      // DialogNoticeLandBinding; the plain "layout" one builds DialogNoticeBinding. The strings
      // differ, so the order of the tests does not change the outcome. A further variant folder
      // would need its own test here and its own key in LayoutTagMap.
      case  LAYOUT_DIALOGNOTICE:
        if ("layout-land/dialog_notice_0".equals(tag)) {
          return new DialogNoticeLandBinding(component, view);
        }
        if ("layout/dialog_notice_0".equals(tag)) {
          return new DialogNoticeBinding(component, view);
        }
        // Reached only when the tag matches neither dialog_notice variant; the message still names
        // the single layout, not the variant.
        throw new IllegalArgumentException("The tag for dialog_notice is invalid. Received: " + tag);
      case  LAYOUT_DIALOGPROGRESSSDKLOADINGWORDS:
        if ("layout/dialog_progress_sdk_loading_words_0".equals(tag)) {
          return new DialogProgressSdkLoadingWordsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_progress_sdk_loading_words is invalid. Received: " + tag);
      case  LAYOUT_DIALOGPUZZLEVERIFY:
        if ("layout/dialog_puzzle_verify_0".equals(tag)) {
          return new DialogPuzzleVerifyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_puzzle_verify is invalid. Received: " + tag);
      case  LAYOUT_DIALOGSLIDECAPTCHA:
        if ("layout/dialog_slide_captcha_0".equals(tag)) {
          return new DialogSlideCaptchaBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_slide_captcha is invalid. Received: " + tag);
      // Id 14, with expected tag "layout/dialog_ralleto_login_0". The case constant and the
      // binding class carry different names, but the message reports the layout name, which is
      // what matches the tag.
      case  LAYOUT_DIALOGUBAUTHLOGIN:
        if ("layout/dialog_ralleto_login_0".equals(tag)) {
          return new DialogRalletoLoginBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_ralleto_login is invalid. Received: " + tag);
      case  LAYOUT_DIALOGUBAUTHVERIFY:
        if ("layout/dialog_ralleto_verify_0".equals(tag)) {
          return new DialogRalletoVerifyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_ralleto_verify is invalid. Received: " + tag);
      case  LAYOUT_DIALOGUPGRADE:
        if ("layout/dialog_upgrade_0".equals(tag)) {
          return new DialogUpgradeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_upgrade is invalid. Received: " + tag);
      case  LAYOUT_DIALOGVIPCOUNTDOWN:
        if ("layout/dialog_vip_countdown_0".equals(tag)) {
          return new DialogVipCountdownBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_vip_countdown is invalid. Received: " + tag);
      // Id 18 for fragment_account_select gives (18 - 1) / 50 = 0. Every case from here to the end
      // of this method is a fragment layout expecting its own "layout/<name>_0" tag.
      case  LAYOUT_FRAGMENTACCOUNTSELECT:
        if ("layout/fragment_account_select_0".equals(tag)) {
          return new FragmentAccountSelectBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_account_select is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTADDDOMAIN:
        if ("layout/fragment_add_domain_0".equals(tag)) {
          return new FragmentAddDomainBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_domain is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTAGREEMENT:
        if ("layout/fragment_agreement_0".equals(tag)) {
          return new FragmentAgreementBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_agreement is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTBANKLIST:
        if ("layout/fragment_bank_list_0".equals(tag)) {
          return new FragmentBankListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bank_list is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTBETLIST:
        if ("layout/fragment_bet_list_0".equals(tag)) {
          return new FragmentBetListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bet_list is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTBLANK:
        if ("layout/fragment_blank_0".equals(tag)) {
          return new FragmentBlankBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_blank is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTBLOCKCHAIN:
        if ("layout/fragment_block_chain_0".equals(tag)) {
          return new FragmentBlockChainBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_block_chain is invalid. Received: " + tag);
      // Id 25: the expected tag is "layout/fragment_casino_0" and the result is
      // CasinoLobbyBindingImpl. This method handles it because (25 - 1) / 50 = 0.
      case  LAYOUT_FRAGMENTCASINOLOBBY:
        if ("layout/fragment_casino_0".equals(tag)) {
          return new CasinoLobbyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_casino is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTCGPAYLOGIN:
        if ("layout/fragment_cgpay_login_0".equals(tag)) {
          return new FragmentCgpayLoginBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cgpay_login is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTCHESSGAME:
        if ("layout/fragment_chess_game_0".equals(tag)) {
          return new FragmentChessGameBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_chess_game is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTCRYPTOWALLETBIND:
        if ("layout/fragment_crypto_wallet_bind_0".equals(tag)) {
          return new FragmentCryptoWalletBindBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_crypto_wallet_bind is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTDEALINGLIST:
        if ("layout/fragment_dealing_list_0".equals(tag)) {
          return new FragmentDealingListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dealing_list is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTDEPOSITMAIN:
        if ("layout/fragment_deposit_main_0".equals(tag)) {
          return new FragmentDepositMainBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_deposit_main is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTDEVICE:
        if ("layout/fragment_device_0".equals(tag)) {
          return new FragmentDeviceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_device is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTDISPENSING:
        if ("layout/fragment_dispensing_0".equals(tag)) {
          return new FragmentDispensingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dispensing is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTDISPENSINGINFO:
        if ("layout/fragment_dispensing_info_0".equals(tag)) {
          return new FragmentDispensingInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dispensing_info is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTDISPENSINGSEND:
        if ("layout/fragment_dispensing_send_0".equals(tag)) {
          return new FragmentDispensingSendBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dispensing_send is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTEDITORPWD:
        if ("layout/fragment_editor_pwd_0".equals(tag)) {
          return new FragmentEditorPwdBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_editor_pwd is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTEMAIL:
        if ("layout/fragment_email_0".equals(tag)) {
          return new FragmentEmailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_email is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTEMAILVERIFY:
        if ("layout/fragment_email_verify_0".equals(tag)) {
          return new FragmentEmailVerifyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_email_verify is invalid. Received: " + tag);
      // Id 38 for fragment_event builds WebGameBindingImpl. The tag string, not the class name, is
      // what ties this case to its layout.
      case  LAYOUT_FRAGMENTEVENT:
        if ("layout/fragment_event_0".equals(tag)) {
          return new WebGameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_event is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTFEEDBACK:
        if ("layout/fragment_feedback_0".equals(tag)) {
          return new FragmentFeedbackBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_feedback is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTFEEDBACKDETAILS:
        if ("layout/fragment_feedback_details_0".equals(tag)) {
          return new FragmentFeedbackDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_feedback_details is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTFEEDBACKSEND:
        if ("layout/fragment_feedback_send_0".equals(tag)) {
          return new FragmentFeedbackSendBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_feedback_send is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTFORGETPWD:
        if ("layout/fragment_forget_pwd_0".equals(tag)) {
          return new FragmentForgetPwdBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_forget_pwd is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTGAME:
        if ("layout/fragment_game_0".equals(tag)) {
          return new FragmentGameBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_game is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTGAMEMESSAGE:
        if ("layout/fragment_game_message_0".equals(tag)) {
          return new FragmentGameMessageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_game_message is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTGAMEMESSAGEDIALOG:
        if ("layout/fragment_game_message_dialog_0".equals(tag)) {
          return new FragmentGameMessageDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_game_message_dialog is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTGAMEMESSAGETAB:
        if ("layout/fragment_game_message_tab_0".equals(tag)) {
          return new FragmentGameMessageTabBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_game_message_tab is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTGOTOPAY:
        if ("layout/fragment_go_to_pay_0".equals(tag)) {
          return new FragmentGoToPayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_go_to_pay is invalid. Received: " + tag);
      // Id 48 for fragment_home. A view passed with this layout id but inflated from another
      // layout carries a different tag and is rejected here, with its actual tag in the message.
      case  LAYOUT_FRAGMENTHOME:
        if ("layout/fragment_home_0".equals(tag)) {
          return new FragmentHomeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTHOMECARDLIST:
        if ("layout/fragment_home_card_list_0".equals(tag)) {
          return new FragmentHomeCardListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_card_list is invalid. Received: " + tag);
      // Id 50 is the last one this method handles. A case for 51 placed here would never be
      // reached, because getDataBinder sends 51 to bindLayouts51To100.
      case  LAYOUT_FRAGMENTHOMEGRIDLIST:
        if ("layout/fragment_home_grid_list_0".equals(tag)) {
          return new FragmentHomeGridListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_grid_list is invalid. Received: " + tag);
    }
    // Reached only for ids that no case covers, because every case above either returns a binding
    // or throws.
    return null;
  }

  /**
   * Handles internal ids 51 to 100 the same way as the first block: match the tag, then build the
   * binding or throw. Example: R.layout.fragment_login resolves to 57, getDataBinder computes (57
   * - 1) / 50 = 1 and calls this method. The view must then carry "layout/fragment_login_0", or an
   * IllegalArgumentException reports the tag it did carry.
   */
  public final ViewDataBinding bindLayouts51To100(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Ids outside 51 to 100 match no case. Calling this method directly with an id from another
    // block returns null rather than throwing.
    switch(internalId) {
      // Id 51 opens this block, since (51 - 1) / 50 = 1.
      case  LAYOUT_FRAGMENTHOMEPANELLIST:
        if ("layout/fragment_home_panel_list_0".equals(tag)) {
          return new FragmentHomePanelListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_panel_list is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTINBANK:
        if ("layout/fragment_in_bank_0".equals(tag)) {
          return new FragmentInBankBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_in_bank is invalid. Received: " + tag);
      // Id 53: the constant's name differs from the layout it serves, but the tag
      // "layout/fragment_norranex_0" and FragmentNorranexBinding both follow fragment_norranex.
      case  LAYOUT_FRAGMENTITALKING:
        if ("layout/fragment_norranex_0".equals(tag)) {
          return new FragmentNorranexBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_norranex is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTLIMIT:
        if ("layout/fragment_limit_0".equals(tag)) {
          return new FragmentLimitBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_limit is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTLIMITBBLIVE:
        if ("layout/fragment_limit_bb_live_0".equals(tag)) {
          return new FragmentLimitBbLiveBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_limit_bb_live is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTLIMITBBSPORT:
        if ("layout/fragment_limit_bb_sport_0".equals(tag)) {
          return new FragmentLimitBbSportBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_limit_bb_sport is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTLOGIN:
        if ("layout/fragment_login_0".equals(tag)) {
          return new FragmentLoginBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTLOGINGESTURE:
        if ("layout/fragment_login_gesture_0".equals(tag)) {
          return new FragmentLoginGestureBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login_gesture is invalid. Received: " + tag);
      // fragment_login_password (59) and fragment_login_pwd (60) are separate layouts. equals
      // compares whole strings, so neither tag is accepted for the other.
      case  LAYOUT_FRAGMENTLOGINPASSWORD:
        if ("layout/fragment_login_password_0".equals(tag)) {
          return new FragmentLoginPasswordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login_password is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTLOGINPWD:
        if ("layout/fragment_login_pwd_0".equals(tag)) {
          return new FragmentLoginPwdBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login_pwd is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTLOGINQRSCAN:
        if ("layout/fragment_login_qrscan_0".equals(tag)) {
          return new FragmentLoginQrscanBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login_qrscan is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTLOGINQRSCANHELP:
        if ("layout/fragment_login_qrscan_help_0".equals(tag)) {
          return new FragmentLoginQrscanHelpBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login_qrscan_help is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTLOGINRECORD:
        if ("layout/fragment_login_record_0".equals(tag)) {
          return new FragmentLoginRecordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login_record is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTLOGINSELECT:
        if ("layout/fragment_login_select_0".equals(tag)) {
          return new FragmentLoginSelectBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login_select is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTMAINTAB:
        if ("layout/fragment_main_tab_0".equals(tag)) {
          return new FragmentMainTabBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_main_tab is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTMEMBER:
        if ("layout/fragment_member_0".equals(tag)) {
          return new FragmentMemberBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_member is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTMESSAGE:
        if ("layout/fragment_message_0".equals(tag)) {
          return new FragmentMessageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_message is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTMESSAGEDETAIL:
        if ("layout/fragment_message_detail_0".equals(tag)) {
          return new FragmentMessageDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_message_detail is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTMESSAGEMAIN:
        if ("layout/fragment_message_main_0".equals(tag)) {
          return new FragmentMessageMainBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_message_main is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTMESSAGEREPLY:
        if ("layout/fragment_message_reply_0".equals(tag)) {
          return new FragmentMessageReplyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_message_reply is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTMYFEEDBACK:
        if ("layout/fragment_my_feedback_0".equals(tag)) {
          return new FragmentMyFeedbackBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_feedback is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTMYREPLY:
        if ("layout/fragment_my_reply_0".equals(tag)) {
          return new FragmentMyReplyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_reply is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTMYREPLYDETAILS:
        if ("layout/fragment_my_reply_details_0".equals(tag)) {
          return new FragmentMyReplyDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_reply_details is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTNEWMESSAGE:
        if ("layout/fragment_new_message_0".equals(tag)) {
          return new FragmentNewMessageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_new_message is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTNEWS:
        if ("layout/fragment_news_0".equals(tag)) {
          return new FragmentNewsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_news is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTNEWSTAB:
        if ("layout/fragment_news_tab_0".equals(tag)) {
          return new FragmentNewsTabBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_news_tab is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTOFFER:
        if ("layout/fragment_offer_0".equals(tag)) {
          return new FragmentOfferBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_offer is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTORDER:
        if ("layout/fragment_order_0".equals(tag)) {
          return new FragmentOrderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_order is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTOTHERDEPOSIT:
        if ("layout/fragment_other_deposit_0".equals(tag)) {
          return new FragmentOtherDepositBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_other_deposit is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTPATTERNSETTING:
        if ("layout/fragment_pattern_setting_0".equals(tag)) {
          return new FragmentPatternSettingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pattern_setting is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTPATTERNSWITCH:
        if ("layout/fragment_pattern_switch_0".equals(tag)) {
          return new FragmentPatternSwitchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pattern_switch is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTPAYBANK:
        if ("layout/fragment_pay_bank_0".equals(tag)) {
          return new FragmentPayBankBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pay_bank is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTPAYCHECK:
        if ("layout/fragment_pay_check_0".equals(tag)) {
          return new FragmentPayCheckBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pay_check is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTPAYCOMPANY:
        if ("layout/fragment_pay_company_0".equals(tag)) {
          return new FragmentPayCompanyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pay_company is invalid. Received: " + tag);
      // fragment_pay_extremely_fast (85) and fragment_pay_extremely_fast_result (86) share a
      // prefix. The whole-string comparison keeps the shorter tag from being taken for the longer
      // layout, or the reverse.
      case  LAYOUT_FRAGMENTPAYEXTREMELYFAST:
        if ("layout/fragment_pay_extremely_fast_0".equals(tag)) {
          return new FragmentPayExtremelyFastBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pay_extremely_fast is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTPAYEXTREMELYFASTRESULT:
        if ("layout/fragment_pay_extremely_fast_result_0".equals(tag)) {
          return new FragmentPayExtremelyFastResultBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pay_extremely_fast_result is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTPAYMETHOD:
        if ("layout/fragment_pay_method_0".equals(tag)) {
          return new FragmentPayMethodBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pay_method is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTPAYQUICKDEPOSIT:
        if ("layout/fragment_pay_quick_deposit_0".equals(tag)) {
          return new FragmentPayQuickDepositBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pay_quick_deposit is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTPAYQUICKGUIDE:
        if ("layout/fragment_pay_quick_guide_0".equals(tag)) {
          return new FragmentPayQuickGuideBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pay_quick_guide is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTPAYQUICKHISTORY:
        if ("layout/fragment_pay_quick_history_0".equals(tag)) {
          return new FragmentPayQuickHistoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pay_quick_history is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTPAYQUICKMAIN:
        if ("layout/fragment_pay_quick_main_0".equals(tag)) {
          return new FragmentPayQuickMainBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pay_quick_main is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTPERSONAL:
        if ("layout/fragment_personal_0".equals(tag)) {
          return new FragmentPersonalBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_personal is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTPUSHNOTIFICATION:
        if ("layout/fragment_push_notification_0".equals(tag)) {
          return new FragmentPushNotificationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_push_notification is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTPUSHNOTIFICATIONSETTING:
        if ("layout/fragment_push_notification_setting_0".equals(tag)) {
          return new FragmentPushNotificationSettingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_push_notification_setting is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTRECOMMEND:
        if ("layout/fragment_recommend_0".equals(tag)) {
          return new FragmentRecommendBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_recommend is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTRECOMMENDTAB:
        if ("layout/fragment_recommend_tab_0".equals(tag)) {
          return new FragmentRecommendTabBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_recommend_tab is invalid. Received: " + tag);
      // Id 97 builds RegisterFormBinding for fragment_register. Only the exact tag
      // "layout/fragment_register_0" is accepted; any other string, including the same name with
      // another suffix, throws.
      case  LAYOUT_FRAGMENTREGISTER:
        if ("layout/fragment_register_0".equals(tag)) {
          return new RegisterFormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_register is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTRESENTEMAIL:
        if ("layout/fragment_resent_email_0".equals(tag)) {
          return new FragmentResentEmailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_resent_email is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTSPLASH:
        if ("layout/fragment_splash_0".equals(tag)) {
          return new FragmentSplashBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
      // Id 100 closes this block, since (100 - 1) / 50 = 1.
      case  LAYOUT_FRAGMENTSWITCHHAND:
        if ("layout/fragment_switch_hand_0".equals(tag)) {
          return new FragmentSwitchHandBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_switch_hand is invalid. Received: " + tag);
    }
    // Reached only for ids outside 51 to 100, because every case above returns or throws.
    return null;
  }

  /**
   * Handles internal ids 101 to 150 with the same tag check. Example: R.layout.item_bank resolves
   * to 113 and (113 - 1) / 50 = 2 selects this method. The view must carry "layout/item_bank_0",
   * and ItemBankBinding is then built from the component and view.
   */
  public final ViewDataBinding bindLayouts101To150(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // A value outside 101 to 150 matches no case and yields null.
    switch(internalId) {
      // Id 101, the first of this block: (101 - 1) / 50 = 2.
      case  LAYOUT_FRAGMENTTRANS:
        if ("layout/fragment_trans_0".equals(tag)) {
          return new FragmentTransBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_trans is invalid. Received: " + tag);
      // Id 102 pairs the UBAUTH constant with fragment_ralleto_bind. The tag and the binding class
      // follow the layout name.
      case  LAYOUT_FRAGMENTUBAUTHBIND:
        if ("layout/fragment_ralleto_bind_0".equals(tag)) {
          return new FragmentRalletoBindBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ralleto_bind is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTUNICODE:
        if ("layout/fragment_unicode_0".equals(tag)) {
          return new FragmentUnicodeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_unicode is invalid. Received: " + tag);
      // fragment_vaild_bet_amount (104) and fragment_valid_bet (105) have their own tags. Each
      // literal copies its file name exactly, so the two are matched independently.
      case  LAYOUT_FRAGMENTVAILDBETAMOUNT:
        if ("layout/fragment_vaild_bet_amount_0".equals(tag)) {
          return new FragmentVaildBetAmountBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vaild_bet_amount is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTVALIDBET:
        if ("layout/fragment_valid_bet_0".equals(tag)) {
          return new FragmentValidBetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_valid_bet is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTWEBGLNOTSUPPORT:
        if ("layout/fragment_webgl_notsupport_0".equals(tag)) {
          return new FragmentWebglNotsupportBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_webgl_notsupport is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTWITHDRAWAL:
        if ("layout/fragment_withdrawal_0".equals(tag)) {
          return new FragmentWithdrawalBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_withdrawal is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTWITHDRAWALPWD:
        if ("layout/fragment_withdrawal_pwd_0".equals(tag)) {
          return new FragmentWithdrawalPwdBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_withdrawal_pwd is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTXBBCASINOGAME:
        if ("layout/fragment_xbb_casino_game_0".equals(tag)) {
          return new FragmentXbbCasinoGameBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_xbb_casino_game is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTXBBLIVE:
        if ("layout/fragment_xbb_live_0".equals(tag)) {
          return new FragmentXbbLiveBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_xbb_live is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTYOURBANK:
        if ("layout/fragment_your_bank_0".equals(tag)) {
          return new FragmentYourBankBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_your_bank is invalid. Received: " + tag);
      // Id 112 begins the item_* layouts. They continue past 150 into bindLayouts151To190, so item
      // layouts are found in two methods.
      case  LAYOUT_ITEMACTIVITYBANNER:
        if ("layout/item_activity_banner_0".equals(tag)) {
          return new ItemActivityBannerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_activity_banner is invalid. Received: " + tag);
      case  LAYOUT_ITEMBANK:
        if ("layout/item_bank_0".equals(tag)) {
          return new ItemBankBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_bank is invalid. Received: " + tag);
      case  LAYOUT_ITEMBANKCHANNEL:
        if ("layout/item_bank_channel_0".equals(tag)) {
          return new ItemBankChannelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_bank_channel is invalid. Received: " + tag);
      case  LAYOUT_ITEMBLOCKCHAINGAMELEFT:
        if ("layout/item_block_chain_game_left_0".equals(tag)) {
          return new ItemBlockChainGameLeftBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_block_chain_game_left is invalid. Received: " + tag);
      case  LAYOUT_ITEMBLOCKCHAINGAMERIGHT:
        if ("layout/item_block_chain_game_right_0".equals(tag)) {
          return new ItemBlockChainGameRightBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_block_chain_game_right is invalid. Received: " + tag);
      case  LAYOUT_ITEMBLOCKCHAINTABLE:
        if ("layout/item_block_chain_table_0".equals(tag)) {
          return new ItemBlockChainTableBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_block_chain_table is invalid. Received: " + tag);
      // item_block_chain_table (117) and item_block_chain_tables (118) differ by one letter. The
      // exact equals comparison keeps a view of one from being accepted as the other.
      case  LAYOUT_ITEMBLOCKCHAINTABLES:
        if ("layout/item_block_chain_tables_0".equals(tag)) {
          return new ItemBlockChainTablesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_block_chain_tables is invalid. Received: " + tag);
      case  LAYOUT_ITEMCASINOGAME:
        if ("layout/item_casino_game_0".equals(tag)) {
          return new ItemCasinoGameBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_casino_game is invalid. Received: " + tag);
      case  LAYOUT_ITEMCRYPTOWITHDRAWMIDDLE:
        if ("layout/item_crypto_withdraw_middle_0".equals(tag)) {
          return new ItemCryptoWithdrawMiddleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_crypto_withdraw_middle is invalid. Received: " + tag);
      case  LAYOUT_ITEMDEVICE:
        if ("layout/item_device_0".equals(tag)) {
          return new ItemDeviceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_device is invalid. Received: " + tag);
      case  LAYOUT_ITEMDISPENSINGACC:
        if ("layout/item_dispensing_acc_0".equals(tag)) {
          return new ItemDispensingAccBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_dispensing_acc is invalid. Received: " + tag);
      case  LAYOUT_ITEMDISPENSINGBETINFO:
        if ("layout/item_dispensing_bet_info_0".equals(tag)) {
          return new ItemDispensingBetInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_dispensing_bet_info is invalid. Received: " + tag);
      case  LAYOUT_ITEMDISPENSINGINFOS:
        if ("layout/item_dispensing_infos_0".equals(tag)) {
          return new ItemDispensingInfosBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_dispensing_infos is invalid. Received: " + tag);
      case  LAYOUT_ITEMDRAWERBALANCE:
        if ("layout/item_drawer_balance_0".equals(tag)) {
          return new ItemDrawerBalanceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_drawer_balance is invalid. Received: " + tag);
      case  LAYOUT_ITEMDRAWERSIDEMENU:
        if ("layout/item_drawer_side_menu_0".equals(tag)) {
          return new ItemDrawerSideMenuBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_drawer_side_menu is invalid. Received: " + tag);
      case  LAYOUT_ITEMFEEDBACKDETAIL:
        if ("layout/item_feedback_detail_0".equals(tag)) {
          return new ItemFeedbackDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_feedback_detail is invalid. Received: " + tag);
      case  LAYOUT_ITEMGAMEMESSAGE:
        if ("layout/item_game_message_0".equals(tag)) {
          return new ItemGameMessageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_game_message is invalid. Received: " + tag);
      // item_game_message (128) and item_game_message_dialog (129) share a prefix but have
      // separate cases, tags and binding classes.
      case  LAYOUT_ITEMGAMEMESSAGEDIALOG:
        if ("layout/item_game_message_dialog_0".equals(tag)) {
          return new ItemGameMessageDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_game_message_dialog is invalid. Received: " + tag);
      case  LAYOUT_ITEMGOLDENEGGDIALOG:
        if ("layout/item_golden_egg_dialog_0".equals(tag)) {
          return new ItemGoldenEggDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_golden_egg_dialog is invalid. Received: " + tag);
      case  LAYOUT_ITEMHOMEMIDDLEMENUBTN:
        if ("layout/item_home_middle_menu_btn_0".equals(tag)) {
          return new ItemHomeMiddleMenuBtnBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_middle_menu_btn is invalid. Received: " + tag);
      case  LAYOUT_ITEMINBANK:
        if ("layout/item_in_bank_0".equals(tag)) {
          return new ItemInBankBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_in_bank is invalid. Received: " + tag);
      case  LAYOUT_ITEMINBANKNAME:
        if ("layout/item_in_bank_name_0".equals(tag)) {
          return new ItemInBankNameBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_in_bank_name is invalid. Received: " + tag);
      case  LAYOUT_ITEMLIMITBBLIVE:
        if ("layout/item_limit_bb_live_0".equals(tag)) {
          return new ItemLimitBbLiveBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_limit_bb_live is invalid. Received: " + tag);
      case  LAYOUT_ITEMLIMITBBSPORT:
        if ("layout/item_limit_bb_sport_0".equals(tag)) {
          return new ItemLimitBbSportBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_limit_bb_sport is invalid. Received: " + tag);
      case  LAYOUT_ITEMMEMBERUSERLEVEL:
        if ("layout/item_member_user_level_0".equals(tag)) {
          return new ItemMemberUserLevelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_member_user_level is invalid. Received: " + tag);
      case  LAYOUT_ITEMMESSAGE:
        if ("layout/item_message_0".equals(tag)) {
          return new ItemMessageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_message is invalid. Received: " + tag);
      case  LAYOUT_ITEMMESSAGETAB:
        if ("layout/item_message_tab_0".equals(tag)) {
          return new ItemMessageTabBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_message_tab is invalid. Received: " + tag);
      case  LAYOUT_ITEMMYFEEDBACK:
        if ("layout/item_my_feedback_0".equals(tag)) {
          return new ItemMyFeedbackBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_my_feedback is invalid. Received: " + tag);
      case  LAYOUT_ITEMMYREPLY:
        if ("layout/item_my_reply_0".equals(tag)) {
          return new ItemMyReplyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_my_reply is invalid. Received: " + tag);
      case  LAYOUT_ITEMNOTICE:
        if ("layout/item_notice_0".equals(tag)) {
          return new ItemNoticeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_notice is invalid. Received: " + tag);
      case  LAYOUT_ITEMNOTIFICATIONMSG:
        if ("layout/item_notification_msg_0".equals(tag)) {
          return new ItemNotificationMsgBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_notification_msg is invalid. Received: " + tag);
      case  LAYOUT_ITEMOTHERDEPOSIT:
        if ("layout/item_other_deposit_0".equals(tag)) {
          return new ItemOtherDepositBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_other_deposit is invalid. Received: " + tag);
      case  LAYOUT_ITEMPAYCHECK:
        if ("layout/item_pay_check_0".equals(tag)) {
          return new ItemPayCheckBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pay_check is invalid. Received: " + tag);
      case  LAYOUT_ITEMPAYCOMPANYBONUS:
        if ("layout/item_pay_company_bonus_0".equals(tag)) {
          return new ItemPayCompanyBonusBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pay_company_bonus is invalid. Received: " + tag);
      case  LAYOUT_ITEMPAYMETHOD:
        if ("layout/item_pay_method_0".equals(tag)) {
          return new ItemPayMethodBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pay_method is invalid. Received: " + tag);
      case  LAYOUT_ITEMPAYQUICKHISTORY:
        if ("layout/item_pay_quick_history_0".equals(tag)) {
          return new ItemPayQuickHistoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pay_quick_history is invalid. Received: " + tag);
      case  LAYOUT_ITEMPERSONALMSG:
        if ("layout/item_personal_msg_0".equals(tag)) {
          return new ItemPersonalMsgBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_personal_msg is invalid. Received: " + tag);
      case  LAYOUT_ITEMPROGRESSWORDS:
        if ("layout/item_progress_words_0".equals(tag)) {
          return new ItemProgressWordsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_progress_words is invalid. Received: " + tag);
      // Id 150 is the last id of this block. The item_* layouts go on at 151 in the next method.
      case  LAYOUT_ITEMREGISTERCGPAYBINDINGRESULT:
        if ("layout/item_register_cgpay_binding_result_0".equals(tag)) {
          return new ItemRegisterCgpayBindingResultBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_register_cgpay_binding_result is invalid. Received: " + tag);
    }
    // Reached only for ids outside 101 to 150, because every case above returns or throws.
    return null;
  }

  /**
   * Handles internal ids 151 to 190, the only block with fewer than 50 ids. Example:
   * R.layout.layout_toolbar resolves to 180, (180 - 1) / 50 = 3, and the view must carry
   * "layout/layout_toolbar_0" before LayoutToolbarBinding is built.
   */
  public final ViewDataBinding bindLayouts151To190(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // The switch covers 40 ids. Any other value, including ids that would belong to a fifth block,
    // returns null.
    switch(internalId) {
      // Id 151, the first of this block, is still an item_* layout: (151 - 1) / 50 = 3.
      case  LAYOUT_ITEMUPLOADIMAGEADVANCE:
        if ("layout/item_upload_image_advance_0".equals(tag)) {
          return new ItemUploadImageAdvanceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_upload_image_advance is invalid. Received: " + tag);
      case  LAYOUT_ITEMUPLOADINGIMAGE:
        if ("layout/item_uploading_image_0".equals(tag)) {
          return new ItemUploadingImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_uploading_image is invalid. Received: " + tag);
      case  LAYOUT_ITEMUSERACCOUNT:
        if ("layout/item_user_account_0".equals(tag)) {
          return new ItemUserAccountBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_user_account is invalid. Received: " + tag);
      case  LAYOUT_ITEMUSERLOGIN:
        if ("layout/item_user_login_0".equals(tag)) {
          return new ItemUserLoginBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_user_login is invalid. Received: " + tag);
      case  LAYOUT_ITEMYOURBANK:
        if ("layout/item_your_bank_0".equals(tag)) {
          return new ItemYourBankBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_your_bank is invalid. Received: " + tag);
      // Id 156 starts the layout_* layouts, which run to 184 in this method.
      case  LAYOUT_LAYOUTCARDBIGITEM:
        if ("layout/layout_card_big_item_0".equals(tag)) {
          return new LayoutCardBigItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_card_big_item is invalid. Received: " + tag);
      case  LAYOUT_LAYOUTCARDMIDDLEITEM:
        if ("layout/layout_card_middle_item_0".equals(tag)) {
          return new LayoutCardMiddleItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_card_middle_item is invalid. Received: " + tag);
      case  LAYOUT_LAYOUTCARDSMALLTWOITEM:
        if ("layout/layout_card_small_two_item_0".equals(tag)) {
          return new LayoutCardSmallTwoItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_card_small_two_item is invalid. Received: " + tag);
      case  LAYOUT_LAYOUTFLOATGIFT:
        if ("layout/layout_float_gift_0".equals(tag)) {
          return new LayoutFloatGiftBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_float_gift is invalid. Received: " + tag);
      case  LAYOUT_LAYOUTHOMELEFTDRAWERCONTENT:
        if ("layout/layout_home_left_drawer_content_0".equals(tag)) {
          return new LayoutHomeLeftDrawerContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_home_left_drawer_content is invalid. Received: " + tag);
      case  LAYOUT_LAYOUTHOMERIGHTDRAWERCONTENT:
        if ("layout/layout_home_right_drawer_content_0".equals(tag)) {
          return new LayoutHomeRightDrawerContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_home_right_drawer_content is invalid. Received: " + tag);
      case  LAYOUT_LAYOUTIMAGELISTITEM:
        if ("layout/layout_image_list_item_0".equals(tag)) {
          return new LayoutImageListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_image_list_item is invalid. Received: " + tag);
      // Id 163: the constant's name differs from the layout, but the tag and
      // LayoutNorranexDialogBinding follow layout_norranex_dialog.
      case  LAYOUT_LAYOUTITALKINGDIALOG:
        if ("layout/layout_norranex_dialog_0".equals(tag)) {
          return new LayoutNorranexDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_norranex_dialog is invalid. Received: " + tag);
      case  LAYOUT_LAYOUTITEMGAMEICON:
        if ("layout/layout_item_game_icon_0".equals(tag)) {
          return new LayoutItemGameIconBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_game_icon is invalid. Received: " + tag);
      case  LAYOUT_LAYOUTITEMLOBBYCATEGORY:
        if ("layout/layout_item_lobby_category_0".equals(tag)) {
          return new LayoutItemLobbyCategoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_lobby_category is invalid. Received: " + tag);
      case  LAYOUT_LAYOUTITEMVIP:
        if ("layout/layout_item_vip_0".equals(tag)) {
          return new LayoutItemVipBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_vip is invalid. Received: " + tag);
      case  LAYOUT_LAYOUTITEMVIPCOUNTDOWN:
        if ("layout/layout_item_vip_countdown_0".equals(tag)) {
          return new LayoutItemVipCountdownBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_vip_countdown is invalid. Received: " + tag);
      case  LAYOUT_LAYOUTLOGINRECORDITEM:
        if ("layout/layout_login_record_item_0".equals(tag)) {
          return new LayoutLoginRecordItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_login_record_item is invalid. Received: " + tag);
      case  LAYOUT_LAYOUTMULTIPLEUSERLEVELDIALOG:
        if ("layout/layout_multiple_userlevel_dialog_0".equals(tag)) {
          return new LayoutMultipleUserlevelDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_multiple_userlevel_dialog is invalid. Received: " + tag);
      case  LAYOUT_LAYOUTPANELMIDDLEITEM:
        if ("layout/layout_panel_middle_item_0".equals(tag)) {
          return new LayoutPanelMiddleItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_panel_middle_item is invalid. Received: " + tag);
      case  LAYOUT_LAYOUTPANELSMALLTWOITEM:
        if ("layout/layout_panel_small_two_item_0".equals(tag)) {
          return new LayoutPanelSmallTwoItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_panel_small_two_item is invalid. Received: " + tag);
      case  LAYOUT_LAYOUTPANELTITLEITEM:
        if ("layout/layout_panel_title_item_0".equals(tag)) {
          return new LayoutPanelTitleItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_panel_title_item is invalid. Received: " + tag);
      case  LAYOUT_LAYOUTPAYCOMPANYDONE:
        if ("layout/layout_pay_company_done_0".equals(tag)) {
          return new LayoutPayCompanyDoneBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_pay_company_done is invalid. Received: " + tag);
      case  LAYOUT_LAYOUTPAYQUICKCONFIRM:
        if ("layout/layout_pay_quick_confirm_0".equals(tag)) {
          return new LayoutPayQuickConfirmBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_pay_quick_confirm is invalid. Received: " + tag);
      case  LAYOUT_LAYOUTPAYMENTCHANNEL:
        if ("layout/layout_payment_channel_0".equals(tag)) {
          return new LayoutPaymentChannelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_payment_channel is invalid. Received: " + tag);
      case  LAYOUT_LAYOUTPERSONALITEM:
        if ("layout/layout_personal_item_0".equals(tag)) {
          return new LayoutPersonalItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_personal_item is invalid. Received: " + tag);
      case  LAYOUT_LAYOUTQRSCANHELPITEM:
        if ("layout/layout_qrscan_help_item_0".equals(tag)) {
          return new LayoutQrscanHelpItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_qrscan_help_item is invalid. Received: " + tag);
      case  LAYOUT_LAYOUTRECOMMENDPREROW:
        if ("layout/layout_recommend_pre_row_0".equals(tag)) {
          return new LayoutRecommendPreRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_recommend_pre_row is invalid. Received: " + tag);
      case  LAYOUT_LAYOUTRECOMMENDROW:
        if ("layout/layout_recommend_row_0".equals(tag)) {
          return new LayoutRecommendRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_recommend_row is invalid. Received: " + tag);
      // Id 180 for layout_toolbar, the example traced in this method's description.
      case  LAYOUT_LAYOUTTOOLBAR:
        if ("layout/layout_toolbar_0".equals(tag)) {
          return new LayoutToolbarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_toolbar is invalid. Received: " + tag);
      case  LAYOUT_LAYOUTTRANSFERDIALOG:
        if ("layout/layout_transfer_dialog_0".equals(tag)) {
          return new LayoutTransferDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_transfer_dialog is invalid. Received: " + tag);
      case  LAYOUT_LAYOUTTRANSFERITEM:
        if ("layout/layout_transfer_item_0".equals(tag)) {
          return new LayoutTransferItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_transfer_item is invalid. Received: " + tag);
      case  LAYOUT_LAYOUTVAILDBETITEM:
        if ("layout/layout_vaildbet_item_0".equals(tag)) {
          return new LayoutVaildbetItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_vaildbet_item is invalid. Received: " + tag);
      case  LAYOUT_LAYOUTVAILDBETAMOUNTITEM:
        if ("layout/layout_vaildbetamount_item_0".equals(tag)) {
          return new LayoutVaildbetamountItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_vaildbetamount_item is invalid. Received: " + tag);
      // Id 185 for register_cgpay_binding_info. Its tag has no fragment_, item_ or layout_ prefix,
      // just its file name.
      case  LAYOUT_REGISTERCGPAYBINDINGINFO:
        if ("layout/register_cgpay_binding_info_0".equals(tag)) {
          return new RegisterCgpayBindingInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for register_cgpay_binding_info is invalid. Received: " + tag);
      // Ids 186 to 190 are the view_* layouts, the last five cases.
      case  LAYOUT_VIEWBANKDROPDOWNMENU:
        if ("layout/view_bank_drop_down_menu_0".equals(tag)) {
          return new ViewBankDropDownMenuBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_bank_drop_down_menu is invalid. Received: " + tag);
      case  LAYOUT_VIEWBANKEXPANDABLE:
        if ("layout/view_bank_expandable_0".equals(tag)) {
          return new ViewBankExpandableBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_bank_expandable is invalid. Received: " + tag);
      case  LAYOUT_VIEWBOTTOMDRAWER:
        if ("layout/view_bottom_drawer_0".equals(tag)) {
          return new ViewBottomDrawerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_bottom_drawer is invalid. Received: " + tag);
      case  LAYOUT_VIEWDISPENSINGDRAWER:
        if ("layout/view_dispensing_drawer_0".equals(tag)) {
          return new ViewDispensingDrawerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_dispensing_drawer is invalid. Received: " + tag);
      // Id 190 is the highest internal id and the last case. (190 - 1) / 50 = 3 confirms it
      // belongs here.
      case  LAYOUT_VIEWHOMEMIDDLEMENU:
        if ("layout/view_home_middle_menu_0".equals(tag)) {
          return new ViewHomeMiddleMenuBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_home_middle_menu is invalid. Received: " + tag);
    }
    // Reached only for ids outside 151 to 190, because every case above returns or throws.
    return null;
  }

  /**
   * The variant for a layout whose content is given as several root views. It returns null at once
   * for a null or empty array. For a known layout it only checks that the first view has a tag and
   * throws if it does not. Every other path, including a tagged first view of a known layout,
   * returns null, so none of the 190 layouts here is bound through this method.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The length test comes before views[0], so an empty array returns null instead of raising
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same translation as the single-view form, with 0 for an unknown layout id.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the remaining views in the array are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached for unknown layouts and for tagged first views alike.
    return null;
  }

  /**
   * Looks up a view tag to find its R.layout id through LayoutTagMap. For example,
   * "layout-land/dialog_notice_0" and "layout/dialog_notice_0" both yield R.layout.dialog_notice,
   * which INTERNAL_LAYOUT_ID_LOOKUP then turns into 10. A null tag or a tag absent from the map
   * gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before LayoutTagMap is touched, so this call does not trigger that
    // class's static block or build its 191-entry map.
    if (tag == null) {
      return 0;
    }
    // The map holds boxed Integers, so a miss comes back as null. It is turned into 0 here;
    // unboxing null directly would throw NullPointerException.
    Integer tmpVal = LayoutTagMap.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the binding variable name for a numeric id from BrIdMap; for instance 0 gives "_all"
   * and 98 gives "viewModel". SparseArray.get returns null for a missing key, so ids outside 0 to
   * 102 give null rather than throwing. Case matters: 3 is "ViewModel" and 98 is "viewModel".
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = BrIdMap.brIdToName.get(localId);
    return tmpVal;
  }

  /**
   * Returns the other mappers this one relies on: a single DataBinderMapperImpl from
   * androidx.databinding.library.baseAdapters. A new list and a new mapper are created on every
   * call, so a caller can keep or change the returned list without affecting later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the id-to-name table read by convertBrIdToString. As a static nested class it is
   * initialized on the first access to brIdToName, so the table is built the first time a name is
   * requested, not when the outer class loads.
   */
  public static class BrIdMap {
    /**
     * Capacity 103 covers keys 0 through 102 inclusive, which is the full set put below.
     */
    public static final SparseArray<String> brIdToName = new SparseArray<String>(103);

    static {
      // Key 0 is "_all". The other keys run without gaps from 1 to 102, one name each, so every id
      // in that range resolves to a name.
      brIdToName.put(0, "_all");
      brIdToName.put(1, "CGPayLoginViewModel");
      brIdToName.put(2, "DispensingSendViewModel");
      // "ViewModel" here at 3 and "viewModel" at 98 are distinct names under distinct ids, since
      // both the keys and the string comparison keep case.
      brIdToName.put(3, "ViewModel");
      brIdToName.put(4, "addDomainViewModel");
      brIdToName.put(5, "appName");
      brIdToName.put(6, "bankIcon");
      brIdToName.put(7, "bankListViewModel");
      brIdToName.put(8, "bankName");
      brIdToName.put(9, "bankQRCodeBase64");
      brIdToName.put(10, "base64QRCode");
      brIdToName.put(11, "betListViewModel");
      brIdToName.put(12, "blockChainGame");
      brIdToName.put(13, "blockViewModel");
      brIdToName.put(14, "casinoViewModel");
      brIdToName.put(15, "categoryTagType");
      brIdToName.put(16, "clickListener");
      brIdToName.put(17, "dealingListViewModel");
      brIdToName.put(18, "depositMainViewModel");
      brIdToName.put(19, "deviceItem");
      brIdToName.put(20, "deviceViewModel");
      brIdToName.put(21, "dispensingInfoViewModel");
      brIdToName.put(22, "dispensingSendViewModel");
      brIdToName.put(23, "dispensingViewModel");
      brIdToName.put(24, "emailViewModel");
      brIdToName.put(25, "emptyViewModel");
      brIdToName.put(26, "eventOfferViewModel");
      brIdToName.put(27, "feedBackViewModel");
      brIdToName.put(28, "feedbackDetailViewModel");
      brIdToName.put(29, "feedbackSendViewModel");
      brIdToName.put(30, "forgetPwdViewModel");
      brIdToName.put(31, "gameHall");
      brIdToName.put(32, "gameKindNickname");
      brIdToName.put(33, "gameStatus");
      brIdToName.put(34, "gameViewModel");
      brIdToName.put(35, "gestureViewModel");
      brIdToName.put(36, "homeViewModel");
      brIdToName.put(37, "imgUrl");
      brIdToName.put(38, "inBankViewModel");
      brIdToName.put(39, "isShowGameView");
      brIdToName.put(40, "item");
      brIdToName.put(41, "limitTabViewModel");
      brIdToName.put(42, "limitViewModel");
      brIdToName.put(43, "list");
      brIdToName.put(44, "lobbyId");
      brIdToName.put(45, "lobbyIdImg");
      brIdToName.put(46, "lobbyIdLeft");
      brIdToName.put(47, "lobbyIdLeftImg");
      brIdToName.put(48, "lobbyIdRight");
      brIdToName.put(49, "lobbyIdRightImg");
      brIdToName.put(50, "loginPasswordTabViewModel");
      brIdToName.put(51, "loginPwdViewModel");
      brIdToName.put(52, "loginQRScanViewModel");
      brIdToName.put(53, "loginRecordItem");
      brIdToName.put(54, "loginRecordViewModel");
      brIdToName.put(55, "loginViewModel");
      brIdToName.put(56, "mainViewModel");
      brIdToName.put(57, "memberViewModel");
      brIdToName.put(58, "messageDetailViewModel");
      brIdToName.put(59, "messageMainViewModel");
      brIdToName.put(60, "messageReplyViewModel");
      brIdToName.put(61, "messageViewModel");
      brIdToName.put(62, "middleMenu");
      brIdToName.put(63, "myFeedbackViewModel");
      brIdToName.put(64, "myReplyDetailViewModel");
      brIdToName.put(65, "myReplyViewModel");
      brIdToName.put(66, "order");
      brIdToName.put(67, "orderViewModel");
      brIdToName.put(68, "passwordEditorViewModel");
      brIdToName.put(69, "patternSettingViewModel");
      brIdToName.put(70, "patternSwitchViewModel");
      brIdToName.put(71, "payBank");
      brIdToName.put(72, "payBankViewModel");
      brIdToName.put(73, "payCheckViewModel");
      brIdToName.put(74, "payCompanyViewModel");
      brIdToName.put(75, "payFastResultViewModel");
      brIdToName.put(76, "payFastViewModel");
      brIdToName.put(77, "payMethodViewModel");
      brIdToName.put(78, "payQuickMainViewModel");
      brIdToName.put(79, "payQuickViewModel");
      brIdToName.put(80, "personalItem");
      brIdToName.put(81, "personalViewModel");
      brIdToName.put(82, "pushNotificationSettingViewModel");
      brIdToName.put(83, "pushNotificationViewModel");
      brIdToName.put(84, "recommendViewModel");
      brIdToName.put(85, "registerViewModel");
      brIdToName.put(86, "resultCGPay");
      brIdToName.put(87, "showContainer");
      brIdToName.put(88, "splashViewModel");
      brIdToName.put(89, "subTitle");
      brIdToName.put(90, "title");
      brIdToName.put(91, "transViewModel");
      brIdToName.put(92, "transferItem");
      // Each number stays fixed to the name given here. Changing the key for one entry changes
      // what convertBrIdToString reports for that number and leaves the old number unnamed unless
      // it is reused.
      brIdToName.put(93, "ralletoBindViewModel");
      brIdToName.put(94, "userLevelTitleBtn");
      brIdToName.put(95, "userViewModel");
      brIdToName.put(96, "vaildBetlItem");
      brIdToName.put(97, "validBetViewModel");
      brIdToName.put(98, "viewModel");
      brIdToName.put(99, "withdrawalPwdViewModel");
      brIdToName.put(100, "withdrawalViewModel");
      brIdToName.put(101, "xbbLiveViewModel");
      // The last key is 102, so the table holds 103 names, matching the capacity.
      brIdToName.put(102, "yourBankViewModel");
    }
  }

  /**
   * Maps each tag string a bound root view may carry to its R.layout id, the reverse direction of
   * the checks in the bind methods. It is initialized lazily on the first read of tagToLayoutId,
   * and in this class that read happens only in getLayoutId.
   */
  public static class LayoutTagMap {
    /**
     * The capacity is 191, one more than the number of layouts, because dialog_notice has two
     * tags. HashMap rounds 191 up to a 256-slot table with a resize threshold of 256 × 0.75 = 192.
     * The 191 entries therefore fit without a resize.
     */
    public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(191);

    static {
      // Each key must match, character for character, the literal that the bind case for that
      // layout compares against. A key that differs would make getLayoutId and the bind check
      // disagree about the same view.
      tagToLayoutId.put("layout/activity_main_0", R.layout.activity_main);
      tagToLayoutId.put("layout/dialog_cg_gb_bind_0", R.layout.dialog_cg_gb_bind);
      tagToLayoutId.put("layout/dialog_deposit_verify_code_0", R.layout.dialog_deposit_verify_code);
      tagToLayoutId.put("layout/dialog_dispensing_alert_0", R.layout.dialog_dispensing_alert);
      tagToLayoutId.put("layout/dialog_dispensing_info_alert_0", R.layout.dialog_dispensing_info_alert);
      tagToLayoutId.put("layout/dialog_dispensing_result_0", R.layout.dialog_dispensing_result);
      tagToLayoutId.put("layout/dialog_draw_captcha_0", R.layout.dialog_draw_captcha);
      tagToLayoutId.put("layout/dialog_golden_egg_0", R.layout.dialog_golden_egg);
      tagToLayoutId.put("layout/dialog_my_feedback_detail_0", R.layout.dialog_my_feedback_detail);
      // The landscape tag maps to the same R.layout.dialog_notice as the default tag on the next
      // line. That is the one layout here reachable from two keys, and bindLayouts1To50 then
      // separates them by tag.
      tagToLayoutId.put("layout-land/dialog_notice_0", R.layout.dialog_notice);
      tagToLayoutId.put("layout/dialog_notice_0", R.layout.dialog_notice);
      tagToLayoutId.put("layout/dialog_progress_sdk_loading_words_0", R.layout.dialog_progress_sdk_loading_words);
      tagToLayoutId.put("layout/dialog_puzzle_verify_0", R.layout.dialog_puzzle_verify);
      tagToLayoutId.put("layout/dialog_slide_captcha_0", R.layout.dialog_slide_captcha);
      tagToLayoutId.put("layout/dialog_ralleto_login_0", R.layout.dialog_ralleto_login);
      tagToLayoutId.put("layout/dialog_ralleto_verify_0", R.layout.dialog_ralleto_verify);
      tagToLayoutId.put("layout/dialog_upgrade_0", R.layout.dialog_upgrade);
      tagToLayoutId.put("layout/dialog_vip_countdown_0", R.layout.dialog_vip_countdown);
      tagToLayoutId.put("layout/fragment_account_select_0", R.layout.fragment_account_select);
      tagToLayoutId.put("layout/fragment_add_domain_0", R.layout.fragment_add_domain);
      tagToLayoutId.put("layout/fragment_agreement_0", R.layout.fragment_agreement);
      tagToLayoutId.put("layout/fragment_bank_list_0", R.layout.fragment_bank_list);
      tagToLayoutId.put("layout/fragment_bet_list_0", R.layout.fragment_bet_list);
      tagToLayoutId.put("layout/fragment_blank_0", R.layout.fragment_blank);
      tagToLayoutId.put("layout/fragment_block_chain_0", R.layout.fragment_block_chain);
      // The key "layout/fragment_casino_0" is the same string the case for id 25 expects, even
      // though that case builds CasinoLobbyBindingImpl.
      tagToLayoutId.put("layout/fragment_casino_0", R.layout.fragment_casino);
      tagToLayoutId.put("layout/fragment_cgpay_login_0", R.layout.fragment_cgpay_login);
      tagToLayoutId.put("layout/fragment_chess_game_0", R.layout.fragment_chess_game);
      tagToLayoutId.put("layout/fragment_crypto_wallet_bind_0", R.layout.fragment_crypto_wallet_bind);
      tagToLayoutId.put("layout/fragment_dealing_list_0", R.layout.fragment_dealing_list);
      tagToLayoutId.put("layout/fragment_deposit_main_0", R.layout.fragment_deposit_main);
      tagToLayoutId.put("layout/fragment_device_0", R.layout.fragment_device);
      tagToLayoutId.put("layout/fragment_dispensing_0", R.layout.fragment_dispensing);
      tagToLayoutId.put("layout/fragment_dispensing_info_0", R.layout.fragment_dispensing_info);
      tagToLayoutId.put("layout/fragment_dispensing_send_0", R.layout.fragment_dispensing_send);
      tagToLayoutId.put("layout/fragment_editor_pwd_0", R.layout.fragment_editor_pwd);
      tagToLayoutId.put("layout/fragment_email_0", R.layout.fragment_email);
      tagToLayoutId.put("layout/fragment_email_verify_0", R.layout.fragment_email_verify);
      // fragment_event's tag maps back to R.layout.fragment_event. Forward, that layout resolves
      // to 38 and WebGameBindingImpl.
      tagToLayoutId.put("layout/fragment_event_0", R.layout.fragment_event);
      tagToLayoutId.put("layout/fragment_feedback_0", R.layout.fragment_feedback);
      tagToLayoutId.put("layout/fragment_feedback_details_0", R.layout.fragment_feedback_details);
      tagToLayoutId.put("layout/fragment_feedback_send_0", R.layout.fragment_feedback_send);
      tagToLayoutId.put("layout/fragment_forget_pwd_0", R.layout.fragment_forget_pwd);
      tagToLayoutId.put("layout/fragment_game_0", R.layout.fragment_game);
      tagToLayoutId.put("layout/fragment_game_message_0", R.layout.fragment_game_message);
      tagToLayoutId.put("layout/fragment_game_message_dialog_0", R.layout.fragment_game_message_dialog);
      tagToLayoutId.put("layout/fragment_game_message_tab_0", R.layout.fragment_game_message_tab);
      tagToLayoutId.put("layout/fragment_go_to_pay_0", R.layout.fragment_go_to_pay);
      tagToLayoutId.put("layout/fragment_home_0", R.layout.fragment_home);
      tagToLayoutId.put("layout/fragment_home_card_list_0", R.layout.fragment_home_card_list);
      tagToLayoutId.put("layout/fragment_home_grid_list_0", R.layout.fragment_home_grid_list);
      tagToLayoutId.put("layout/fragment_home_panel_list_0", R.layout.fragment_home_panel_list);
      tagToLayoutId.put("layout/fragment_in_bank_0", R.layout.fragment_in_bank);
      // fragment_norranex's tag maps back to its layout id, which the forward lookup turns into
      // 53.
      tagToLayoutId.put("layout/fragment_norranex_0", R.layout.fragment_norranex);
      tagToLayoutId.put("layout/fragment_limit_0", R.layout.fragment_limit);
      tagToLayoutId.put("layout/fragment_limit_bb_live_0", R.layout.fragment_limit_bb_live);
      tagToLayoutId.put("layout/fragment_limit_bb_sport_0", R.layout.fragment_limit_bb_sport);
      tagToLayoutId.put("layout/fragment_login_0", R.layout.fragment_login);
      tagToLayoutId.put("layout/fragment_login_gesture_0", R.layout.fragment_login_gesture);
      tagToLayoutId.put("layout/fragment_login_password_0", R.layout.fragment_login_password);
      tagToLayoutId.put("layout/fragment_login_pwd_0", R.layout.fragment_login_pwd);
      tagToLayoutId.put("layout/fragment_login_qrscan_0", R.layout.fragment_login_qrscan);
      tagToLayoutId.put("layout/fragment_login_qrscan_help_0", R.layout.fragment_login_qrscan_help);
      tagToLayoutId.put("layout/fragment_login_record_0", R.layout.fragment_login_record);
      tagToLayoutId.put("layout/fragment_login_select_0", R.layout.fragment_login_select);
      tagToLayoutId.put("layout/fragment_main_tab_0", R.layout.fragment_main_tab);
      tagToLayoutId.put("layout/fragment_member_0", R.layout.fragment_member);
      tagToLayoutId.put("layout/fragment_message_0", R.layout.fragment_message);
      tagToLayoutId.put("layout/fragment_message_detail_0", R.layout.fragment_message_detail);
      tagToLayoutId.put("layout/fragment_message_main_0", R.layout.fragment_message_main);
      tagToLayoutId.put("layout/fragment_message_reply_0", R.layout.fragment_message_reply);
      tagToLayoutId.put("layout/fragment_my_feedback_0", R.layout.fragment_my_feedback);
      tagToLayoutId.put("layout/fragment_my_reply_0", R.layout.fragment_my_reply);
      tagToLayoutId.put("layout/fragment_my_reply_details_0", R.layout.fragment_my_reply_details);
      tagToLayoutId.put("layout/fragment_new_message_0", R.layout.fragment_new_message);
      tagToLayoutId.put("layout/fragment_news_0", R.layout.fragment_news);
      tagToLayoutId.put("layout/fragment_news_tab_0", R.layout.fragment_news_tab);
      tagToLayoutId.put("layout/fragment_offer_0", R.layout.fragment_offer);
      tagToLayoutId.put("layout/fragment_order_0", R.layout.fragment_order);
      tagToLayoutId.put("layout/fragment_other_deposit_0", R.layout.fragment_other_deposit);
      tagToLayoutId.put("layout/fragment_pattern_setting_0", R.layout.fragment_pattern_setting);
      tagToLayoutId.put("layout/fragment_pattern_switch_0", R.layout.fragment_pattern_switch);
      tagToLayoutId.put("layout/fragment_pay_bank_0", R.layout.fragment_pay_bank);
      tagToLayoutId.put("layout/fragment_pay_check_0", R.layout.fragment_pay_check);
      tagToLayoutId.put("layout/fragment_pay_company_0", R.layout.fragment_pay_company);
      tagToLayoutId.put("layout/fragment_pay_extremely_fast_0", R.layout.fragment_pay_extremely_fast);
      tagToLayoutId.put("layout/fragment_pay_extremely_fast_result_0", R.layout.fragment_pay_extremely_fast_result);
      tagToLayoutId.put("layout/fragment_pay_method_0", R.layout.fragment_pay_method);
      tagToLayoutId.put("layout/fragment_pay_quick_deposit_0", R.layout.fragment_pay_quick_deposit);
      tagToLayoutId.put("layout/fragment_pay_quick_guide_0", R.layout.fragment_pay_quick_guide);
      tagToLayoutId.put("layout/fragment_pay_quick_history_0", R.layout.fragment_pay_quick_history);
      tagToLayoutId.put("layout/fragment_pay_quick_main_0", R.layout.fragment_pay_quick_main);
      tagToLayoutId.put("layout/fragment_personal_0", R.layout.fragment_personal);
      tagToLayoutId.put("layout/fragment_push_notification_0", R.layout.fragment_push_notification);
      tagToLayoutId.put("layout/fragment_push_notification_setting_0", R.layout.fragment_push_notification_setting);
      tagToLayoutId.put("layout/fragment_recommend_0", R.layout.fragment_recommend);
      tagToLayoutId.put("layout/fragment_recommend_tab_0", R.layout.fragment_recommend_tab);
      // fragment_register's tag maps back to R.layout.fragment_register, which resolves to 97 and
      // RegisterFormBinding.
      tagToLayoutId.put("layout/fragment_register_0", R.layout.fragment_register);
      tagToLayoutId.put("layout/fragment_resent_email_0", R.layout.fragment_resent_email);
      tagToLayoutId.put("layout/fragment_splash_0", R.layout.fragment_splash);
      tagToLayoutId.put("layout/fragment_switch_hand_0", R.layout.fragment_switch_hand);
      tagToLayoutId.put("layout/fragment_trans_0", R.layout.fragment_trans);
      // fragment_ralleto_bind's tag maps back to its layout id, which resolves to 102 in the third
      // block.
      tagToLayoutId.put("layout/fragment_ralleto_bind_0", R.layout.fragment_ralleto_bind);
      tagToLayoutId.put("layout/fragment_unicode_0", R.layout.fragment_unicode);
      tagToLayoutId.put("layout/fragment_vaild_bet_amount_0", R.layout.fragment_vaild_bet_amount);
      tagToLayoutId.put("layout/fragment_valid_bet_0", R.layout.fragment_valid_bet);
      tagToLayoutId.put("layout/fragment_webgl_notsupport_0", R.layout.fragment_webgl_notsupport);
      tagToLayoutId.put("layout/fragment_withdrawal_0", R.layout.fragment_withdrawal);
      tagToLayoutId.put("layout/fragment_withdrawal_pwd_0", R.layout.fragment_withdrawal_pwd);
      tagToLayoutId.put("layout/fragment_xbb_casino_game_0", R.layout.fragment_xbb_casino_game);
      tagToLayoutId.put("layout/fragment_xbb_live_0", R.layout.fragment_xbb_live);
      tagToLayoutId.put("layout/fragment_your_bank_0", R.layout.fragment_your_bank);
      tagToLayoutId.put("layout/item_activity_banner_0", R.layout.item_activity_banner);
      tagToLayoutId.put("layout/item_bank_0", R.layout.item_bank);
      tagToLayoutId.put("layout/item_bank_channel_0", R.layout.item_bank_channel);
      tagToLayoutId.put("layout/item_block_chain_game_left_0", R.layout.item_block_chain_game_left);
      tagToLayoutId.put("layout/item_block_chain_game_right_0", R.layout.item_block_chain_game_right);
      tagToLayoutId.put("layout/item_block_chain_table_0", R.layout.item_block_chain_table);
      tagToLayoutId.put("layout/item_block_chain_tables_0", R.layout.item_block_chain_tables);
      tagToLayoutId.put("layout/item_casino_game_0", R.layout.item_casino_game);
      tagToLayoutId.put("layout/item_crypto_withdraw_middle_0", R.layout.item_crypto_withdraw_middle);
      tagToLayoutId.put("layout/item_device_0", R.layout.item_device);
      tagToLayoutId.put("layout/item_dispensing_acc_0", R.layout.item_dispensing_acc);
      tagToLayoutId.put("layout/item_dispensing_bet_info_0", R.layout.item_dispensing_bet_info);
      tagToLayoutId.put("layout/item_dispensing_infos_0", R.layout.item_dispensing_infos);
      tagToLayoutId.put("layout/item_drawer_balance_0", R.layout.item_drawer_balance);
      tagToLayoutId.put("layout/item_drawer_side_menu_0", R.layout.item_drawer_side_menu);
      tagToLayoutId.put("layout/item_feedback_detail_0", R.layout.item_feedback_detail);
      tagToLayoutId.put("layout/item_game_message_0", R.layout.item_game_message);
      tagToLayoutId.put("layout/item_game_message_dialog_0", R.layout.item_game_message_dialog);
      tagToLayoutId.put("layout/item_golden_egg_dialog_0", R.layout.item_golden_egg_dialog);
      tagToLayoutId.put("layout/item_home_middle_menu_btn_0", R.layout.item_home_middle_menu_btn);
      tagToLayoutId.put("layout/item_in_bank_0", R.layout.item_in_bank);
      tagToLayoutId.put("layout/item_in_bank_name_0", R.layout.item_in_bank_name);
      tagToLayoutId.put("layout/item_limit_bb_live_0", R.layout.item_limit_bb_live);
      tagToLayoutId.put("layout/item_limit_bb_sport_0", R.layout.item_limit_bb_sport);
      tagToLayoutId.put("layout/item_member_user_level_0", R.layout.item_member_user_level);
      tagToLayoutId.put("layout/item_message_0", R.layout.item_message);
      tagToLayoutId.put("layout/item_message_tab_0", R.layout.item_message_tab);
      tagToLayoutId.put("layout/item_my_feedback_0", R.layout.item_my_feedback);
      tagToLayoutId.put("layout/item_my_reply_0", R.layout.item_my_reply);
      tagToLayoutId.put("layout/item_notice_0", R.layout.item_notice);
      tagToLayoutId.put("layout/item_notification_msg_0", R.layout.item_notification_msg);
      tagToLayoutId.put("layout/item_other_deposit_0", R.layout.item_other_deposit);
      tagToLayoutId.put("layout/item_pay_check_0", R.layout.item_pay_check);
      tagToLayoutId.put("layout/item_pay_company_bonus_0", R.layout.item_pay_company_bonus);
      tagToLayoutId.put("layout/item_pay_method_0", R.layout.item_pay_method);
      tagToLayoutId.put("layout/item_pay_quick_history_0", R.layout.item_pay_quick_history);
      tagToLayoutId.put("layout/item_personal_msg_0", R.layout.item_personal_msg);
      tagToLayoutId.put("layout/item_progress_words_0", R.layout.item_progress_words);
      tagToLayoutId.put("layout/item_register_cgpay_binding_result_0", R.layout.item_register_cgpay_binding_result);
      tagToLayoutId.put("layout/item_upload_image_advance_0", R.layout.item_upload_image_advance);
      tagToLayoutId.put("layout/item_uploading_image_0", R.layout.item_uploading_image);
      tagToLayoutId.put("layout/item_user_account_0", R.layout.item_user_account);
      tagToLayoutId.put("layout/item_user_login_0", R.layout.item_user_login);
      tagToLayoutId.put("layout/item_your_bank_0", R.layout.item_your_bank);
      tagToLayoutId.put("layout/layout_card_big_item_0", R.layout.layout_card_big_item);
      tagToLayoutId.put("layout/layout_card_middle_item_0", R.layout.layout_card_middle_item);
      tagToLayoutId.put("layout/layout_card_small_two_item_0", R.layout.layout_card_small_two_item);
      tagToLayoutId.put("layout/layout_float_gift_0", R.layout.layout_float_gift);
      tagToLayoutId.put("layout/layout_home_left_drawer_content_0", R.layout.layout_home_left_drawer_content);
      tagToLayoutId.put("layout/layout_home_right_drawer_content_0", R.layout.layout_home_right_drawer_content);
      tagToLayoutId.put("layout/layout_image_list_item_0", R.layout.layout_image_list_item);
      // layout_norranex_dialog's tag maps back to its layout id, which resolves to 163 in the
      // fourth block.
      tagToLayoutId.put("layout/layout_norranex_dialog_0", R.layout.layout_norranex_dialog);
      tagToLayoutId.put("layout/layout_item_game_icon_0", R.layout.layout_item_game_icon);
      tagToLayoutId.put("layout/layout_item_lobby_category_0", R.layout.layout_item_lobby_category);
      tagToLayoutId.put("layout/layout_item_vip_0", R.layout.layout_item_vip);
      tagToLayoutId.put("layout/layout_item_vip_countdown_0", R.layout.layout_item_vip_countdown);
      tagToLayoutId.put("layout/layout_login_record_item_0", R.layout.layout_login_record_item);
      tagToLayoutId.put("layout/layout_multiple_userlevel_dialog_0", R.layout.layout_multiple_userlevel_dialog);
      tagToLayoutId.put("layout/layout_panel_middle_item_0", R.layout.layout_panel_middle_item);
      tagToLayoutId.put("layout/layout_panel_small_two_item_0", R.layout.layout_panel_small_two_item);
      tagToLayoutId.put("layout/layout_panel_title_item_0", R.layout.layout_panel_title_item);
      tagToLayoutId.put("layout/layout_pay_company_done_0", R.layout.layout_pay_company_done);
      tagToLayoutId.put("layout/layout_pay_quick_confirm_0", R.layout.layout_pay_quick_confirm);
      tagToLayoutId.put("layout/layout_payment_channel_0", R.layout.layout_payment_channel);
      tagToLayoutId.put("layout/layout_personal_item_0", R.layout.layout_personal_item);
      tagToLayoutId.put("layout/layout_qrscan_help_item_0", R.layout.layout_qrscan_help_item);
      tagToLayoutId.put("layout/layout_recommend_pre_row_0", R.layout.layout_recommend_pre_row);
      tagToLayoutId.put("layout/layout_recommend_row_0", R.layout.layout_recommend_row);
      tagToLayoutId.put("layout/layout_toolbar_0", R.layout.layout_toolbar);
      tagToLayoutId.put("layout/layout_transfer_dialog_0", R.layout.layout_transfer_dialog);
      tagToLayoutId.put("layout/layout_transfer_item_0", R.layout.layout_transfer_item);
      tagToLayoutId.put("layout/layout_vaildbet_item_0", R.layout.layout_vaildbet_item);
      tagToLayoutId.put("layout/layout_vaildbetamount_item_0", R.layout.layout_vaildbetamount_item);
      tagToLayoutId.put("layout/register_cgpay_binding_info_0", R.layout.register_cgpay_binding_info);
      tagToLayoutId.put("layout/view_bank_drop_down_menu_0", R.layout.view_bank_drop_down_menu);
      tagToLayoutId.put("layout/view_bank_expandable_0", R.layout.view_bank_expandable);
      tagToLayoutId.put("layout/view_bottom_drawer_0", R.layout.view_bottom_drawer);
      tagToLayoutId.put("layout/view_dispensing_drawer_0", R.layout.view_dispensing_drawer);
      // This is the last of 191 keys. Together with the two dialog_notice entries, it matches 190
      // layouts plus one extra tag.
      tagToLayoutId.put("layout/view_home_middle_menu_0", R.layout.view_home_middle_menu);
    }
  }
}
