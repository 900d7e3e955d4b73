/*
 * Holds one entry line of an accounting document: the debit or credit marker, the transaction
 * currency, the general and subsidiary ledger subject names, and the amount in both the original
 * currency and the recording currency. Every value is a String stored as given through fluent
 * setters that return this, so a line can be built in one chained expression.
 */
package com.meltavan.xbrl.bean;

public class InformationOfDebitAndCreditEntryTuple {

    /** 借/贷 */
    private String debitOrCredit;
    /** 交易币种 */
    private String transactionCurrency;
    /** 科目 */
    private String nameOfGeneralLedgerSubject;
    /** 记账子科目 */
    private String nameOfSubsidiaryLedgerSubject;
    /** 原币记账金额 */
    private String recordedAmountInOriginalCurrency;
    /** 本位币记账金额 */
    private String recordedAmountInRecordingCurrency;
    public String getDebitOrCredit() {
        return debitOrCredit;
    }
    /**
     * Any string is accepted, since nothing limits the value to a debit or credit marker, and the
     * amounts get no sign from it.
     */
    public InformationOfDebitAndCreditEntryTuple setDebitOrCredit(String debitOrCredit) {
        this.debitOrCredit = debitOrCredit;
        return this;
    }
    public String getTransactionCurrency() {
        return transactionCurrency;
    }
    public InformationOfDebitAndCreditEntryTuple setTransactionCurrency(String transactionCurrency) {
        this.transactionCurrency = transactionCurrency;
        return this;
    }
    public String getNameOfGeneralLedgerSubject() {
        return nameOfGeneralLedgerSubject;
    }
    public InformationOfDebitAndCreditEntryTuple setNameOfGeneralLedgerSubject(String nameOfGeneralLedgerSubject) {
        this.nameOfGeneralLedgerSubject = nameOfGeneralLedgerSubject;
        return this;
    }
    public String getNameOfSubsidiaryLedgerSubject() {
        return nameOfSubsidiaryLedgerSubject;
    }
    public InformationOfDebitAndCreditEntryTuple setNameOfSubsidiaryLedgerSubject(String nameOfSubsidiaryLedgerSubject) {
        this.nameOfSubsidiaryLedgerSubject = nameOfSubsidiaryLedgerSubject;
        return this;
    }
    public String getRecordedAmountInOriginalCurrency() {
        return recordedAmountInOriginalCurrency;
    }
    /**
     * The two amounts are independent text fields and no exchange rate is applied, so keeping the
     * recording-currency amount consistent with the original amount and transactionCurrency is up
     * to the caller.
     */
    public InformationOfDebitAndCreditEntryTuple setRecordedAmountInOriginalCurrency(
            String recordedAmountInOriginalCurrency) {
        this.recordedAmountInOriginalCurrency = recordedAmountInOriginalCurrency;
        return this;
    }
    public String getRecordedAmountInRecordingCurrency() {
        return recordedAmountInRecordingCurrency;
    }
    public InformationOfDebitAndCreditEntryTuple setRecordedAmountInRecordingCurrency(
            String recordedAmountInRecordingCurrency) {
        this.recordedAmountInRecordingCurrency = recordedAmountInRecordingCurrency;
        return this;
    }
    
}
