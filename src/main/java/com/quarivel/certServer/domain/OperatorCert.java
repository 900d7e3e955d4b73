/*
 * Mutable holder for an operator certificate: serial number text, a loaded key store, and the
 * certificate file path and password. Fields start null and change only through the setters.
 * toString prints all four fields, with the key store shown by its own toString.
 */
package com.quarivel.certServer.domain;

import java.security.KeyStore;

public class OperatorCert {

    /**
     * Plain text; this class checks no format.
     */
    private String operatorSn;
    private KeyStore adminKs;
    /**
     * File path and password kept together; nothing here checks that they match.
     */
    private String certPath;
    private String certPassword;

    public String getOperatorSn() {
        return operatorSn;
    }

    public void setOperatorSn(String operatorSn) {
        this.operatorSn = operatorSn;
    }

    public KeyStore getAdminKs() {
        return adminKs;
    }

    public void setAdminKs(KeyStore adminKs) {
        this.adminKs = adminKs;
    }

    public String getCertPath() {
        return certPath;
    }

    public void setCertPath(String certPath) {
        this.certPath = certPath;
    }

    public String getCertPassword() {
        return certPassword;
    }

    public void setCertPassword(String certPassword) {
        this.certPassword = certPassword;
    }

    @Override
    public String toString() {
        return "OperatorCert{" +
                "operatorSn='" + operatorSn + '\'' +
                ", adminKs=" + adminKs +
                ", certPath='" + certPath + '\'' +
                ", certPassword='" + certPassword + '\'' +
                '}';
    }
}
