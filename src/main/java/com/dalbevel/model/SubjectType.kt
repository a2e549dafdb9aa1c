/*
 * Maps each subject to its display drawables, tab color, Chinese display name and numeric id, with
 * FREE as an extra entry under id -1. Each entry passes nine constructor values in a fixed order:
 * icon, grey icon, tab drawable, tab color, course item background, two wrong-book images, name,
 * id. The ids and names must match the lookups in getSubjectTypeById and getSubjectTypeByName, so
 * adding or renumbering an entry needs the matching change there.
 */
package com.dalbevel.model

import com.zenvaro.jd100.R

/**
 * All properties are var, so assigning one on an entry changes it for every user of that entry
 * across the app. tabColor is an ARGB color Int, not a resource id. Do not use ordinal as the id:
 * ordinals run 0 to 13 for ids 1 to 14, but FREE has ordinal 14 and id -1.
 */
enum class SubjectType(
    var drawableRes: Int,
    var invalidDrawableRes: Int,
    var tabDrawable: Int,
    var tabColor: Int,
    var subjectBgDrawable: Int,
    //错题本图片
    var wrongBookImgDrawable: Int,
    var wrongBookPadImgDrawable: Int,
    var subjectName: String,
    var subjectId: Int
) {

    /**
     * 0xFFC99555 is a Long literal because it exceeds Int.MAX_VALUE; toInt() keeps the low 32
     * bits, giving -3566251, an opaque color with alpha 0xFF.
     */
    SUBJECT_CHINESE(
        R.drawable.img_subject_chinese_n,
        R.drawable.img_subject_chinese_grey_n,
        R.drawable.tab_chinese,
        0xFFC99555.toInt(),
        R.drawable.course_item_bg_chinese,
        R.drawable.img_wrong_book_chinese,
        R.drawable.img_pad_wrong_book_chinese,
        "语文",
        1
    ),

    SUBJECT_MATH(
        R.drawable.img_subject_math_n,
        R.drawable.img_subject_math_grey_n,
        R.drawable.tab_math,
        0xFF5D82F4.toInt(),
        R.drawable.course_item_bg_math,
        R.drawable.img_wrong_book_math,
        R.drawable.img_pad_wrong_book_math,
        "数学",
        2
    ),

    SUBJECT_ENGLISH(
        R.drawable.img_subject_english_n,
        R.drawable.img_subject_english_grey_n,
        R.drawable.tab_english,
        0xFFBA79F0.toInt(),
        R.drawable.course_item_bg_english,
        R.drawable.img_wrong_book_english,
        R.drawable.img_pad_wrong_book_english,
        "英语",
        3
    ),

    SUBJECT_PHYSICAL(
        R.drawable.img_subject_physical_n,
        R.drawable.img_subject_physical_grey_n,
        R.drawable.tab_physical,
        0xFF5C74F4.toInt(),
        R.drawable.course_item_bg_physical,
        R.drawable.img_wrong_book_physical,
        R.drawable.img_pad_wrong_book_physical,
        "物理",
        4
    ),

    SUBJECT_CHEMISTRY(
        R.drawable.img_subject_chemistry_n,
        R.drawable.img_subject_chemistry_grey_n,
        R.drawable.tab_chemistry,
        0xFFE1993F.toInt(),
        R.drawable.course_item_bg_chemistry,
        R.drawable.img_wrong_book_chemistry,
        R.drawable.img_pad_wrong_book_chemistry,
        "化学",
        5
    ),


    SUBJECT_BIOLOGICAL(
        R.drawable.img_subject_biological_n,
        R.drawable.img_subject_biological_grey_n,
        R.drawable.tab_biological,
        0xFF6DB38D.toInt(),
        R.drawable.course_item_bg_biological,
        R.drawable.img_wrong_book_biological,
        R.drawable.img_pad_wrong_book_biological,
        "生物",
        6
    ),

    SUBJECT_HISTORY(
        R.drawable.img_subject_history_n,
        R.drawable.img_subject_history_grey_n,
        R.drawable.tab_history,
        0xFFE18858.toInt(),
        R.drawable.course_item_bg_history,
        R.drawable.img_wrong_book_history,
        R.drawable.img_pad_wrong_book_history,
        "历史",
        7
    ),

    SUBJECT_GEOGRAPHY(
        R.drawable.img_subject_geography_n,
        R.drawable.img_subject_geography_grey_n,
        R.drawable.tab_geography,
        0xFFEF835A.toInt(),
        R.drawable.course_item_bg_geography,
        R.drawable.img_wrong_book_geography,
        R.drawable.img_pad_wrong_book_geography,
        "地理",
        8
    ),

    SUBJECT_POLITICAL(
        R.drawable.img_subject_political_n,
        R.drawable.img_subject_political_grey_n,
        R.drawable.tab_political,
        0xFFF1665F.toInt(),
        R.drawable.course_item_bg_political,
        R.drawable.img_wrong_book_political,
        R.drawable.img_pad_wrong_book_political,
        "政治",
        9
    ),

    /**
     * Reuses SUBJECT_CHINESE's tab color and the shared img_wrong_book_other images.
     */
    SUBJECT_COMPREHENSIVE_LIBERAL_ARTS(
        R.drawable.img_subject_comprehensive_liberal_arts_n,
        R.drawable.img_subject_comprehensive_liberal_arts_gray_n,
        R.drawable.tab_comprehensive_liberal_arts,
        0xFFC99555.toInt(),
        R.drawable.course_item_bg_comprehensive_liberal_arts,
        R.drawable.img_wrong_book_other,
        R.drawable.img_pad_wrong_book_other,
        "文综",
        10
    ),

    /**
     * Same tab color as SUBJECT_PHYSICAL, with the shared img_wrong_book_other images.
     */
    SUBJECT_COMPREHENSIVE_SCIENCE(
        R.drawable.img_subject_comprehensive_scence_n,
        R.drawable.img_subject_comprehensive_scence_gray_n,
        R.drawable.tab_comprehensive_scence,
        0xFF5C74F4.toInt(),
        R.drawable.course_item_bg_comprehensive_scence,
        R.drawable.img_wrong_book_other,
        R.drawable.img_pad_wrong_book_other,
        "理综",
        11
    ),

    /**
     * Same tab color as SUBJECT_GEOGRAPHY.
     */
    SUBJECT_OTHER(
        R.drawable.img_subject_other_n,
        R.drawable.img_subject_other_gray_n,
        R.drawable.tab_other,
        0xFFEF835A.toInt(),
        R.drawable.course_item_bg_other,
        R.drawable.img_wrong_book_other,
        R.drawable.img_pad_wrong_book_other,
        "其他",
        12
    ),

    /**
     * Same tab color as SUBJECT_MATH, but it has its own wrong-book images.
     */
    SUBJECT_SCIENCE(
        R.drawable.img_subject_science_n,
        R.drawable.img_subject_science_grey_n,
        R.drawable.tab_science,
        0xFF5D82F4.toInt(),
        R.drawable.course_item_bg_science,
        R.drawable.img_wrong_book_science,
        R.drawable.img_pad_wrong_book_science,
        "科学",
        13
    ),

    /**
     * getSubjectTypeById returns this entry for any id it does not list, so an unknown id shows as
     * 综合 with SUBJECT_CHINESE's tab color.
     */
    SUBJECT_COMPREHENSIVE(
        R.drawable.img_subject_comprehensive_n,
        R.drawable.img_subject_comprehensive_gray_n,
        R.drawable.tab_comprehensive,
        0xFFC99555.toInt(),
        R.drawable.course_item_bg_comprehensive,
        R.drawable.img_wrong_book_other,
        R.drawable.img_pad_wrong_book_other,
        "综合",
        14
    ),

    /**
     * Id -1 and also the result of getSubjectTypeByName for unmatched names; it borrows
     * SUBJECT_OTHER's icon and grey icon instead of having its own.
     */
    FREE(
        R.drawable.img_subject_other_n,
        R.drawable.img_subject_other_gray_n,
        R.drawable.tab_free,
        0xFF6DB28D.toInt(),
        R.drawable.course_item_bg_free,
        R.drawable.img_wrong_book_other,
        R.drawable.img_pad_wrong_book_other,
        "免费试听",
        -1
    )
}
