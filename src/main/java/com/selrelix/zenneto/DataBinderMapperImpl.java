/*
 * Turns a layout resource id plus a root view into the matching binding object, and answers the
 * reverse lookups from tag to layout id and from variable id to name. A static block fills
 * INTERNAL_LAYOUT_ID_LOOKUP so that each of 107 R.layout ids maps to a local number from 1 to 107.
 * getDataBinder translates the id through that table, insists that the root view carries a tag,
 * and in a switch on the local number compares the tag with the accepted string before
 * constructing the binding class. getLayoutId and convertBrIdToString instead read the tables in
 * DataBindingLayouts and DataBindingVariables, and collectDependencies supplies one further
 * androidx mapper. The lookup table is filled during class initialization, so it is complete
 * before any method of the class runs.
 */
package com.selrelix.zenneto;

import app.zenneto.config.DataBindingLayouts;
import app.zenneto.config.DataBindingVariables;

import app.databinding.ActFragmentBinding;
import app.databinding.AdFrameBinding;
import app.databinding.AdHolderBindingImpl;
import app.databinding.AdPopconDialogBindingImpl;
import app.databinding.AdPopconLayoutBinding;
import app.databinding.AdPopcornNativeBinding;
import app.databinding.CommonTitleBlackTextBindingImpl;
import app.databinding.ConstraintRootBinding;
import app.databinding.ContentFrameBindingImpl;
import app.databinding.ContentsMenuBinding;
import app.databinding.DeleteImageItemBindingImpl;
import app.databinding.EpisodeItemBindingImpl;
import app.databinding.EventsBindingImpl;
import app.databinding.FragmentContainerBindingImpl;
import app.databinding.GonggamBindingImpl;
import app.databinding.HomeSwipeBindingImpl;
import app.databinding.IconTextItemBinding;
import app.databinding.InstagramItemBinding;
import app.databinding.ItemCategoryPodcastBindingImpl;
import app.databinding.ItemPhotoPagerBindingImpl;
import app.databinding.ItemPagePodcastChartRecommendationBindingImpl;
import app.databinding.ItemPodcastChartRecommendationBindingImpl;
import app.databinding.ItemPodcastDetailInstagramBindingImpl;
import app.databinding.ItemPodcastSubscriptionBindingImpl;
import app.databinding.ItemVideoListHeaderBindingImpl;
import app.databinding.VideoPlayerBindingImpl;
import app.databinding.LoginBinding2;
import app.databinding.MainBindingImpl;
import app.databinding.MainPodcastBindingImpl;
import app.databinding.MainPodcastChartRecommendationBindingImpl;
import app.databinding.ListMoreBinding;
import app.databinding.MenuHomeBinding2;
import app.databinding.MenuHomeBindingImpl;
import app.databinding.MiniPlayerBindingImpl;
import app.databinding.MyZennetoDownloadThumbnailFrameBinding;
import app.databinding.MyZennetoLikeBindingImpl;
import app.databinding.MyZennetoLikeItemBinding2;
import app.databinding.MyZennetoSubscriptionMenuBindingImpl;
import app.databinding.MySubscriptionBindingImpl;
import app.databinding.NativeAdContainerBinding;
import app.databinding.NoticeLabelBindingImpl;
import app.databinding.OnboardingBindingImpl;
import app.databinding.OnboardingImageBinding;
import app.databinding.PlaceholderBinding;
import app.databinding.PlayerControlBinding;
import app.databinding.PlayerControlsBindingImpl;
import app.databinding.PlayerImageBinding;
import app.databinding.PlayerViewBinding;
import app.databinding.PlaylistItemBinding;
import app.databinding.PodCastDetailBinding2;
import app.databinding.PodCastDetailBottomBindingImpl;
import app.databinding.PodCastPlayerBinding;
import app.databinding.PodcastCategoryBinding;
import app.databinding.PodcastCategoryItemBinding2;
import app.databinding.PodcastDetailHeaderBindingImpl;
import app.databinding.PodcastDetailItemTitleBindingImpl;
import app.databinding.PodCastDetailListItemBindingImpl;
import app.databinding.PodcastDetailListItemBinding2;
import app.databinding.PodcastDetailListItemBinding3;
import app.databinding.PodcastDetailMoreBindingImpl;
import app.databinding.PodcastDetailReplyReviewBindingImpl;
import app.databinding.PodcastEpisodeItemBindingImpl;
import app.databinding.PodcastErrorBindingImpl;
import app.databinding.PodcastListBindingImpl;
import app.databinding.PodcastListWithTitleBindingImpl;
import app.databinding.PodcastMainBinding2;
import app.databinding.PodcastMainBindingImpl;
import app.databinding.PodcastPagerBinding2;
import app.databinding.PodcastPlayerBinding2;
import app.databinding.PodcastPlayerBinding4;
import app.databinding.PodcastProgramInformationBindingImpl;
import app.databinding.PodcastRecommendationBindingImpl;
import app.databinding.PodcastReplyItemBinding2;
import app.databinding.PodcastScreenBinding;
import app.databinding.ProgramHeaderItemBinding;
import app.databinding.ContentPanelBinding;
import app.databinding.PodcastSubscriptionBindingImpl;
import app.databinding.PodcastVideoClipBindingImpl;
import app.databinding.PodcastVideoClipBindingImpl2;
import app.databinding.ProgramContentBindingImpl;
import app.databinding.ProgramDetailBinding;
import app.databinding.ProgramDetailBindingImpl;
import app.databinding.ProgramDetailItemBinding;
import app.databinding.ProgramSubscriptionEmptyBindingImpl;
import app.databinding.PlayerBindingImpl;
import app.databinding.RadioPlayerBindingImpl;
import app.databinding.PodCastRankItemBinding;
import app.databinding.SearchBinding2;
import app.databinding.SearchBinding3;
import app.databinding.SearchBindingImpl;
import app.databinding.SearchCurationBindingImpl;
import app.databinding.SearchCurationItemBindingImpl;
import app.databinding.SearchRecommendBindingImpl;
import app.databinding.SearchRecommendBindingImpl2;
import app.databinding.SearchResultContentBindingImpl;
import app.databinding.SearchResultHeaderBinding2;
import app.databinding.SingleRootItemBinding;
import app.databinding.SkipButtonBindingImpl;
import app.databinding.SkipButtonLayoutBindingImpl;
import app.databinding.SortItemBinding;
import app.databinding.SubscribeToggleBindingImpl;
import app.databinding.TableRowBindingImpl;
import app.databinding.TimeTableItemBindingImpl;
import app.databinding.TwoTextViewBinding;
import app.databinding.VideoPlayerControllerBindingImpl;
import app.databinding.ViewPagerPopupBindingImpl;
import app.databinding.WebViewPopupBinding;
import app.databinding.ActWebBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Plugs into androidx data binding as a DataBinderMapper: a caller passes a layout resource id and
 * a root view, and gets back the binding instance for that layout, or null when the id is not in
 * INTERNAL_LAYOUT_ID_LOOKUP. The local numbers, the lookup puts and the switch cases live in three
 * separate places. Any layout that is added or removed must be changed in all three, or
 * getDataBinder will return null for it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run densely from 1 to 107, in the same order as the puts in the static
   * block. 0 is left unused because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats any result that is not above 0 as an unknown layout. A new layout needs a
   * fresh number here, a put, and a case in the switch.
   */
  private static final int LAYOUT_ACTBORA = 1;

  /**
   * Number 2 resolves to PlayerViewBinding, while act_bora (1) resolves to PlayerBindingImpl. The
   * two constants must stay distinct even though their resource names share a prefix.
   */
  private static final int LAYOUT_ACTBORAPORT = 2;

  /**
   * Case 3 returns ActFragmentBinding. Like every constant here, its value has meaning only inside
   * this class, where the switch in getDataBinder matches on it; it has no relation to the numeric
   * R.layout id.
   */
  private static final int LAYOUT_ACTFRAGMENTCONTAINER = 3;

  private static final int LAYOUT_ACTHEADERHOLDWEB = 4;

  private static final int LAYOUT_ACTINTRO = 5;

  private static final int LAYOUT_ACTLOGIN = 6;

  private static final int LAYOUT_ACTMAIN = 7;

  private static final int LAYOUT_ACTONBOARDING = 8;

  private static final int LAYOUT_ACTPROFILE = 9;

  /**
   * Value 10 resolves to PodcastPlayerBinding4 on tag "layout/act_simple_bora_0". Its neighbour
   * act_simple_mode (11) resolves to RadioPlayerBindingImpl, so the two cases must not be swapped.
   */
  private static final int LAYOUT_ACTSIMPLEBORA = 10;

  private static final int LAYOUT_ACTSIMPLEMODE = 11;

  private static final int LAYOUT_ACTUSERTRACKING = 12;

  /**
   * Number 13 is the one traced in getDataBinder's worked example: R.layout.act_web maps here, and
   * a root view tagged "layout/act_web_0" yields an ActWebBinding.
   */
  private static final int LAYOUT_ACTWEB = 13;

  private static final int LAYOUT_ACTWRITESTORY = 14;

  private static final int LAYOUT_DIALOGCOMMONBG = 15;

  private static final int LAYOUT_FRAGMENTCHARTPAGERLIST = 16;

  private static final int LAYOUT_FRAGMENTHOME = 17;

  private static final int LAYOUT_FRAGMENTHOMECONTAINER = 18;

  private static final int LAYOUT_FRAGMENTLIVE = 19;

  private static final int LAYOUT_FRAGMENTMENU = 20;

  private static final int LAYOUT_FRAGMENTMENUHOME = 21;

  /**
   * Numbers 22 to 28 belong to the fragment_menu_my_zenneto_* layouts. Each put uses the
   * my_zenneto resource name, while the constant keeps the spelling shown here, so search by value
   * or by resource name when tracing one through the class.
   */
  private static final int LAYOUT_FRAGMENTMENUMYGOREALRADOWNLOADDETAILLISTITEM = 22;

  private static final int LAYOUT_FRAGMENTMENUMYGOREALRADOWNLOADLISTITEM = 23;

  private static final int LAYOUT_FRAGMENTMENUMYGOREALRALIKELIST = 24;

  private static final int LAYOUT_FRAGMENTMENUMYGOREALRALIKELISTITEM = 25;

  private static final int LAYOUT_FRAGMENTMENUMYGOREALRARECENTPLAYLISTITEM = 26;

  private static final int LAYOUT_FRAGMENTMENUMYGOREALRASUBSCRIPTIONLIST = 27;

  private static final int LAYOUT_FRAGMENTMENUMYGOREALRASUBSCRIPTIONLISTITEM = 28;

  private static final int LAYOUT_FRAGMENTMENUTIMETABLELISTITEM = 29;

  /**
   * The only number whose case accepts more than one tag: fragment_onboarding can arrive with any
   * of three tag strings, and each builds a different binding class.
   */
  private static final int LAYOUT_FRAGMENTONBOARDING = 30;

  private static final int LAYOUT_FRAGMENTONBOARDINGITEM = 31;

  private static final int LAYOUT_FRAGMENTPODCAST = 32;

  private static final int LAYOUT_FRAGMENTPODCASTDETAIL = 33;

  private static final int LAYOUT_FRAGMENTPODCASTDETAILITEMLIST = 34;

  private static final int LAYOUT_FRAGMENTPODCASTLIST = 35;

  private static final int LAYOUT_FRAGMENTPODCASTMAINCONTAINER = 36;

  private static final int LAYOUT_FRAGMENTPODCASTMINIPLAYER = 37;

  private static final int LAYOUT_FRAGMENTPODCASTPAGER = 38;

  private static final int LAYOUT_FRAGMENTPODCASTPLAYER = 39;

  /**
   * Numbers 40 and 41 both end in ProgramContentBindingImpl. They differ only in the tag each case
   * accepts, so one binding class serves both layouts.
   */
  private static final int LAYOUT_FRAGMENTPROGRAMCONTENTDETAIL = 40;

  private static final int LAYOUT_FRAGMENTPROGRAMCONTENTDETAILLAND = 41;

  private static final int LAYOUT_FRAGMENTPROGRAMDETAIL = 42;

  private static final int LAYOUT_FRAGMENTPROGRAMDETAILITEMLIST = 43;

  private static final int LAYOUT_FRAGMENTSEARCH = 44;

  private static final int LAYOUT_FRAGMENTSEARCHCURATION = 45;

  private static final int LAYOUT_FRAGMENTSEARCHCURATIONITEM = 46;

  private static final int LAYOUT_FRAGMENTSEARCHKEYWORD = 47;

  private static final int LAYOUT_FRAGMENTSEARCHRECENTKEYWORDITEM = 48;

  private static final int LAYOUT_FRAGMENTSEARCHRECOMMENDKEYWORD = 49;

  private static final int LAYOUT_FRAGMENTSEARCHRECOMMENDKEYWORDITEM = 50;

  private static final int LAYOUT_FRAGMENTSEARCHRESULT = 51;

  private static final int LAYOUT_FRAGMENTSEARCHTABMAIN = 52;

  private static final int LAYOUT_FRAGMENTVOTE = 53;

  /**
   * Value 54 resolves to PlayerControlsBindingImpl on tag "layout/layout_ad_exit_0". This is a
   * different class from the PlayerControlBinding of number 22.
   */
  private static final int LAYOUT_LAYOUTADEXIT = 54;

  private static final int LAYOUT_LAYOUTADPOPCONHOMECONTENT = 55;

  private static final int LAYOUT_LAYOUTADPOPCONNATIVE = 56;

  private static final int LAYOUT_LAYOUTADPOPCONNATIVEEXIT = 57;

  private static final int LAYOUT_LAYOUTATTACH = 58;

  private static final int LAYOUT_LAYOUTCOMMONTITLEBLACKTEXT = 59;

  /**
   * Value 60 is put against R.layout.layout_gonggam, and its case accepts
   * "layout/layout_gonggam_0" and returns GonggamBindingImpl. Number 61, for the portrait layout,
   * returns PodcastMainBinding2 instead.
   */
  private static final int LAYOUT_LAYOUTGONGAM = 60;

  private static final int LAYOUT_LAYOUTGONGAMPORTRAIT = 61;

  private static final int LAYOUT_LAYOUTINDICATORTABPODCAST = 62;

  private static final int LAYOUT_LAYOUTITEMCATEGORYPODCAST = 63;

  private static final int LAYOUT_LAYOUTITEMCHARTRECOMMENDATIONPAGE = 64;

  private static final int LAYOUT_LAYOUTITEMLISTMORE = 65;

  private static final int LAYOUT_LAYOUTITEMPHOTOPAGEITEM = 66;

  private static final int LAYOUT_LAYOUTITEMPHOTOPAGER = 67;

  private static final int LAYOUT_LAYOUTITEMPODCAST = 68;

  private static final int LAYOUT_LAYOUTITEMPODCASTCATEGORY = 69;

  private static final int LAYOUT_LAYOUTITEMPODCASTCHARTRECOMMENDATION = 70;

  private static final int LAYOUT_LAYOUTITEMPODCASTCHARTRECOMMENDATIONBIGTITLE = 71;

  private static final int LAYOUT_LAYOUTITEMPODCASTDETAILEPISODELIST = 72;

  private static final int LAYOUT_LAYOUTITEMPODCASTDETAILHEADER = 73;

  private static final int LAYOUT_LAYOUTITEMPODCASTDETAILINSTAGRAMPOST = 74;

  private static final int LAYOUT_LAYOUTITEMPODCASTDETAILPROGRAMINFORMATION = 75;

  private static final int LAYOUT_LAYOUTITEMPODCASTDETAILREPLYLIST = 76;

  private static final int LAYOUT_LAYOUTITEMPODCASTDETAILREPLYREVIEW = 77;

  private static final int LAYOUT_LAYOUTITEMPODCASTDETAILVIDEOCLIPLIST = 78;

  private static final int LAYOUT_LAYOUTITEMPODCASTDETAILVIDEOCLIPLISTSMALL = 79;

  private static final int LAYOUT_LAYOUTITEMPODCASTRECOMMENDATION = 80;

  private static final int LAYOUT_LAYOUTITEMPODCASTSUBSCRIPTION = 81;

  private static final int LAYOUT_LAYOUTITEMPODCASTSUBSCRIPTIONEMPTY = 82;

  private static final int LAYOUT_LAYOUTITEMPROGRAM = 83;

  private static final int LAYOUT_LAYOUTITEMPROGRAMDETAILEPISODELIST = 84;

  private static final int LAYOUT_LAYOUTITEMPROGRAMINFORMATIONNOTICEROW = 85;

  private static final int LAYOUT_LAYOUTITEMPROGRAMINFORMATIONTABLEROW = 86;

  private static final int LAYOUT_LAYOUTITEMPROGRAMRECOMMENDATION = 87;

  private static final int LAYOUT_LAYOUTITEMSEARCHRESULTHEADER = 88;

  private static final int LAYOUT_LAYOUTITEMSEARCHRESULTINSTAGRAM = 89;

  private static final int LAYOUT_LAYOUTITEMVIDEOLISTHEADER = 90;

  private static final int LAYOUT_LAYOUTLIVEPLAYLISTLISTITEM = 91;

  private static final int LAYOUT_LAYOUTONAIREVENTS = 92;

  private static final int LAYOUT_LAYOUTPODCASTADS = 93;

  private static final int LAYOUT_LAYOUTPODCASTBOTTOM = 94;

  private static final int LAYOUT_LAYOUTPODCASTCATEGORY = 95;

  private static final int LAYOUT_LAYOUTPODCASTCHARTRECOMMENDATION = 96;

  private static final int LAYOUT_LAYOUTPODCASTCHARTSORT = 97;

  private static final int LAYOUT_LAYOUTPODCASTERROR = 98;

  private static final int LAYOUT_LAYOUTPODCASTRECOMMENDATION = 99;

  private static final int LAYOUT_LAYOUTPODCASTSTORYREPORTHEADERNOTICE = 100;

  private static final int LAYOUT_LAYOUTPODCASTSTORYREPORTITEM = 101;

  private static final int LAYOUT_LAYOUTPODCASTSUBSCRIPTION = 102;

  private static final int LAYOUT_LAYOUTPODCASTVIDEOPLAYER = 103;

  private static final int LAYOUT_LAYOUTPOSTIMAGE = 104;

  private static final int LAYOUT_LAYOUTREPLYREVIEWDISTRIBUTIONCHART = 105;

  private static final int LAYOUT_LAYOUTSWITCHSETTINGS = 106;

  /**
   * Highest number, 107. It equals the initial capacity given to INTERNAL_LAYOUT_ID_LOOKUP, which
   * holds one entry per number.
   */
  private static final int LAYOUT_PODCASTSNACKBAR = 107;

  // Maps layout resource ids to the local layout numbers above.
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(107);

  static {
    // Keys are R.layout resource ids and values are the local numbers. For example, this put
    // stores R.layout.act_bora -> 1, so getDataBinder(component, view, R.layout.act_bora) reaches
    // case LAYOUT_ACTBORA. If two puts used the same key, SparseIntArray would keep only the later
    // value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_bora, LAYOUT_ACTBORA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_bora_port, LAYOUT_ACTBORAPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_fragment_container, LAYOUT_ACTFRAGMENTCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_header_hold_web, LAYOUT_ACTHEADERHOLDWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_intro, LAYOUT_ACTINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_login, LAYOUT_ACTLOGIN);
    // R.layout.act_main -> 7. A root view tagged "layout/act_main_0" and passed with this id
    // produces MainBindingImpl.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_main, LAYOUT_ACTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_onboarding, LAYOUT_ACTONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_profile, LAYOUT_ACTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_simple_bora, LAYOUT_ACTSIMPLEBORA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_simple_mode, LAYOUT_ACTSIMPLEMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_user_tracking, LAYOUT_ACTUSERTRACKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_web, LAYOUT_ACTWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_write_story, LAYOUT_ACTWRITESTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_common_bg, LAYOUT_DIALOGCOMMONBG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chart_pager_list, LAYOUT_FRAGMENTCHARTPAGERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_container, LAYOUT_FRAGMENTHOMECONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_live, LAYOUT_FRAGMENTLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_menu, LAYOUT_FRAGMENTMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_menu_home, LAYOUT_FRAGMENTMENUHOME);
    // The key here is R.layout.fragment_menu_my_zenneto_download_detail_list_item and the value is
    // LAYOUT_FRAGMENTMENUMYGOREALRADOWNLOADDETAILLISTITEM (22). Case 22 in getDataBinder checks
    // the my_zenneto tag and returns PlayerControlBinding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_menu_my_zenneto_download_detail_list_item, LAYOUT_FRAGMENTMENUMYGOREALRADOWNLOADDETAILLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_menu_my_zenneto_download_list_item, LAYOUT_FRAGMENTMENUMYGOREALRADOWNLOADLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_menu_my_zenneto_like_list, LAYOUT_FRAGMENTMENUMYGOREALRALIKELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_menu_my_zenneto_like_list_item, LAYOUT_FRAGMENTMENUMYGOREALRALIKELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_menu_my_zenneto_recent_play_list_item, LAYOUT_FRAGMENTMENUMYGOREALRARECENTPLAYLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_menu_my_zenneto_subscription_list, LAYOUT_FRAGMENTMENUMYGOREALRASUBSCRIPTIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_menu_my_zenneto_subscription_list_item, LAYOUT_FRAGMENTMENUMYGOREALRASUBSCRIPTIONLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_menu_time_table_list_item, LAYOUT_FRAGMENTMENUTIMETABLELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding, LAYOUT_FRAGMENTONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding_item, LAYOUT_FRAGMENTONBOARDINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_podcast, LAYOUT_FRAGMENTPODCAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_podcast_detail, LAYOUT_FRAGMENTPODCASTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_podcast_detail_item_list, LAYOUT_FRAGMENTPODCASTDETAILITEMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_podcast_list, LAYOUT_FRAGMENTPODCASTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_podcast_main_container, LAYOUT_FRAGMENTPODCASTMAINCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_podcast_mini_player, LAYOUT_FRAGMENTPODCASTMINIPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_podcast_pager, LAYOUT_FRAGMENTPODCASTPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_podcast_player, LAYOUT_FRAGMENTPODCASTPLAYER);
    // Each of the two program content detail layouts gets its own key and number (40 and 41),
    // although both cases build the same binding class. A tag belonging to one layout is therefore
    // rejected by the other layout's case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_program_content_detail, LAYOUT_FRAGMENTPROGRAMCONTENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_program_content_detail_land, LAYOUT_FRAGMENTPROGRAMCONTENTDETAILLAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_program_detail, LAYOUT_FRAGMENTPROGRAMDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_program_detail_item_list, LAYOUT_FRAGMENTPROGRAMDETAILITEMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_curation, LAYOUT_FRAGMENTSEARCHCURATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_curation_item, LAYOUT_FRAGMENTSEARCHCURATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_keyword, LAYOUT_FRAGMENTSEARCHKEYWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_recent_keyword_item, LAYOUT_FRAGMENTSEARCHRECENTKEYWORDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_recommend_keyword, LAYOUT_FRAGMENTSEARCHRECOMMENDKEYWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_recommend_keyword_item, LAYOUT_FRAGMENTSEARCHRECOMMENDKEYWORDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_result, LAYOUT_FRAGMENTSEARCHRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_tab_main, LAYOUT_FRAGMENTSEARCHTABMAIN);
    // R.layout.fragment_vote -> 53, the last fragment_ entry. Numbers after it go to the layout_*
    // resources in the order of these puts.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vote, LAYOUT_FRAGMENTVOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_ad_exit, LAYOUT_LAYOUTADEXIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_adpopcon_home_content, LAYOUT_LAYOUTADPOPCONHOMECONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_adpopcon_native, LAYOUT_LAYOUTADPOPCONNATIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_adpopcon_native_exit, LAYOUT_LAYOUTADPOPCONNATIVEEXIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_attach, LAYOUT_LAYOUTATTACH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_common_title_black_text, LAYOUT_LAYOUTCOMMONTITLEBLACKTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_gonggam, LAYOUT_LAYOUTGONGAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_gonggam_portrait, LAYOUT_LAYOUTGONGAMPORTRAIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_indicator_tab_podcast, LAYOUT_LAYOUTINDICATORTABPODCAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_category_podcast, LAYOUT_LAYOUTITEMCATEGORYPODCAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_chart_recommendation_page, LAYOUT_LAYOUTITEMCHARTRECOMMENDATIONPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_list_more, LAYOUT_LAYOUTITEMLISTMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_photo_page_item, LAYOUT_LAYOUTITEMPHOTOPAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_photo_pager, LAYOUT_LAYOUTITEMPHOTOPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_podcast, LAYOUT_LAYOUTITEMPODCAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_podcast_category, LAYOUT_LAYOUTITEMPODCASTCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_podcast_chart_recommendation, LAYOUT_LAYOUTITEMPODCASTCHARTRECOMMENDATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_podcast_chart_recommendation_big_title, LAYOUT_LAYOUTITEMPODCASTCHARTRECOMMENDATIONBIGTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_podcast_detail_episode_list, LAYOUT_LAYOUTITEMPODCASTDETAILEPISODELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_podcast_detail_header, LAYOUT_LAYOUTITEMPODCASTDETAILHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_podcast_detail_instagram_post, LAYOUT_LAYOUTITEMPODCASTDETAILINSTAGRAMPOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_podcast_detail_program_information, LAYOUT_LAYOUTITEMPODCASTDETAILPROGRAMINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_podcast_detail_reply_list, LAYOUT_LAYOUTITEMPODCASTDETAILREPLYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_podcast_detail_reply_review, LAYOUT_LAYOUTITEMPODCASTDETAILREPLYREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_podcast_detail_video_clip_list, LAYOUT_LAYOUTITEMPODCASTDETAILVIDEOCLIPLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_podcast_detail_video_clip_list_small, LAYOUT_LAYOUTITEMPODCASTDETAILVIDEOCLIPLISTSMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_podcast_recommendation, LAYOUT_LAYOUTITEMPODCASTRECOMMENDATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_podcast_subscription, LAYOUT_LAYOUTITEMPODCASTSUBSCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_podcast_subscription_empty, LAYOUT_LAYOUTITEMPODCASTSUBSCRIPTIONEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_program, LAYOUT_LAYOUTITEMPROGRAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_program_detail_episode_list, LAYOUT_LAYOUTITEMPROGRAMDETAILEPISODELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_program_information_notice_row, LAYOUT_LAYOUTITEMPROGRAMINFORMATIONNOTICEROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_program_information_table_row, LAYOUT_LAYOUTITEMPROGRAMINFORMATIONTABLEROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_program_recommendation, LAYOUT_LAYOUTITEMPROGRAMRECOMMENDATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_search_result_header, LAYOUT_LAYOUTITEMSEARCHRESULTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_search_result_instagram, LAYOUT_LAYOUTITEMSEARCHRESULTINSTAGRAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_video_list_header, LAYOUT_LAYOUTITEMVIDEOLISTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_live_playlist_list_item, LAYOUT_LAYOUTLIVEPLAYLISTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_onair_events, LAYOUT_LAYOUTONAIREVENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_podcast_ads, LAYOUT_LAYOUTPODCASTADS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_podcast_bottom, LAYOUT_LAYOUTPODCASTBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_podcast_category, LAYOUT_LAYOUTPODCASTCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_podcast_chart_recommendation, LAYOUT_LAYOUTPODCASTCHARTRECOMMENDATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_podcast_chart_sort, LAYOUT_LAYOUTPODCASTCHARTSORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_podcast_error, LAYOUT_LAYOUTPODCASTERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_podcast_recommendation, LAYOUT_LAYOUTPODCASTRECOMMENDATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_podcast_story_report_header_notice, LAYOUT_LAYOUTPODCASTSTORYREPORTHEADERNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_podcast_story_report_item, LAYOUT_LAYOUTPODCASTSTORYREPORTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_podcast_subscription, LAYOUT_LAYOUTPODCASTSUBSCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_podcast_video_player, LAYOUT_LAYOUTPODCASTVIDEOPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_postimage, LAYOUT_LAYOUTPOSTIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_reply_review_distribution_chart, LAYOUT_LAYOUTREPLYREVIEWDISTRIBUTIONCHART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_switch_settings, LAYOUT_LAYOUTSWITCHSETTINGS);
    // Last of the 107 puts, one per constant, so the initial capacity of 107 is filled exactly and
    // the array does not grow. Any id not put here reads back as 0 from get.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.podcast_snackbar, LAYOUT_PODCASTSNACKBAR);
  }

  /**
   * Returns the dependency mappers whose layouts and variables are resolved alongside this one;
   * here that is a single mapper from androidx.databinding.library.baseAdapters.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the one mapper added. A fresh list is built on each call, so a caller can
    // modify it without affecting later calls.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single root view in three steps: translate layoutId through
   * INTERNAL_LAYOUT_ID_LOOKUP, require a non-null tag on view, then pick the case for the local
   * number and compare the tag with the accepted string or strings. Worked example: layoutId
   * R.layout.act_web gives 13, and a view tagged "layout/act_web_0" gives new
   * ActWebBinding(component, view). The same view with any other tag throws
   * IllegalArgumentException. An id that is not in the table returns null without touching view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it does not hold, so an unknown layout id produces 0
    // here rather than an exception.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Local numbers start at 1, so this test separates known layouts from the 0 returned for
    // missing ones. The tag is read only once the layout is known.
    if(localizedLayoutId > 0) {
      // The tag is read once and reused by every comparison in the chosen case.
      final Object tag = view.getTag();
      // A known layout with an untagged root view fails here with a RuntimeException, before the
      // switch runs, so inside the switch the tag is never null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every one of the 107 local numbers has a case, and every case either returns a new binding
      // or throws. Control therefore leaves the switch only for a number with no case, and none of
      // the puts in the static block produce one.
      switch(localizedLayoutId) {
        // Each case follows the same pattern: one exact String comparison against the expected
        // tag, a newly constructed binding returned on a match, and otherwise a throw with the
        // received tag in the message.
        case  LAYOUT_ACTBORA: {
          // The literal is the receiver of equals, so a tag that is not a String, or a String with
          // any different text, compares false and reaches the throw below.
          if ("layout/act_bora_0".equals(tag)) {
            // A new binding object is constructed on every call; nothing is cached between calls.
            return new PlayerBindingImpl(component, view);
          }
          // The message names the layout and appends the received tag through string
          // concatenation, which calls its toString. For example, a tag of "layout/act_main_0"
          // arriving here produces "The tag for act_bora is invalid. Received: layout/act_main_0".
          throw new IllegalArgumentException("The tag for act_bora is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTBORAPORT: {
          if ("layout/act_bora_port_0".equals(tag)) {
            // Here the layout id, not the tag, selects the class, and the tag only has to agree
            // with it: act_bora_port gets PlayerViewBinding, while act_bora gets
            // PlayerBindingImpl.
            return new PlayerViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_bora_port is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTFRAGMENTCONTAINER: {
          if ("layout/act_fragment_container_0".equals(tag)) {
            return new ActFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_fragment_container is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTHEADERHOLDWEB: {
          if ("layout/act_header_hold_web_0".equals(tag)) {
            // act_header_hold_web resolves to WebViewPopupBinding, while act_web (case 13)
            // resolves to ActWebBinding.
            return new WebViewPopupBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_header_hold_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTINTRO: {
          if ("layout/act_intro_0".equals(tag)) {
            return new VideoPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_intro is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTLOGIN: {
          if ("layout/act_login_0".equals(tag)) {
            return new LoginBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for act_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTMAIN: {
          if ("layout/act_main_0".equals(tag)) {
            return new MainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTONBOARDING: {
          if ("layout/act_onboarding_0".equals(tag)) {
            // act_onboarding resolves to PlaceholderBinding. Its single tag check is separate from
            // fragment_onboarding (number 30), which accepts three tags.
            return new PlaceholderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTPROFILE: {
          if ("layout/act_profile_0".equals(tag)) {
            return new ConstraintRootBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTSIMPLEBORA: {
          if ("layout/act_simple_bora_0".equals(tag)) {
            return new PodcastPlayerBinding4(component, view);
          }
          throw new IllegalArgumentException("The tag for act_simple_bora is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTSIMPLEMODE: {
          if ("layout/act_simple_mode_0".equals(tag)) {
            return new RadioPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_simple_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTUSERTRACKING: {
          if ("layout/act_user_tracking_0".equals(tag)) {
            return new ViewPagerPopupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_user_tracking is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTWEB: {
          if ("layout/act_web_0".equals(tag)) {
            // The return reached in the method's worked example: layout 13 with tag
            // "layout/act_web_0".
            return new ActWebBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTWRITESTORY: {
          if ("layout/act_write_story_0".equals(tag)) {
            return new PodcastScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for act_write_story is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOMMONBG: {
          if ("layout/dialog_common_bg_0".equals(tag)) {
            return new AdPopconLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_common_bg is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHARTPAGERLIST: {
          if ("layout/fragment_chart_pager_list_0".equals(tag)) {
            return new PodcastListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chart_pager_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new HomeSwipeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMECONTAINER: {
          if ("layout/fragment_home_container_0".equals(tag)) {
            return new ContentFrameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_container is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIVE: {
          if ("layout/fragment_live_0".equals(tag)) {
            // fragment_live resolves to ProgramDetailBinding. This is a different class from the
            // ProgramDetailBindingImpl returned for fragment_program_detail (case 42).
            return new ProgramDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_live is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMENU: {
          if ("layout/fragment_menu_0".equals(tag)) {
            // fragment_menu returns MenuHomeBinding2, while fragment_menu_home (case 21) returns
            // MenuHomeBindingImpl.
            return new MenuHomeBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMENUHOME: {
          if ("layout/fragment_menu_home_0".equals(tag)) {
            return new MenuHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_menu_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMENUMYGOREALRADOWNLOADDETAILLISTITEM: {
          if ("layout/fragment_menu_my_zenneto_download_detail_list_item_0".equals(tag)) {
            // The download detail list item layout (number 22) resolves to PlayerControlBinding.
            return new PlayerControlBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_menu_my_zenneto_download_detail_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMENUMYGOREALRADOWNLOADLISTITEM: {
          if ("layout/fragment_menu_my_zenneto_download_list_item_0".equals(tag)) {
            return new MyZennetoDownloadThumbnailFrameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_menu_my_zenneto_download_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMENUMYGOREALRALIKELIST: {
          if ("layout/fragment_menu_my_zenneto_like_list_0".equals(tag)) {
            return new MyZennetoLikeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_menu_my_zenneto_like_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMENUMYGOREALRALIKELISTITEM: {
          if ("layout/fragment_menu_my_zenneto_like_list_item_0".equals(tag)) {
            return new MyZennetoLikeItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_menu_my_zenneto_like_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMENUMYGOREALRARECENTPLAYLISTITEM: {
          if ("layout/fragment_menu_my_zenneto_recent_play_list_item_0".equals(tag)) {
            return new ContentsMenuBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_menu_my_zenneto_recent_play_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMENUMYGOREALRASUBSCRIPTIONLIST: {
          if ("layout/fragment_menu_my_zenneto_subscription_list_0".equals(tag)) {
            return new MyZennetoSubscriptionMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_menu_my_zenneto_subscription_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMENUMYGOREALRASUBSCRIPTIONLISTITEM: {
          if ("layout/fragment_menu_my_zenneto_subscription_list_item_0".equals(tag)) {
            return new MySubscriptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_menu_my_zenneto_subscription_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMENUTIMETABLELISTITEM: {
          if ("layout/fragment_menu_time_table_list_item_0".equals(tag)) {
            return new TimeTableItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_menu_time_table_list_item is invalid. Received: " + tag);
        }
        // The only case with several accepted tags. They are tested in the order shown, but each
        // comparison is an exact match against a distinct string, so at most one can succeed and
        // the order does not change the result. A tag matching none of the three throws.
        case  LAYOUT_FRAGMENTONBOARDING: {
          // Tag "layout-v26/fragment_onboarding_0" yields SkipButtonLayoutBindingImpl.
          if ("layout-v26/fragment_onboarding_0".equals(tag)) {
            return new SkipButtonLayoutBindingImpl(component, view);
          }
          // Tag "layout-v24/fragment_onboarding_0" yields SkipButtonBindingImpl, a different class
          // from the one above.
          if ("layout-v24/fragment_onboarding_0".equals(tag)) {
            return new SkipButtonBindingImpl(component, view);
          }
          // The "layout/fragment_onboarding_0" tag yields OnboardingBindingImpl. Removing any of
          // the three checks makes views carrying that tag throw instead.
          if ("layout/fragment_onboarding_0".equals(tag)) {
            return new OnboardingBindingImpl(component, view);
          }
          // Reached for any other tag, including strings that other cases accept.
          throw new IllegalArgumentException("The tag for fragment_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONBOARDINGITEM: {
          if ("layout/fragment_onboarding_item_0".equals(tag)) {
            return new OnboardingImageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_onboarding_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPODCAST: {
          if ("layout/fragment_podcast_0".equals(tag)) {
            // fragment_podcast resolves to MainPodcastBindingImpl, while
            // fragment_podcast_main_container (case 36) resolves to PodcastMainBindingImpl; the
            // two names are easy to swap.
            return new MainPodcastBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_podcast is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPODCASTDETAIL: {
          if ("layout/fragment_podcast_detail_0".equals(tag)) {
            return new PodCastDetailBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_podcast_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPODCASTDETAILITEMLIST: {
          if ("layout/fragment_podcast_detail_item_list_0".equals(tag)) {
            return new PodCastDetailBottomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_podcast_detail_item_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPODCASTLIST: {
          if ("layout/fragment_podcast_list_0".equals(tag)) {
            return new PodcastListWithTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_podcast_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPODCASTMAINCONTAINER: {
          if ("layout/fragment_podcast_main_container_0".equals(tag)) {
            return new PodcastMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_podcast_main_container is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPODCASTMINIPLAYER: {
          if ("layout/fragment_podcast_mini_player_0".equals(tag)) {
            return new MiniPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_podcast_mini_player is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPODCASTPAGER: {
          if ("layout/fragment_podcast_pager_0".equals(tag)) {
            return new PodcastPagerBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_podcast_pager is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPODCASTPLAYER: {
          if ("layout/fragment_podcast_player_0".equals(tag)) {
            // fragment_podcast_player returns PodcastPlayerBinding2. act_simple_bora (case 10)
            // returns PodcastPlayerBinding4 and layout_attach (case 58) returns
            // PodCastPlayerBinding, so the three player-named classes belong to three different
            // layouts.
            return new PodcastPlayerBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_podcast_player is invalid. Received: " + tag);
        }
        // Cases 40 and 41 construct the same class, ProgramContentBindingImpl, each behind its own
        // tag. Number 40's tag arriving under number 41's layout id, or the reverse, still throws.
        case  LAYOUT_FRAGMENTPROGRAMCONTENTDETAIL: {
          if ("layout/fragment_program_content_detail_0".equals(tag)) {
            return new ProgramContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_program_content_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROGRAMCONTENTDETAILLAND: {
          if ("layout/fragment_program_content_detail_land_0".equals(tag)) {
            // Same binding class as case 40; only the accepted tag differs.
            return new ProgramContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_program_content_detail_land is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROGRAMDETAIL: {
          if ("layout/fragment_program_detail_0".equals(tag)) {
            // fragment_program_detail resolves to ProgramDetailBindingImpl. That differs from the
            // ProgramDetailBinding of case 19 and the ProgramDetailItemBinding of case 43.
            return new ProgramDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_program_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROGRAMDETAILITEMLIST: {
          if ("layout/fragment_program_detail_item_list_0".equals(tag)) {
            return new ProgramDetailItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_program_detail_item_list is invalid. Received: " + tag);
        }
        // The search layouts split across SearchBindingImpl (44), SearchBinding2 (47) and
        // SearchBinding3 (51), and each layout id pins exactly one of them.
        case  LAYOUT_FRAGMENTSEARCH: {
          if ("layout/fragment_search_0".equals(tag)) {
            return new SearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHCURATION: {
          if ("layout/fragment_search_curation_0".equals(tag)) {
            return new SearchCurationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_curation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHCURATIONITEM: {
          if ("layout/fragment_search_curation_item_0".equals(tag)) {
            return new SearchCurationItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_curation_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHKEYWORD: {
          if ("layout/fragment_search_keyword_0".equals(tag)) {
            return new SearchBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_keyword is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHRECENTKEYWORDITEM: {
          if ("layout/fragment_search_recent_keyword_item_0".equals(tag)) {
            // fragment_search_recent_keyword_item resolves to SearchResultContentBindingImpl.
            return new SearchResultContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_recent_keyword_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHRECOMMENDKEYWORD: {
          if ("layout/fragment_search_recommend_keyword_0".equals(tag)) {
            return new SearchRecommendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_recommend_keyword is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHRECOMMENDKEYWORDITEM: {
          if ("layout/fragment_search_recommend_keyword_item_0".equals(tag)) {
            // The recommend keyword item (50) resolves to SearchRecommendBindingImpl2, while the
            // recommend keyword layout (49) resolves to SearchRecommendBindingImpl.
            return new SearchRecommendBindingImpl2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_recommend_keyword_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHRESULT: {
          if ("layout/fragment_search_result_0".equals(tag)) {
            return new SearchBinding3(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_result is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHTABMAIN: {
          if ("layout/fragment_search_tab_main_0".equals(tag)) {
            return new FragmentContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_tab_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVOTE: {
          if ("layout/fragment_vote_0".equals(tag)) {
            // fragment_vote resolves to AdFrameBinding.
            return new AdFrameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vote is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTADEXIT: {
          if ("layout/layout_ad_exit_0".equals(tag)) {
            // layout_ad_exit resolves to PlayerControlsBindingImpl, which differs from the
            // PlayerControlBinding of case 22.
            return new PlayerControlsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_ad_exit is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTADPOPCONHOMECONTENT: {
          if ("layout/layout_adpopcon_home_content_0".equals(tag)) {
            return new AdPopconDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_adpopcon_home_content is invalid. Received: " + tag);
        }
        // The two native layouts (56 and 57) resolve to AdPopcornNativeBinding and
        // NativeAdContainerBinding respectively, while layout_adpopcon_home_content (55) resolves
        // to AdPopconDialogBindingImpl.
        case  LAYOUT_LAYOUTADPOPCONNATIVE: {
          if ("layout/layout_adpopcon_native_0".equals(tag)) {
            return new AdPopcornNativeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_adpopcon_native is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTADPOPCONNATIVEEXIT: {
          if ("layout/layout_adpopcon_native_exit_0".equals(tag)) {
            return new NativeAdContainerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_adpopcon_native_exit is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTATTACH: {
          if ("layout/layout_attach_0".equals(tag)) {
            return new PodCastPlayerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_attach is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCOMMONTITLEBLACKTEXT: {
          if ("layout/layout_common_title_black_text_0".equals(tag)) {
            return new CommonTitleBlackTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_common_title_black_text is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTGONGAM: {
          if ("layout/layout_gonggam_0".equals(tag)) {
            return new GonggamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_gonggam is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTGONGAMPORTRAIT: {
          if ("layout/layout_gonggam_portrait_0".equals(tag)) {
            // layout_gonggam_portrait returns PodcastMainBinding2, not GonggamBindingImpl; the
            // class comes from this case alone.
            return new PodcastMainBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_gonggam_portrait is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTINDICATORTABPODCAST: {
          if ("layout/layout_indicator_tab_podcast_0".equals(tag)) {
            return new IconTextItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_indicator_tab_podcast is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMCATEGORYPODCAST: {
          if ("layout/layout_item_category_podcast_0".equals(tag)) {
            return new ItemCategoryPodcastBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_category_podcast is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMCHARTRECOMMENDATIONPAGE: {
          if ("layout/layout_item_chart_recommendation_page_0".equals(tag)) {
            return new ItemPagePodcastChartRecommendationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_chart_recommendation_page is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMLISTMORE: {
          if ("layout/layout_item_list_more_0".equals(tag)) {
            return new PodcastDetailMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_list_more is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMPHOTOPAGEITEM: {
          if ("layout/layout_item_photo_page_item_0".equals(tag)) {
            return new PlayerImageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_photo_page_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMPHOTOPAGER: {
          if ("layout/layout_item_photo_pager_0".equals(tag)) {
            return new ItemPhotoPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_photo_pager is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMPODCAST: {
          if ("layout/layout_item_podcast_0".equals(tag)) {
            return new EpisodeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_podcast is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMPODCASTCATEGORY: {
          if ("layout/layout_item_podcast_category_0".equals(tag)) {
            return new PodcastCategoryItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_podcast_category is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMPODCASTCHARTRECOMMENDATION: {
          if ("layout/layout_item_podcast_chart_recommendation_0".equals(tag)) {
            return new ItemPodcastChartRecommendationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_podcast_chart_recommendation is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMPODCASTCHARTRECOMMENDATIONBIGTITLE: {
          if ("layout/layout_item_podcast_chart_recommendation_big_title_0".equals(tag)) {
            // The big-title variant (71) returns PodcastDetailListItemBinding3, while the plain
            // chart recommendation item (70) returns ItemPodcastChartRecommendationBindingImpl.
            return new PodcastDetailListItemBinding3(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_podcast_chart_recommendation_big_title is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMPODCASTDETAILEPISODELIST: {
          if ("layout/layout_item_podcast_detail_episode_list_0".equals(tag)) {
            return new PodcastEpisodeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_podcast_detail_episode_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMPODCASTDETAILHEADER: {
          if ("layout/layout_item_podcast_detail_header_0".equals(tag)) {
            return new PodcastDetailHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_podcast_detail_header is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMPODCASTDETAILINSTAGRAMPOST: {
          if ("layout/layout_item_podcast_detail_instagram_post_0".equals(tag)) {
            return new InstagramItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_podcast_detail_instagram_post is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMPODCASTDETAILPROGRAMINFORMATION: {
          if ("layout/layout_item_podcast_detail_program_information_0".equals(tag)) {
            return new PodcastProgramInformationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_podcast_detail_program_information is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMPODCASTDETAILREPLYLIST: {
          if ("layout/layout_item_podcast_detail_reply_list_0".equals(tag)) {
            return new PodcastReplyItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_podcast_detail_reply_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMPODCASTDETAILREPLYREVIEW: {
          if ("layout/layout_item_podcast_detail_reply_review_0".equals(tag)) {
            return new PodcastDetailReplyReviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_podcast_detail_reply_review is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMPODCASTDETAILVIDEOCLIPLIST: {
          if ("layout/layout_item_podcast_detail_video_clip_list_0".equals(tag)) {
            return new PodcastVideoClipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_podcast_detail_video_clip_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMPODCASTDETAILVIDEOCLIPLISTSMALL: {
          if ("layout/layout_item_podcast_detail_video_clip_list_small_0".equals(tag)) {
            // The small video clip list (79) returns PodcastVideoClipBindingImpl2, and the regular
            // one (78) returns PodcastVideoClipBindingImpl.
            return new PodcastVideoClipBindingImpl2(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_podcast_detail_video_clip_list_small is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMPODCASTRECOMMENDATION: {
          if ("layout/layout_item_podcast_recommendation_0".equals(tag)) {
            return new PodcastRecommendationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_podcast_recommendation is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMPODCASTSUBSCRIPTION: {
          if ("layout/layout_item_podcast_subscription_0".equals(tag)) {
            return new ItemPodcastSubscriptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_podcast_subscription is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMPODCASTSUBSCRIPTIONEMPTY: {
          if ("layout/layout_item_podcast_subscription_empty_0".equals(tag)) {
            // The empty-subscription item resolves to ProgramSubscriptionEmptyBindingImpl, which
            // is separate from the ItemPodcastSubscriptionBindingImpl of case 81.
            return new ProgramSubscriptionEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_podcast_subscription_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMPROGRAM: {
          if ("layout/layout_item_program_0".equals(tag)) {
            // layout_item_program resolves to PodCastDetailListItemBindingImpl. Case 87 returns
            // PodcastDetailListItemBinding2 and case 71 returns PodcastDetailListItemBinding3, so
            // these three similarly named classes belong to three different layouts.
            return new PodCastDetailListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_program is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMPROGRAMDETAILEPISODELIST: {
          if ("layout/layout_item_program_detail_episode_list_0".equals(tag)) {
            return new PodcastDetailItemTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_program_detail_episode_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMPROGRAMINFORMATIONNOTICEROW: {
          if ("layout/layout_item_program_information_notice_row_0".equals(tag)) {
            return new NoticeLabelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_program_information_notice_row is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMPROGRAMINFORMATIONTABLEROW: {
          if ("layout/layout_item_program_information_table_row_0".equals(tag)) {
            return new TableRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_program_information_table_row is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMPROGRAMRECOMMENDATION: {
          if ("layout/layout_item_program_recommendation_0".equals(tag)) {
            return new PodcastDetailListItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_program_recommendation is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMSEARCHRESULTHEADER: {
          if ("layout/layout_item_search_result_header_0".equals(tag)) {
            // layout_item_search_result_header resolves to SearchResultHeaderBinding2.
            return new SearchResultHeaderBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_search_result_header is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMSEARCHRESULTINSTAGRAM: {
          if ("layout/layout_item_search_result_instagram_0".equals(tag)) {
            // The search result instagram item returns ItemPodcastDetailInstagramBindingImpl,
            // while the podcast detail instagram post (74) returns InstagramItemBinding.
            return new ItemPodcastDetailInstagramBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_search_result_instagram is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMVIDEOLISTHEADER: {
          if ("layout/layout_item_video_list_header_0".equals(tag)) {
            return new ItemVideoListHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_video_list_header is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLIVEPLAYLISTLISTITEM: {
          if ("layout/layout_live_playlist_list_item_0".equals(tag)) {
            return new PlaylistItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_live_playlist_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTONAIREVENTS: {
          if ("layout/layout_onair_events_0".equals(tag)) {
            return new EventsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_onair_events is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPODCASTADS: {
          if ("layout/layout_podcast_ads_0".equals(tag)) {
            return new AdHolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_podcast_ads is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPODCASTBOTTOM: {
          if ("layout/layout_podcast_bottom_0".equals(tag)) {
            // layout_podcast_bottom resolves to SingleRootItemBinding.
            return new SingleRootItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_podcast_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPODCASTCATEGORY: {
          if ("layout/layout_podcast_category_0".equals(tag)) {
            return new PodcastCategoryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_podcast_category is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPODCASTCHARTRECOMMENDATION: {
          if ("layout/layout_podcast_chart_recommendation_0".equals(tag)) {
            return new MainPodcastChartRecommendationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_podcast_chart_recommendation is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPODCASTCHARTSORT: {
          if ("layout/layout_podcast_chart_sort_0".equals(tag)) {
            return new SortItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_podcast_chart_sort is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPODCASTERROR: {
          if ("layout/layout_podcast_error_0".equals(tag)) {
            return new PodcastErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_podcast_error is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPODCASTRECOMMENDATION: {
          if ("layout/layout_podcast_recommendation_0".equals(tag)) {
            // layout_podcast_recommendation returns ListMoreBinding, and layout_item_list_more
            // (65) returns PodcastDetailMoreBindingImpl. Which class a layout gets is fixed only
            // by this switch.
            return new ListMoreBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_podcast_recommendation is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPODCASTSTORYREPORTHEADERNOTICE: {
          if ("layout/layout_podcast_story_report_header_notice_0".equals(tag)) {
            return new TwoTextViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_podcast_story_report_header_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPODCASTSTORYREPORTITEM: {
          if ("layout/layout_podcast_story_report_item_0".equals(tag)) {
            // layout_podcast_story_report_item resolves to ContentPanelBinding, and its header
            // notice (100) resolves to TwoTextViewBinding.
            return new ContentPanelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_podcast_story_report_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPODCASTSUBSCRIPTION: {
          if ("layout/layout_podcast_subscription_0".equals(tag)) {
            return new PodcastSubscriptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_podcast_subscription is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPODCASTVIDEOPLAYER: {
          if ("layout/layout_podcast_video_player_0".equals(tag)) {
            return new VideoPlayerControllerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_podcast_video_player is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPOSTIMAGE: {
          if ("layout/layout_postimage_0".equals(tag)) {
            return new DeleteImageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_postimage is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTREPLYREVIEWDISTRIBUTIONCHART: {
          if ("layout/layout_reply_review_distribution_chart_0".equals(tag)) {
            // The review distribution chart layout returns PodCastRankItemBinding.
            return new PodCastRankItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_reply_review_distribution_chart is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSWITCHSETTINGS: {
          if ("layout/layout_switch_settings_0".equals(tag)) {
            return new SubscribeToggleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_switch_settings is invalid. Received: " + tag);
        }
        // Highest number (107) and the last case. podcast_snackbar is the only resource name here
        // without a leading act_, dialog_, fragment_ or layout_ prefix.
        case  LAYOUT_PODCASTSNACKBAR: {
          if ("layout/podcast_snackbar_0".equals(tag)) {
            // podcast_snackbar resolves to ProgramHeaderItemBinding.
            return new ProgramHeaderItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for podcast_snackbar is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, that is, when layoutId is not a key of
    // INTERNAL_LAYOUT_ID_LOOKUP; the view and its tag are not inspected in that case. A caller
    // must treat null as a layout this mapper does not resolve.
    return null;
  }

  /**
   * Variant taking several root views. Every path in this body ends in null or an exception. It
   * returns null when views is null or empty, or when layoutId is unknown. It throws a
   * RuntimeException when the layout is known but the first view has no tag. Otherwise it returns
   * null, since no case builds a binding here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before views[0] is read, so a null or zero-length array returns null instead of
    // throwing NullPointerException or ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view method; 0 means the id is unknown.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected; the other elements of views are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Same exception and message as the single-view method, so an untagged first view fails
        // the same way in both.
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Works in the opposite direction from getDataBinder: takes a tag string and returns the
   * R.layout id stored for it in DataBindingLayouts.layoutIds, or 0 when there is none.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the table. That is the same value used for a missing
    // key, so a caller sees one result for both cases.
    if (tag == null) {
      return 0;
    }
    // DataBindingLayouts.layoutIds holds the tag-to-id table. A missing key gives null, which is mapped to 0 to
    // avoid an unboxing NullPointerException.
    Integer tmpVal = (Integer) DataBindingLayouts.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Converts a BR field id into its name through DataBindingVariables.variableNames.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The value is cast without a check, so the table must hold String values, or null, for this
    // to return without a ClassCastException.
    String tmpVal = (String) DataBindingVariables.variableNames.get(localId);
    // Returned as read, so a lookup that yields null passes null through to the caller.
    return tmpVal;
  }
}
