/*
 * Plain-text counterpart of SES_Signature_Asn1: it holds the to-be-signed TBS_Sign plus the
 * certificate, algorithm id, signature value and timestamp as strings. It has no encoding logic,
 * so nothing enforces that required fields are set or that only the timestamp may be left out.
 */
package com.meltavan.ofd.signature.bean.signature.dat;

public class SES_Signature {
    private TBS_Sign toSign;
    private String cert;
    private String signatureAlgID;
    private String signature;
    private String timeStamp;

    public TBS_Sign getToSign() {
        return toSign;
    }

    public void setToSign(TBS_Sign toSign) {
        this.toSign = toSign;
    }


    public String getCert() {
        return cert;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }

    public String getSignatureAlgID() {
        return signatureAlgID;
    }

    public void setSignatureAlgID(String signatureAlgID) {
        this.signatureAlgID = signatureAlgID;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
