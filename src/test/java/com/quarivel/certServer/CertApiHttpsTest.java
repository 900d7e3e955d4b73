package com.quarivel.certServer;

import static com.quarivel.certServer.TestKeys.PASSWORD;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quarivel.certServer.api.CertApi;
import com.quarivel.certServer.common.utils.CertReqUtils;

import hxra.standin.RaServer;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CertApiHttpsTest {

    @TempDir
    Path dir;

    @Test
    void issuesOverHttps() throws Exception {
        String server = TestKeys.p12(dir, "server", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1");
        String cer = dir.resolve("server.cer").toString();
        TestKeys.keytool("-exportcert", "-alias", "server", "-keystore", server, "-file", cer);
        String trustStore = dir.resolve("trust.jks").toString();
        TestKeys.keytool("-importcert", "-noprompt", "-alias", "ra", "-file", cer, "-storetype", "JKS", "-keystore", trustStore);
        String operator = TestKeys.p12(dir, "operator", "CN=RA operator");
        TestKeys.p12(dir, "user", "CN=user");
        RaServer ra = new RaServer(0, server, PASSWORD).trust(operator, PASSWORD);
        try {
            // The port is the one start() returns, because the server was created with port 0.
            assertTrue(CertApi.init("127.0.0.1", String.valueOf(ra.start()), "1", trustStore, operator, PASSWORD));
            String request = CertReqUtils.parseP10File(TestKeys.csr(dir, "user"));
            assertEquals("true", TestKeys.issue("1", request, null).elementText("Success"));
        } finally {
            ra.stop();
        }
    }
}
