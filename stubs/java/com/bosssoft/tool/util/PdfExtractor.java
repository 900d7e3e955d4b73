/*
 * Stand-in for the vendor class com.bosssoft.tool.util.PdfExtractor, which no public registry
 * serves. It reads the embedded XML of an invoice PDF with iText.
 */
package com.bosssoft.tool.util;

import com.itextpdf.text.pdf.PRStream;
import com.itextpdf.text.pdf.PdfArray;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfString;

import java.io.IOException;

public class PdfExtractor {

    /**
     * @param pdf PDF文件内容
     * @return 第一个以.xml结尾的嵌入文件的内容
     * @throws IOException 没有嵌入的xml文件时
     */
    public static byte[] mainXml(byte[] pdf) throws IOException {
        PdfReader pdfReader = new PdfReader(pdf);
        try {
            PdfDictionary names = pdfReader.getCatalog().getAsDict(PdfName.NAMES);
            PdfDictionary efDict = names == null ? null : names.getAsDict(PdfName.EMBEDDEDFILES);
            PdfArray filesArray = efDict == null ? null : efDict.getAsArray(PdfName.NAMES);
            for (int i = 1; filesArray != null && i < filesArray.size(); i += 2) {
                PdfDictionary fileSpec = filesArray.getAsDict(i);
                PdfString name = fileSpec.getAsString(PdfName.UF) != null
                        ? fileSpec.getAsString(PdfName.UF) : fileSpec.getAsString(PdfName.F);
                if (name != null && name.toUnicodeString().toLowerCase().endsWith(".xml")) {
                    PdfDictionary ef = fileSpec.getAsDict(PdfName.EF);
                    PRStream stream = (PRStream) PdfReader.getPdfObject(ef.get(PdfName.F));
                    return PdfReader.getStreamBytes(stream);
                }
            }
        } finally {
            pdfReader.close();
        }
        throw new IOException("no embedded xml file");
    }
}
