/*
 * Holds the pieces read out of an OFD package for signing: the page count, page and template page
 * XML, Document.xml with its DocumentRes.xml and PublicRes.xml, pictures, an attached seal XML,
 * the signature XML, the signed value bytes and the empty-signature strings. It is a plain holder:
 * setters store references as given and getters return them, so the arrays and maps are shared
 * with callers.
 */
package com.meltavan.ofd.signature.bean;

import com.meltavan.ofd.signature.bean.cert.Cert;
import com.meltavan.ofd.signature.bean.signature.xml.SignatureInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * ofd中获取的压缩包对象,与签章区信息
 */

public class OfdZip {

  private int pageCount;									// OFD文档的页数
  /**
   * Package-private, like tplMap and pictureMap, so classes in this package can reach it without
   * accessors; pageCount is stored separately and is not derived from this array's length.
   */
  String[] pageStr;												// 页体的XML内容
  /**
   * Starts as an empty HashMap, so getTplMap is non-null until setTplMap is given null; pictureMap
   * follows the same rule.
   */
  Map<String, String> tplMap = new HashMap<>();			// 模版页xml文件名<模版id，内容>
  private String documentXmlStr;						// Document.xml的XML内容
  private String documentResXmlStr;					// Document.xml的DocumentRes.xml内容
  private String publicResXmlStr;						// Document.xml的PublicRes.xml内容
  Map<String, String> pictureMap = new HashMap<>();	// 图片对象<文件名，内容>
  private String originalXmlStr;// 附加印章文件xml内容

  private String signatureStr;// 签名的XML内容
  /**
   * Despite the Str suffix this holds raw bytes; toString leaves it out, as it does signatureStr
   * and both empty-signature strings.
   */
  private byte[] signedValueStr;// 摘要签名文件

  /**
   * 空签名的值
   */
  private String addedValueSignFileStr;
  private String addedValueSignatureFileStr;

  public String getAddedValueSignFileStr() {
    return addedValueSignFileStr;
  }

  public void setAddedValueSignFileStr(String addedValueSignFileStr) {
    this.addedValueSignFileStr = addedValueSignFileStr;
  }

  public String getAddedValueSignatureFileStr() {
    return addedValueSignatureFileStr;
  }

  public void setAddedValueSignatureFileStr(String addedValueSignatureFileStr) {
    this.addedValueSignatureFileStr = addedValueSignatureFileStr;
  }

  public String getSignatureStr() {
    return signatureStr;
  }

  public void setSignatureStr(String signatureStr) {
    this.signatureStr = signatureStr;
  }

  public byte[] getSignedValueStr() {
    return signedValueStr;
  }

  public void setSignedValueStr(byte[] signedValueStr) {
    this.signedValueStr = signedValueStr;
  }

  public int getPageCount() {
    return pageCount;
  }

  public void setPageCount(int pageCount) {
    this.pageCount = pageCount;
  }

  public String[] getPageStr() {
    return pageStr;
  }

  public void setPageStr(String[] pageStr) {
    this.pageStr = pageStr;
  }

  public Map<String, String> getTplMap() {
    return tplMap;
  }

  public void setTplMap(Map<String, String> tplMap) {
    this.tplMap = tplMap;
  }

  public String getDocumentXmlStr() {
    return documentXmlStr;
  }

  public void setDocumentXmlStr(String documentXmlStr) {
    this.documentXmlStr = documentXmlStr;
  }

  public String getDocumentResXmlStr() {
    return documentResXmlStr;
  }

  public void setDocumentResXmlStr(String documentResXmlStr) {
    this.documentResXmlStr = documentResXmlStr;
  }

  public String getPublicResXmlStr() {
    return publicResXmlStr;
  }

  public void setPublicResXmlStr(String publicResXmlStr) {
    this.publicResXmlStr = publicResXmlStr;
  }

  public Map<String, String> getPictureMap() {
    return pictureMap;
  }

  public void setPictureMap(Map<String, String> pictureMap) {
    this.pictureMap = pictureMap;
  }

  public String getOriginalXmlStr() {
    return originalXmlStr;
  }

  public void setOriginalXmlStr(String originalXmlStr) {
    this.originalXmlStr = originalXmlStr;
  }

  @Override
  public String toString() {
    // Each label comes from an anyValidIdentifierName call, with SignatureInfo and Cert
    // alternating. A null pageStr appends a Cert label in place of the array, otherwise the pages
    // are listed via Arrays.asList, and the text fields are each followed by a quote character.
    final StringBuffer sb = new StringBuffer(SignatureInfo.anyValidIdentifierName(""));
    sb.append(Cert.anyValidIdentifierName("")).append(pageCount);
    sb.append(SignatureInfo.anyValidIdentifierName("")).append(pageStr == null ? Cert.anyValidIdentifierName("") : Arrays.asList(pageStr).toString());
    sb.append(SignatureInfo.anyValidIdentifierName("")).append(tplMap);
    sb.append(Cert.anyValidIdentifierName("")).append(documentXmlStr).append('\'');
    sb.append(SignatureInfo.anyValidIdentifierName("")).append(documentResXmlStr).append('\'');
    sb.append(Cert.anyValidIdentifierName("")).append(publicResXmlStr).append('\'');
    sb.append(SignatureInfo.anyValidIdentifierName("")).append(pictureMap);
    sb.append(Cert.anyValidIdentifierName("")).append(originalXmlStr).append('\'');
    sb.append('}');
    return sb.toString();
  }
}
