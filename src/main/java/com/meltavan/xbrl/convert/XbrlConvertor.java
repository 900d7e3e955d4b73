/*
 * Converts ELR beans to XBRL text, and XBRL text back to JSON or beans, by delegating to XbrlApi.
 * Each toXbrl overload picks an ElrType for the bean and passes that type's template name and the
 * output format to XbrlApi.generateXBRL. The JSON overload builds the bean through GsonUtil first,
 * and the file overload encodes the text result with the charset field.
 */
package com.meltavan.xbrl.convert;

import com.meltavan.xbrl.bean.ELR;
import com.meltavan.xbrl.bean.EinvoiceIssuer;
import com.meltavan.xbrl.bean.EinvoiceReceiver;
import com.meltavan.xbrl.enums.ElrType;
import com.meltavan.xbrl.util.GsonUtil;
import com.meltavan.xbrl.util.XbrlApi;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.dom4j.DocumentException;
import org.dom4j.io.OutputFormat;

public class XbrlConvertor implements Xbrl {

    private OutputFormat xbrlFormat;

    private String charset = "UTF-8";

    public XbrlConvertor(String charset, OutputFormat xbrlFormat) {
        this.charset = charset;
        this.xbrlFormat = xbrlFormat;
    }

    /**
     * If setXbrlFormat(null) was called, a fresh compact format is returned instead of null.
     */
    public OutputFormat getXbrlFormat() {
        if (xbrlFormat == null)
            return OutputFormat.createCompactFormat();
        return xbrlFormat;
    }

    public XbrlConvertor setXbrlFormat(OutputFormat xbrlFormat) {
        this.xbrlFormat = xbrlFormat;
        return this;
    }

    public String getCharset() {
        return charset;
    }

    public XbrlConvertor setCharset(String charset) {
        this.charset = charset;
        return this;
    }

    @Override
    public String toXbrl(EinvoiceIssuer einvoiceIssuer) {
        // A bean code that matches an ElrType selects that type's template; otherwise an issuer
        // falls back to the generic ISSUER template.
        ElrType elrEnum = ElrType.getByELR(einvoiceIssuer);
        return XbrlApi.generateXBRL(einvoiceIssuer, elrEnum.getTemplate(), getXbrlFormat());
    }

    @Override
    public String toXbrl(EinvoiceReceiver einvoiceReceiver) {
        ElrType elrEnum = ElrType.getByELR(einvoiceReceiver);
        return XbrlApi.generateXBRL(einvoiceReceiver, elrEnum.getTemplate(), getXbrlFormat());
    }

    @Override
    public String toXbrl(ELR elr) {
        // An ELR whose code matches no constant and that is neither issuer nor receiver gets null
        // from getByELR, so getTemplate throws NullPointerException.
        ElrType elrEnum = ElrType.getByELR(elr);
        return XbrlApi.generateXBRL(elr, elrEnum.getTemplate(), getXbrlFormat());
    }

    @Override
    public void toXbrl(ELR elr, String filePath) throws IOException {
        String xbrl = toXbrl(elr);
        // charset decides the bytes written to the file, and a convertor from XbrlBuilder declares
        // the same encoding; an unknown name throws UnsupportedEncodingException. An existing file
        // is overwritten.
        Files.write(Paths.get(filePath),
                xbrl.getBytes(charset)
        );
    }

    @Override
    public String toXbrl(String json, Class<? extends ELR> tClass) throws Exception {
        // Gson maps the JSON onto tClass; a null or empty string yields a null bean, and getByELR
        // then throws NullPointerException.
        ELR elr = GsonUtil.fromJson(json, tClass);
        ElrType elrEnum = ElrType.getByELR(elr);
        return XbrlApi.generateXBRL(elr, elrEnum.getTemplate(), getXbrlFormat());
    }

    @Override
    @Deprecated
    public String toJSON(String xbrlSrc) throws DocumentException {
        return XbrlApi.xbrl2JSON(xbrlSrc);
    }

    @Override
    public <T> T toBean(String xbrlStr, Class<T> tClass) throws Exception {
        return XbrlApi.xbrl2ELR(xbrlStr, tClass);
    }

}
