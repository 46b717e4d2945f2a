/*
 * Maps each image editing operation to a Bitmap transformation. A caller picks a constant and
 * calls process. Every constant except ORIGINAL hands the bitmap to one static routine:
 * BackgroundKt.toGray for GRAY and ImageProcessor for the rest. None of the constants read the
 * extra args, so callers may pass none. Nothing is stored between calls, and process returns a
 * Bitmap, so constants can be applied one after another to chain effects.
 */
package me.drarebex.leafnote.model;

import android.graphics.Bitmap;

import imaging.BackgroundKt;

import annotations.NotNull;

import me.drarebex.uix.image.proc.ImageProcessor;

/**
 * 修图的操作类型定义
 *
 */
public enum ProcessType implements IProcessType {
    /**
     * Identity entry: it returns the very Bitmap object it was given, so a caller that recycles or
     * edits the result is also changing the input.
     */
    ORIGINAL() {
        @NotNull
        @Override
        public Bitmap process(@NotNull Bitmap bitmap, @NotNull Object... args) {
            return bitmap;
        }
    },
    GRAY() {
        @NotNull
        @Override
        public Bitmap process(@NotNull Bitmap bitmap, @NotNull Object... args) {
            // GRAY is the one effect routed through BackgroundKt instead of ImageProcessor, so its
            // output follows that helper alone.
            return BackgroundKt.toGray(bitmap);
        }
    },
    BIN() {
        @NotNull
        @Override
        public Bitmap process(@NotNull Bitmap bitmap, @NotNull Object... args) {
            return ImageProcessor.binary(bitmap);
        }
    },
    BEAUTY() {
        @NotNull
        @Override
        public Bitmap process(@NotNull Bitmap bitmap, @NotNull Object... args) {
            return ImageProcessor.beauty(bitmap);
        }
    },
    SHARPEN() {
        @NotNull
        @Override
        public Bitmap process(@NotNull Bitmap bitmap, @NotNull Object... args) {
            return ImageProcessor.sharpen(bitmap);
        }
    },
    /**
     * OTSU and BIN call separate routines, otsuBinary and binary, so changing one does not alter
     * the other.
     */
    OTSU() {
        @NotNull
        @Override
        public Bitmap process(@NotNull Bitmap bitmap, @NotNull Object... args) {
            return ImageProcessor.otsuBinary(bitmap);
        }
    },
    DENOISE() {
        @NotNull
        @Override
        public Bitmap process(@NotNull Bitmap bitmap, @NotNull Object... args) {
            return ImageProcessor.denoise(bitmap);
        }
    },
    SEPIA() {
        @NotNull
        @Override
        public Bitmap process(@NotNull Bitmap bitmap, @NotNull Object... args) {
            return ImageProcessor.sepia(bitmap);
        }
    },
    COLD() {
        @NotNull
        @Override
        public Bitmap process(@NotNull Bitmap bitmap, @NotNull Object... args) {
            return ImageProcessor.cold(bitmap);
        }
    },
    WARM() {
        @NotNull
        @Override
        public Bitmap process(@NotNull Bitmap bitmap, @NotNull Object... args) {
            return ImageProcessor.warm(bitmap);
        }
    },
    VIGNETTE() {
        @NotNull
        @Override
        public Bitmap process(@NotNull Bitmap bitmap, @NotNull Object... args) {
            return ImageProcessor.vignette(bitmap);
        }
    },
    SCULPTURE() {
        @NotNull
        @Override
        public Bitmap process(@NotNull Bitmap bitmap, @NotNull Object... args) {
            return ImageProcessor.sculpture(bitmap);
        }
    },
    FLOAT_SCULPTURE() {
        @NotNull
        @Override
        public Bitmap process(@NotNull Bitmap bitmap, @NotNull Object... args) {
            return ImageProcessor.floatSculpture(bitmap);
        }
    },
    SKETCH() {
        @NotNull
        @Override
        public Bitmap process(@NotNull Bitmap bitmap, @NotNull Object... args) {
            // As with every constant above, the args array is accepted to match the overridden
            // signature and is ignored here.
            return ImageProcessor.sketch(bitmap);
        }
    },
}
