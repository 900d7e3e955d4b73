/*
 * Groups one accounting document's header data (number, posting date, period, summary, bookkeeper
 * and reviewer) with the list of debit and credit entries booked under it. It is the element type
 * of the list an EinvoiceReceiver holds, and each of its entries is an
 * InformationOfDebitAndCreditEntryTuple. All fields are Strings set through fluent setters that
 * return this, with no parsing or validation, so unset fields stay null.
 */
package com.meltavan.xbrl.bean;

import java.util.List;

/**会计单据信息组
 */
public class InformationOfAccountingDocumentsTuple {
    
    /** 会计单据号码  */
    private String numberOfAccountingDocuments;
    /** 记账日期 */
    private String postingDate;
    /** 会计期间 */
    private String accountingPeriod;
    /** 会计摘要 */
    private String summaryOfAccountingDocuments;
    /** 借贷组*/
    private List<InformationOfDebitAndCreditEntryTuple> informationOfDebitAndCreditEntryTuple;
    /** 记账人 */
    private String bookkeeper;
    /** 复核人 */
    private String reviewerOfBookkeeping;
    
    public String getNumberOfAccountingDocuments() {
        return numberOfAccountingDocuments;
    }
    public InformationOfAccountingDocumentsTuple setNumberOfAccountingDocuments(String numberOfAccountingDocuments) {
        this.numberOfAccountingDocuments = numberOfAccountingDocuments;
        return this;
    }
    public String getPostingDate() {
        return postingDate;
    }
    /**
     * Dates are kept as text and no format is checked, so a posting date that falls outside
     * accountingPeriod is accepted as is.
     */
    public InformationOfAccountingDocumentsTuple setPostingDate(String postingDate) {
        this.postingDate = postingDate;
        return this;
        
    }
    public String getAccountingPeriod() {
        return accountingPeriod;
    }
    public InformationOfAccountingDocumentsTuple setAccountingPeriod(String accountingPeriod) {
        this.accountingPeriod = accountingPeriod;
        return this;
    }
    public String getSummaryOfAccountingDocuments() {
        return summaryOfAccountingDocuments;
    }
    public InformationOfAccountingDocumentsTuple setSummaryOfAccountingDocuments(String summaryOfAccountingDocuments) {
        this.summaryOfAccountingDocuments = summaryOfAccountingDocuments;
        return this;
    }
    /**
     * Bookkeeper and reviewer are independent fields, so nothing stops both from holding the same
     * value.
     */
    public String getBookkeeper() {
        return bookkeeper;
    }
    public InformationOfAccountingDocumentsTuple setBookkeeper(String bookkeeper) {
        this.bookkeeper = bookkeeper;
        return this;
    }
    public String getReviewerOfBookkeeping() {
        return reviewerOfBookkeeping;
    }
    public InformationOfAccountingDocumentsTuple setReviewerOfBookkeeping(String reviewerOfBookkeeping) {
        this.reviewerOfBookkeeping = reviewerOfBookkeeping;
        return this;
    }
    public List<InformationOfDebitAndCreditEntryTuple> getInformationOfDebitAndCreditEntryTuple() {
        return informationOfDebitAndCreditEntryTuple;
    }
    /**
     * Stores the given list by reference, not a copy; the class does not check that the entries'
     * debits and credits balance.
     */
    public InformationOfAccountingDocumentsTuple setInformationOfDebitAndCreditEntryTuple(
            List<InformationOfDebitAndCreditEntryTuple> informationOfDebitAndCreditEntryTuple) {
        this.informationOfDebitAndCreditEntryTuple = informationOfDebitAndCreditEntryTuple;
        return this;
    }
}
