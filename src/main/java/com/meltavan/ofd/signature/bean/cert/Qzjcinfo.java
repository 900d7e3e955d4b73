/*
 * JAXB field-mapped record of an electronic seal's header data: identifiers, version, type, name,
 * trust chain type, certificate list, and the creation and validity times. Every value, numeric
 * codes and dates included, is kept as a string. Parsing, and checking against the documented
 * lengths and codes, is left to callers, because the setters store values unchanged.
 */
package com.meltavan.ofd.signature.bean.cert;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class Qzjcinfo {

  /**
   * 电子印章唯一编号，长度最大64字节
   */
  @XmlElement(name = "esID")
  private String esID;

  /**
   * 版本号，长度最大80字节
   */
  @XmlElement(name = "version")
  private String version;

  /**
   * id，长度最大64字节
   */
  @XmlElement(name = "vid")
  private String vid;

  /**
   * 类型，\
   * <p>
   * 长度最大4字节：\
   * 1：普通印章\
   * 2：密钥签名印章（使用非对称密钥加密印章图片及信息）\
   * 4：手写签名专用印章\
   * 8：骑缝章印章
   */
  @XmlElement(name = "type")
  private String type;

  /**
   * 名称，长度最大80字节
   */
  @XmlElement(name = "name")
  private String name;

  /**
   * 印章信任链类型，长度最大4字节：\
   * 1 ：证书\
   * 2 ：证书摘要
   */
  @XmlElement(name = "certListType")
  private String certListType;

  /**
   * Read alongside certListType, whose comment says whether the entries are certificates or
   * digests; nothing in this class ties the two fields together.
   */
  @XmlElement(name = "certList")
  private CertList certList;

  /**
   * 生成时间，编码yyyyMMddHHmmss
   */
  @XmlElement(name = "createDate")
  private String createDate;

  /**
   * 印章有效期起始时间，编码： yyyyMMddHHmmss
   */
  @XmlElement(name = "validStart")
  private String validStart;

  /**
   * 印章有效期结束时间，编码： yyyyMMddHHmmss
   */
  @XmlElement(name = "validEnd")
  private String validEnd;

  public String getEsID() {
    return esID;
  }

  public void setEsID(String esID) {
    this.esID = esID;
  }

  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public String getVid() {
    return vid;
  }

  public void setVid(String vid) {
    this.vid = vid;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getCertListType() {
    return certListType;
  }

  public void setCertListType(String certListType) {
    this.certListType = certListType;
  }

  public CertList getCertList() {
    return certList;
  }

  public void setCertList(CertList certList) {
    this.certList = certList;
  }

  /**
   * The three time fields are yyyyMMddHHmmss strings. Comparing validStart and validEnd as strings
   * orders them correctly only when both keep that fixed 14-digit form.
   */
  public String getCreateDate() {
    return createDate;
  }

  public void setCreateDate(String createDate) {
    this.createDate = createDate;
  }

  public String getValidStart() {
    return validStart;
  }

  public void setValidStart(String validStart) {
    this.validStart = validStart;
  }

  public String getValidEnd() {
    return validEnd;
  }

  public void setValidEnd(String validEnd) {
    this.validEnd = validEnd;
  }
}
