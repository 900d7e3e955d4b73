/*
 * Holds the receiving side's state for one VAT e-invoice and for a receipt as plain String fields,
 * together with a list of accounting-document groups that in turn hold debit and credit entries.
 * No method validates, converts or derives anything. Each getter returns the field as stored and
 * each setter overwrites it, so unset fields stay null. Most setters return this so calls can be
 * chained, but the five receipt setters at the top return void and end any chain. The class
 * implements ELR, whose getCodeOfELR it overrides.
 */
package com.meltavan.xbrl.bean;

import java.util.List;

/**一般工商户-收票方
 */
public class EinvoiceReceiver implements ELR {
    /**1. 是否是红字发票*/
    private String whetherInvoiceIsRedInvoice;
    /**2 合同编号*/
    private String contractNumber;
    /**3商编-和发票匹配情况 */
    private String matchingStateBetweenBusinessDocumentsAndVatEInvoice;
    /**4 收票方是否进行验真*/
    private String whetherInvoiceHasBeenChecked;
    /**  5验真结果 */
    private String verificationResult;
    /**6增值税发票是否已勾选认证*/
    private String whetherInvoiceHasBeenVerified;
    /**7增值税发票是否已抵扣*/
    private String whetherInvoiceHasBeenDeducted;
    /**8增值税发票是否已入账*/
    private String whetherInvoiceHasBeenBooked;
    /** 9增值税发票是否已支付*/
    private String whetherInvoiceHasBeenPaid;
    /** 10增值税发票属于哪个期间抵扣*/
    private String taxPeriodOfInvoiceDeduction;
    /** 11增值税发票不能抵扣的用途 */
    private String purposeForInvoiceDeduction;
    /** 12不动产进项税是否已经转出*/
    private String whetherInputVatHasBeenTransferredOut;
    /** 13不动产进项税转出金额*/
    private String amountOfTransferredOutInputVat;
    /** 14增值税发票是否已归档*/
    private String whetherInvoiceHasBeenArchived;
    /** 纳税人识别号 */
    private String unifiedSocialCreditCodeOfAccountingEntity;
    /** 纳税人名称  */
    private String nameOfAccountingEntity;
    /** 纳税人地址电话  */
    private String locationOfAccountingEntity;
    /** 是否是红字收据 */
    private String whetherReceiptIsRedReceipt;
    /** 是否检验-人工 */
    private String whetherReceiptHasBeenChecked;
    /** 是否入账 */
    private String whetherReceiptHasBeenBooked;
    /** 滞留金抵扣-是否已抵扣 */
    private String whetherReceiptHasBeenDeducted;
    /** 滞留金抵扣-已抵扣期数 */
    private String taxPeriodOfReceiptDeduction;
    /** 银行电子回单号码 */
    private String numberOfBankElectronicReceipt;
    /**会计单据信息组*/
    private List<InformationOfAccountingDocumentsTuple> informationOfAccountingDocumentsTuple;
    

    /**
     * Receipt flags are plain Strings and the class does not restrict their values, so any yes/no
     * encoding a caller picks is passed through unchanged.
     */
    public String getWhetherReceiptIsRedReceipt() {
        return whetherReceiptIsRedReceipt;
    }
    /**
     * Returns void, unlike the invoice setters below, so it cannot sit inside a setter chain and
     * must be called as its own statement.
     */
    public void setWhetherReceiptIsRedReceipt(String whetherReceiptIsRedReceipt) {
        this.whetherReceiptIsRedReceipt = whetherReceiptIsRedReceipt;
    }
    public String getWhetherReceiptHasBeenChecked() {
        return whetherReceiptHasBeenChecked;
    }
    public void setWhetherReceiptHasBeenChecked(String whetherReceiptHasBeenChecked) {
        this.whetherReceiptHasBeenChecked = whetherReceiptHasBeenChecked;
    }
    public String getWhetherReceiptHasBeenBooked() {
        return whetherReceiptHasBeenBooked;
    }
    public void setWhetherReceiptHasBeenBooked(String whetherReceiptHasBeenBooked) {
        this.whetherReceiptHasBeenBooked = whetherReceiptHasBeenBooked;
    }
    public String getWhetherReceiptHasBeenDeducted() {
        return whetherReceiptHasBeenDeducted;
    }
    public void setWhetherReceiptHasBeenDeducted(String whetherReceiptHasBeenDeducted) {
        this.whetherReceiptHasBeenDeducted = whetherReceiptHasBeenDeducted;
    }
    /**
     * The deducted-period value is kept as text, not a number, so no arithmetic or range check
     * happens here; a value such as "3" is stored and returned exactly as given.
     */
    public String getTaxPeriodOfReceiptDeduction() {
        return taxPeriodOfReceiptDeduction;
    }
    /**
     * Nothing ties this period to whetherReceiptHasBeenDeducted; either can be set or left null
     * without the other.
     */
    public void setTaxPeriodOfReceiptDeduction(String taxPeriodOfReceiptDeduction) {
        this.taxPeriodOfReceiptDeduction = taxPeriodOfReceiptDeduction;
    }
    
