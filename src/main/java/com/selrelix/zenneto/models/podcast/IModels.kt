package com.selrelix.zenneto.models.podcast

/**
 * Tab 페이지 유형
 *
 * 기록리포트, 에피소드 목록, 프로그램 정보, 사연, 인스타그램, 영상클립(가로), 영상클립(세로)
 */
const val TYPE_PODCAST_TAB_PAGE_STORY_REPORT = "story_report"
/**
 * These strings are compared against server values, so changing one breaks matching for that tab
 * type.
 */
const val TYPE_PODCAST_TAB_PAGE_EPISODE_LIST = "episode_list"
const val TYPE_PODCAST_TAB_PAGE_PROGRAM_INFORMATION = "program_information"
const val TYPE_PODCAST_TAB_PAGE_REPLY_LIST = "reply_list"
const val TYPE_PODCAST_TAB_PAGE_INSTAGRAM_POST_LIST = "instagram"
const val TYPE_PODCAST_TAB_PAGE_VIDEO_CLIP_LIST_HORIZONTAL = "video_clips_horizontal"
const val TYPE_PODCAST_TAB_PAGE_VIDEO_CLIP_LIST = "video_clips"

/**
 * 인스타그램 게시물 유형
 */
const val TYPE_INSTAGRAM_MEDIA_VIDEO = "VIDEO"
/**
 * Values match Instagram media_type strings in upper case, as compared exactly.
 */
const val TYPE_INSTAGRAM_MEDIA_IMAGE = "IMAGE"
const val TYPE_INSTAGRAM_MEDIA_CAROUSEL_ALBUM = "CAROUSEL_ALBUM"
