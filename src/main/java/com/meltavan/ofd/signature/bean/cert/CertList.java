/*
 * JAXB field-mapped wrapper whose repeated cert elements become a list of Cert entries; Qzjcinfo
 * holds one under certList.
 */
package com.meltavan.ofd.signature.bean.cert;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class CertList {

  @XmlElement(name = "cert")
  private List<Cert> certList;

  public List<Cert> getCertList() {
    return certList;
  }

  public void setCertList(List<Cert> certList) {
    this.certList = certList;
  }
}
