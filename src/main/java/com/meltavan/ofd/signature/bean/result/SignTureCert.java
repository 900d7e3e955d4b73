/*
 * Holds, as strings, fields read from a signer's X.509 certificate: version, serial, algorithms,
 * issuer, subject, validity dates, signature and public key. Nothing is checked or converted on
 * set, and a field left unfilled stays null.
 */
package com.meltavan.ofd.signature.bean.result;

/**
 * 签名证书信息
 */
public class SignTureCert {
    private String version;
    /**
     * The test expects lowercase hex without a prefix, so serial 0x1234abcd reads as "1234abcd".
     */
    private String serialNumber;
    private String signatureAlgorithm;
    private String issuer;
    /**
     * The subject keeps the order it was written in; "CN=Seal Signer,O=Example" comes back
     * unchanged in the test.
     */
    private String subject;
    private String startDate;
    private String endDate;
    private String signature;
    private String publicKeyAlgorithm;
    private String publicKeyData;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getSignatureAlgorithm() {
        return signatureAlgorithm;
    }

    public void setSignatureAlgorithm(String signatureAlgorithm) {
        this.signatureAlgorithm = signatureAlgorithm;
    }

    public String getIssuer() {
        return issuer;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getPublicKeyAlgorithm() {
        return publicKeyAlgorithm;
    }

    public void setPublicKeyAlgorithm(String publicKeyAlgorithm) {
        this.publicKeyAlgorithm = publicKeyAlgorithm;
    }

    public String getPublicKeyData() {
        return publicKeyData;
    }

    public void setPublicKeyData(String publicKeyData) {
        this.publicKeyData = publicKeyData;
    }
}
