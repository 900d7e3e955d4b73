/*
 * Lists each supported invoice document kind with its code, display name, bean class, template
 * file name and description, and maps a bean to its kind. getByELR compares the bean's
 * getCodeOfELR value with each constant's code in declaration order, then falls back to the
 * generic RECEIVER or ISSUER constant by the bean's class. The template name is what XbrlConvertor
 * passes to XbrlApi.generateXBRL.
 */
package com.meltavan.xbrl.enums;

import com.meltavan.xbrl.bean.ELR;
import com.meltavan.xbrl.bean.EinvoiceIssuer;
import com.meltavan.xbrl.bean.EinvoiceReceiver;

public enum ElrType {

    ///////////////// 增值税电子发票bean /////////////////
    /**
     * 增值税电子普通发票-开具方
     */
    ORDINARY_EINVOICE_ISSUER("100301", "增值税电子普通发票-开具方", EinvoiceIssuer.class, "100301.xml", "100301 - Document - Ordinary VAT e-invoice - issuer （增值税电子普通发票-开具方）"),

    /**
     * 增值税电子专用发票-开具方
     */
    SPECIAL_EINVOICE_ISSUER("100302", "增值税电子专用发票-开具方", EinvoiceIssuer.class, "100302.xml", "100302 - Document - Special VAT e-invoice - issuer （增值税电子专用发票-开具方）"),

    /**
     * 收费公路通行费增值税电子普通发票-开具方
     */
    ORDINARY_EINVOICE_OF_TOLL_FEE_ISSUER("100303", "收费公路通行费增值税电子普通发票-开具方", EinvoiceIssuer.class, "100303.xml", "100303 - Document - Ordinary VAT e-invoice of toll fee - issuer （收费公路通行费增值税电子普通发票-开具方）"),

    /**
     * 增值税电子普通发票-接收方
     */
    ORDINARY_EINVOICE_RECEIVER("100304", "增值税电子普通发票-接收方", EinvoiceReceiver.class, "100304.xml", "100304 - Document - Ordinary VAT e-invoice - receiver （增值税电子普通发票-接收方）"),

    /**
     * 增值税电子专用发票-接收方
     */
    SPECIAL_EINVOICE_RECEIVER("100305", "增值税电子专用发票-接收方", EinvoiceReceiver.class, "100305.xml", "100305 - Document - Special VAT e-invoice - receiver （增值税电子专用发票-接收方）"),

    /**
     * 收费公路通行费增值税电子普通发票-接收方
     */
    ORDINARY_EINVOICE_OF_TOLL_FEE_RECEIVER("100306", "收费公路通行费增值税电子普通发票-接收方", EinvoiceReceiver.class, "100306.xml", "100306 - Document - Ordinary VAT e-invoice of toll fee - receiver （收费公路通行费增值税电子普通发票-接收方）"),

    /**
     * 航空运输客票电子行程单-开具方
     */
    ITINERARY_EINVOICE_OF_AIRTICKET_ISSUER("100307", "航空运输客票电子行程单-开具方", EinvoiceIssuer.class, "100307.xml", "100307 - Document - air Transport Ticket Electronic Itinerary - issuer （航空运输客票电子行程单-开具方）"),

    ///////////////// 普通发票bean /////////////////

    ISSUER("issuer", "开具方", EinvoiceIssuer.class, "issuer.xml", "开具方通用"),

    /**
     * The generic constants have the codes issuer and receiver, so a bean reporting one of those
     * codes also matches them in the first loop of getByELR.
     */
    RECEIVER("receiver", "接收方", EinvoiceReceiver.class, "receiver.xml", "接收方通用");

    private String code;

    private String name;

    private String template;

    private String desc;

    private Class<? extends ELR> clazz;


    /**
     * Arguments run code, name, class, template, description, so every constant lists the bean
     * class before the template file name.
     */
    ElrType(String code, String name, Class<? extends ELR> clazz, String template, String desc) {
        this.code = code;
        this.name = name;
        this.clazz = clazz;
        this.template = template;
        this.desc = desc;
    }

    public static ElrType getByELR(ELR elr) {
        for (ElrType elrIns : values()) {
            // equals is called on the constant's code, so a null code from the bean simply fails
            // to match; a null bean throws NullPointerException here.
            if (elrIns.getCode().equals(elr.getCodeOfELR())) {
                return elrIns;
            }
        }
        // Receiver is tested before issuer, so a bean that is an instance of both gets RECEIVER.
        if (elr instanceof EinvoiceReceiver) {
            return RECEIVER;
        }
        if (elr instanceof EinvoiceIssuer) {
            return ISSUER;
        }
        // Reached only when no code matched and the bean is neither receiver nor issuer;
        // XbrlConvertor uses the result without a null check.
        return null;
    }

    public String getCode() {
        return code;
    }

    /**
     * Setters change the enum constant itself, which is shared across the JVM, so a changed code
     * or template affects every later getByELR lookup and template choice.
     */
    public ElrType setCode(String code) {
        this.code = code;
        return this;
    }

    public String getName() {
        return name;
    }

    public ElrType setName(String name) {
        this.name = name;
        return this;
    }

    public String getTemplate() {
        return template;
    }

    public ElrType setTemplate(String template) {
        this.template = template;
        return this;
    }

    public String getDesc() {
        return desc;
    }

    public ElrType setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public Class<? extends ELR> getClazz() {
        return clazz;
    }

    public ElrType setClazz(Class<? extends ELR> clazz) {
        this.clazz = clazz;
        return this;
    }

    @Override
    public String toString() {
        // desc is not included, and a class set to null by setClazz makes this throw
        // NullPointerException.
        return "XbrlELR{" +
                "code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", template='" + template + '\'' +
                ", className=" + clazz.getName() +
                '}';
    }
}
