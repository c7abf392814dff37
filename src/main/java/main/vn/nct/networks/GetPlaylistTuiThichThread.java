package main.vn.nct.networks;

/**
 * Worker thread whose run calls startNetwork on the GetPlaylistTuiThichOperation it holds.
 */
class GetPlaylistTuiThichThread extends Thread {

    private final GetPlaylistTuiThichOperation operation;

    GetPlaylistTuiThichThread(GetPlaylistTuiThichOperation operation) {
        this.operation = operation;
    }

    public void run() {
        operation.startNetwork();
    }
}
