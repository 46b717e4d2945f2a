/*
 * Splits a manifest byte buffer into raw lines, then logical lines, then sections of name-value
 * attributes. readRawLine cuts one line at CR, LF or CRLF and advances pos. readLineBytes joins
 * lines that begin with a space onto the previous line, keeping one line of lookahead in
 * pendingLine, and readLine decodes the result as UTF-8. readSection groups non-blank lines up to
 * a blank line, and readSections repeats that until the input runs out. Every reader shares pos
 * and pendingLine, so each call consumes input that later calls no longer see.
 */
package app.manifest;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.jar.Attributes;

/**
 * 解析Manifest文件
 */
public class ManifestLineReader {

    /**
     * Zero-length marker returned for blank lines; stored in pendingLine, it means a blank line
     * was already read and must be returned next.
     */
    public static final byte[] EMPTY = {};
    public final byte[] buffer;
    /**
     * One-line lookahead: a raw line read past the end of a logical line, EMPTY for a pending
     * blank line, or null when nothing is held.
     */
    public byte[] pendingLine;
    /**
     * Next unread index in buffer; only readRawLine advances it.
     */
    public int pos;
    /**
     * Exclusive end index, so the bytes from pos to end-1 are read.
     */
    public int end;

    public ManifestLineReader(byte[] buffer) {
        this(buffer, 0, buffer.length);
    }

    public ManifestLineReader(byte[] buffer, int pos, int len) {
        this.buffer = buffer;
        this.pos = pos;
        this.end = pos + len;
    }

    /**
     * Returns v1 followed by len bytes of v2 starting at off; readLineBytes passes off 1 to drop a
     * continuation line's leading space.
     */
    public static byte[] concat(byte[] v1, byte[] v2, int off, int len) {
        byte[] result = new byte[v1.length + len];
        System.arraycopy(v1, 0, result, 0, v1.length);
        System.arraycopy(v2, off, result, v1.length, len);
        return result;
    }

    /**
     * Splits at the first ": ", so "Main-Class: a.B" gives ("Main-Class", "a.B"); a line without
     * it, such as "Foo:bar", becomes the name with an empty value.
     */
    public static ManifestAttribute parseAttribute(String line) {
        int i = line.indexOf(": ");
        if (i == -1) {
            return new ManifestAttribute(line, "");
        }
        return new ManifestAttribute(line.substring(0, i), line.substring(i + 2));
    }

    /**
     * Calls readSection until it returns null; input made only of blank lines gives an empty list.
     */
    public List<ManifestSection> readSections() {
        List<ManifestSection> sections = new ArrayList<>();
        ManifestSection section;
        while ((section = readSection()) != null) {
            sections.add(section);
        }
        return sections;
    }

    /**
     * Returns null at end of input and "" for a blank line, which readSection treats as a section
     * separator.
     */
    public final String readLine() {
        byte[] b = readLineBytes();
        if (b == null) {
            return null;
        }
        if (b.length == 0) {
            return "";
        }
        return new String(b, StandardCharsets.UTF_8);
    }

    /**
     * Builds one logical line, where raw lines starting with a space continue the previous line
     * with that space removed. For raw lines "Name: a", " bc", "X: y" the first call returns
     * "Name: abc" and keeps "X: y" in pendingLine for the next call.
     */
    public final byte[] readLineBytes() {
        // 上次读取时遇到了空行, 现在返回该空行
        if (pendingLine != null && pendingLine.length == 0) {
            pendingLine = null;
            return EMPTY;
        }
        byte[] line = readRawLine();
        if (line == null) {
            // Input is exhausted, so the held line, if any, is the last logical line.
            if (pendingLine != null) {
                byte[] res = pendingLine;
                pendingLine = null;
                return res;
            }
            return null;
        }
        if (line.length == 0) { // empty line
            byte[] res;
            // The held line is returned first, and the blank line is remembered as EMPTY so the
            // next call returns it.
            if (pendingLine != null) {
                res = pendingLine;
                pendingLine = EMPTY;
                return res;
            }
            return EMPTY;
        }
        byte[] res;
        if (pendingLine != null) { // joining with pending line
            // The held line is complete because the new raw line is not a continuation, so the two
            // swap places.
            if (line.length == 0 || line[0] != ' ') {
                res = pendingLine;
                pendingLine = line;
                return res;
            }
            res = pendingLine;
            pendingLine = null;
            line = concat(res, line, 1, line.length - 1);
        }
        // pendingLine now null, cannot be EMPTY either
        while (true) {
            // Keeps appending continuation lines; the first line that is blank or does not start
            // with a space ends this logical line and is held in pendingLine.
            res = readRawLine();
            if (res == null) {
                return line;
            }
            if (res.length == 0) {
                pendingLine = EMPTY;
                return line;
            }
            if (res[0] != ' ') {
                pendingLine = res;
                return line;
            }
            line = concat(line, res, 1, res.length - 1);
        }
    }

