package main.vn.nct.networks;

import java.util.Vector;

import main.vn.nct.parser.ListPaymentParser;

/**
 * Fetches the list of payment options and hands the parsed Vector to the listener. start runs
 * startNetwork on a GetListPaymentThread. The body reaches parseResult through
 * networkHttpGetResponse, and a ParseError is logged and reported as null.
 */
public class GetListPaymentOperation extends NetworkOperation {

	private Listener listener;

	public static interface Listener {

		public void dataReceived(Vector payments);
	}

	public void start() {
		new GetListPaymentThread(this).start();
	}

	public GetListPaymentOperation(Listener listener) {
		this.listener = listener;
	}

	final void startNetwork() {
		Network nw = new Network(this);
		nw.startHttpGet(URLProvider.getListPayment());
	}

	public void networkHttpGetResponse(String response) {
		parseResult(response);
	}

	public void parseResult(String response) {
		try {
			ListPaymentParser parse = new ListPaymentParser();
			Vector value = parse.parse(response);
			listener.dataReceived(value);
		} catch (ParseError pe) {
			System.out.println(pe.getMessage());
			listener.dataReceived(null);
		}

	}
}
