package me.drarebex.leafnote.model;

import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A row of a user-sortable list (editor shortcuts, menu entries): id, label, icon and tint; a
 * divider row splits the shown entries from the hidden ones.
 */
public final class SortableItem {
    private final int id;
    @NotNull
    private CharSequence name;
    @DrawableRes
    private int icon;
    private final boolean divider;
    @ColorInt
    private int color;
    @Nullable
    private final String desc;

    public SortableItem(int id, @NotNull CharSequence name, @DrawableRes int icon, boolean divider, @ColorInt int color, @Nullable String desc) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.divider = divider;
        this.color = color;
        this.desc = desc;
    }

    /** Bits 8, 16 and 32 of mask put in the defaults: not a divider, black tint, no description. */
    public SortableItem(int id, CharSequence name, int icon, boolean divider, int color, String desc, int mask, DefaultConstructorMarker marker) {
        this(id, name, icon, (mask & 8) != 0 ? false : divider, (mask & 16) != 0 ? Color.BLACK : color, (mask & 32) != 0 ? null : desc);
    }

    public int getId() {
        return id;
    }

    @NotNull
    public CharSequence getName() {
        return name;
    }

    public void setName(@NotNull CharSequence name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public boolean getDivider() {
        return divider;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Nullable
    public String getDesc() {
        return desc;
    }
}
