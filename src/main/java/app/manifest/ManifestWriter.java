/*
 * Writes manifest sections and the main attribute block through ManifestEncoder.
 * writeMainAttributes requires Signature-Version, writes it first, then the other attributes in
 * sorted order, and ends the block with a blank line.
 */
package app.manifest;

import java.io.IOException;
import java.io.OutputStream;
import java.util.SortedMap;
import java.util.jar.Attributes;

public abstract class ManifestWriter {

    public static void writeSection(OutputStream os, String name, Attributes attributes) throws IOException {
        ManifestEncoder.encodeSection(os, name, attributes);
    }

    public static void writeMainAttributes(OutputStream os, Attributes attributes) throws IOException {
        Attributes.Name name = Attributes.Name.SIGNATURE_VERSION;
        String value = attributes.getValue(name);
        if (value == null) {
            throw new IllegalArgumentException("Mandatory " + name + " attribute missing");
        }
        ManifestEncoder.encodeAttribute(os, name, value);
        // With only Signature-Version present there is nothing more to write; otherwise it is
        // removed from the sorted copy so it is not written twice.
        if (attributes.size() > 1) {
            SortedMap<String, String> mainAttributesMap = ManifestEncoder.sortedAttributes(attributes);
            mainAttributesMap.remove(name.toString());
            ManifestEncoder.encodeAttributes(os, mainAttributesMap);
        }
        writeNewLine(os);
    }

    public static void writeNewLine(OutputStream os) throws IOException {
        ManifestEncoder.newLine(os);
    }
}