    /**
     * Returns the bytes of the next physical line without its terminator, EMPTY for a blank line,
     * or null once pos has reached end.
     */
    public final byte[] readRawLine() {
        int i = pos;
        if (i >= end) {
            return null;
        }
        int eol = -1;
        int next = -1;
        for (int j = i; j < end; j++) {
            byte c = buffer[j];
            // 换行符有 CR LF CRLF
            if (c == '\r') {
                eol = j;
                next = j + 1;
                // CRLF counts as one terminator, so it does not yield an extra blank line.
                if (next < end && buffer[next] == '\n') {
                    next++;
                }
                break;
            } else if (c == '\n') {
                eol = j;
                next = j + 1;
                break;
            }
        }
        if (eol == -1) {
            // 没有找到换行符, 读取到末尾
            eol = end;
            next = end;
        }
        // pos moves past the terminator before the copy, so the next call starts on the following
        // line.
        pos = next;
        if (eol == i) {
            return EMPTY;
        }
        return Arrays.copyOfRange(buffer, i, eol);
    }

    /*
     * 分块的格式定义类似如下:
     * ```
     * {attribute-name : attribute-value}+newline
     * ```
     * 不过, 多个块之间同样以空行分割
     */
    public ManifestSection readSection() {
        String name;
        do {
            // begin comes from pos, the raw read position, which lookahead held in pendingLine may
            // already have moved past.
            int begin = pos;
            name = readLine();
            if (name == null) {
                return null;
            }
            // Blank lines before a section are skipped by looping back.
            if (name.length() > 0) {
                List<ManifestAttribute> attributes = new ArrayList<>();
                // 第一行即第一个属性
                attributes.add(parseAttribute(name));
                // 读取attributes, 直到空行
                while ((name = readLine()) != null && name.length() > 0) {
                    attributes.add(parseAttribute(name));
                }
                // This is the number of bytes pos advanced while the section was read, not an
                // absolute offset.
                int end = pos - begin;
                return new ManifestSection(begin, end, attributes);
            }
        } while (name != null);
        return null;
    }

    /**
     * Result of readSection: a byte span, an optional name and the attributes in file order.
     */
    public static class ManifestSection {

        public final int begin;
        public final int end;
        public final String name;
        public final List<ManifestAttribute> attributes;

        public ManifestSection(int begin, int end, List<ManifestAttribute> attributes) {
            this.begin = begin;
            this.end = end;
            String name = null;
            // A section is named only when its first attribute is Name, compared ignoring case;
            // otherwise name stays null.
            if (!attributes.isEmpty()) {
                ManifestAttribute a = attributes.get(0);
                if ("Name".equalsIgnoreCase(a.getName())) {
                    name = a.getValue();
                }
            }
            this.name = name;
            // Copies the caller's list, so later changes to that list do not reach the section,
            // and blocks modification.
            this.attributes = Collections.unmodifiableList(new ArrayList<>(attributes));
        }

        public String getName() {
            return name;
        }

        /**
         * Returns the value of the first attribute whose name matches ignoring case, or null if
         * none does.
         */
        public String getAttribute(String name) {
            for (ManifestAttribute a : attributes) {
                if (a.getName().equalsIgnoreCase(name)) {
                    return a.getValue();
                }
            }
            return null;
        }

        public String getAttribute(Attributes.Name name) {
            return getAttribute(name.toString());
        }

        public List<ManifestAttribute> getAttributes() {
            return attributes;
        }

        public int getEnd() {
            return end;
        }

        public int getBegin() {
            return begin;
        }
    }

    public static class ManifestAttribute {

        public final String name;
        public final String value;

        public ManifestAttribute(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
