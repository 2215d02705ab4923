/*
 * Collects the details of one payment entry: category, type, amount and date, bank and instrument,
 * card, gateway reference, gift voucher, free reason, currency, invoice split and credit terms.
 * Every value, including amounts, dates and day counts, is a String stored as passed with no
 * parsing or checks, and fields have package access. Which fields apply to a given payment type is
 * not enforced here, and unused ones simply stay null.
 */
package com.zensaren.tabletordering.model;

public class TempPaymentDltModel {
  String Payment_Category;
  String Payment_Type_ID;
  /**
   * The amount is text, so the caller decides the number format and must convert it before summing
   * several entries.
   */
  String Payment_Amount;
  /**
   * The date keeps whatever format the caller supplies; nothing here validates or normalises it.
   */
  String Payment_Date;
  String Bank_Name;
  String Instrument_Number;
  String Card_Type;
  String Card_Number;
  String Payment_Gateway_Reference_ID;
  String Gift_Voucher_ID;
  String Misc_Free_Type_ID;
  String Free_Reason;
  String Currency_Id;
  String Sales_Invoice_Split_ID;
  /**
   * Credit limit, balance and days are strings, so comparing balance against limit needs a numeric
   * conversion first. Compared as text, "900" sorts above "1000".
   */
  String Credit_Limit;
  String Credit_Balance;
  String Credit_Days;

    public String getPayment_Category() {
        return Payment_Category;
    }

    public void setPayment_Category(String payment_Category) {
        Payment_Category = payment_Category;
    }

    public String getPayment_Type_ID() {
        return Payment_Type_ID;
    }

    public void setPayment_Type_ID(String payment_Type_ID) {
        Payment_Type_ID = payment_Type_ID;
    }

    public String getPayment_Amount() {
        return Payment_Amount;
    }

    public void setPayment_Amount(String payment_Amount) {
        Payment_Amount = payment_Amount;
    }

    public String getPayment_Date() {
        return Payment_Date;
    }

    public void setPayment_Date(String payment_Date) {
        Payment_Date = payment_Date;
    }

    public String getBank_Name() {
        return Bank_Name;
    }

    public void setBank_Name(String bank_Name) {
        Bank_Name = bank_Name;
    }

    public String getInstrument_Number() {
        return Instrument_Number;
    }

    public void setInstrument_Number(String instrument_Number) {
        Instrument_Number = instrument_Number;
    }

    public String getCard_Type() {
        return Card_Type;
    }

    public void setCard_Type(String card_Type) {
        Card_Type = card_Type;
    }

    public String getCard_Number() {
        return Card_Number;
    }

    public void setCard_Number(String card_Number) {
        Card_Number = card_Number;
    }

    public String getPayment_Gateway_Reference_ID() {
        return Payment_Gateway_Reference_ID;
    }

    public void setPayment_Gateway_Reference_ID(String payment_Gateway_Reference_ID) {
        Payment_Gateway_Reference_ID = payment_Gateway_Reference_ID;
    }

    public String getGift_Voucher_ID() {
        return Gift_Voucher_ID;
    }

    public void setGift_Voucher_ID(String gift_Voucher_ID) {
        Gift_Voucher_ID = gift_Voucher_ID;
    }

    public String getMisc_Free_Type_ID() {
        return Misc_Free_Type_ID;
    }

    public void setMisc_Free_Type_ID(String misc_Free_Type_ID) {
        Misc_Free_Type_ID = misc_Free_Type_ID;
    }

    public String getFree_Reason() {
        return Free_Reason;
    }

    public void setFree_Reason(String free_Reason) {
        Free_Reason = free_Reason;
    }

    public String getCurrency_Id() {
        return Currency_Id;
    }

    public void setCurrency_Id(String currency_Id) {
        Currency_Id = currency_Id;
    }

    public String getSales_Invoice_Split_ID() {
        return Sales_Invoice_Split_ID;
    }

    public void setSales_Invoice_Split_ID(String sales_Invoice_Split_ID) {
        Sales_Invoice_Split_ID = sales_Invoice_Split_ID;
    }

    public String getCredit_Limit() {
        return Credit_Limit;
    }

    public void setCredit_Limit(String credit_Limit) {
        Credit_Limit = credit_Limit;
    }

    public String getCredit_Balance() {
        return Credit_Balance;
    }

    public void setCredit_Balance(String credit_Balance) {
        Credit_Balance = credit_Balance;
    }

    public String getCredit_Days() {
        return Credit_Days;
    }

    /**
     * Like every setter here, it stores the value without trimming or checking, so an empty string
     * and null remain distinct.
     */
    public void setCredit_Days(String credit_Days) {
        Credit_Days = credit_Days;
    }
}
