/*
 * Asks the service about payment for the given key and delivers the parsed Result to the listener.
 * start hands startNetwork to a GetCheckPaymentThread, and networkHttpGetResponse passes the body
 * to parseResult. A ParseError is logged and reported as null; SongsInPlaylist treats null as no
 * answer and only clears its loading flag.
 */
package main.vn.nct.networks;

import main.vn.nct.model.Result;
import main.vn.nct.parser.ResultParser;

public class GetCheckPaymentOperation extends NetworkOperation{

    private Listener listener;
    private String mKey;

    public static interface Listener
    {
        public void dataReceived(Result result);
    }

    public void start()
    {
        new GetCheckPaymentThread(this).start();
    }

    public GetCheckPaymentOperation(String key , Listener listener){
        this.listener = listener;
        this.mKey = key;
    }

    final void startNetwork()
    {
        Network nw = new Network(this);
        nw.startHttpGet(URLProvider.getCheckPayment(mKey, "", 2, 2, 1, 0));
    }

    public void networkHttpGetResponse(String response)
    {
    	parseResult(response);
    }

    public void parseResult(String response)
    {
        try
        {
        	ResultParser parse = new ResultParser();
        	Result value = parse.parse(response);
            listener.dataReceived(value);
        }catch(ParseError pe)
        {
            System.out.println(pe.getMessage());
            listener.dataReceived(null);
        }

    }
}
