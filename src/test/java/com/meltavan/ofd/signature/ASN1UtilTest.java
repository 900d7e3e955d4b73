/*
 * Checks ASN1Util's readers against signatures built inside the test rather than read from files.
 * One is an SES signature assembled from raw DER sequences; the other is a detached CMS signed
 * data made with Bouncy Castle. Each test signs with its own fresh RSA key, but both certificates
 * carry the same subject and serial 0x1234abcd, so the asserted values are known. The expectations
 * also show the field mapping: SES seal fields come from fixed positions in nested sequences. For
 * PKCS#7, the seal's esID is the certificate serial in decimal and propertyInfo is the signed
 * message digest in hex.
 */
package com.meltavan.ofd.signature;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.meltavan.ofd.signature.bean.result.Result;
import com.meltavan.ofd.signature.bean.signature.asn1.SES_Signature_Asn1;
import com.meltavan.ofd.signature.utils.ASN1Util;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.util.Date;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERIA5String;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.asn1.cms.Attribute;
import org.bouncycastle.asn1.cms.AttributeTable;
import org.bouncycastle.asn1.cms.CMSAttributes;
import org.bouncycastle.asn1.cms.Time;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cms.CMSAttributeTableGenerator;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.bouncycastle.util.encoders.Hex;
import org.junit.jupiter.api.Test;

class ASN1UtilTest {

    private static final String SUBJECT = "CN=Seal Signer,O=Example";

    /**
     * A fresh 2048-bit RSA pair per call, so each test signs with its own key.
     */
    private static KeyPair keys() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    /**
     * Self-signed: issuer and subject are both SUBJECT, the serial is 0x1234abcd, and validity
     * runs from now for 86400000 ms, one day.
     */
    private static X509Certificate certificate(KeyPair keys) throws Exception {
        X500Name name = new X500Name(SUBJECT);
        Date now = new Date();
        return new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(name,
                BigInteger.valueOf(0x1234abcdL), now, new Date(now.getTime() + 86400000L), name, keys.getPublic())
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate())));
    }

    /**
     * Shorthand for a DER SEQUENCE of the given items, in order.
     */
    private static DERSequence sequence(ASN1Encodable... items) {
        return new DERSequence(items);
    }

    @Test
    void readsTheSealAndTheSignerOfAnSesSignature() throws Exception {
        X509Certificate cert = certificate(keys());
        // Header sequence: IA5 ID, integer version, IA5 vendor id, asserted back as "ES", "4" and
        // "vendor-1".
        DERSequence header = sequence(new DERIA5String("ES"), new ASN1Integer(4), new DERIA5String("vendor-1"));
        // Property sequence: integer type, UTF8 name and a further integer. Only type and name are
        // asserted.
        DERSequence property = sequence(new ASN1Integer(1), new DERUTF8String("Example Co. invoice seal"), new ASN1Integer(1));
        // The seal wraps an inner sequence of header, esID and property, so the reader has to step
        // one level in.
        DERSequence seal = sequence(sequence(header, new DERIA5String("ES-0001"), property));
        // Signed part: version 4, the seal, a one-byte bit string, and a trailing IA5 string that
        // comes back as propertyInfo.
        DERSequence toSign = sequence(new ASN1Integer(4), seal, new DERBitString(new byte[]{1}),
                new DERIA5String("property-info"));
        SES_Signature_Asn1 signature = new SES_Signature_Asn1();
        signature.setToSign(toSign);
        // The certificate goes in as DER inside an OCTET STRING; the signer's subject and serial
        // are read from it.
        signature.setCert(new DEROctetString(cert.getEncoded()));
        signature.setSignatureAlgID(new ASN1ObjectIdentifier("1.2.156.10197.1.501"));
        // The algorithm identifier and this one-byte signature only fill the structure; no
        // assertion looks at them.
        signature.setSignature(new DERBitString(new byte[]{2}));
        Result result = ASN1Util.read_Asn1SignData(signature.getEncoded());

        assertEquals("ES", result.getSealInfo().getID());
        assertEquals("4", result.getSealInfo().getVersion());
        assertEquals("vendor-1", result.getSealInfo().getVid());
        assertEquals("ES-0001", result.getSealInfo().getEsID());
        assertEquals("1", result.getSealInfo().getType());
        assertEquals("Example Co. invoice seal", result.getSealInfo().getName());
        assertEquals("property-info", result.getSealInfo().getPropertyInfo());
        assertEquals(SUBJECT, result.getSignInfo().getSubject());
        // Serial 0x1234abcd is expected as lowercase hex without a prefix.
        assertEquals("1234abcd", result.getSignInfo().getSerialNumber());
    }

    @Test
    void readsTheSignerOfAPkcs7SignedData() throws Exception {
        KeyPair keys = keys();
        X509Certificate cert = certificate(keys);
        // This content is hashed into the message digest attribute but is not embedded in the
        // output.
        byte[] content = "<Signature/>".getBytes("UTF-8");
        // content type, signing time and message digest, as a seal signer writes them
        CMSAttributeTableGenerator attributes = parameters -> new AttributeTable(new DERSet(new ASN1Encodable[]{
                new Attribute(CMSAttributes.contentType, new DERSet(
                        (ASN1Encodable) parameters.get(CMSAttributeTableGenerator.CONTENT_TYPE))),
                new Attribute(CMSAttributes.signingTime, new DERSet(new Time(new Date()))),
                new Attribute(CMSAttributes.messageDigest, new DERSet(
                        new DEROctetString((byte[]) parameters.get(CMSAttributeTableGenerator.DIGEST))))}));
        CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
        // Signs with SHA256withRSA using the attribute generator above, so the message digest
        // attribute is the SHA-256 of content.
        generator.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(new JcaDigestCalculatorProviderBuilder().build())
                .setSignedAttributeGenerator(attributes).build(new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate()), cert));
        // Embeds the certificate so a reader can find the signer's subject and serial inside the
        // signed data.
        generator.addCertificate(new JcaX509CertificateHolder(cert));
        // false leaves the content out, which makes the signature detached. The result is
        // DER-encoded.
        byte[] p7 = generator.generate(new CMSProcessableByteArray(content), false).toASN1Structure()
                .getEncoded(ASN1Encoding.DER);
        Result result = ASN1Util.read_SuwellAsn1SignData(p7);

        assertEquals(SUBJECT, result.getSignInfo().getSubject());
        // The version this reader reports for a PKCS#7 signature is expected to be "1".
        assertEquals("1", result.getSealInfo().getVersion());
        // 0x1234abcd in decimal is 305441741. Here esID is the serial as a decimal string, unlike
        // the hex serialNumber in the SES test.
        assertEquals(String.valueOf(0x1234abcdL), result.getSealInfo().getEsID());
        // Expected as "#" plus the lowercase hex of SHA-256 over content, the value the
        // messageDigest attribute carries.
        assertEquals("#" + Hex.toHexString(MessageDigest.getInstance("SHA-256").digest(content)),
                result.getSealInfo().getPropertyInfo());
        // The other two readers get the same bytes and must agree on the subject and on the esID.
        assertEquals(SUBJECT, ASN1Util.read_Asn1SignData2(p7).getSignInfo().getSubject());
        assertEquals(String.valueOf(0x1234abcdL), ASN1Util.read_AddedValueAsn1SignData(p7).getSealInfo().getEsID());
    }
}
