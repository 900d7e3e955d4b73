/*
 * Plain holder of a certificate's version and serial number. For version 3 and sn "0A", toString
 * gives Cert{version=3, sn='0A'}.
 */
package com.quarivel.certServer.domain;

public class Cert {

    private int version;
    private String sn;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    @Override
    public String toString() {
        return "Cert{" +
                "version=" + version +
                ", sn='" + sn + '\'' +
                '}';
    }
}
