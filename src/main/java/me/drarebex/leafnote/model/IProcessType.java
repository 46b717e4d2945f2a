package me.drarebex.leafnote.model;

import android.graphics.Bitmap;

import annotations.NotNull;

/**
 * An image filter: returns the processed bitmap.
 */
public interface IProcessType {

    @NotNull
    Bitmap process(@NotNull Bitmap bitmap, @NotNull Object... args);
}
