/*
 * Holds, as strings, what was read about the electronic seal behind a signature. Nothing is
 * validated or converted on set.
 */
package com.meltavan.ofd.signature.bean.result;

/**
 * 印章信息
 */
public class SignSeal {
    /**
     * In ASN1UtilTest, a seal header of IA5 "ES", integer 4 and IA5 "vendor-1" is read back as ID
     * "ES", version "4" and vid "vendor-1".
     */
    private String ID;
    private String version;
    private String vid;
    /**
     * For an SES signature, esID is the seal's own identifier, such as "ES-0001". For PKCS#7
     * signed data the test expects the signer certificate's serial in decimal, so 0x1234abcd gives
     * "305441741".
     */
    private String esID;
    /**
     * type and name come from the seal's property sequence, for example "1" and the seal's display
     * name.
     */
    private String type;
    private String name;
    private String certListType;
    private String createDate;
    private String validStart;
    private String validEnd;
    /**
     * For an SES signature this is the trailing string of the signed part. For PKCS#7 it is "#"
     * followed by the lowercase hex message digest.
     */
    private String propertyInfo;
    private String signDate;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getEsID() {
        return esID;
    }

    public void setEsID(String esID) {
        this.esID = esID;
    }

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

    public String getPropertyInfo() {
        return propertyInfo;
    }

    public void setPropertyInfo(String propertyInfo) {
        this.propertyInfo = propertyInfo;
    }

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }
}
