/*
 * Callback Webservices.getData uses to hand back a parsed JSON object or report a failure.
 */
package belvotra;

import org.json.JSONObject;

public interface OnTaskCompleted {
    void onSuccessWebservice(JSONObject result_data, String from_url);

	void onFailureWebservice(boolean isJSONArray);
}
