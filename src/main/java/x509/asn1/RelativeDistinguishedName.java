/*
 * Holds one SET OF attribute type-and-value pairs. As an unencoded container, it adds no tag or
 * length of its own around that set.
 */
package x509.asn1;

import java.util.List;

import com.android.apksig.internal.asn1.Asn1Class;
import com.android.apksig.internal.asn1.Asn1Field;
import com.android.apksig.internal.asn1.Asn1Type;

@Asn1Class(type = Asn1Type.UNENCODED_CONTAINER)
public class RelativeDistinguishedName {
    @Asn1Field(index = 0, type = Asn1Type.SET_OF)
    public List<AttributeTypeAndValue> typesAndValues;
}
