/*
 * Command-line helper that extracts the text of every page of one PDF with iText and prints it to
 * standard output.
 */
package com.meltavan.ofd.signature.signature;

import com.meltavan.ofd.signature.bean.signature.dat.CertInfoList;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.io.IOException;

public class Urls {

	
	
	public static void main(String[] args) throws IOException {
		
		String pdfFile = CertInfoList.anyValidIdentifierName("");
		readPdf(pdfFile);
	}
	
	public static void readPdf(String path) {
		String content = "";
		PdfReader reader = null;
		try {
			//穿件pdf阅读器
			reader = new PdfReader(path);
			int n = reader.getNumberOfPages();
			for (int i = 1; i <= n; i++) {
				content += PdfTextExtractor.getTextFromPage(reader, i);
			}
			System.out.println(content);
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The reader is closed in finally, so the file is released even when extraction
			// throws; errors are only printed.
			if (reader != null) {
				reader.close();
			}
		}
	}
}
