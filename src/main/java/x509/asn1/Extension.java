/*
 * One certificate extension as an ASN.1 SEQUENCE: an object identifier, an optional critical flag
 * and the value as raw octet-string bytes. When the optional BOOLEAN is absent, critical keeps its
 * false initializer.
 */
package x509.asn1;

import java.nio.ByteBuffer;

import com.android.apksig.internal.asn1.Asn1Class;
import com.android.apksig.internal.asn1.Asn1Field;
import com.android.apksig.internal.asn1.Asn1Type;

@Asn1Class(type = Asn1Type.SEQUENCE)
public class Extension {
    /**
     * Extension type identifier.
     */
    @Asn1Field(index = 0, type = Asn1Type.OBJECT_IDENTIFIER)
    public String id;

    /**
     * Whether the extension is marked critical.
     */
    @Asn1Field(index = 1, optional = true, type = Asn1Type.BOOLEAN)
    public boolean critical = false;

    /**
     * Encoded extension value.
     */
    @Asn1Field(index = 2, type = Asn1Type.OCTET_STRING)
    public ByteBuffer value;
}
