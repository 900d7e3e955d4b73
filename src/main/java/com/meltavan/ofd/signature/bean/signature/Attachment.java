/*
 * Maps one Attachment entry of an OFD attachment list through JAXB. Name and Format are XML
 * attributes, and FileLoc is a child element in the OFD namespace. Field access binds the private
 * fields directly, so the getters and setters play no part in XML binding.
 */
package com.meltavan.ofd.signature.bean.signature;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * OFD附件
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Attachment {
    @XmlAttribute(name = "Name")
    private String name;
    @XmlAttribute(name = "Format")
    private String format;
    @XmlElement(name = "FileLoc", namespace = "http://www.ofdspec.org/2016")
    private String fileLoc;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String value) {
        this.format = value;
    }

    public String getFileLoc() {
        return fileLoc;
    }

    public void setFileLoc(String value) {
        this.fileLoc = value;
    }
}
