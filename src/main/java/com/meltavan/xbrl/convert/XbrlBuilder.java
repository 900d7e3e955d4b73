package com.meltavan.xbrl.convert;

import org.dom4j.io.OutputFormat;

public class XbrlBuilder {

    private OutputFormat xbrlFormat;
    private String charset = "UTF-8";

    public XbrlBuilder setPrettyPrint() {
        xbrlFormat = OutputFormat.createPrettyPrint();
        return this;
    }

    public XbrlBuilder setCompactFormat() {
        xbrlFormat = OutputFormat.createCompactFormat();
        return this;
    }

    public XbrlBuilder setCharSet(String charSet) {
        charset = charSet;
        return this;
    }

    /**
     * Compact output is used when no format setter was called; the charset stays UTF-8 unless
     * setCharSet changed it, and it is also the encoding the XML declaration names.
     */
    public Xbrl create() {
        if (xbrlFormat == null)
            setCompactFormat();
        xbrlFormat.setEncoding(charset);
        return new XbrlConvertor(charset, xbrlFormat);
    }
}
