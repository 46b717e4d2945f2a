/*
 * Maps the to-be-signed certificate SEQUENCE field by field in index order: version, serial
 * number, signature algorithm, issuer, validity, subject and public key info, followed by three
 * optional context-tagged fields. Certificate2 holds it as its first element, and the apksig ASN.1
 * mapper fills it by position and tag.
 */
package x509.asn1;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.util.List;

import com.android.apksig.internal.asn1.Asn1Class;
import com.android.apksig.internal.asn1.Asn1Field;
import com.android.apksig.internal.asn1.Asn1Tagging;
import com.android.apksig.internal.asn1.Asn1Type;

import com.android.apksig.internal.pkcs7.AlgorithmIdentifier;

@Asn1Class(type = Asn1Type.SEQUENCE)
public class TbsCertificate {
    /**
     * The version integer is wrapped in explicit context tag [0], and this field is not marked
     * optional.
     */
    @Asn1Field(index = 0, tagNumber = 0, tagging = Asn1Tagging.EXPLICIT, type = Asn1Type.INTEGER)
    public int version;

    @Asn1Field(index = 1, type = Asn1Type.INTEGER)
    public BigInteger serialNumber;

    /**
     * The algorithm used to sign this certificate.
     */
    @Asn1Field(index = 2, type = Asn1Type.SEQUENCE)
    public AlgorithmIdentifier signature;

    @Asn1Field(index = 3, type = Asn1Type.CHOICE)
    public Name issuer;

    @Asn1Field(index = 4, type = Asn1Type.SEQUENCE)
    public Validity validity;

    @Asn1Field(index = 5, type = Asn1Type.CHOICE)
    public Name subject;

    @Asn1Field(index = 6, type = Asn1Type.SEQUENCE)
    public SubjectPublicKeyInfo subjectPublicKeyInfo;

    /**
     * The unique identifiers use implicit tags [1] and [2], so the context tag replaces the BIT
     * STRING tag. A field whose tag is absent stays null.
     */
    @Asn1Field(index = 7, optional = true, tagNumber = 1, tagging = Asn1Tagging.IMPLICIT, type = Asn1Type.BIT_STRING)
    public ByteBuffer issuerUniqueId; // bit String

    @Asn1Field(index = 8, optional = true, tagNumber = 2, tagging = Asn1Tagging.IMPLICIT, type = Asn1Type.BIT_STRING)
    public ByteBuffer subjectUniqueId; // bit String

    /**
     * Extensions sit inside explicit context tag [3]. The list stays null when that tag is absent.
     */
    @Asn1Field(index = 9, optional = true, tagNumber = 3, tagging = Asn1Tagging.EXPLICIT, type = Asn1Type.SEQUENCE_OF)
    public List<Extension> extensions;
}
