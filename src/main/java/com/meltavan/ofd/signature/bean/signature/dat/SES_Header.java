/*
 * Carries a header of three strings, ID, version and vid, with no validation. Because the field ID
 * is upper-case, its accessors are getID and setID.
 */
package com.meltavan.ofd.signature.bean.signature.dat;

public class SES_Header {
    private String ID;
    private String version;
    private String vid;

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
}
