/*
 * Binds the root Signature element, pairing a signed-info block with the signed value text. The
 * map constructor creates the signed info from file-to-check-value pairs and leaves the signed
 * value to be set afterwards; the no-argument constructor lets JAXB create the object when
 * reading.
 */
package com.meltavan.ofd.signature.bean.signature.xml;

import com.meltavan.ofd.signature.bean.cert.Cert;
import com.meltavan.ofd.signature.bean.signature.dat.CertInfoList;

import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The root element is named Signature while the class is SignatureValue, so XML and class names
 * differ here.
 */
@XmlRootElement(name = "Signature")
@XmlAccessorType(XmlAccessType.FIELD)
public class SignatureValue {
    @XmlElement(name = "SignedInfo")
    private SignatureInfo signatureInfo;
    @XmlElement(name = "SignedValue")
    private String signatureValue;

    public SignatureInfo getSignatureInfo() {
        return signatureInfo;
    }

    public void setSignatureInfo(SignatureInfo value) {
        this.signatureInfo = value;
    }

    public String getSignatureValue() {
        return signatureValue;
    }

    public void setSignatureValue(String value) {
        this.signatureValue = value;
    }

    public SignatureValue(Map<String,String> refs) {
        super();
        // Delegates to SignatureInfo's map constructor, so only the references inside it are
        // filled.
        this.signatureInfo = new SignatureInfo(refs);
    }

    public SignatureValue() {
        super();
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer(CertInfoList.anyValidIdentifierName(""));
        sb.append(Cert.anyValidIdentifierName("")).append(signatureInfo);
        // The signed value is quoted like the other string fields, while the nested signed info
        // prints through its own toString.
        sb.append(CertInfoList.anyValidIdentifierName("")).append(signatureValue).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
