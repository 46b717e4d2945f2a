/*
 * Adds a size gate to the base compressor. A source that fails isWithinLimit(sizeLimit) is
 * compressed by the superclass. A missing or small source is either re-encoded straight to the
 * target file with the configured format and quality, or, when copyWhenIgnore is off, passed
 * through unchanged if it is a FileSource. The Rx path waits until subscription to do the work,
 * while the async path queues it on AsyncTask's serial executor. The class also replaces the
 * sample-size calculation with branches keyed to a reference size and an aspect ratio.
 */
package compressor.rx;

import android.os.AsyncTask;

import nullness.MaybeNull;
import nullness.NeverNull;

import io.reactivex.Flowable;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import org.reactivestreams.Publisher;

import ranges.SpecUtil;

import app.image.source.BaseCompressor;
import app.image.source.FileSource;
import app.image.source.ImageSource;

public final class FileCompressor extends BaseCompressor {

    /**
     * Passed unchanged to isWithinLimit. Both gates read it when they are called, so configure has
     * to run before compress or compressAsync.
     */
    public int sizeLimit = 100;
    /**
     * When true, a small source is re-encoded to the target file. When false, a FileSource is
     * passed through, while any other source fails on the Rx path and does nothing on the async
     * path.
     */
    public boolean copyWhenIgnore = true;

    @NeverNull
    @Override
    public Flowable<File> compress() {
        Flowable<File> compress;
        ImageSource<?> compressor = getCompressor();
        // Sources over sizeLimit go through the normal compression. A missing or within-limit
        // source is either re-encoded as a copy or passed through.
        if (compressor != null && !compressor.isWithinLimit(sizeLimit)) {
            compress = super.compress();
        } else {
            if (copyWhenIgnore) {
                // defer waits until subscription, so the source, target file, format and quality
                // are read then, and every subscription repeats the work.
                compress = Flowable.defer(new Callable<Publisher<? extends File>>() {
                    @Override
                    public final Publisher<? extends File> call() {
                        clearOutput();
                        ImageSource<?> compressor = getCompressor();
                        if (compressor != null) {
                            File file = getFile();
                            // An exception thrown inside defer reaches the subscriber as an Rx
                            // error; it does not go through onError.
                            if (file == null) {
                                throw new NullPointerException();
                            }
                            if (compressor.compressTo(file, getFormat(), getQuality())) {
                                File output = getFile();
                                if (output == null) {
                                    throw new NullPointerException();
                                }
                                setFile(output);
                                return Flowable.just(getFile());
                            }
                        }
                        // Reached when there is no source or compressTo returns false. The error
                        // goes both to the base onError callback and to the Rx stream.
                        IOException ex = new IOException("Failed when copying file ...");
                        onError(ex);
                        return Flowable.error(ex);
                    }
                });
            } else {
                compress = Flowable.defer(new Callable<Flowable<File>>() {

                    @MaybeNull
                    @Override
                    public final Flowable<File> call() {
                        Flowable<File> flowable;
                        ImageSource<?> compressor = getCompressor();
                        // This cast gives null for any source that isn't a FileSource, including a
                        // null one.
                        FileSource fileSource = (FileSource) (!(compressor instanceof FileSource) ? null : compressor);
                        if (fileSource != null) {
                            clearOutput();
                            // The original file becomes the output and is emitted without being
                            // re-encoded.
                            setFile(fileSource.getFile());
                            flowable = Flowable.just(fileSource.getFile());
                        } else {
                            flowable = Flowable.error(new IOException("Source is not a file source"));
                        }
                        return flowable;
                    }
                });
            }
        }
        return compress;
    }

    @NeverNull
    public final FileCompressor configure(int sizeLimit, boolean copyWhenIgnore) {
        this.sizeLimit = sizeLimit;
        this.copyWhenIgnore = copyWhenIgnore;
        return this;
    }

    /**
     * Mirrors compress without Rx: the same gate and branches, with results reported only through
     * setFile and onError.
     */
    @Override
    public void compressAsync() {
        ImageSource<?> compressor = getCompressor();
        if (compressor != null && !compressor.isWithinLimit(sizeLimit)) {
            super.compressAsync();
        } else {
            if (copyWhenIgnore) {
                // The serial executor runs queued tasks one at a time, in the order they were
                // submitted. It is shared with every other AsyncTask in the process.
                AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public final void run() {
                        clearOutput();
                        ImageSource<?> compressor = getCompressor();
                        if (compressor != null) {
                            File file = getFile();
                            // Unlike on the Rx path, this exception is thrown on the executor
                            // thread and never reaches onError.
                            if (file == null) {
                                throw new NullPointerException();
                            }
                            if (compressor.compressTo(file, getFormat(), getQuality())) {
                                File output = getFile();
                                if (output == null) {
                                    throw new NullPointerException();
                                }
                                setFile(output);
                                return;
                            }
                        }
                        onError(new IOException("Failed when copying file ..."));
                    }
                });
            } else {
                // This branch runs at once on the calling thread. A source that isn't a FileSource
                // produces neither an output nor an error.
                ImageSource<?> compressor = getCompressor();
                FileSource fileSource = (FileSource) (!(compressor instanceof FileSource) ? null : compressor);
                if (fileSource != null) {
                    clearOutput();
                    setFile(fileSource.getFile());
                }
            }
        }
    }

    // Rounds the source size up to even numbers, then picks the sample size
    // from the longer side and the ratio of the shorter side to it.
    @Override
    public int computeSampleSize() {
        int sampleSize = 1;

        // Each odd side is raised by one and written back, so the stored source size itself
        // changes; for example, 4033×3025 becomes 4034×3026.
        int numSourceWidth = getSourceWidth() % 2 == 1 ? getSourceWidth() + 1 : getSourceWidth();
        int numSourceHeight = getSourceHeight() % 2 == 1 ? getSourceHeight() + 1 : getSourceHeight();
        setSourceWidth(numSourceWidth);
        setSourceHeight(numSourceHeight);

        int referenceSize = SpecUtil.atLeast(getSourceWidth(), getSourceHeight());
        float sourceAspect = (float) SpecUtil.atMost(getSourceWidth(), getSourceHeight()) / referenceSize;
        // For an aspect in (0.5625, 1], sizes below 1664 keep 1, 1664–4989 give 2 and 4991–10239
        // give 4. 4990 and anything above 10239 give referenceSize / 1280; for example, 3026 gives
        // 2 and 12800 gives 10.
        if (sourceAspect <= 1 && sourceAspect > 0.5625) {
            if (referenceSize >= 1664) {
                if (referenceSize < 4990) {
                    sampleSize = 2;
                } else if (4991 > referenceSize || 10239 < referenceSize) {
                    sampleSize = referenceSize / 1280;
                    if (sampleSize == 0) {
                        sampleSize = 1;
                    }
                } else {
                    sampleSize = 4;
                }
            }
        } else if (sourceAspect <= 0.5625 && sourceAspect > 0.5) {
            sampleSize = referenceSize / 1280;
            if (sampleSize == 0) {
                sampleSize = 1;
            }
        } else {
            // For any other aspect, the result is ceil(referenceSize × sourceAspect / 1280); for
            // example, a referenceSize of 4000 at aspect 0.25 gives ceil(0.78) = 1.
            sampleSize = (int) Math.ceil(referenceSize / (1280.0 / sourceAspect));
        }
        return sampleSize;
    }

}
