/*
 * Builds, at class load, a fixed table from data-binding layout tag strings to integer layout ids,
 * held in a public static field. Each key is a resource folder, a slash, a layout name and the
 * suffix _0. The static block runs before any access to the field, so readers see all 109 entries.
 * Ids never decrease from one put to the next, yet they skip values, so no id can be inferred from
 * a neighbour.
 */
package app.zenneto.config;

import java.util.HashMap;

public abstract class DataBindingLayouts {
    /**
     * A raw HashMap, so get returns Object and callers must cast it to Integer. A key not listed,
     * including one with another folder prefix or without the _0 suffix, yields null. The initial
     * capacity of 109 equals the number of put calls below.
     */
    public static final HashMap layoutIds = new HashMap(109);

    static {
        // Fourteen act_ keys come first, with ids 2131558428 through 2131558443; act_bora maps to
        // 2131558428, and act_bora_port, a separate key, maps to the next id, 2131558429.
        layoutIds.put("layout/act_bora_0", Integer.valueOf(2131558428));
        layoutIds.put("layout/act_bora_port_0", Integer.valueOf(2131558429));
        layoutIds.put("layout/act_fragment_container_0", Integer.valueOf(2131558430));
        // The id jumps here from 2131558430 to 2131558432, one of several gaps, so the id for a
        // new entry cannot be worked out by counting lines.
        layoutIds.put("layout/act_header_hold_web_0", Integer.valueOf(2131558432));
        layoutIds.put("layout/act_intro_0", Integer.valueOf(2131558433));
        layoutIds.put("layout/act_login_0", Integer.valueOf(2131558434));
        layoutIds.put("layout/act_main_0", Integer.valueOf(2131558435));
        layoutIds.put("layout/act_onboarding_0", Integer.valueOf(2131558436));
        layoutIds.put("layout/act_profile_0", Integer.valueOf(2131558437));
        layoutIds.put("layout/act_simple_bora_0", Integer.valueOf(2131558438));
        layoutIds.put("layout/act_simple_mode_0", Integer.valueOf(2131558439));
        // Another gap: the ids go from 2131558439 to 2131558441 between the simple-mode and
        // user-tracking keys.
        layoutIds.put("layout/act_user_tracking_0", Integer.valueOf(2131558441));
        layoutIds.put("layout/act_web_0", Integer.valueOf(2131558442));
        layoutIds.put("layout/act_write_story_0", Integer.valueOf(2131558443));
        // This is the only dialog_ key; its id, 2131558480, comes 37 above 2131558443.
        layoutIds.put("layout/dialog_common_bg_0", Integer.valueOf(2131558480));
        // Forty fragment_ keys follow, from 2131558510 to 2131558567, including the three
        // onboarding variants that share one id.
        layoutIds.put("layout/fragment_chart_pager_list_0", Integer.valueOf(2131558510));
        layoutIds.put("layout/fragment_home_0", Integer.valueOf(2131558512));
        layoutIds.put("layout/fragment_home_container_0", Integer.valueOf(2131558513));
        layoutIds.put("layout/fragment_live_0", Integer.valueOf(2131558514));
        layoutIds.put("layout/fragment_menu_0", Integer.valueOf(2131558515));
        layoutIds.put("layout/fragment_menu_home_0", Integer.valueOf(2131558516));
        // Lookups compare the whole string, so these long nested names must match exactly, down to
        // the trailing _0.
        layoutIds.put("layout/fragment_menu_my_zenneto_download_detail_list_item_0", Integer.valueOf(2131558519));
        layoutIds.put("layout/fragment_menu_my_zenneto_download_list_item_0", Integer.valueOf(2131558521));
        layoutIds.put("layout/fragment_menu_my_zenneto_like_list_0", Integer.valueOf(2131558522));
        layoutIds.put("layout/fragment_menu_my_zenneto_like_list_item_0", Integer.valueOf(2131558523));
        layoutIds.put("layout/fragment_menu_my_zenneto_recent_play_list_item_0", Integer.valueOf(2131558525));
        layoutIds.put("layout/fragment_menu_my_zenneto_subscription_list_0", Integer.valueOf(2131558526));
        layoutIds.put("layout/fragment_menu_my_zenneto_subscription_list_item_0", Integer.valueOf(2131558527));
        // Ids also skip within this group; here the step from 2131558527 to 2131558537 is ten.
        layoutIds.put("layout/fragment_menu_time_table_list_item_0", Integer.valueOf(2131558537));
        // Three keys that differ only in their folder prefix (layout-v26, layout-v24 and layout)
        // all map to 2131558538, so whichever of these tags is looked up, the result is the same
        // Integer value.
        layoutIds.put("layout-v26/fragment_onboarding_0", Integer.valueOf(2131558538));
        layoutIds.put("layout-v24/fragment_onboarding_0", Integer.valueOf(2131558538));
        layoutIds.put("layout/fragment_onboarding_0", Integer.valueOf(2131558538));
        // After the shared id, the sequence resumes one higher at 2131558539, so the three
        // variants take up one id value, not three.
        layoutIds.put("layout/fragment_onboarding_item_0", Integer.valueOf(2131558539));
        layoutIds.put("layout/fragment_podcast_0", Integer.valueOf(2131558540));
        layoutIds.put("layout/fragment_podcast_detail_0", Integer.valueOf(2131558541));
        layoutIds.put("layout/fragment_podcast_detail_item_list_0", Integer.valueOf(2131558542));
        layoutIds.put("layout/fragment_podcast_list_0", Integer.valueOf(2131558543));
        layoutIds.put("layout/fragment_podcast_main_container_0", Integer.valueOf(2131558544));
        layoutIds.put("layout/fragment_podcast_mini_player_0", Integer.valueOf(2131558545));
        layoutIds.put("layout/fragment_podcast_pager_0", Integer.valueOf(2131558546));
        layoutIds.put("layout/fragment_podcast_player_0", Integer.valueOf(2131558547));
        layoutIds.put("layout/fragment_program_content_detail_0", Integer.valueOf(2131558548));
        // Unlike onboarding, the landscape variant has its own layout name and its own id:
        // 2131558548 for the plain key and 2131558549 for the _land key.
        layoutIds.put("layout/fragment_program_content_detail_land_0", Integer.valueOf(2131558549));
        layoutIds.put("layout/fragment_program_detail_0", Integer.valueOf(2131558550));
        layoutIds.put("layout/fragment_program_detail_item_list_0", Integer.valueOf(2131558551));
        layoutIds.put("layout/fragment_search_0", Integer.valueOf(2131558552));
        layoutIds.put("layout/fragment_search_curation_0", Integer.valueOf(2131558553));
        layoutIds.put("layout/fragment_search_curation_item_0", Integer.valueOf(2131558554));
        layoutIds.put("layout/fragment_search_keyword_0", Integer.valueOf(2131558555));
        layoutIds.put("layout/fragment_search_recent_keyword_item_0", Integer.valueOf(2131558556));
        layoutIds.put("layout/fragment_search_recommend_keyword_0", Integer.valueOf(2131558557));
        layoutIds.put("layout/fragment_search_recommend_keyword_item_0", Integer.valueOf(2131558558));
        layoutIds.put("layout/fragment_search_result_0", Integer.valueOf(2131558559));
        // Another gap: 2131558559 is followed by 2131558561.
        layoutIds.put("layout/fragment_search_tab_main_0", Integer.valueOf(2131558561));
        // This is the last fragment_ key, at 2131558567; the layout_ group then starts 58 higher.
        layoutIds.put("layout/fragment_vote_0", Integer.valueOf(2131558567));
        // Fifty-three layout_ keys run from 2131558625 to 2131558710.
        layoutIds.put("layout/layout_ad_exit_0", Integer.valueOf(2131558625));
        layoutIds.put("layout/layout_adpopcon_home_content_0", Integer.valueOf(2131558626));
        layoutIds.put("layout/layout_adpopcon_native_0", Integer.valueOf(2131558628));
        layoutIds.put("layout/layout_adpopcon_native_exit_0", Integer.valueOf(2131558629));
        layoutIds.put("layout/layout_attach_0", Integer.valueOf(2131558630));
        layoutIds.put("layout/layout_common_title_black_text_0", Integer.valueOf(2131558637));
        layoutIds.put("layout/layout_gonggam_0", Integer.valueOf(2131558640));
        // The portrait gonggam key sits 13 ids above the plain one (2131558640 to 2131558653), the
        // largest step inside this group.
        layoutIds.put("layout/layout_gonggam_portrait_0", Integer.valueOf(2131558653));
        layoutIds.put("layout/layout_indicator_tab_podcast_0", Integer.valueOf(2131558654));
        layoutIds.put("layout/layout_item_category_podcast_0", Integer.valueOf(2131558656));
        layoutIds.put("layout/layout_item_chart_recommendation_page_0", Integer.valueOf(2131558657));
        layoutIds.put("layout/layout_item_list_more_0", Integer.valueOf(2131558658));
        layoutIds.put("layout/layout_item_photo_page_item_0", Integer.valueOf(2131558659));
        layoutIds.put("layout/layout_item_photo_pager_0", Integer.valueOf(2131558660));
        layoutIds.put("layout/layout_item_podcast_0", Integer.valueOf(2131558661));
        layoutIds.put("layout/layout_item_podcast_category_0", Integer.valueOf(2131558662));
        layoutIds.put("layout/layout_item_podcast_chart_recommendation_0", Integer.valueOf(2131558663));
        layoutIds.put("layout/layout_item_podcast_chart_recommendation_big_title_0", Integer.valueOf(2131558664));
        layoutIds.put("layout/layout_item_podcast_detail_episode_list_0", Integer.valueOf(2131558665));
        layoutIds.put("layout/layout_item_podcast_detail_header_0", Integer.valueOf(2131558666));
        layoutIds.put("layout/layout_item_podcast_detail_instagram_post_0", Integer.valueOf(2131558667));
        layoutIds.put("layout/layout_item_podcast_detail_program_information_0", Integer.valueOf(2131558668));
        layoutIds.put("layout/layout_item_podcast_detail_reply_list_0", Integer.valueOf(2131558669));
        layoutIds.put("layout/layout_item_podcast_detail_reply_review_0", Integer.valueOf(2131558670));
        layoutIds.put("layout/layout_item_podcast_detail_video_clip_list_0", Integer.valueOf(2131558671));
        layoutIds.put("layout/layout_item_podcast_detail_video_clip_list_small_0", Integer.valueOf(2131558672));
        layoutIds.put("layout/layout_item_podcast_recommendation_0", Integer.valueOf(2131558673));
        layoutIds.put("layout/layout_item_podcast_subscription_0", Integer.valueOf(2131558674));
        // The empty-state variant is its own key with the adjacent id 2131558675, not a shared
        // value.
        layoutIds.put("layout/layout_item_podcast_subscription_empty_0", Integer.valueOf(2131558675));
        layoutIds.put("layout/layout_item_program_0", Integer.valueOf(2131558676));
        layoutIds.put("layout/layout_item_program_detail_episode_list_0", Integer.valueOf(2131558677));
        layoutIds.put("layout/layout_item_program_information_notice_row_0", Integer.valueOf(2131558678));
        layoutIds.put("layout/layout_item_program_information_table_row_0", Integer.valueOf(2131558679));
        layoutIds.put("layout/layout_item_program_recommendation_0", Integer.valueOf(2131558680));
        layoutIds.put("layout/layout_item_search_result_header_0", Integer.valueOf(2131558681));
        layoutIds.put("layout/layout_item_search_result_instagram_0", Integer.valueOf(2131558682));
        layoutIds.put("layout/layout_item_video_list_header_0", Integer.valueOf(2131558683));
        layoutIds.put("layout/layout_live_playlist_list_item_0", Integer.valueOf(2131558684));
        // A gap of five: from 2131558684 to 2131558689.
        layoutIds.put("layout/layout_onair_events_0", Integer.valueOf(2131558689));
        layoutIds.put("layout/layout_podcast_ads_0", Integer.valueOf(2131558691));
        layoutIds.put("layout/layout_podcast_bottom_0", Integer.valueOf(2131558692));
        layoutIds.put("layout/layout_podcast_category_0", Integer.valueOf(2131558693));
        layoutIds.put("layout/layout_podcast_chart_recommendation_0", Integer.valueOf(2131558694));
        layoutIds.put("layout/layout_podcast_chart_sort_0", Integer.valueOf(2131558695));
        layoutIds.put("layout/layout_podcast_error_0", Integer.valueOf(2131558696));
        layoutIds.put("layout/layout_podcast_recommendation_0", Integer.valueOf(2131558697));
        layoutIds.put("layout/layout_podcast_story_report_header_notice_0", Integer.valueOf(2131558698));
        layoutIds.put("layout/layout_podcast_story_report_item_0", Integer.valueOf(2131558699));
        layoutIds.put("layout/layout_podcast_subscription_0", Integer.valueOf(2131558700));
        layoutIds.put("layout/layout_podcast_video_player_0", Integer.valueOf(2131558701));
        layoutIds.put("layout/layout_postimage_0", Integer.valueOf(2131558702));
        // A step of six, from 2131558702 to 2131558708.
        layoutIds.put("layout/layout_reply_review_distribution_chart_0", Integer.valueOf(2131558708));
        layoutIds.put("layout/layout_switch_settings_0", Integer.valueOf(2131558710));
        // The only key outside the act_, dialog_, fragment_ and layout_ prefixes; it also has the
        // largest id, 2131558791, which is 81 above the previous entry.
        layoutIds.put("layout/podcast_snackbar_0", Integer.valueOf(2131558791));
    }
}
