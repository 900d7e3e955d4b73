/*
 * Holds the data to be signed: version, the embedded SESeal, time info, data hash, property info
 * and extension data, with every field except the seal kept as a string. SES_Signature points to
 * it and it points to SESeal, which leads on to SES_SealInfo, so a full signature is a tree built
 * by chaining setters. No field is validated.
 */
package com.meltavan.ofd.signature.bean.signature.dat;

public class TBS_Sign {
    private String version;
    private SESeal eseal;
    private String timeInfo;
    private String dataHash;
    private String propertyInfo;
    private String extDatas;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public SESeal getEseal() {
        return eseal;
    }

    public void setEseal(SESeal eseal) {
        this.eseal = eseal;
    }

    public String getTimeInfo() {
        return timeInfo;
    }

    public void setTimeInfo(String timeInfo) {
        this.timeInfo = timeInfo;
    }

    public String getDataHash() {
        return dataHash;
    }

    public void setDataHash(String dataHash) {
        this.dataHash = dataHash;
    }

    public String getPropertyInfo() {
        return propertyInfo;
    }

    public void setPropertyInfo(String propertyInfo) {
        this.propertyInfo = propertyInfo;
    }

    public String getExtDatas() {
        return extDatas;
    }

    public void setExtDatas(String extDatas) {
        this.extDatas = extDatas;
    }
}
