/*
 * Maps a provider element whose three values are stored as XML attributes, and renders them as
 * text through toString. Field access binds the private fields directly, so the getters and
 * setters are plain accessors that JAXB does not use.
 */
package com.meltavan.ofd.signature.bean.signature.xml;

import com.meltavan.ofd.signature.bean.signature.dat.CertInfoList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

@XmlAccessorType(XmlAccessType.FIELD)
public class Provider {
    @XmlAttribute(name = "ProviderName")
    private String providerName = "";
    @XmlAttribute(name = "Version")
    private String version = "";
    @XmlAttribute(name = "Company")
    private String company = "";

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String value) {
        this.providerName = value;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String value) {
        this.version = value;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String value) {
        this.company = value;
    }

    @Override
    public String toString() {
        // Each value is appended after a label from the decoding helper and followed by a quote,
        // and the text closes with a brace.
        final StringBuffer sb = new StringBuffer(SignatureInfo.anyValidIdentifierName(""));
        sb.append(CertInfoList.anyValidIdentifierName("")).append(providerName).append('\'');
        sb.append(SignatureInfo.anyValidIdentifierName("")).append(version).append('\'');
        sb.append(CertInfoList.anyValidIdentifierName("")).append(company).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
