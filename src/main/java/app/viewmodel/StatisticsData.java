/*
 * Holds one immutable snapshot of counts, per-day new-note numbers, top tag pairs and a total
 * size, with value-based equality. All eight fields are set once in the constructor. Two sets of
 * getters return the same fields under different names, and copy builds a new instance rather than
 * changing this one. equals, hashCode and toString each cover every field, so snapshots with equal
 * values compare equal and behave the same as map keys.
 */
package app.viewmodel;

import java.util.List;

import kotlin.Pair;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StatisticsData {
    public final int noteCount;
    public final int imageCount;
    public final int fileCount;
    public final int directoryCount;
    public final int tagCount;
    @NotNull
    public final List<Integer> dailyNewNotes;
    @NotNull
    public final List<Pair<String, Integer>> topTags;
    public final long totalSize;

    public StatisticsData(int noteCount, int imageCount, int fileCount, int directoryCount,
                          int tagCount, @NotNull List<Integer> dailyNewNotes,
                          @NotNull List<Pair<String, Integer>> topTags, long totalSize) {
        this.noteCount = noteCount;
        this.imageCount = imageCount;
        this.fileCount = fileCount;
        this.directoryCount = directoryCount;
        this.tagCount = tagCount;
        // Both lists are stored as the references passed in and are not copied here, so final
        // fields do not stop their contents from changing.
        this.dailyNewNotes = dailyNewNotes;
        this.topTags = topTags;
        this.totalSize = totalSize;
    }

    public final int getNoteCount() {
        return noteCount;
    }

    public final int getImageCount() {
        return imageCount;
    }

    public final int getFileCount() {
        return fileCount;
    }

    public final int getDirectoryCount() {
        return directoryCount;
    }

    public final int getTagCount() {
        return tagCount;
    }

    @NotNull
    public final List<Integer> getDailyNewNotes() {
        return dailyNewNotes;
    }

    @NotNull
    public final List<Pair<String, Integer>> getTopTags() {
        return topTags;
    }

    public final long getTotalSize() {
        return totalSize;
    }

    /**
     * Every argument is required and there are no defaults, so changing one field means passing
     * the other seven unchanged.
     */
    @NotNull
    public final StatisticsData copy(int noteCount, int imageCount, int fileCount,
                                     int directoryCount, int tagCount,
                                     @NotNull List<Integer> dailyNewNotes,
                                     @NotNull List<Pair<String, Integer>> topTags,
                                     long totalSize) {
        return new StatisticsData(noteCount, imageCount, fileCount, directoryCount, tagCount,
                dailyNewNotes, topTags, totalSize);
    }

    /**
     * These getters duplicate the earlier ones; for example, getNoteTotal and getNoteCount read
     * the same field, so callers may use either set.
     */
    @NotNull
    public final List<Integer> getNewNotesPerDay() {
        return this.dailyNewNotes;
    }

    public final int getDirectoryTotal() {
        return this.directoryCount;
    }

    public final int getFileTotal() {
        return this.fileCount;
    }

    public final int getImageTotal() {
        return this.imageCount;
    }

    public final int getNoteTotal() {
        return this.noteCount;
    }

    public final int getTagTotal() {
        return this.tagCount;
    }

    @NotNull
    public final List<Pair<String, Integer>> getTopTagList() {
        return this.topTags;
    }

    public final long getTotalSizeValue() {
        return this.totalSize;
    }

    @NotNull
    public String toString() {
        int i = this.noteCount;
        int i2 = this.imageCount;
        int i3 = this.fileCount;
        int i4 = this.directoryCount;
        int i5 = this.tagCount;
        List<Integer> list = this.dailyNewNotes;
        List<Pair<String, Integer>> list2 = this.topTags;
        long j = this.totalSize;
        // With noteCount 3 the output starts "StatisticsData(noteCount=3, ..." and prints each
        // list through its own toString.
        return "StatisticsData(noteCount=" + i + ", imageCount=" + i2 + ", fileCount=" + i3 + ", directoryCount=" + i4 + ", tagCount=" + i5 + ", dailyNewNotes=" + list + ", topTags=" + list2 + ", totalSize=" + j + ")";
    }

    public int hashCode() {
        // Folds the fields with a multiplier of 31 in declaration order, letting int overflow
        // wrap. For example, zero counts, zero size and two empty lists (each list hash is 1) give
        // 0 up to tagCount, then 1, then 32, then 32*31+0 = 992.
        return (((((((((((((Integer.hashCode(this.noteCount) * 31) + Integer.hashCode(this.imageCount)) * 31) + Integer.hashCode(this.fileCount)) * 31) + Integer.hashCode(this.directoryCount)) * 31) + Integer.hashCode(this.tagCount)) * 31) + this.dailyNewNotes.hashCode()) * 31) + this.topTags.hashCode()) * 31) + Long.hashCode(this.totalSize);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // The class is final, so this check admits only StatisticsData instances and equality
        // stays symmetric.
        if (!(obj instanceof StatisticsData)) {
            return false;
        }
        StatisticsData other = (StatisticsData) obj;
        if (this.noteCount != other.noteCount) {
            return false;
        }
        if (this.imageCount != other.imageCount) {
            return false;
        }
        if (this.fileCount != other.fileCount) {
            return false;
        }
        if (this.directoryCount != other.directoryCount) {
            return false;
        }
        if (this.tagCount != other.tagCount) {
            return false;
        }
        // Intrinsics.areEqual is a null-tolerant equals, so the lists compare element by element
        // through List.equals.
        if (!Intrinsics.areEqual(this.dailyNewNotes, other.dailyNewNotes)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.topTags, other.topTags)) {
            return false;
        }
        return this.totalSize == other.totalSize;
    }
}
