package main.vn.nct.networks;

/**
 * Worker thread whose run calls the new playlist operation's startNetwork off the caller's thread.
 */
class GetNewsPlaylistThread extends Thread {

    private final GetNewsPlaylistOperation operation;

    GetNewsPlaylistThread(GetNewsPlaylistOperation operation) {
        this.operation = operation;
    }

    public void run() {
        operation.startNetwork();
    }
}
