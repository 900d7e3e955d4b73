package com.quarivel.certServer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quarivel.certServer.api.CertApi;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * Key stores and P10 requests for the RA tests, made with the running JDK's keytool, and the issuing call.
 */
final class TestKeys {

    static final String PASSWORD = "changeit";

    private TestKeys() {
    }

    static void keytool(String... args) throws Exception {
        List<String> command = new ArrayList<>();
        command.add(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString());
        command.addAll(Arrays.asList(args));
        command.addAll(Arrays.asList("-storepass", PASSWORD));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try (InputStream in = process.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                output.write(buffer, 0, n);
            }
        }
        assertEquals(0, process.waitFor(), output.toString());
    }

    /** a PKCS12 holding an RSA key pair and its self-signed certificate */
    static String p12(Path dir, String name, String dname, String... extra) throws Exception {
        String path = dir.resolve(name + ".p12").toString();
        List<String> args = new ArrayList<>(Arrays.asList("-genkeypair", "-alias", name, "-keyalg", "RSA",
                "-keysize", "2048", "-dname", dname, "-storetype", "PKCS12", "-keystore", path));
        args.addAll(Arrays.asList(extra));
        keytool(args.toArray(new String[0]));
        return path;
    }

    /** the P10 request file (.csr) of the key pair in a PKCS12 made by p12 */
    static String csr(Path dir, String name) throws Exception {
        String path = dir.resolve(name + ".csr").toString();
        keytool("-certreq", "-alias", name, "-keystore", dir.resolve(name + ".p12").toString(), "-file", path);
        return path;
    }

    /** issues a certificate through CertApi and returns the RA's ReturnInfo */
    static Element issue(String doubleFlag, String request, String tempPubKey) throws Exception {
        return DocumentHelper.parseText(CertApi.getInstance().se_generateCertBasic(doubleFlag, request, "", "", "365",
                "1", "user", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                tempPubKey)).getRootElement();
    }
}
