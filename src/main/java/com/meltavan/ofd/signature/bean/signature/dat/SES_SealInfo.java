/*
 * Assembles seal information from a header, an identifier string, property info, picture info and
 * extension data, each set on its own. SESeal embeds it, which joins those classes into one tree.
 * Any field stays null until its setter is called.
 */
package com.meltavan.ofd.signature.bean.signature.dat;

public class SES_SealInfo {
    private SES_Header header;
    private String esID;
    private SES_ESPropertyInfo property;
    private SES_ESPictrueInfo picture;
    private ExtensionDatas extDatas;

    public SES_Header getHeader() {
        return header;
    }

    public void setHeader(SES_Header header) {
        this.header = header;
    }

    public String getEsID() {
        return esID;
    }

    public void setEsID(String esID) {
        this.esID = esID;
    }

    public SES_ESPropertyInfo getProperty() {
        return property;
    }

    public void setProperty(SES_ESPropertyInfo property) {
        this.property = property;
    }

    public SES_ESPictrueInfo getPicture() {
        return picture;
    }

    public void setPicture(SES_ESPictrueInfo picture) {
        this.picture = picture;
    }

    public ExtensionDatas getExtDatas() {
        return extDatas;
    }

    public void setExtDatas(ExtensionDatas extDatas) {
        this.extDatas = extDatas;
    }
}
