/*
 * ASN.1 SEQUENCE of an object identifier and a value of any type. The value is kept undecoded as
 * an opaque object.
 */
package x509.asn1;

import com.android.apksig.internal.asn1.Asn1Class;
import com.android.apksig.internal.asn1.Asn1Field;
import com.android.apksig.internal.asn1.Asn1OpaqueObject;
import com.android.apksig.internal.asn1.Asn1Type;

@Asn1Class(type = Asn1Type.SEQUENCE)
public class AttributeTypeAndValue {
    @Asn1Field(index = 0, type = Asn1Type.OBJECT_IDENTIFIER)
    public String type;

    @Asn1Field(index = 1, type = Asn1Type.ANY)
    public Asn1OpaqueObject value;
}
