/*
 * Compresses written bytes into the gzip format on top of another sink. The constructor queues a
 * 10-byte header in the buffered sink's buffer. Each write feeds the bytes into a CRC32 first,
 * then hands them to a raw deflate sink that writes into the same buffered sink. Closing finishes
 * the deflate stream and appends the checksum and input length as a trailer. It then releases the
 * deflater and closes the downstream sink.
 */
package gzip;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import kotlin.jvm.JvmName;
import kotlin.jvm.internal.SourceDebugExtension;

import okio.Buffer;
import okio.DeflaterSink;
import okio.RealBufferedSink;
import okio.Segment;
import okio.Sink;
import okio.Timeout;

@SourceDebugExtension("SMAP\nGzipSink.kt\nKotlin\n*S Kotlin\n*F\n+ 1 GzipSink.kt\nokio/GzipSink\n+ 2 RealBufferedSink.kt\nokio/RealBufferedSink\n+ 3 fake.kt\nkotlin/jvm/internal/FakeKt\n+ 4 Util.kt\nokio/-SegmentedByteString\n*L\n1#1,153:1\n51#2:154\n1#3:155\n86#4:156\n*S KotlinDebug\n*F\n+ 1 GzipSink.kt\nokio/GzipSink\n*L\n63#1:154\n131#1:156\n*E\n")
public final class GzipSink implements Sink {
    @NotNull
    public final RealBufferedSink bufferedSink;
    @NotNull
    public final Deflater deflater;
    @NotNull
    public final DeflaterSink deflaterSink;
    @NotNull
    public final CRC32 crc;
    public boolean closed;

    @kotlin.Deprecated(message = "moved to val", replaceWith = @kotlin.ReplaceWith(expression = "deflater", imports = {}), level = kotlin.DeprecationLevel.ERROR)
    @NotNull
    @JvmName(name = "-deprecated_deflater")
    public final Deflater deprecated_deflater() {
        return this.deflater;
    }

    @NotNull
    @JvmName(name = "deflater")
    public final Deflater getDeflater() {
        return this.deflater;
    }

    @Override
    public void write(@NotNull Buffer source, long byteCount) throws IOException {
        // Negative counts are rejected. A zero count returns before touching the checksum or the
        // deflater.
        if (!(byteCount >= 0L)) {
            StringBuilder sb = new StringBuilder();
            sb.append("byteCount < 0: ");
            sb.append(byteCount);
            throw new IllegalArgumentException(sb.toString().toString());
        }

        if (byteCount == 0L) {
            return;
        }

        // The checksum has to come first because the deflater sink consumes the bytes from source,
        // so afterwards they are gone.
        this.updateChecksum(source, byteCount);
        this.deflaterSink.write(source, byteCount);
    }

    @Override
    public void flush() throws IOException {
        this.deflaterSink.flush();
    }

    @Override
    @NotNull
    public Timeout timeout() {
        return this.bufferedSink.timeout();
    }

    /**
     * Updates the CRC with the given bytes.
     */
    public final void updateChecksum(Buffer buffer, long byteCount) {
        Segment head = buffer.head;

        // Walks the segment chain from the head without consuming anything, taking at most each
        // segment's readable bytes until byteCount is covered. For example, 10 bytes over a 6-byte
        // head segment update 6, then 4 from the next segment.
        for (long count = byteCount; count > 0; head = head.next) {
            int segmentLength = (int) Math.min(count, (long)(head.limit - head.pos));
            this.crc.update(head.data, head.pos, segmentLength);
            count -= (long) segmentLength;
        }
    }

    @Override
    public void close() throws IOException {
        if (this.closed) {
            return;
        }

        // All three steps run even when an earlier one fails. Only the first failure is kept, and
        // it is rethrown after closed is set, so a repeated close returns at once.
        Throwable thrown = null;

        try {
            this.deflaterSink.finishDeflate$okio();
            this.writeFooter();
        } catch (Throwable e) {
            thrown = e;
        }

        // The deflater is ended only after writeFooter, which still reads its byte count.
        try {
            this.deflater.end();
        } catch (Throwable e) {
            if (thrown == null) {
                thrown = e;
            }
        }

        try {
            this.bufferedSink.close();
        } catch (Throwable e) {
            if (thrown == null) {
                thrown = e;
            }
        }

        this.closed = true;
        if (thrown != null) {
            // Rethrow the first failure as is, checked or not.
            throw GzipSink.<RuntimeException>sneakyThrow(thrown);
        }
    }

    /**
     * Writes the gzip trailer little-endian: the CRC32 of all uncompressed input, then the input
     * length modulo 2^32. For 5 input bytes the second field is 5.
     */
    public final void writeFooter() {
        this.bufferedSink.writeIntLe((int)this.crc.getValue());
        this.bufferedSink.writeIntLe((int)this.deflater.getBytesRead());
    }

    public GzipSink(@NotNull Sink sink) {
        super();
        this.bufferedSink = new RealBufferedSink(sink);

        // Uses the default level, with nowrap true so it emits raw deflate data without a zlib
        // header or trailer, leaving the gzip framing to this class.
        this.deflater = new Deflater(-1, true);
        this.deflaterSink = new DeflaterSink(this.bufferedSink, this.deflater);
        this.crc = new CRC32();

        // Write the gzip header directly into the buffer.
        Buffer buffer = this.bufferedSink.bufferField;
        // Magic number
        buffer.writeShort(8075);
        // Compression method
        buffer.writeByte(8);
        // Flags
        buffer.writeByte(0);
        // 4-byte MTIME (0)
        buffer.writeInt(0);
        // Extra flags
        buffer.writeByte(0);
        // Operating system
        buffer.writeByte(0);
    }

    /**
     * The cast to the type variable is erased, so any Throwable, checked or not, leaves unwrapped.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
