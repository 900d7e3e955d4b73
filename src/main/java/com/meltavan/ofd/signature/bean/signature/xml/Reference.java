/*
 * Binds one reference entry: the referenced file as an attribute and its check value as element
 * text. SignatureInfo's map constructor builds one of these per map entry.
 */
package com.meltavan.ofd.signature.bean.signature.xml;

import com.meltavan.ofd.signature.signature.PDFTest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class Reference {
    /**
     * Written as an attribute, so a null value is left out of the output instead of being written
     * empty.
     */
    @XmlAttribute(name = "FileRef")
    private String fileRef;
    @XmlElement(name = "CheckValue")
    private String checkValue;

    public String getFileRef() {
        return fileRef;
    }

    public void setFileRef(String value) {
        this.fileRef = value;
    }

    public String getCheckValue() {
        return checkValue;
    }

    public void setCheckValue(String value) {
        this.checkValue = value;
    }

    @Override
    public String toString() {
        // A null field is appended as the text null, since StringBuffer does that for a null
        // String.
        final StringBuffer sb = new StringBuffer(PDFTest.anyValidIdentifierName(""));
        sb.append(SignatureInfo.anyValidIdentifierName("")).append(fileRef).append('\'');
        sb.append(PDFTest.anyValidIdentifierName("")).append(checkValue).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
