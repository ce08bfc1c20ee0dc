/*
 * Builds one HttpURLConnection from the given url and method and, for POST only, sends the JSON
 * object as a UTF-8 body. It then reads the reply body, or the error body when the status is 400
 * or above. The status code is recorded in a field on the worker thread and read in onPostExecute
 * to choose the callback. Each instance runs once, as with any AsyncTask.
 */
package com.briritix.com.Utils;

import android.content.Context;
import android.os.AsyncTask;

import com.briritix.com.Interfaces.OnSuccess_result;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one request to the API server off the main thread and hands the reply to the listener on
 * the main thread, with the request code: a 200 reply to onSuccess, any other status to onFailure,
 * and no connection to onServerError.
 */
public class AllAsysnktask extends AsyncTask<Void, Void, String> {
    boolean show_progress;
    int requestCode;
    OnSuccess_result listener;
    Context context;
    String url, method;
    JSONObject jsonObject;
    /**
     * -1 means no status was received; it stays -1 when the connection or the request fails before
     * a response code arrives.
     */
    int status = -1;

    public AllAsysnktask(boolean show_progress, int requestCode, OnSuccess_result listener, Context context,
                         String url, String method, JSONObject jsonObject) {
        this.show_progress = show_progress;
        this.requestCode = requestCode;
        this.listener = listener;
        this.context = context;
        this.url = url;
        this.method = method;
        this.jsonObject = jsonObject;
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            // A 15-second limit applies both to connecting and to each read, and a timeout
            // surfaces as an IOException.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // The method is compared with an exact string, so only the exact value POST sends a
            // body; GET sends none.
            if (method.equals(MyConstats.POST)) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    // Written as UTF-8 to match the charset declared in the header above.
                    out.write(jsonObject.toString().getBytes("UTF-8"));
                }
            }
            // getResponseCode returns -1 when no valid HTTP status can be read, which then routes
            // the reply to onServerError.
            status = connection.getResponseCode();
            // Codes from 400 up carry their body on the error stream, so a 404 reply's text still
            // reaches onFailure; that stream may be null, which the next check handles.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                // read returns -1 at end of stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
                in.close();
            }
            // The body is decoded as UTF-8 whatever charset the server declared, and an empty body
            // gives an empty string.
            return body.toString("UTF-8");
        } catch (IOException e) {
            // The exception text becomes the result, so the listener receives it as the message;
            // if the failure came after the status was read, it goes to onSuccess or onFailure by
            // that status.
            return e.toString();
        }
    }

    @Override
    protected void onPostExecute(String result) {
        try {
            // Runs on the main thread; a JSONException or other exception thrown by the listener
            // is printed rather than crashing the app.
            if (status == -1) listener.onServerError(result, requestCode);
            else if (status == HttpURLConnection.HTTP_OK) listener.onSuccess(result, requestCode);
            else listener.onFailure(result, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
