package com.alravik.android.news.features.front;

/**
 * Kinds of nav modules by the upper-cased name of their nav type. Modules that open a screen of
 * their own (gallery, scores, weather, AR, sudoku, promo, coupons) are told apart by it.
 */
public enum ModuleTypeEnum {
    FOLDER, EEDITION, TOPICS, AUTHORS, SAVED, HEADLINES, PROMO, USATFEATURE, VIDEOINDEX,
    PHOTOGALLERYINDEX, TAGGALLERYINDEX, VRVIDEOINDEX, INLINEPROMO, AR, LOCAL, CROSSWORDS, SHORTCUT,
    POPULAR, PHOTOGALLERY, SCORES, WEATHER, SUDOKU, COUPONS
}
