/*
 * Wraps one shared asynchronous HTTP client for GET calls that report JSON results through an
 * OnTaskCompleted listener, plus a connectivity check. getData builds the URL and sends the
 * request. The response handler later parses the body into the static json field before calling
 * the listener, so each completed call overwrites the value the previous one left there.
 */
package belvotra;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class Webservices {


    static JSONObject json;
    private static AsyncHttpClient client = new AsyncHttpClient();
    String coupon = "";

    public static boolean isNetworkAvailable(Context context) {
        boolean connected = false;

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();

            connected = info != null;
        } catch (Exception e) {
        }

        return connected;

    }

    public static void getData(
            final OnTaskCompleted listener, final String action,
            String query) {

        client.setTimeout(15 * 1000);
        // Plain concatenation with no separator added: action "list?" and query "id=3" request
        // "list?id=3", so the caller supplies any "?" or "&".
        String url = action + query;
        Log.e("webservices", "Web URL = " + url);

        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);

                try {
                    Log.e("response", response);
                    // The body has to be a JSON object; a top-level array or bad JSON is told to
                    // the listener as a failure.
                    json = new JSONObject(response);
                    // The listener gets the action prefix, not the full URL, as its from_url.
                    listener.onSuccessWebservice(json,
                                    action);

                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailureWebservice(true);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);

                Log.e("onFailure  webservice", error.toString() + "");
                // false marks a transport failure, whereas true above marks a body that could not
                // be parsed as a JSON object.
                listener.onFailureWebservice(false);
            }
        });
    }
}
