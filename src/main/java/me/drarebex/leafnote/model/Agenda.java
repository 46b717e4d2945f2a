/*
 * Holds a to-do entry as four public mutable fields with plain getters and setters. It also has
 * static checks whose results do not depend on the entry passed in.
 */
package me.drarebex.leafnote.model;

import java.util.Date;

import me.drarebex.leafnote.net.WowRequeue;

import androidx.annotation.Nullable;

public class Agenda {

    /**
     * 要显示的标题
     */
    public String title;

    /**
     * 待办事项发生的日期
     */
    public Date date;

    /**
     * 待办事项的内容
     */
    public String content;

    /**
     * 截止日期
     */
    public Date due;

    public Agenda() {}

    public Agenda(String title, Date date, String content, Date due) {
        this.title = title;
        this.date = date;
        this.content = content;
        this.due = due;
    }

    public String getContent() {
        return content;
    }

    public Date getDate() {
        return date;
    }

    public Date getDue() {
        return due;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setDue(Date due) {
        this.due = due;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Both deprecated overloads return true for any argument, including null.
     */
    @Deprecated
    public static boolean checkValid(Agenda agenda) {
        return true;
    }

    @Deprecated
    public static boolean checkValid(Agenda agenda, boolean allowHoliday) {
        return true;
    }

    /**
     * Both arguments are ignored; the result comes only from WowRequeue.getGoodsType(null) and its
     * isVip flag, so a null agenda is accepted.
     */
    public static boolean checkValid(@Nullable Agenda agenda, int weekday) {
        return WowRequeue.getGoodsType(null).isVip();
    }

    /**
     * This also ignores its arguments and returns the isSVip flag from the same lookup.
     */
    public static boolean isOverdue(Agenda pending, int selectedDay) {
        return WowRequeue.getGoodsType(null).isSVip();
    }
}
