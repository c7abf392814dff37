package main.vn.nct.model;

/**
 * Plain holder for one payment option's code, name, type and price, all kept as strings.
 */
public class Payment {
	public String PaymentCode;
	public String PaymentName;
	public String PaymentType;
	public String PaymentPrice;
}
