/*
 * Drives CertApi.getInstance from the settings file, reading the operator key path and the server
 * port through ConfigHelper. The test first removes the key file so that getInstance must fail
 * with IllegalStateException. It then creates the key at that path, starts a RaServer on the
 * configured port that trusts it, and expects a certificate to be issued.
 */
package com.quarivel.certServer;

import static com.quarivel.certServer.TestKeys.PASSWORD;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.quarivel.certServer.api.CertApi;
import com.quarivel.certServer.common.Constants;
import com.quarivel.certServer.common.config.ConfigHelper;
import com.quarivel.certServer.common.utils.CertReqUtils;

import hxra.standin.RaServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * CertApi.getInstance with the test copy of config.properties.
 */
class CertApiConfigTest {

    @TempDir
    Path dir;

    @Test
    void getInstanceInitsFromTheSettingsOnceTheyWork() throws Exception {
        Path operator = Paths.get(ConfigHelper.getValue(Constants.ProFile.P_CERT_PATH));
        // Deleting the key first keeps the failure case independent of anything earlier runs left
        // at that path.
        Files.deleteIfExists(operator);
        assertThrows(IllegalStateException.class, CertApi::getInstance);

        TestKeys.p12(operator.getParent(), "config-operator", "CN=Config operator");
        TestKeys.p12(dir, "user", "CN=user");
        // The port comes from the settings rather than a free one, because that is the port the
        // settings point the client to.
        RaServer ra = new RaServer(Integer.parseInt(ConfigHelper.getValue(Constants.ProFile.P_PORT)), null, null)
                .trust(operator.toString(), PASSWORD);
        ra.start();
        try {
            String request = CertReqUtils.parseP10File(TestKeys.csr(dir, "user"));
            assertEquals("true", TestKeys.issue("1", request, null).elementText("Success"));
        } finally {
            ra.stop();
        }
    }
}
