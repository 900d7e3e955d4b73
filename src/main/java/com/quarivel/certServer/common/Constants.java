/*
 * Holds string constants in nested holder classes whose private constructors block instances:
 * environment flags, property keys looked up through the configuration helper, and the PEM
 * certificate boundary markers.
 */
package com.quarivel.certServer.common;

public final class Constants {

    public final class Env {
        public final static String BASE_HOME = "";
        public final static String USE_HTTPS = "1";


        private Env() {
        }
    }

    public final class ProFile {

        public final static String P_VERSION = "1.0.2.20200702";

        /**
         * Base key for request-file types; CertReqUtils appends ".0" through ".9" to it to find
         * each entry.
         */
        public final static String P_CERT_REQUEST = "certRequest";
        public final static String P_JKS_PATH = "jksPath";
        public final static String P_USE_HTTPS = "useHTTPS";
        public final static String P_CERT_PATH = "certPath";
        public final static String P_CERT_PASSWORD = "certPassword";
        public final static String P_IP = "wb_ip";
        public final static String P_PORT = "wb_port";

        private ProFile() {
        }
    }


    public final class CertCon {
        /**
         * Boundary lines that wrap Base64 certificate text in PEM form.
         */
        public final static String CERT_PREFIX = "-----BEGIN CERTIFICATE-----";
        public final static String CERT_SUFFIX = "-----END CERTIFICATE-----";

        private CertCon() {
        }
    }

}
