/*
 * Rewrites the res folders of each AAR directory under the source folder into dst/<aar>/res, in
 * two passes over the sorted list. The first pass fills the static macros map from the files
 * directly in each res/values. The second pass copies every file but skips -v31 to -v99 folders:
 * values XML goes through fixValues, other XML has "@id/ turned into "@+id/, and then macros are
 * inlined into any XML. The map must be complete before the second pass, since inlineMacros throws
 * on a name it lacks, even one defined in a later AAR. Non-XML files are copied unchanged, and an
 * AAR whose res holds files also gets its AndroidManifest.xml copied.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/**
 * Copies the res/ folders of unpacked AARs, rewriting what Debian's aapt (v1) cannot compile.
 * Run with the JDK's single-file launcher: java tools/SanitizeRes.java target/aars target/aar-res
 */
public class SanitizeRes {
    /**
     * Group 1 is the name. Only a self-closing or empty <id> whose first attribute is name
     * matches, so <id name="a"/> does and <id type="x" name="a"/> does not.
     */
    static final Pattern ID = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(?:/>|>\\s*</id>)");
    /**
     * A lazy (?s) match, one styleable per match: the groups are the opening tag, the body across
     * lines, and the closing tag.
     */
    static final Pattern STYLEABLE = Pattern.compile("(?s)(<declare-styleable\\b[^>]*>)(.*?)(</declare-styleable>)");
    /**
     * Group 1 is the attr name, which may carry an android: prefix; the body form runs to the
     * first </attr>.
     */
    static final Pattern ATTR = Pattern.compile("(?s)<attr\\b[^>]*?name=\"([^\"]+)\"[^>]*?(?:/>|>.*?</attr>)");
    static final Pattern FORMAT = Pattern.compile("\\s+format=\"[^\"]*\"");
    static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[0-9.]+%p?)\\s*</dimen>");
    static final Pattern MACRO = Pattern.compile("(?s)\\s*<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>");
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    /**
     * Filled by the first pass of main and read by inlineMacros; a name defined twice keeps the
     * last body read.
     */
    static final Map<String, String> macros = new HashMap<>();
    /**
     * Matches -v31 to -v99: values-night-v31 matches, while values-v30 and values-v310 do not, as
     * \b needs the digits to end there.
     */
    static final Pattern NEW_API_DIR = Pattern.compile("-v(3[1-9]|[4-9][0-9])\\b");

    /** aapt2-only <macro> (material 1.9+): inline every @macro/x and drop the definitions. */
    static String inlineMacros(String t) {
        // The replacement text is not scanned again, so an @macro/ reference inside a body stays
        // as written.
        return replace(MACRO_REF, t, m -> {
            String body = macros.get(m.group(1));
            if (body == null) throw new IllegalStateException("undefined macro " + m.group());
            return body.trim();
        });
    }

    static String fixValues(String t) {
        // Definitions are removed first, so only their uses are left for inlineMacros, which main
        // runs after this.
        t = MACRO.matcher(t).replaceAll("");
        // <id name="x"/> -> <item type="id" name="x"/>   ("Found tag id where item is expected")
        t = ID.matcher(t).replaceAll("<item type=\"id\" name=\"$1\"/>");
        // in a declare-styleable: drop repeated attrs, and the format of android: attrs ("has already been defined")
        t = replace(STYLEABLE, t, m -> {
            // Works per styleable: the first attr of a name is kept and later ones with that name
            // become empty; repeats across different styleables remain.
            Set<String> seen = new HashSet<>();
            String body = replace(ATTR, m.group(2), a -> {
                String n = a.group(1);
                if (!seen.add(n)) return "";
                String s = a.group();
                if (n.startsWith("android:")) {
                    // Only the opening tag loses its format, so <attr name="android:text"
                    // format="string"/> becomes <attr name="android:text"/>.
                    int end = s.indexOf('>');
                    s = FORMAT.matcher(s.substring(0, end)).replaceAll("") + s.substring(end);
                }
                return s;
            });
            return m.group(1) + body + m.group(3);
        });
        // <dimen>30%</dimen> ("Fraction types not allowed")
        return FRACTION_DIMEN.matcher(t).replaceAll("<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
    }

    /**
     * Works like replaceAll but computes the replacement for each match; quoteReplacement keeps $
     * and \ in it literal, and returning an empty string deletes the match.
     */
    static String replace(Pattern p, String s, java.util.function.Function<MatchResult, String> f) {
        Matcher m = p.matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(f.apply(m.toMatchResult())));
        m.appendTail(sb);
        return sb.toString();
    }

    public static void main(String[] args) throws IOException {
        Path src = Paths.get(args[0]), dst = Paths.get(args[1]);
        List<Path> aars;
        // Sorting fixes the order of processing, and so which body wins for a repeated macro name.
        try (Stream<Path> s = Files.list(src)) { aars = s.sorted().collect(Collectors.toList()); }
        for (Path aar : aars) {        // pass 1: collect macros
            Path values = aar.resolve("res/values");
            if (!Files.isDirectory(values)) continue;
            try (Stream<Path> s = Files.list(values)) {
                // Files.list is not recursive: only files directly in res/values are read, not
                // values-xx folders.
                for (Path f : s.collect(Collectors.toList())) {
                    Matcher m = MACRO.matcher(new String(Files.readAllBytes(f), StandardCharsets.UTF_8));
                    while (m.find()) macros.put(m.group(1), m.group(2));
                }
            }
        }
        for (Path aar : aars) {
            Path res = aar.resolve("res");
            if (!Files.isDirectory(res)) continue;
            List<Path> files;
            try (Stream<Path> s = Files.walk(res)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
            if (files.isEmpty()) continue;
            for (Path f : files) {
                Path rel = res.relativize(f);
                // The folder relative to res, such as values-night, or empty for a file directly
                // in res.
                String dir = rel.getParent() == null ? "" : rel.getParent().toString();
                // API 31+ folders name framework resources that the API 29 framework-res.apk lacks
                if (NEW_API_DIR.matcher(dir).find()) continue;
                Path d = dst.resolve(aar.getFileName()).resolve("res").resolve(rel);
                Files.createDirectories(d.getParent());
                String name = f.getFileName().toString();
                if (name.endsWith(".xml")) {
                    String t = new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
                    // values: see fixValues; other XML: aapt1 cannot resolve a forward @id/ reference, make it @+id/
                    t = dir.startsWith("values") ? fixValues(t) : t.replace("\"@id/", "\"@+id/");
                    // Runs on every XML file, layouts included, after the values or @id/ rewrite.
                    if (!macros.isEmpty()) t = inlineMacros(t);
                    Files.write(d, t.getBytes(StandardCharsets.UTF_8));
                } else {
                    Files.copy(f, d, StandardCopyOption.REPLACE_EXISTING);
                }
            }
            Files.copy(aar.resolve("AndroidManifest.xml"), dst.resolve(aar.getFileName()).resolve("AndroidManifest.xml"),
                    StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
