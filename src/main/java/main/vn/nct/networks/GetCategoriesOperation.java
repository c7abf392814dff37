/*
 * Fetches categories off the caller's thread. start launches a GetCategoriesThread that calls
 * startNetwork, which issues an HTTP GET. The body returns through networkHttpGetResponse and is
 * parsed into a Vector for the listener. On a ParseError the listener gets null instead, so
 * callers must handle both cases.
 */
package main.vn.nct.networks;

import java.util.Vector;

import main.vn.nct.parser.CategoryParser;

public class GetCategoriesOperation extends NetworkOperation{
    private Listener listener;
    int curPage = 1;
    int pageSize = 20;

    public static interface Listener
    {
        public void dataReceived(Vector categories);
    }

    public void start()
    {
        new GetCategoriesThread(this).start();
    }

    public GetCategoriesOperation( Listener listener)
    {
        this.listener = listener;
    }

    final void startNetwork()
    {
        Network nw = new Network(this);
        nw.startHttpGet(URLProvider.getCategory(2));
    }

    public void networkHttpGetResponse(String response)
    {
        parseCategories(response);
    }

    public void parseCategories( String response)
    {
        try
        {
            CategoryParser parser = new CategoryParser();
            Vector lists = parser.parse(response);
            listener.dataReceived(lists);
        }catch(ParseError pe)
        {
            System.out.println(pe.getMessage());
            listener.dataReceived(null);
        }

    }
}
