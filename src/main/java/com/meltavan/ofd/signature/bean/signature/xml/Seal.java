/*
 * Binds the seal element, which carries only its identifier as an attribute.
 */
package com.meltavan.ofd.signature.bean.signature.xml;

import com.meltavan.ofd.signature.signature.PDFTest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

@XmlAccessorType(XmlAccessType.FIELD)
public class Seal {
    /**
     * Starts empty, not null, so an unset seal still writes the attribute.
     */
    @XmlAttribute(name = "SealID")
    private String sealId = "";

    public String getSealId() {
        return sealId;
    }

    public void setSealId(String value) {
        this.sealId = value;
    }

    @Override
    public String toString() {
        // Output has the same shape as the other beans: label, value, quote, then a closing brace.
        final StringBuffer sb = new StringBuffer(SignatureInfo.anyValidIdentifierName(""));
        sb.append(PDFTest.anyValidIdentifierName("")).append(sealId).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
