/**
 * Puts every bound element in this package in one qualified namespace, written with the ofd
 * prefix.
 */
@XmlSchema(namespace = "http://www.ofdspec.org/2016", elementFormDefault = XmlNsForm.QUALIFIED, xmlns = @XmlNs(prefix = "ofd", namespaceURI = "http://www.ofdspec.org/2016"))
package com.meltavan.ofd.signature.bean.signature.xml;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
