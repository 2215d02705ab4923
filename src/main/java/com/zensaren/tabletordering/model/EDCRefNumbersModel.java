/*
 * Public mutable fields for an outlet ID, IFSC code, account number, position and amount, with no
 * methods.
 */
package com.zensaren.tabletordering.model;

public class EDCRefNumbersModel {
    public int outletID;
    public int ifscPosition;
    public String IFSCCode;
    public String accountNo;
    public double amount;
}
