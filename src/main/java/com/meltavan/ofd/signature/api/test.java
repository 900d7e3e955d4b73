/*
 * Reads a file whose path comes from SignatureInfo.anyValidIdentifierName, pulls embedded XML out
 * of its bytes with PdfExtractor.mainXml, and prints that XML followed by its XbrlApi.xbrl2JSON
 * conversion.
 */
package com.meltavan.ofd.signature.api;

import com.meltavan.ofd.signature.bean.signature.xml.SignatureInfo;
import com.meltavan.xbrl.util.XbrlApi;
import com.bosssoft.tool.util.PdfExtractor;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.dom4j.DocumentException;

public class test {
    public static void main(String[] args) throws IOException, DocumentException {
        File file = new File(SignatureInfo.anyValidIdentifierName(""));
        byte[] fileContents = Files.readAllBytes(file.toPath());
        byte[] xml = PdfExtractor.mainXml(fileContents);

        System.out.println(new String(xml));
        XbrlApi.xbrl2JSON(new String(xml));
        System.out.println(XbrlApi.xbrl2JSON(new String(xml)));
    }
}
