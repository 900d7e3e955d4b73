/*
 * Runs CertApi end to end against one RaServer that all tests in the class share. startTheRa makes
 * the operator, a second operator and a user key, builds the user's P10 request once, and calls
 * CertApi.init before any test runs. Tests issue, renew, revoke and sign through the same static
 * CertApi state, so a test that switches operator must switch back. Other tests cover the helpers
 * on their own: P10 parsing, DOM reply builders, key-store helpers and the MD5 helper.
 */
package com.quarivel.certServer;

import static com.quarivel.certServer.TestKeys.PASSWORD;
import static com.quarivel.certServer.TestKeys.issue;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import XiZangCertServicesEndPoint.services.client.hxra.meltavan.com.XiZangCertServicesBeanProxy;
import com.quarivel.certServer.api.CertApi;
import com.quarivel.certServer.common.utils.CertReqUtils;
import com.quarivel.certServer.common.utils.DomUtils;
import com.quarivel.certServer.common.utils.JksUtils;
import com.quarivel.certServer.common.utils.MD5Utils;
import com.quarivel.certServer.domain.Cert;

import hxra.standin.RaServer;

import java.math.BigInteger;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.rmi.RemoteException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import org.bouncycastle.jce.PKCS10CertificationRequest;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Base64;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CertApiTest {

    @TempDir
    static Path dir;
    static RaServer ra;
    static String operator;
    static String other;
    static String p10;
    static CertApi certApi;

    @BeforeAll
    static void startTheRa() throws Exception {
        operator = TestKeys.p12(dir, "operator", "CN=RA operator,O=Example");
        other = TestKeys.p12(dir, "other", "CN=Unknown operator");
        TestKeys.p12(dir, "user", "CN=user,O=Example");
        p10 = CertReqUtils.parseP10File(TestKeys.csr(dir, "user"));
        // The server is told to trust the operator key; requests signed as other are refused
        // later.
        ra = new RaServer(0, null, null).trust(operator, PASSWORD);
        // The port is the one start() returns. The third argument "0" and an empty trust-store
        // path go with a server started without a key store, unlike the HTTPS test.
        assertTrue(CertApi.init("127.0.0.1", String.valueOf(ra.start()), "0", "", operator, PASSWORD));
        certApi = CertApi.getInstance();
        // BouncyCastle is registered for the PKCS10CertificationRequest parsing in the tests
        // below.
        Security.addProvider(new BouncyCastleProvider());
    }

    @AfterAll
    static void stopTheRa() {
        ra.stop();
    }

    private static Element reply(String xml) throws Exception {
        return DocumentHelper.parseText(xml).getRootElement();
    }

    /**
     * The first certificate of the chain parsed from Base64 is the issued one.
     */
    private static X509Certificate certificate(String base64) throws Exception {
        return (X509Certificate) new JksUtils().getCerChain(base64)[0];
    }

    @Test
    void issuesACertificateAndChangesIt() throws Exception {
        Element issued = issue("1", p10, null);
        assertEquals("true", issued.elementText("Success"));
        // Msg carries the new serial number as uppercase hex, as the comparison with
        // getSerialNumber().toString(16).toUpperCase() shows.
        String sn = issued.elementText("Msg");
        X509Certificate cert = certificate(issued.elementText("Scert"));
        assertEquals(sn, cert.getSerialNumber().toString(16).toUpperCase());
        assertTrue(cert.getSubjectX500Principal().getName().contains("CN=user"));

        TestKeys.p12(dir, "renewed", "CN=user,O=Example");
        String newP10 = CertReqUtils.parseP10File(TestKeys.csr(dir, "renewed"));
        // The serial is passed in lowercase here and in uppercase below, and both find the
        // certificate, so serial lookups ignore case.
        assertEquals("true", reply(certApi.se_updateCertBasic(newP10, sn.toLowerCase(), null)).elementText("Success"));
        // The status is 0 before the update is confirmed and 1 after se_modifyUpdateStatusV2 sets
        // it.
        assertEquals("0", reply(certApi.se_checkUpdateStatus(sn)).elementText("Msg"));
        assertEquals("true", reply(certApi.se_modifyUpdateStatusV2(sn, "1")).elementText("Success"));
        Element status = reply(certApi.se_checkUpdateStatus(sn.toLowerCase()));
        assertEquals("1", status.elementText("Msg"));
        // The renewed certificate carries the public key of the new request, not the old one.
        assertArrayEquals(new PKCS10CertificationRequest(Base64.decode(newP10)).getPublicKey().getEncoded(),
                certificate(status.elementText("Scert")).getPublicKey().getEncoded());
    }

    @Test
    void revokesOnce() throws Exception {
        String sn = issue("1", p10, null).elementText("Msg");
        // The first revocation succeeds; revoking the same serial again returns Success false
        // instead of throwing.
        assertEquals("true", reply(certApi.se_revokeCertByOper(sn.toLowerCase(), 1)).elementText("Success"));
        assertEquals("false", reply(certApi.se_revokeCertByOper(sn, 1)).elementText("Success"));
    }

    @Test
    void signsWithTheCurrentOperator() throws Exception {
        // Adding under the name Default is refused while other is accepted, and switchOperator
        // refuses a name that was never added.
        assertFalse(CertApi.addOperator(other, PASSWORD, "Default"));
        assertTrue(CertApi.addOperator(other, PASSWORD, "other"));
        assertFalse(CertApi.switchOperator("nobody"));
        try {
            // While other is current, issuance fails and getAdminCert reports other's serial.
            assertTrue(CertApi.switchOperator("other"));
            assertEquals("false", issue("1", p10, null).elementText("Success"));
            assertEquals(new JksUtils().adminsn(other, PASSWORD), CertApi.getAdminCert().getSn());
        } finally {
            // Switching back in finally keeps the shared CertApi signing as the default operator
            // for the other tests, whatever order they run in.
            assertTrue(CertApi.switchOperator("default"));
        }
        assertEquals("true", issue("1", p10, null).elementText("Success"));
    }

    @Test
    void aSecondInitKeepsTheFirst() throws Exception {
        // A second init names a missing key file and port 1, yet it returns true and issuance
        // still reaches the first server, so the first init's settings stay in force.
        assertTrue(CertApi.init("127.0.0.1", "1", "0", "", dir.resolve("missing.p12").toString(), PASSWORD));
        assertEquals("true", issue("1", p10, null).elementText("Success"));
    }

    @Test
    void errorsBecomeRemoteExceptions() throws Exception {
        // Issuing with this request string fails, and the failure arrives as RemoteException.
        assertThrows(RemoteException.class, () -> issue("1", "bm90IGEgcmVxdWVzdA==", null));
        int closedPort;
        // Binding port 0 and closing the socket at once gives a local port with nothing listening,
        // so the proxy cannot connect, and that failure also becomes RemoteException.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        XiZangCertServicesBeanProxy proxy = new XiZangCertServicesBeanProxy("0", "127.0.0.1", String.valueOf(closedPort));
        assertThrows(RemoteException.class, () -> proxy.getSubject("1A"));
    }

    @Test
    void readsTheOperatorCertificate() throws Exception {
        Cert cert = CertApi.getCert(operator, PASSWORD);
        // The serial matches what JksUtils.adminsn reads from the same key file, and getAdminCert
        // reports the same operator after init.
        assertEquals(3, cert.getVersion());
        assertEquals(new JksUtils().adminsn(operator, PASSWORD), cert.getSn());
        assertEquals(cert.getSn(), CertApi.getAdminCert().getSn());
    }

    @Test
    void verifiesWhatTheOperatorSigned() throws Exception {
        // Changing one character of the signed data makes verification fail.
        byte[] sign = CertApi.adminCertSign("xzra||1A||2B".getBytes());
        assertTrue(CertApi.adminCertVerify("xzra||1A||2B".getBytes(), sign));
        assertFalse(CertApi.adminCertVerify("xzra||1A||2C".getBytes(), sign));
        // addArray joins its arguments in order and skips a null one.
        assertArrayEquals(new byte[]{1, 2, 3}, CertApi.addArray(new byte[]{1, 2}, null, new byte[]{3}));
    }

    @Test
    void carriesTheEscrowedKeyOfADoubleCertificate() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair temp = generator.generateKeyPair();
        // Type 2 is requested with a temporary RSA public key, and the reply's encrypted key is
        // recovered below with the matching private key.
        Element issued = issue("2", p10, Base64.toBase64String(temp.getPublic().getEncoded()));
        JksUtils jks = new JksUtils();
        // DecKey uses the temporary private key and the two encrypted fields to recover the
        // private key bytes, and BytPrivate turns those bytes into a PrivateKey.
        PrivateKey encKey = jks.BytPrivate(jks.DecKey(issued.elementText("EncryptedPrivateKey"),
                issued.elementText("EncryptedSessionKey"), temp.getPrivate()));
        Certificate[] chain = jks.getCerChain(issued.elementText("Dcert"));
        // Equal RSA moduli show that the recovered key belongs to the Dcert certificate.
        assertEquals(((RSAPublicKey) chain[0].getPublicKey()).getModulus(), ((RSAPrivateKey) encKey).getModulus());
        // Concatenating the two DER certificates gives one input that getCerChain reads as two
        // certificates, Scert then Dcert.
        Certificate[] both = jks.getCerChain(Base64.toBase64String(CertApi.addArray(
                Base64.decode(issued.elementText("Scert")), Base64.decode(issued.elementText("Dcert")))));
        assertEquals(2, both.length);
        assertEquals(chain[0], both[1]);

        String pfx = dir.resolve("enc.pfx").toString();
        jks.WritePfx("enc", encKey, PASSWORD, chain, pfx);
        // adminsn reads the serial back from the written PFX in the same uppercase hex form.
        assertEquals(((X509Certificate) chain[0]).getSerialNumber().toString(16).toUpperCase(), jks.adminsn(pfx, PASSWORD));
        // ChartoByt encodes the characters as UTF-8.
        assertArrayEquals("西藏".getBytes(StandardCharsets.UTF_8), jks.ChartoByt("西藏".toCharArray()));
    }

    @Test
    void readsP10Requests() throws Exception {
        // The DN comes back with O before CN, the reverse of the order passed to TestKeys.p12.
        assertEquals("O=Example,CN=user", CertReqUtils.getP10Dn(p10));
        // A blank string gives null rather than an exception.
        assertNull(CertReqUtils.getP10Dn(" "));
        Path p10File = dir.resolve("user.p10");
        Files.write(p10File, ("-----BEGIN CERTIFICATE REQUEST-----\n" + p10 + "\n-----END CERTIFICATE REQUEST-----\n")
                .getBytes(StandardCharsets.US_ASCII));
        // A PEM file ending in .p10 yields just the Base64 body between the markers.
        assertEquals(p10, CertReqUtils.parseP10File(p10File.toString()));
        Path unknown = Files.copy(p10File, dir.resolve("user.req"));
        // The same content under the .req name is refused, so the file name's extension decides
        // whether the file is read.
        assertThrows(IllegalArgumentException.class, () -> CertReqUtils.parseP10File(unknown.toString()));
    }

    @Test
    void writesTheThreeReplies() throws Exception {
        // getResultXml builds a result root with status and des children.
        Element result = reply(DomUtils.getResultXml("0", "done"));
        assertEquals("result", result.getName());
        assertEquals("0", result.elementText("status"));
        assertEquals("done", result.elementText("des"));
        Element common = reply(DomUtils.getCommonResultXml("true", "1A2B"));
        assertEquals("ReturnInfo", common.getName());
        assertEquals("1A2B", common.elementText("Msg"));
        // The EncryptedSessionKey element is present even when no key is given, with empty text.
        assertEquals("", common.elementText("EncryptedSessionKey"));
        Element pfx = reply(DomUtils.getPfxResultXml("true", "ok", "c2lnbg==", "ZW5j"));
        assertEquals("c2lnbg==", pfx.elementText("SignPfx"));
        assertEquals("ZW5j", pfx.elementText("EncPfx"));
    }

    @Test
    void md5IsSaltedAndPadded() throws Exception {
        // The expected value is the MD5 of the input wrapped in a fixed prefix and suffix, printed
        // as 32 lowercase hex digits; %032x keeps leading zeros that BigInteger's own toString
        // would drop.
        String expected = String.format("%032x", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest("1qazadmin2wsx".getBytes())));
        assertEquals(expected, MD5Utils.md5("admin"));
    }
}
