/*
 * Holds seal properties: type, name, the certificate list's type and the list itself, plus
 * creation and validity dates. The dates are plain strings, so no format is enforced. Nothing
 * checks that validStart precedes validEnd or that certListType matches the SES_CertList it sits
 * beside.
 */
package com.meltavan.ofd.signature.bean.signature.dat;

public class SES_ESPropertyInfo {
    private String type;
    private String name;
    /**
     * Kept as free text, independent of the object stored in certList.
     */
    private String certListType;
    private SES_CertList certList;
    private String createDate;
    private String validStart;
    private String validEnd;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCertListType() {
        return certListType;
    }

    public void setCertListType(String certListType) {
        this.certListType = certListType;
    }

    public SES_CertList getCertList() {
        return certList;
    }

    public void setCertList(SES_CertList certList) {
        this.certList = certList;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getValidStart() {
        return validStart;
    }

    public void setValidStart(String validStart) {
        this.validStart = validStart;
    }

    public String getValidEnd() {
        return validEnd;
    }

    public void setValidEnd(String validEnd) {
        this.validEnd = validEnd;
    }
}
