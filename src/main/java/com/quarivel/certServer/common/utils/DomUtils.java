/*
 * Builds small XML reply strings with dom4j. Each method creates a document, adds a fixed root
 * with child elements carrying the given text, and returns the serialised document.
 */
package com.quarivel.certServer.common.utils;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class DomUtils {
    /**
     * Produces a result root holding status then des.
     */
    public static String getResultXml(String status, String des) {
        Document myDocument = DocumentHelper.createDocument();//创建一个文档（xml文件）
        Element result = myDocument.addElement("result");//添加根节点
        result.addElement("status")//为节点添加子节点
                .addText(status);//为结点添加文字
        result.addElement("des").addText(des);

        String asXML = myDocument.asXML();

        return asXML;
    }

    /**
     * Shares the ReturnInfo layout of the certificate replies but leaves Scert, Dcert and both
     * encrypted key elements empty. Callers therefore always receive every element even when only
     * a status and message apply.
     */
    public static String getCommonResultXml(String status, String msg) {
        Document myDocument = DocumentHelper.createDocument();//创建一个文档（xml文件）
        Element returnInfo = myDocument.addElement("ReturnInfo");//添加根节点
        returnInfo.addElement("Success").addText(status);
        returnInfo.addElement("Msg").addText(msg);
        returnInfo.addElement("Scert").addText("");
        returnInfo.addElement("Dcert").addText("");
        returnInfo.addElement("EncryptedPrivateKey").addText("");
        returnInfo.addElement("EncryptedSessionKey").addText("");

        String asXML = myDocument.asXML();

        return asXML;
    }

    /**
     * Puts the given signing and encryption PFX strings into the reply unchanged, after Success
     * and Msg.
     */
    public static String getPfxResultXml(String status, String msg, String signPfx, String encPfx) {

        Document myDocument = DocumentHelper.createDocument();//创建一个文档（xml文件）
        Element returnInfo = myDocument.addElement("ReturnInfo");//添加根节点
        returnInfo.addElement("Success").addText(status);
        returnInfo.addElement("Msg").addText(msg);
        returnInfo.addElement("SignPfx").addText(signPfx);
        returnInfo.addElement("EncPfx").addText(encPfx);

        String asXML = myDocument.asXML();

        return asXML;
    }

}
