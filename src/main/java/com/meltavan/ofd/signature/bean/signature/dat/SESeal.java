/*
 * Represents a seal: its SES_SealInfo plus the certificate, signing algorithm identifier and
 * signed value as strings. The eSealInfo accessors are named geteSealInfo and seteSealInfo after
 * the field's lower-case first letter.
 */
package com.meltavan.ofd.signature.bean.signature.dat;

public class SESeal {
    private SES_SealInfo eSealInfo;
    private String cert;
    private String signAlgID;
    private String signedValue;

    public SES_SealInfo geteSealInfo() {
        return eSealInfo;
    }

    public void seteSealInfo(SES_SealInfo eSealInfo) {
        this.eSealInfo = eSealInfo;
    }

    public String getCert() {
        return cert;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }

    public String getSignAlgID() {
        return signAlgID;
    }

    public void setSignAlgID(String signAlgID) {
        this.signAlgID = signAlgID;
    }

    public String getSignedValue() {
        return signedValue;
    }

    public void setSignedValue(String signedValue) {
        this.signedValue = signedValue;
    }
}
