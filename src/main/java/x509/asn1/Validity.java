/*
 * ASN.1 SEQUENCE holding the start and then the end of a certificate's validity period. Each bound
 * is a Time choice.
 */
package x509.asn1;

import com.android.apksig.internal.asn1.Asn1Class;
import com.android.apksig.internal.asn1.Asn1Field;
import com.android.apksig.internal.asn1.Asn1Type;

@Asn1Class(type = Asn1Type.SEQUENCE)
public class Validity {
    @Asn1Field(index = 0, type = Asn1Type.CHOICE)
    public Time notBefore;

    @Asn1Field(index = 1, type = Asn1Type.CHOICE)
    public Time notAfter;
}
