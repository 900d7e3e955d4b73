/*
 * JAXB root for an OFD Attachments element. Each Attachment child, with no wrapper element,
 * becomes one list entry in document order.
 */
package com.meltavan.ofd.signature.bean.signature;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * OFD附件列表 Attachments.xml
 */
@XmlRootElement(name = "Attachments", namespace = "http://www.ofdspec.org/2016")
@XmlAccessorType(XmlAccessType.FIELD)
public class Attachments {
    @XmlElement(name = "Attachment", namespace = "http://www.ofdspec.org/2016")
    private List<Attachment> attachments;

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<Attachment> value) {
        this.attachments = value;
    }
}
