package main.vn.nct.networks;

/**
 * Worker thread that runs the login operation's startNetwork away from the caller.
 */
class GetLoginThread extends Thread
{
    private final GetLoginOperation operation;

    GetLoginThread(GetLoginOperation operation)
    {
        this.operation = operation;
    }

    public void run()
    {
        operation.startNetwork();
    }
}
