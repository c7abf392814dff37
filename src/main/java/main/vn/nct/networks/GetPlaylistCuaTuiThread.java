package main.vn.nct.networks;

/**
 * Worker thread whose run calls startNetwork on the GetPlaylistCuaTuiOperation it holds.
 */
class GetPlaylistCuaTuiThread extends Thread {

    private final GetPlaylistCuaTuiOperation operation;

    GetPlaylistCuaTuiThread(GetPlaylistCuaTuiOperation operation) {
        this.operation = operation;
    }

    public void run() {
        operation.startNetwork();
    }
}
