/*
 * Binds the group of references: a check-method attribute plus a repeated Reference element, one
 * per list item. SignatureInfo's map constructor fills the list but leaves the check method unset,
 * so that attribute is omitted.
 */
package com.meltavan.ofd.signature.bean.signature.xml;

import com.meltavan.ofd.signature.bean.cert.Cert;
import com.meltavan.ofd.signature.signature.PDFTest;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class References {
    @XmlAttribute(name = "CheckMethod")
    private String checkMethod;
    /**
     * XmlElement on a List writes each item as its own sibling Reference element with no wrapper;
     * a null list writes none.
     */
    @XmlElement(name = "Reference")
    private List<Reference> references;

    public String getCheckMethod() {
        return checkMethod;
    }

    public void setCheckMethod(String value) {
        this.checkMethod = value;
    }

    public List<Reference> getReferences() {
        return references;
    }

    public void setReferences(List<Reference> value) {
        this.references = value;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer(PDFTest.anyValidIdentifierName(""));
        sb.append(Cert.anyValidIdentifierName("")).append(checkMethod).append('\'');
        // The list prints through List.toString, which calls each Reference's toString in list
        // order.
        sb.append(PDFTest.anyValidIdentifierName("")).append(references);
        sb.append('}');
        return sb.toString();
    }
}
