package com.miromex.franchise.utill;

import android.content.Context;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.builder.Builders;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs the request that a screen builds in getAPIB and hands the answer back to that screen on the
 * main thread: the parsed JSON to SuccessCallBack, or the error text to ErrorCallBack. The API
 * name is the key that both callbacks switch on.
 */
public class NetworkCall {

    private final MyNetworkCallBack callBack;
    private final Progress progress;

    public NetworkCall(MyNetworkCallBack callBack, Context context) {
        this.callBack = callBack;
        this.progress = new Progress(context);
    }

    public void NetworkAPICall(final String apiName, boolean showProgress) {
        Builders.Any.B request = callBack.getAPIB(apiName);
        if (request == null) {
            return;
        }
        if (showProgress) {
            progress.show();
        }
        request.asString().setCallback(new FutureCallback<String>() {
            @Override
            public void onCompleted(Exception e, String result) {
                progress.dismiss();
                if (e != null) {
                    callBack.ErrorCallBack(e.toString(), apiName);
                    return;
                }
                try {
                    callBack.SuccessCallBack(new JSONObject(result), apiName);
                } catch (JSONException jsonException) {
                    callBack.ErrorCallBack(jsonException.toString(), apiName);
                }
            }
        });
    }

    public interface MyNetworkCallBack {
        Builders.Any.B getAPIB(String apiName);

        void SuccessCallBack(JSONObject result, String apiName) throws JSONException;

        void ErrorCallBack(String error, String apiName);
    }
}
