/*
 * ASN.1 SEQUENCE of two INTEGER values, rValue then sValue, decoded by position into BigInteger
 * fields.
 */
package x509.asn1;

import java.math.BigInteger;

import com.android.apksig.internal.asn1.Asn1Class;
import com.android.apksig.internal.asn1.Asn1Field;
import com.android.apksig.internal.asn1.Asn1Type;

@Asn1Class(type = Asn1Type.SEQUENCE)
public class DsaSignature {
    @Asn1Field(index = 0, type = Asn1Type.INTEGER)
    public BigInteger rValue;

    @Asn1Field(index = 1, type = Asn1Type.INTEGER)
    public BigInteger sValue;
}
