package main.vn.nct.networks;

/**
 * Worker thread whose run calls the operation's startNetwork, so the request never blocks the
 * caller's thread.
 */
class GetCategoriesThread extends Thread
{
    private final GetCategoriesOperation operation;

    GetCategoriesThread(GetCategoriesOperation operation)
    {
        this.operation = operation;
    }

    public void run()
    {
        operation.startNetwork();
    }
}
