/*
 * Binds one signature entry held by Signatures: its identifier, type and base location, all as
 * attributes. ObjectFactory supplies empty instances, and since the fields start null, unset
 * attributes are omitted from the XML.
 */
package com.meltavan.ofd.signature.bean.signature.xml;

import com.meltavan.ofd.signature.signature.PDFTest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

@XmlAccessorType(XmlAccessType.FIELD)
public class Signature {
    @XmlAttribute(name = "ID")
    private String id;
    @XmlAttribute(name = "Type")
    private String type;
    /**
     * Base location is stored as given; nothing here checks or resolves it.
     */
    @XmlAttribute(name = "BaseLoc")
    private String baseLoc;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public String getBaseLoc() {
        return baseLoc;
    }

    public void setBaseLoc(String value) {
        this.baseLoc = value;
    }

    @Override
    public String toString() {
        // Every label here comes from PDFTest's helper; null fields print as the text null.
        final StringBuffer sb = new StringBuffer(PDFTest.anyValidIdentifierName(""));
        sb.append(PDFTest.anyValidIdentifierName("")).append(id).append('\'');
        sb.append(PDFTest.anyValidIdentifierName("")).append(type).append('\'');
        sb.append(PDFTest.anyValidIdentifierName("")).append(baseLoc).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
