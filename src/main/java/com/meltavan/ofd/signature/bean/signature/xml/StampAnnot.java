/*
 * Binds the stamp annotation placed on a page: page reference, identifier and boundary, all as
 * attributes. It is nested in SignatureInfo, and its toString text is embedded in SignatureInfo's.
 */
package com.meltavan.ofd.signature.bean.signature.xml;

import com.meltavan.ofd.signature.signature.PDFTest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

@XmlAccessorType(XmlAccessType.FIELD)
public class StampAnnot {
    /**
     * Unlike Provider and Seal, these fields start null, so unset attributes are left out of the
     * output.
     */
    @XmlAttribute(name = "PageRef")
    private String pageRef;
    @XmlAttribute(name = "ID")
    private String id;
    /**
     * Boundary is kept as a raw string; no parsing or range check of its values happens in this
     * class.
     */
    @XmlAttribute(name = "Boundary")
    private String boundary;

    public String getPageRef() {
        return pageRef;
    }

    public void setPageRef(String value) {
        this.pageRef = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getBoundary() {
        return boundary;
    }

    public void setBoundary(String value) {
        this.boundary = value;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer(SignatureInfo.anyValidIdentifierName(""));
        sb.append(PDFTest.anyValidIdentifierName("")).append(pageRef).append('\'');
        sb.append(SignatureInfo.anyValidIdentifierName("")).append(id).append('\'');
        sb.append(PDFTest.anyValidIdentifierName("")).append(boundary).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
