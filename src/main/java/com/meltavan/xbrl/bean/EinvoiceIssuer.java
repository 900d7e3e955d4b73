/*
 * Carries the issuer side of an electronic invoice as an ELR bean: the ELR code, invoice-level
 * fields and a list of detail lines. Every value is a String, and every setter returns this so a
 * bean can be filled in one chain. Gson writes the list under einvoiceIssuerDetailItems. It reads
 * the list from that key or from informationOfTaxableGoodsOrServicesDetailItemsTuple,
 * informationOfTollFeeDetailItemsTuple or detailInformationOfAirTicketTuple, so JSON whose list
 * carries a tuple's name lands in the same field. If one JSON object holds several of these keys,
 * Gson keeps the last one it reads.
 */
package com.meltavan.xbrl.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**开具方
 */
public class EinvoiceIssuer implements ELR {
    /** ELR编码 */
    private String codeOfELR;
    /** 开票日期 */
    private String dateOfIssue;
    /** 销售方纳税人识别号 */
    private String taxpayerIdentificationNumberOfSeller;
    /** 发票类型 */
    private String typeOfInvoice;
    /** 特殊票种 */
    private String specialInvoiceType;
    /** 航空运输电子客票行程单号码 */
    private String numberOfAirTransportReceipt;
    /** 填开日期 */
    private String issueDate;
    /** 填开单位 */
    private String issueParty;
    /** 明细信息组，XBRL转成的JSON以明细元组名命名 */
    @SerializedName(value = "einvoiceIssuerDetailItems", alternate = {"informationOfTaxableGoodsOrServicesDetailItemsTuple",
            "informationOfTollFeeDetailItemsTuple", "detailInformationOfAirTicketTuple"})
    private List<EinvoiceIssuerDetailItems> einvoiceIssuerDetailItems;

    /**
     * Returns codeOfELR exactly as set, or null before setCodeOfELR. Nothing derives it from the
     * other fields.
     */
    @Override
    public String getCodeOfELR() {
        return codeOfELR;
    }

    public EinvoiceIssuer setCodeOfELR(String codeOfELR) {
        this.codeOfELR = codeOfELR;
        return this;
    }

    public String getDateOfIssue() {
        return dateOfIssue;
    }

    public EinvoiceIssuer setDateOfIssue(String dateOfIssue) {
        this.dateOfIssue = dateOfIssue;
        return this;
    }

    public String getTaxpayerIdentificationNumberOfSeller() {
        return taxpayerIdentificationNumberOfSeller;
    }

    public EinvoiceIssuer setTaxpayerIdentificationNumberOfSeller(String taxpayerIdentificationNumberOfSeller) {
        this.taxpayerIdentificationNumberOfSeller = taxpayerIdentificationNumberOfSeller;
        return this;
    }

    public String getTypeOfInvoice() {
        return typeOfInvoice;
    }

    public EinvoiceIssuer setTypeOfInvoice(String typeOfInvoice) {
        this.typeOfInvoice = typeOfInvoice;
        return this;
    }

    public String getSpecialInvoiceType() {
        return specialInvoiceType;
    }

    public EinvoiceIssuer setSpecialInvoiceType(String specialInvoiceType) {
        this.specialInvoiceType = specialInvoiceType;
        return this;
    }

    public String getNumberOfAirTransportReceipt() {
        return numberOfAirTransportReceipt;
    }

    public EinvoiceIssuer setNumberOfAirTransportReceipt(String numberOfAirTransportReceipt) {
        this.numberOfAirTransportReceipt = numberOfAirTransportReceipt;
        return this;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public EinvoiceIssuer setIssueDate(String issueDate) {
        this.issueDate = issueDate;
        return this;
    }

    public String getIssueParty() {
        return issueParty;
    }

    public EinvoiceIssuer setIssueParty(String issueParty) {
        this.issueParty = issueParty;
        return this;
    }

    public List<EinvoiceIssuerDetailItems> getEinvoiceIssuerDetailItems() {
        return einvoiceIssuerDetailItems;
    }

    /**
     * The list is stored by reference, so later changes to it show in the bean.
     */
    public EinvoiceIssuer setEinvoiceIssuerDetailItems(List<EinvoiceIssuerDetailItems> einvoiceIssuerDetailItems) {
        this.einvoiceIssuerDetailItems = einvoiceIssuerDetailItems;
        return this;
    }
}
