/*
 * Sends a charge request for a payment code and amount, and reports the parsed Result to the
 * listener. start runs startNetwork in a GetChargePaymentThread. The HTTP body reaches
 * parseResult, which logs the raw text, parses it and calls the listener, passing null if parsing
 * throws ParseError.
 */
package main.vn.nct.networks;

import main.vn.nct.model.Result;
import main.vn.nct.parser.ResultParser;

public class GetChargePaymentOperation extends NetworkOperation {

	private Listener listener;
	private String paymentCode;
	private int amount;

	public static interface Listener {

		public void dataReceived(Result result);
	}

	public void start() {
		new GetChargePaymentThread(this).start();
	}

	public GetChargePaymentOperation(String paymentCode, int amount,
			GetChargePaymentOperation.Listener listener) {
		this.listener = listener;
		this.paymentCode = paymentCode;
		this.amount = amount;
	}

	final void startNetwork() {
		Network nw = new Network(this);
		nw.startHttpGet(URLProvider.getChargePayment(paymentCode, 2, 2, 1, amount));
	}

	public void networkHttpGetResponse(String response) {
		parseResult(response);
	}

	public void parseResult(String response) {
		try {
			System.out.println("parseResult "+response);
			ResultParser parse = new ResultParser();
			Result result = parse.parse(response);
			listener.dataReceived(result);
		} catch (ParseError pe) {
			System.out.println(pe.getMessage());
			listener.dataReceived(null);
		}

	}
}
