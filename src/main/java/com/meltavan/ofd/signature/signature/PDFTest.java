/*
 * Reads PDF files with iText. main opens one document and prints its page tree and piece-info
 * dictionaries. The two readPdf methods extract text from every page and write it to a PrintWriter
 * supplied by the caller. anyValidIdentifierName maps a string to another by XORing its characters
 * with two alternating constants.
 */
package com.meltavan.ofd.signature.signature;

import com.meltavan.ofd.signature.bean.cert.Cert;
import com.meltavan.ofd.signature.bean.signature.xml.SignatureInfo;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.FilteredTextRenderListener;
import com.itextpdf.text.pdf.parser.LocationTextExtractionStrategy;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.itextpdf.text.pdf.parser.RegionTextRenderFilter;
import com.itextpdf.text.pdf.parser.RenderFilter;
import com.itextpdf.text.pdf.parser.TextExtractionStrategy;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

public class PDFTest {
	
	public static void main(String[] args) throws IOException {
		
		String outPath = Cert.anyValidIdentifierName("");
		PrintWriter pwfile = new PrintWriter(new FileOutputStream(outPath));
		String pdfFile = SignatureInfo.anyValidIdentifierName("");
		PdfReader pdfRead = new PdfReader(pdfFile);
		
		PdfDictionary catalog = pdfRead.getCatalog();
		
		// getAsDict returns null when the key is absent or is not a dictionary, and the print
		// below then shows null.
		PdfDictionary pages = catalog.getAsDict(PdfName.PAGES);
		
		PdfDictionary pieceInfo = catalog.getAsDict(PdfName.PIECEINFO);
		
		System.out.println(pages);
		
		System.out.println(pieceInfo);
		pdfRead.close();
		pwfile.close();
	}
	
	public static void readPdf(PrintWriter pwfile, String path) {        

        // The text of all pages is joined into content, page 1 first, since PdfReader numbers
        // pages from 1.
        String content = "";
        String firstField = "";
        String head = "";
        String tail = "";
        PdfReader reader = null;
        try {
            //穿件pdf阅读器
            reader = new PdfReader(path);
            int n = reader.getNumberOfPages();
            for (int i = 1; i <= n; i++) {
                content += PdfTextExtractor.getTextFromPage(reader, i);
            }
            // If boxs ends up empty, substring(0,1) throws; the catch prints the error and content
            // is then never written.
            if (content.indexOf(Cert.anyValidIdentifierName("")) != -1 && content.indexOf(SignatureInfo.anyValidIdentifierName("")) != -1
            		&& content.indexOf(Cert.anyValidIdentifierName("")) != -1 && content.indexOf(SignatureInfo.anyValidIdentifierName("")) != -1) {
            	String[] box = content.split(Cert.anyValidIdentifierName(""));                
				firstField = box[1].replaceAll(SignatureInfo.anyValidIdentifierName(""),"");
            	String[] box2 = content.split(Cert.anyValidIdentifierName(""));                
				String boxs = box2[1].replaceAll(SignatureInfo.anyValidIdentifierName(""), "");
				head =boxs.substring(0,1);
                tail= boxs.substring(1,boxs.length());
			} else if (content.indexOf(Cert.anyValidIdentifierName("")) != -1 && content.indexOf(SignatureInfo.anyValidIdentifierName("")) != -1
					&& content.indexOf(Cert.anyValidIdentifierName("")) != -1 && content.indexOf(SignatureInfo.anyValidIdentifierName("")) != -1) {
				String[] box = content.split(Cert.anyValidIdentifierName(""));                
				firstField = box[1].replaceAll(SignatureInfo.anyValidIdentifierName(""),"");
				String[] box2 = content.split(Cert.anyValidIdentifierName(""));                
				String boxs = box2[1].replaceAll(SignatureInfo.anyValidIdentifierName(""), "");
				head =boxs.substring(0,1);
				tail= boxs.substring(1,boxs.length());
			}
            // pwfile is written here and closed in finally, so each readPdf call uses up the
            // writer and it cannot serve a second file.
            pwfile.write(content);
        } catch (Exception e) {
        	e.printStackTrace();
        } finally {
        	pwfile.close();
        	if (reader != null) {
        		reader.close();
        	}
        }
    }
	 public static void readPdf_filter(PrintWriter pwfile, String path) {        
        String content = "";
        PdfReader reader = null;
        try {
            //自己定义显示的字符区域
            Rectangle rect = new Rectangle(90, 0, 450, 40);
            RenderFilter filter = new RegionTextRenderFilter(rect);
            //穿件pdf阅读器
            reader = new PdfReader(path);
            int n = reader.getNumberOfPages();
            for (int i = 1; i <= n; i++) {
                // A new strategy is built for each page because LocationTextExtractionStrategy
                // accumulates text chunks, and reusing it would repeat the text of earlier pages.
                TextExtractionStrategy strategy = new FilteredTextRenderListener(new LocationTextExtractionStrategy(), filter);
                content += PdfTextExtractor.getTextFromPage(reader, i, strategy);
            }
            pwfile.write(content);
        } catch (Exception e) {
        	e.printStackTrace();
        } finally {
        	pwfile.close();
        	if (reader != null) {
        		reader.close();
        	}
        }
    }
	 
	/**
	 * 从末尾开始，逐个字符交替与两个密钥异或解码
	 */
	public static String anyValidIdentifierName(Object _Str) {
		// Walks from the last character toward the first. The last character is XORed with 9
		// (1<<3^1), the one before it with 115 ((2^5)<<4^3), and so on alternately, while every
		// character keeps its position. Because XOR undoes itself, applying the method twice
		// returns the input. An empty string returns empty, and a non-String argument throws
		// ClassCastException.
		String str = (String) _Str;
		char[] temp = new char[str.length()];
		int index = temp.length - 1;
		while (index >= 0) {
			temp[index] = (char) (str.charAt(index) ^ (1 << 3 ^ 1));
			index--;
			if (index < 0) {
				break;
			}
			temp[index] = (char) (str.charAt(index) ^ (2 ^ 5) << 4 ^ 3);
			index--;
		}
		return new String(temp);
	}
}
