package main.vn.nct.networks;

/**
 * Worker thread that runs the payment list operation's startNetwork off the caller.
 */
class GetListPaymentThread extends Thread {

	private final GetListPaymentOperation operation;

	GetListPaymentThread(GetListPaymentOperation operation) {
		this.operation = operation;
	}

	public void run() {
		operation.startNetwork();
	}
}
