/*
 * ASN.1 SEQUENCE that pairs the key's algorithm identifier with the key itself. The key is kept as
 * undecoded BIT STRING bytes in a ByteBuffer.
 */
package x509.asn1;

import java.nio.ByteBuffer;

import com.android.apksig.internal.asn1.Asn1Class;
import com.android.apksig.internal.asn1.Asn1Field;
import com.android.apksig.internal.asn1.Asn1Type;

import com.android.apksig.internal.pkcs7.AlgorithmIdentifier;

@Asn1Class(type = Asn1Type.SEQUENCE)
public class SubjectPublicKeyInfo {
    @Asn1Field(index = 0, type = Asn1Type.SEQUENCE)
    public AlgorithmIdentifier algorithm;

    @Asn1Field(index = 1, type = Asn1Type.BIT_STRING)
    public ByteBuffer subjectPublicKey;
}