    /**
     * Backs the deprecated getCodeOfELR; only setCodeOfELR writes it, so it stays null unless that
     * setter is called.
     */
    @Deprecated
    private String codeOfELR;
    
    /**
     * Satisfies the ELR interface by returning the stored code, which is null until setCodeOfELR
     * has run.
     */
    @Override
    @Deprecated
    public String getCodeOfELR() {
        return codeOfELR;
    }

    /**
     * Returns this so it fits in the same chain as the other fluent setters.
     */
    @Deprecated
    public EinvoiceReceiver setCodeOfELR(String codeOfELR) {
        this.codeOfELR = codeOfELR;
        return this;
    }
    public String getContractNumber() {
        return contractNumber;
    }

    /**
     * Each fluent setter assigns its field and returns this, so
     * setContractNumber(a).setVerificationResult(b) fills two fields in one expression; passing
     * null clears the field.
     */
    public EinvoiceReceiver setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
        return this;
    }

    public String getMatchingStateBetweenBusinessDocumentsAndVatEInvoice() {
        return matchingStateBetweenBusinessDocumentsAndVatEInvoice;
    }

    /**
     * The matching state is stored as free text, so the class does not limit which values describe
     * a match or mismatch.
     */
    public EinvoiceReceiver setMatchingStateBetweenBusinessDocumentsAndVatEInvoice(String matchingStateBetweenBusinessDocumentsAndVatEInvoice) {
        this.matchingStateBetweenBusinessDocumentsAndVatEInvoice = matchingStateBetweenBusinessDocumentsAndVatEInvoice;
        return this;
    }

    public String getWhetherInvoiceIsRedInvoice() {
        return whetherInvoiceIsRedInvoice;
    }

    public EinvoiceReceiver setWhetherInvoiceIsRedInvoice(String whetherInvoiceIsRedInvoice) {
        this.whetherInvoiceIsRedInvoice = whetherInvoiceIsRedInvoice;
        return this;
    }

    public String getWhetherInvoiceHasBeenChecked() {
        return whetherInvoiceHasBeenChecked;
    }

    public EinvoiceReceiver setWhetherInvoiceHasBeenChecked(String whetherInvoiceHasBeenChecked) {
        this.whetherInvoiceHasBeenChecked = whetherInvoiceHasBeenChecked;
        return this;
    }

    public String getWhetherInvoiceHasBeenVerified() {
        return whetherInvoiceHasBeenVerified;
    }

    public EinvoiceReceiver setWhetherInvoiceHasBeenVerified(String whetherInvoiceHasBeenVerified) {
        this.whetherInvoiceHasBeenVerified = whetherInvoiceHasBeenVerified;
        return this;
    }

    public String getVerificationResult() {
        return verificationResult;
    }

    /**
     * No link is enforced between this result and whetherInvoiceHasBeenChecked, so a result can be
     * stored while the checked flag is null, or the reverse.
     */
    public EinvoiceReceiver setVerificationResult(String verificationResult) {
        this.verificationResult = verificationResult;
        return this;
    }

    public String getWhetherInvoiceHasBeenDeducted() {
        return whetherInvoiceHasBeenDeducted;
    }

    public EinvoiceReceiver setWhetherInvoiceHasBeenDeducted(String whetherInvoiceHasBeenDeducted) {
        this.whetherInvoiceHasBeenDeducted = whetherInvoiceHasBeenDeducted;
        return this;
    }

    public String getWhetherInvoiceHasBeenBooked() {
        return whetherInvoiceHasBeenBooked;
    }

    public EinvoiceReceiver setWhetherInvoiceHasBeenBooked(String whetherInvoiceHasBeenBooked) {
        this.whetherInvoiceHasBeenBooked = whetherInvoiceHasBeenBooked;
        return this;
    }

    public String getWhetherInvoiceHasBeenPaid() {
        return whetherInvoiceHasBeenPaid;
    }

    public EinvoiceReceiver setWhetherInvoiceHasBeenPaid(String whetherInvoiceHasBeenPaid) {
        this.whetherInvoiceHasBeenPaid = whetherInvoiceHasBeenPaid;
        return this;
    }
    public String getNumberOfBankElectronicReceipt() {
        return numberOfBankElectronicReceipt;
    }

    public EinvoiceReceiver setNumberOfBankElectronicReceipt(String numberOfBankElectronicReceipt) {
        this.numberOfBankElectronicReceipt = numberOfBankElectronicReceipt;
        return this;
    }

    public String getTaxPeriodOfInvoiceDeduction() {
        return taxPeriodOfInvoiceDeduction;
    }

    /**
     * Stored independently of whetherInvoiceHasBeenDeducted, so changing that flag neither clears
     * nor requires this period.
     */
    public EinvoiceReceiver setTaxPeriodOfInvoiceDeduction(String taxPeriodOfInvoiceDeduction) {
        this.taxPeriodOfInvoiceDeduction = taxPeriodOfInvoiceDeduction;
        return this;
    }

    public String getPurposeForInvoiceDeduction() {
        return purposeForInvoiceDeduction;
    }

    public EinvoiceReceiver setPurposeForInvoiceDeduction(String purposeForInvoiceDeduction) {
        this.purposeForInvoiceDeduction = purposeForInvoiceDeduction;
        return this;
    }

    public String getWhetherInputVatHasBeenTransferredOut() {
        return whetherInputVatHasBeenTransferredOut;
    }

    /**
     * The transferred-out flag and amountOfTransferredOutInputVat are separate fields, so changing
     * the flag does not reset the amount.
     */
    public EinvoiceReceiver setWhetherInputVatHasBeenTransferredOut(String whetherInputVatHasBeenTransferredOut) {
        this.whetherInputVatHasBeenTransferredOut = whetherInputVatHasBeenTransferredOut;
        return this;
    }

    public String getAmountOfTransferredOutInputVat() {
        return amountOfTransferredOutInputVat;
    }

    /**
     * The amount is kept as text, so its scale, sign and format are whatever the caller supplies;
     * no parsing or rounding takes place.
     */
    public EinvoiceReceiver setAmountOfTransferredOutInputVat(String amountOfTransferredOutInputVat) {
        this.amountOfTransferredOutInputVat = amountOfTransferredOutInputVat;
        return this;
    }

    public String getWhetherInvoiceHasBeenArchived() {
        return whetherInvoiceHasBeenArchived;
    }

    public EinvoiceReceiver setWhetherInvoiceHasBeenArchived(String whetherInvoiceHasBeenArchived) {
        this.whetherInvoiceHasBeenArchived = whetherInvoiceHasBeenArchived;
        return this;
    }

    public String getUnifiedSocialCreditCodeOfAccountingEntity() {
        return unifiedSocialCreditCodeOfAccountingEntity;
    }

    /**
     * The credit code is stored without any length or checksum test, so an empty or malformed code
     * is accepted.
     */
    public EinvoiceReceiver setUnifiedSocialCreditCodeOfAccountingEntity(String unifiedSocialCreditCodeOfAccountingEntity) {
        this.unifiedSocialCreditCodeOfAccountingEntity = unifiedSocialCreditCodeOfAccountingEntity;
        return this;
    }

    public String getNameOfAccountingEntity() {
        return nameOfAccountingEntity;
    }

    public EinvoiceReceiver setNameOfAccountingEntity(String nameOfAccountingEntity) {
        this.nameOfAccountingEntity = nameOfAccountingEntity;
        return this;
    }

    public String getLocationOfAccountingEntity() {
        return locationOfAccountingEntity;
    }

    public EinvoiceReceiver setLocationOfAccountingEntity(String locationOfAccountingEntity) {
        this.locationOfAccountingEntity = locationOfAccountingEntity;
        return this;
    }

    /**
     * Returns the same list reference the setter received, or null if it was never set, so changes
     * made through the returned list are visible to every holder of that reference.
     */
    public List<InformationOfAccountingDocumentsTuple> getInformationOfAccountingDocumentsTuple() {
        return informationOfAccountingDocumentsTuple;
    }
    
    /**
     * Stores the caller's list without copying it, so later changes the caller makes to that list
     * show up here; an empty list and null stay distinct values.
     */
    public EinvoiceReceiver setInformationOfAccountingDocumentsTuple(List<InformationOfAccountingDocumentsTuple> informationOfAccountingDocumentsTuple) {
        this.informationOfAccountingDocumentsTuple = informationOfAccountingDocumentsTuple;
        return this;
    }

    
    
}
