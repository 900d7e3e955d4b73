/*
 * Binds the root Signatures element: the highest signature identifier as text and one Signature
 * entry. ObjectFactory supplies empty instances of both for JAXB.
 */
package com.meltavan.ofd.signature.bean.signature.xml;

import com.meltavan.ofd.signature.bean.signature.dat.CertInfoList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Signatures")
@XmlAccessorType(XmlAccessType.FIELD)
public class Signatures {
    /**
     * Kept as a String, so no numeric check or increment happens in this class.
     */
    @XmlElement(name = "MaxSignId")
    private String maxSignId;
    /**
     * A single field, not a list, so it holds at most one Signature entry.
     */
    @XmlElement(name = "Signature")
    private Signature signature;

    public String getMaxSignId() {
        return maxSignId;
    }

    public void setMaxSignId(String value) {
        this.maxSignId = value;
    }

    public Signature getSignature() {
        return signature;
    }

    public void setSignature(Signature value) {
        this.signature = value;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer(SignatureInfo.anyValidIdentifierName(""));
        sb.append(CertInfoList.anyValidIdentifierName("")).append(maxSignId).append('\'');
        sb.append(SignatureInfo.anyValidIdentifierName("")).append(signature);
        sb.append('}');
        return sb.toString();
    }
}
