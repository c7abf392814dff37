package main.vn.nct.networks;

/**
 * Worker thread that runs the charge operation's startNetwork away from the caller's thread.
 */
class GetChargePaymentThread extends Thread {

	private final GetChargePaymentOperation operation;

	GetChargePaymentThread(GetChargePaymentOperation operation) {
		this.operation = operation;
	}

	public void run() {
		operation.startNetwork();
	}
}
