package main.vn.nct.networks;

/**
 * Worker thread whose run calls the check operation's startNetwork, keeping the request off the UI
 * thread.
 */
class GetCheckPaymentThread extends Thread
{
    private final GetCheckPaymentOperation operation;

    GetCheckPaymentThread(GetCheckPaymentOperation operation)
    {
        this.operation = operation;
    }

    public void run()
    {
        operation.startNetwork();
    }
}
