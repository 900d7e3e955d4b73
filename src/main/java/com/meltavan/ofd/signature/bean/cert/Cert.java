/*
 * JAXB-bound certificate record, mapped by field, that holds the base64 public key, validity
 * window, chain version, issuer and subject as strings. It also has a static string-transforming
 * helper that other classes call to build literal text.
 */
package com.meltavan.ofd.signature.bean.cert;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class Cert {

  /**
   * 证书图片，公钥证书base64编码的字符串
   */
  @XmlElement(name = "pubkey")
  private String pubkey;

  /**
   * 证书有效期开始时间，格式yyyyMMddHHmmss
   */
  @XmlElement(name = "notBefore")
  private String notBefore;

  /**
   * 证书有效期结束时间，格式yyyyMMddHHmmss
   */
  @XmlElement(name = "notAfter")
  private String notAfter;

  /**
   * 证书信任链版本号
   */
  @XmlElement(name = "ver")
  private String ver;

  /**
   * 证书颁发者
   */
  @XmlElement(name = "issuer")
  private String issuer;

  /**
   * 证书主题
   */
  @XmlElement(name = "subject")
  private String subject;

  public String getPubkey() {
    return pubkey;
  }

  public void setPubkey(String pubkey) {
    this.pubkey = pubkey;
  }

  public String getNotBefore() {
    return notBefore;
  }

  public void setNotBefore(String notBefore) {
    this.notBefore = notBefore;
  }

  public String getNotAfter() {
    return notAfter;
  }

  public void setNotAfter(String notAfter) {
    this.notAfter = notAfter;
  }

  public String getVer() {
    return ver;
  }

  public void setVer(String ver) {
    this.ver = ver;
  }

  public String getIssuer() {
    return issuer;
  }

  public void setIssuer(String issuer) {
    this.issuer = issuer;
  }

  public String getSubject() {
    return subject;
  }

  public void setSubject(String subject) {
    this.subject = subject;
  }

  /**
   * 解码字符串：从末尾开始，字符交替与两个密钥异或
   */
  public static String anyValidIdentifierName(Object encoded) {
    int unusedKey = 4 << 4;
    // A non-String argument fails here with ClassCastException, and null fails at length().
    String source = (String) encoded;
    int length = source.length();
    char[] chars = new char[length];
    int secondKey = 5 << 4 ^ (3 << 2 ^ 3);
    int firstKey = 1 << 3 ^ 5;
    // Working from the last index down, positions at an even distance from the end use firstKey
    // and the rest use secondKey. For a 3-character input, indexes 2 and 0 take firstKey and index
    // 1 takes secondKey. The break stops an odd-length input before it reads index -1, and the
    // output always has the input's length.
    int index = length - 1;
    while (index >= 0) {
      chars[index] = (char) (source.charAt(index) ^ firstKey);
      index--;
      if (index < 0) {
        break;
      }
      chars[index] = (char) (source.charAt(index) ^ secondKey);
      index--;
    }
    return new String(chars);
  }
}
