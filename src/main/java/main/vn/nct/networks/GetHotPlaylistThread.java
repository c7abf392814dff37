package main.vn.nct.networks;

/**
 * Worker thread whose run calls the hot playlist operation's startNetwork off the caller's thread.
 */
class GetHotPlaylistThread extends Thread {

    private final GetHotPlaylistOperation operation;

    GetHotPlaylistThread(GetHotPlaylistOperation operation) {
        this.operation = operation;
    }

    public void run() {
        operation.startNetwork();
    }
}
