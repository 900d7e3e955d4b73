/*
 * Stand-in for the RA server's web service (XiZangCertServices), which can't be had here.
 * It serves the SOAP calls that XiZangCertServicesBeanProxy makes, on 127.0.0.1, over http or
 * https, and issues, changes and revokes certificates for real with its own CA (BouncyCastle).
 */
package hxra.standin;

import com.quarivel.certServer.common.utils.DomUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.apache.commons.lang.StringUtils;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.util.encoders.Base64;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class RaServer {

    private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final KeyPair caKeys;
    private final X509Certificate caCert;
    /** trusted operators by serial (hex, upper case) */
    private final Map<String, X509Certificate> operators = new HashMap<>();
    /** issued certificates by serial */
    private final Map<String, X509Certificate> issued = new HashMap<>();
    /** revocation reasons by serial */
    private final Map<String, Integer> revoked = new HashMap<>();
    /** pending change: serial to {P10, dn} */
    private final Map<String, String[]> changes = new HashMap<>();
    /** change status by serial: 0 pending, 1 approved, 2 refused */
    private final Map<String, String> changeStatus = new HashMap<>();
    /** certificate issued by an approved change, by the old serial */
    private final Map<String, X509Certificate> changed = new HashMap<>();

    /**
     * @param port             port on 127.0.0.1, 0 picks a free one
     * @param keyStorePath     PKCS12 server keystore for https; null for http
     * @param keyStorePassword its password
     */
    public RaServer(int port, String keyStorePath, String keyStorePassword) throws Exception {
        InetSocketAddress address = new InetSocketAddress("127.0.0.1", port);
        if (keyStorePath == null) {
            server = HttpServer.create(address, 0);
        } else {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keyStorePath)) {
                ks.load(in, keyStorePassword.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, keyStorePassword.toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(address, 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server = https;
        }
        server.createContext("/services/XiZangCertServices", this::handle);
        caKeys = newRsaKeys();
        caCert = issue(new X500Name("CN=Stand-in RA CA"), caKeys.getPublic(), 3650);
    }

    /** trusts the first certificate of an operator PKCS12 */
    public RaServer trust(String p12Path, String password) throws IOException, GeneralSecurityException {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(p12Path)) {
            ks.load(in, password.toCharArray());
        }
        X509Certificate cert = (X509Certificate) ks.getCertificate(ks.aliases().nextElement());
        operators.put(serial(cert), cert);
        return this;
    }

    public int start() {
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String method = "";
        String reply;
        int code = 200;
        try {
            Element operation = new SAXReader().read(exchange.getRequestBody()).getRootElement()
                    .element("Body").elements().get(0);
            method = operation.getName();
            List<String> args = new ArrayList<>();
            for (Element arg : operation.elements()) {
                args.add(arg.getText());
            }
            Element response = DocumentHelper.createElement("ns:" + method + "Response");
            response.addNamespace("ns", operation.getNamespaceURI());
            response.addElement("return").addText(dispatch(method, args));
            reply = envelope(response);
        } catch (Exception e) {
            code = 500;
            Element fault = DocumentHelper.createElement("soapenv:Fault");
            fault.addNamespace("soapenv", SOAP_NS);
            fault.addElement("faultcode").addText("soapenv:Server");
            fault.addElement("faultstring").addText(method + ": " + e);
            reply = envelope(fault);
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String envelope(Element content) {
        Document doc = DocumentHelper.createDocument();
        doc.addElement("soapenv:Envelope", SOAP_NS).addElement("soapenv:Body", SOAP_NS).add(content);
        return doc.asXML();
    }

    private String dispatch(String method, List<String> args) throws Exception {
        switch (method) {
            case "generateCert":
                return generateCert(args.get(0), args.get(1), args.get(2), args.get(3), args.get(5), args.get(23));
            case "getSubject":
                X509Certificate cert = issued.get(args.get(0));
                return cert == null ? refuse("unknown certificate " + args.get(0))
                        : reply(X500Name.getInstance(cert.getSubjectX500Principal().getEncoded()).toString(), null, null);
            case "updateCert":
                return updateCert(args.get(0), args.get(1), args.get(2), args.get(4));
            case "checkUpdateStatus":
                String status = changeStatus.get(args.get(0));
                return status == null ? refuse("no change for " + args.get(0)) : reply(status, changed.get(args.get(0)), null);
            case "modifyUpdateStatus":
                return String.valueOf(signedByOperator("xzra||" + args.get(0), args.get(2)) != null
                        && decide(args.get(0), args.get(1)) == null);
            case "modifyUpdateStatusV2":
                X509Certificate oper = operators.get(args.get(2));
                if (oper == null || !verifies("xzra||" + args.get(0) + "||" + args.get(2), args.get(3), oper)) {
                    return refuse("signature not from a trusted operator");
                }
                String refusal = decide(args.get(0), args.get(1));
                return refusal != null ? refuse(refusal) : reply(args.get(1), changed.get(args.get(0)), null);
            case "revokeCertByOper":
                return revoke(args.get(0), Integer.parseInt(args.get(1)), args.get(2), args.get(3));
            default:
                throw new IllegalArgumentException("unknown operation " + method);
        }
    }

    private String generateCert(String operSn, String doubleFlag, String p10, String dn, String validity,
                                String tempPubKey) throws Exception {
        if (!operators.containsKey(operSn)) {
            return refuse("operator " + operSn + " is not trusted");
        }
        PKCS10CertificationRequest request = new PKCS10CertificationRequest(Base64.decode(p10));
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(request.getSubjectPublicKeyInfo().getEncoded()));
        if (!request.isSignatureValid(new JcaContentVerifierProviderBuilder().build(publicKey))) {
            return refuse("P10 signature is not valid");
        }
        X500Name subject = StringUtils.isBlank(dn) ? request.getSubject() : new X500Name(dn);
        int days = Integer.parseInt(validity);
        X509Certificate cert = issue(subject, publicKey, days);
        if (!"2".equals(doubleFlag)) {
            return reply(serial(cert), cert, null);
        }
        KeyPair encKeys = newRsaKeys();
        X509Certificate dcert = issue(subject, encKeys.getPublic(), days);
        RSAPublicKey temp = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64.decode(tempPubKey)));
        byte[] session = new byte[(temp.getModulus().bitLength() + 7) / 8];
        random.nextBytes(session);
        session[0] = 0;
        Cipher rsa = Cipher.getInstance("RSA/ECB/NoPadding");
        rsa.init(Cipher.ENCRYPT_MODE, temp);
        // the RC4 key as JksUtils.DecKey derives it from the session block
        SecureRandom seeded = SecureRandom.getInstance("SHA1PRNG");
        seeded.setSeed(MessageDigest.getInstance("MD5").digest(session));
        KeyGenerator gen = KeyGenerator.getInstance("RC4");
        gen.init(128, seeded);
        Cipher rc4 = Cipher.getInstance("RC4");
        rc4.init(Cipher.ENCRYPT_MODE, gen.generateKey());
        return reply(serial(cert), cert, dcert,
                Base64.toBase64String(rc4.doFinal(encKeys.getPrivate().getEncoded())),
                Base64.toBase64String(rsa.doFinal(session)));
    }

    private String updateCert(String p10, String sn, String dn, String sig) throws Exception {
        if (signedByOperator("xzca||" + sn + "||" + p10, sig) == null) {
            return refuse("signature not from a trusted operator");
        }
        if (!issued.containsKey(sn) || revoked.containsKey(sn)) {
            return refuse("certificate " + sn + " is unknown or revoked");
        }
        changes.put(sn, new String[]{p10, dn});
        changeStatus.put(sn, "0");
        changed.remove(sn);
        return reply("0", null, null);
    }

    /** @return null when done, else the reason of the refusal */
    private String decide(String sn, String status) throws Exception {
        String[] change = changes.get(sn);
        if (change == null || !"0".equals(changeStatus.get(sn))) {
            return "no pending change for " + sn;
        }
        if ("1".equals(status)) {
            PKCS10CertificationRequest request = new PKCS10CertificationRequest(Base64.decode(change[0]));
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(request.getSubjectPublicKeyInfo().getEncoded()));
            X500Name subject = StringUtils.isBlank(change[1]) ? request.getSubject() : new X500Name(change[1]);
            X509Certificate old = issued.get(sn);
            long days = (old.getNotAfter().getTime() - System.currentTimeMillis()) / 86400000L + 1;
            changed.put(sn, issue(subject, publicKey, (int) Math.max(days, 1)));
        } else if (!"2".equals(status)) {
            return "status must be 1 or 2";
        }
        changeStatus.put(sn, status);
        return null;
    }

    private String revoke(String certSn, int reason, String operSn, String sig) throws Exception {
        X509Certificate oper = operators.get(operSn);
        if (oper == null || !verifies("xzra||" + certSn + "||" + operSn, sig, oper)) {
            return refuse("signature not from a trusted operator");
        }
        if (!issued.containsKey(certSn) || revoked.containsKey(certSn)) {
            return refuse("certificate " + certSn + " is unknown or already revoked");
        }
        revoked.put(certSn, reason);
        return reply(certSn, null, null);
    }

    private X509Certificate signedByOperator(String data, String sig) throws Exception {
        for (X509Certificate oper : operators.values()) {
            if (verifies(data, sig, oper)) {
                return oper;
            }
        }
        return null;
    }

    private boolean verifies(String data, String sig, X509Certificate cert) throws GeneralSecurityException {
        Signature verifier = Signature.getInstance(cert.getSigAlgName());
        verifier.initVerify(cert.getPublicKey());
        verifier.update(data.getBytes());
        try {
            return verifier.verify(Base64.decode(sig));
        } catch (Exception e) {
            return false;
        }
    }

    private X509Certificate issue(X500Name subject, PublicKey publicKey, int days) throws Exception {
        Date start = new Date(System.currentTimeMillis() - 60000L);
        Date end = new Date(start.getTime() + days * 86400000L);
        X500Name issuer = caCert == null ? subject : X500Name.getInstance(caCert.getSubjectX500Principal().getEncoded());
        X509Certificate cert = new JcaX509CertificateConverter().getCertificate(
                new JcaX509v3CertificateBuilder(issuer, new BigInteger(64, random).setBit(63), start, end, subject, publicKey)
                        .build(new JcaContentSignerBuilder("SHA256withRSA").build(caKeys.getPrivate())));
        if (caCert != null) {
            issued.put(serial(cert), cert);
        }
        return cert;
    }

    private static KeyPair newRsaKeys() throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    private static String serial(X509Certificate cert) {
        return cert.getSerialNumber().toString(16).toUpperCase();
    }

    private static String refuse(String reason) {
        return DomUtils.getCommonResultXml("false", reason);
    }

    private static String reply(String msg, X509Certificate scert, X509Certificate dcert, String... encryptedKey)
            throws Exception {
        Document doc = DocumentHelper.parseText(DomUtils.getCommonResultXml("true", msg));
        Element root = doc.getRootElement();
        if (scert != null) {
            root.element("Scert").setText(Base64.toBase64String(scert.getEncoded()));
        }
        if (dcert != null) {
            root.element("Dcert").setText(Base64.toBase64String(dcert.getEncoded()));
            root.element("EncryptedPrivateKey").setText(encryptedKey[0]);
            root.element("EncryptedSessionKey").setText(encryptedKey[1]);
        }
        return doc.asXML();
    }
}
