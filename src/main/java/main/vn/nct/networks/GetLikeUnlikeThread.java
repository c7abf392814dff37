package main.vn.nct.networks;

/**
 * Worker thread that runs the like operation's startNetwork away from the caller.
 */
class GetLikeUnlikeThread extends Thread {

	private final GetLikeUnlikeOperation operation;

	GetLikeUnlikeThread(GetLikeUnlikeOperation operation) {
		this.operation = operation;
	}

	public void run() {
		operation.startNetwork();
	}
}
