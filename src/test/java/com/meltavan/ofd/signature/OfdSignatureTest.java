/*
 * Exercises the OFD and PDF signature entry points against a freshly generated, unsigned one-page
 * PDF, and the helpers around them: certificate XML binding, hex encoding, zip reading and PDF
 * text extraction. Each PDF test builds its input with pdf() in memory or with pdfFile() under the
 * per-test temporary folder, so no fixture files are needed. Error paths are checked through the
 * code carried by CustomException. The native VerifyApi is checked only for failing to initialise
 * in this environment.
 */
package com.meltavan.ofd.signature;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfWriter;
import com.meltavan.ofd.signature.api.VerifyApi;
import com.meltavan.ofd.signature.bean.OfdZip;
import com.meltavan.ofd.signature.bean.cert.Cert;
import com.meltavan.ofd.signature.bean.cert.Qzinfo;
import com.meltavan.ofd.signature.bean.signature.RspInvoiceVerify;
import com.meltavan.ofd.signature.exception.CustomException;
import com.meltavan.ofd.signature.signature.OfdSignature;
import com.meltavan.ofd.signature.signature.PDFTest;
import com.meltavan.ofd.signature.signature.Signature;
import com.meltavan.ofd.signature.signature.Urls;
import com.meltavan.ofd.signature.utils.JaxbUtil;
import com.meltavan.ofd.signature.utils.ZipUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OfdSignatureTest {

    /**
     * JUnit gives each test method a fresh, empty folder here and deletes it afterwards; pdfFile()
     * writes into it.
     */
    @TempDir
    Path dir;

    /** a one-page PDF: a heading at the top, a line at the foot inside the filter's region */
    private byte[] pdf() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Document document = new Document();
        PdfWriter writer = PdfWriter.getInstance(document, out);
        document.open();
        document.add(new Paragraph("Invoice heading"));
        // Coordinates are in points from the bottom-left corner, so y = 20 places this line near
        // the foot of the page, while the Paragraph added above lands at the top.
        ColumnText.showTextAligned(writer.getDirectContent(), Element.ALIGN_LEFT, new Phrase("Seal line 2020"), 100, 20, 0);
        // Closing the document flushes the page into out; reading out before this would give an
        // incomplete PDF.
        document.close();
        return out.toByteArray();
    }

    private String pdfFile() throws Exception {
        Path file = dir.resolve("invoice.pdf");
        Files.write(file, pdf());
        return file.toString();
    }

    /**
     * Runs signature, requires it to throw CustomException and returns that exception's code, so
     * each assertion below needs to name only the expected code.
     */
    private static int code(String file, String fileType, String outputType) {
        return assertThrows(CustomException.class, () -> OfdSignature.signature(file, fileType, outputType)).getCode();
    }

    @Test
    void signatureChecksItsInput() throws Exception {
        // The same valid PDF in Base64 serves the first three cases, so each of those failing
        // calls differs from a good one in a single argument.
        String pdf = Base64.getEncoder().encodeToString(pdf());
        // Expected codes: a null fileType gives 1901, a null file or an empty outputType gives
        // 1909, and Base64 of bytes that are not a PDF gives 1911.
        assertEquals(1901, code(pdf, null, "json"));
        assertEquals(1909, code(null, "pdf", "json"));
        assertEquals(1909, code(pdf, "pdf", ""));
        assertEquals(1911, code(Base64.getEncoder().encodeToString("plain words".getBytes()), "pdf", "json"));
        // Signature.signature throws code 1913 for this well-formed but unsigned PDF.
        assertEquals(1913, assertThrows(CustomException.class, () -> Signature.signature(pdf, "pdf", "json")).getCode());
    }

    /** signature_nx is protected: a subclass reaches it */
    private static class Nx extends OfdSignature {
        /**
         * Asks for xml output; the outcome comes back as an RspInvoiceVerify instead of being
         * thrown.
         */
        static RspInvoiceVerify check(String fileBase64) throws Exception {
            return signature_nx(fileBase64, "pdf", "xml");
        }
    }

    @Test
    void anUnsignedPdfFailsVerification() throws Exception {
        // An unsigned PDF makes verifySignature return false rather than throw, and signature_nx
        // reports the same outcome in its reply: signCheck false with code 1917.
        assertFalse(OfdSignature.verifySignature(pdf()));
        RspInvoiceVerify rsp = Nx.check(Base64.getEncoder().encodeToString(pdf()));
        assertFalse(rsp.isSignCheck());
        assertEquals(1917, rsp.getCode());
    }

    @Test
    void bindsTheCertificateValidity() {
        // The dates stay as the raw 14-digit strings taken from the XML.
        Cert cert = JaxbUtil.xmlToBean("<info><cert><notBefore>20200101000000</notBefore>"
                + "<notAfter>20301231235959</notAfter></cert></info>", Qzinfo.class).getCert();
        assertEquals("20200101000000", cert.getNotBefore());
        assertEquals("20301231235959", cert.getNotAfter());
    }

    @Test
    void bytesToHexWritesTwoDigitsABytes() {
        // Each byte becomes two lowercase hex digits, with a leading zero where needed: 0 gives
        // 00, 15 gives 0f, (byte) 0xff, which is -1, gives ff, and 127 gives 7f, so negative bytes
        // are not printed with a sign.
        assertEquals("000fff7f", OfdSignature.bytesToHex(new byte[]{0, 15, (byte) 0xff, 127}));
    }

    /** a zip of the given entries: name, content, name, content...; a name ending in / is a folder */
    private static byte[] zip(String... entries) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            // Arguments are read in pairs, so an odd number of them makes entries[i + 1] throw
            // ArrayIndexOutOfBoundsException.
            for (int i = 0; i < entries.length; i += 2) {
                zip.putNextEntry(new ZipEntry(entries[i]));
                zip.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
            }
        }
        return out.toByteArray();
    }

    @Test
    void unzipGivesEachFileInBase64() throws Exception {
        // The folder entry Doc_0/ is left out of the map, which is why three entries give two
        // files; keys are the full entry paths.
        Map<String, String> files = ZipUtil.unzipCompress(zip("Doc_0/", "", "Doc_0/Document.xml", "<Document/>",
                "OFD.xml", "<OFD/>"));

        assertEquals(2, files.size());
        assertEquals("<Document/>", new String(Base64.getDecoder().decode(files.get("Doc_0/Document.xml"))));
        assertEquals("<OFD/>", new String(Base64.getDecoder().decode(files.get("OFD.xml"))));
    }

    @Test
    void readsTheOfdPackage() throws Exception {
        // Only the signed-value file is present; unzipCompressOFD finds it by its path under
        // Doc_0/Signs/Sign_0 and exposes its raw bytes, not Base64.
        OfdZip ofd = ZipUtil.unzipCompressOFD(Base64.getEncoder().encodeToString(
                zip("Doc_0/Signs/Sign_0/SignedValue.dat", "signed value")));
        assertArrayEquals("signed value".getBytes(StandardCharsets.UTF_8), ofd.getSignedValueStr());
        // The expected result keeps the ASCII characters as given and turns U+00C4 into U+00E4.
        assertEquals("OFD_\u00e4x", ZipUtil.toUpperCase("OFD_\u00c4x"));
    }

    @Test
    void nativeChecksNeedTheHiddenLibraryName() {
        // Both calls fail while VerifyApi's static initialisation runs, so the native methods are
        // never reached here.
        assertThrows(ExceptionInInitializerError.class, () -> VerifyApi.verify(1, "data", "sign"));
        assertThrows(ExceptionInInitializerError.class, () -> VerifyApi.verify7Reg(1, "data", "sign"));
    }

    @Test
    void readsThePdfText() throws Exception {
        String path = pdfFile();
        StringWriter all = new StringWriter();
        // readPdf writes the text of the whole page to the writer.
        PDFTest.readPdf(new PrintWriter(all), path);
        assertTrue(all.toString().contains("Invoice heading"));
        assertTrue(all.toString().contains("Seal line 2020"));

        StringWriter foot = new StringWriter();
        // readPdf_filter keeps only the text from the lower region, so the foot line appears and
        // the heading does not.
        PDFTest.readPdf_filter(new PrintWriter(foot), path);
        assertTrue(foot.toString().contains("Seal line 2020"));
        assertFalse(foot.toString().contains("Invoice heading"));

        // Urls.readPdf prints to System.out, so the test swaps in a buffer; the finally block
        // restores the real stream even if readPdf throws, otherwise later tests would print into
        // this buffer.
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            Urls.readPdf(path);
        } finally {
            System.setOut(stdout);
        }
        assertTrue(printed.toString("UTF-8").contains("Invoice heading"));
    }
}
