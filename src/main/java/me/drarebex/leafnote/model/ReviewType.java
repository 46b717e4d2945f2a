/*
 * Lists the periods a local note review can cover, each paired with a display title read from
 * string resources. Companion.of turns a stored constant name back into a type, falling back to
 * TODAY.
 */
package me.drarebex.leafnote.model;

import annotations.NotNull;

import me.drarebex.leafnote.R;

import app.extensions.ResourceUtils;

/**
 * 本地笔记回顾的类型
 */
public enum ReviewType {
    /**
     * 本日编辑的笔记
     */
    TODAY(ResourceUtils.getString(R.string.review_today)),
    /**
     * 昨日编辑的笔记
     */
    YESTERDAY(ResourceUtils.getString(R.string.review_yesterday)),
    /**
     * 上个编辑日编辑过笔记的
     */
    LAST_TODAY(ResourceUtils.getString(R.string.review_last_today)),
    /**
     * 本周编辑的笔记
     */
    THIS_WEEK(ResourceUtils.getString(R.string.review_this_week)),
    /**
     * 上周编辑的笔记
     */
    LAST_WEEK(ResourceUtils.getString(R.string.review_last_week)),
    /**
     * 本月编辑的笔记
     */
    THIS_MONTH(ResourceUtils.getString(R.string.review_this_month)),
    /**
     * 上月编辑的笔记
     */
    LAST_MONTH(ResourceUtils.getString(R.string.review_last_month)),
    /**
     * 本年度编辑的笔记
     */
    THIS_YEAR(ResourceUtils.getString(R.string.review_this_year)),
    /**
     * 自定义
     */
    CUSTOM(ResourceUtils.getString(R.string.review_custom));

    /**
     * Filled once per constant when the enum class is first initialized, so each string resource
     * is not looked up again afterward.
     */
    @NotNull
    private final String title;

    ReviewType(String title) {
        this.title = title;
    }

    @NotNull
    public final String getTitle() {
        return title;
    }

    /**
     * Companion object for {@link ReviewType}
     */
    public static final class Companion {

        private Companion() {}

        @NotNull
        public final ReviewType of(@NotNull String text) {
            ReviewType type;
            try {
                // valueOf matches the exact, case-sensitive constant name, not the title. For
                // example, of("THIS_WEEK") gives THIS_WEEK, while of("this_week") or a null text
                // throws, and the catch below handles it.
                type = ReviewType.valueOf(text);
            } catch (Throwable e) {
                type = null;
            }
            // Unknown names fall back to TODAY
            return type == null ? TODAY : type;
        }
    }

    @NotNull
    public static final Companion Companion = new Companion();
}
