package com.selrelix.zenneto.archive.presentation;

/**
 * The labels of the podcast list's category and sort codes, as the category and sort pop-ups
 * (ArchiveCategoryPopAt, ArchiveSortPopAt, ArchiveSort2Pop) offer them: category "00".."12" is
 * the pop-up's row of that number; an unknown code is shown as it is.
 */
public class ArchiveCodeUtil {
    static final String[] CATEGORIES = {"전체", "교육", "과학기술", "예술", "과학 및 의학", "뉴스 및 정치", "비즈니스",
            "사회 및 문화", "스포츠 및 레크레이션", "음악", "종교 및 역학", "코메디", "TV 및 영화"};
    static final String[][] SORTS = {{"title", "가나다"}, {"new", "최신순"}, {"view", "조회수순"}, {"like", "좋아요순"},
            {"reply", "댓글수순"}, {"old", "오래된순"}, {"fav_high", "인기순"}, {"fav_low", "인기순"}};

    public static String categoryCodeToText(String code) {
        try {
            return CATEGORIES[Integer.parseInt(code)];
        } catch (Exception e) {
            return code;
        }
    }

    public static String sortCodeToText(String code) {
        for (String[] sort : SORTS) {
            if (sort[0].equals(code)) return sort[1];
        }
        return code;
    }
}
