/*
 * Pairs one certificate holder with one digest entry. Each field holds a single object, and
 * nothing links the two.
 */
package com.meltavan.ofd.signature.bean.signature.dat;

public class SES_CertList {
    private CertInfoList certs;
    private CertDigestList certDigestList;

    public CertInfoList getCerts() {
        return certs;
    }

    public void setCerts(CertInfoList certs) {
        this.certs = certs;
    }

    public CertDigestList getCertDigestList() {
        return certDigestList;
    }

    public void setCertDigestList(CertDigestList certDigestList) {
        this.certDigestList = certDigestList;
    }
}
