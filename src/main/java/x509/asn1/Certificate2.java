/*
 * Maps the outer X.509 certificate SEQUENCE, made of the to-be-signed part, the signature
 * algorithm and the signature bits, and adds static helpers for signer lookup and chain parsing.
 * findMatching tests each certificate in a collection with matches, comparing serial number and
 * issuer against a signer identifier's issuer-and-serial criteria. parseCertificates turns
 * DER-encoded opaque objects into X509Certificate instances, each kept with the bytes it came
 * from.
 */
package x509.asn1;

import java.nio.ByteBuffer;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.security.auth.x500.X500Principal;

import com.android.apksig.internal.asn1.Asn1Class;
import com.android.apksig.internal.asn1.Asn1Field;
import com.android.apksig.internal.asn1.Asn1OpaqueObject;
import com.android.apksig.internal.asn1.Asn1Type;

import com.android.apksig.internal.util.ByteBufferUtils;
import com.android.apksig.internal.util.GuaranteedEncodedFormX509Certificate;
import com.android.apksig.internal.util.X509CertificateUtils;
import com.android.apksig.internal.pkcs7.AlgorithmIdentifier;
import com.android.apksig.internal.pkcs7.IssuerAndSerialNumber;
import com.android.apksig.internal.pkcs7.SignerIdentifier;

/**
 * Represents the ASN.1 structure of a X509 certificate.
 */
@Asn1Class(type = Asn1Type.SEQUENCE)
public class Certificate2 {
    @Asn1Field(index = 0, type = Asn1Type.SEQUENCE)
    public TbsCertificate tbsCertificate;

    @Asn1Field(index = 1, type = Asn1Type.SEQUENCE)
    public AlgorithmIdentifier signatureAlgorithm;

    @Asn1Field(index = 2, type = Asn1Type.BIT_STRING)
    public ByteBuffer signatureValue;

    /**
     * Returns the first match in iteration order. It returns null when the collection is empty or
     * nothing matches.
     */
    public static X509Certificate findMatching(Collection<X509Certificate> certs, SignerIdentifier selector) {
        for ( X509Certificate cert : certs ) {
            if ( matches(cert, selector) ) {
                return cert;
            }
        }
        return null;
    }

    public static boolean matches(X509Certificate cert, SignerIdentifier selector) {
        IssuerAndSerialNumber criteria = selector.issuerAndSerialNumber;
        // Selectors without an issuer-and-serial part never match, so findMatching returns null
        // for them.
        if ( criteria == null ) {
            return false;
        }

        // The issuer is rebuilt as an X500Principal from its DER bytes, so the comparison uses
        // X500Principal equality rather than comparing raw encodings.
        byte[] issuerDer = ByteBufferUtils.toByteArray(criteria.issuer.getEncoded());
        X500Principal criteriaName = new X500Principal(issuerDer);
        return criteria.certificateSerialNumber.equals(cert.getSerialNumber()) && criteriaName.equals(cert.getIssuerX500Principal());
    }

    /**
     * @return An empty immutable list if the given certificates are empty. A list of the parsed certificates otherwise.
     */
    public static List<X509Certificate> parseCertificates(List<Asn1OpaqueObject> encodedChain) throws CertificateException {
        // Empty input gives the shared immutable empty list. Any other input gives a new mutable
        // list sized to the input.
        if ( encodedChain.isEmpty() ) {
            return Collections.emptyList();
        }

        List<X509Certificate> certs = new ArrayList<>(encodedChain.size());
        for ( int i = 0; i < encodedChain.size(); i++ ) {
            byte[] encoded = ByteBufferUtils.toByteArray(encodedChain.get(i).getEncoded());

            X509Certificate cert;
            try {
                cert = X509CertificateUtils.generateCertificate(encoded);
            }
            catch (CertificateException e) {
                // The index is made one-based for the message, so a failure at index 0 reports
                // certificate #1. The loop stops here because the exception is thrown.
                throw new CertificateException("Failed to parse certificate #" + (++i), e);
            }

            // Each parsed certificate is stored together with the exact bytes it was parsed from.
            certs.add(new GuaranteedEncodedFormX509Certificate(cert, encoded));
        }
        return certs;
    }
}
