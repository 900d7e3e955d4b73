/*
 * Root info element for JAXB binding, holding the single cert child as a Cert; fields are bound
 * directly, so the accessors play no part in binding.
 */
package com.meltavan.ofd.signature.bean.cert;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "info")
@XmlAccessorType(XmlAccessType.FIELD)
public class Qzinfo {

  @XmlElement(name = "cert")
  private Cert cert;

  public Cert getCert() {
    return cert;
  }

  public void setCert(Cert cert) {
    this.cert = cert;
  }
}
