/*
 * ASN.1 CHOICE whose only alternative is a sequence of relative distinguished names, used for
 * issuer and subject.
 */
package x509.asn1;

import java.util.List;

import com.android.apksig.internal.asn1.Asn1Class;
import com.android.apksig.internal.asn1.Asn1Field;
import com.android.apksig.internal.asn1.Asn1Type;

@Asn1Class(type = Asn1Type.CHOICE)
public class Name {
    @Asn1Field(index = 0, type = Asn1Type.SEQUENCE_OF)
    public List<RelativeDistinguishedName> rdnSequence;
}
