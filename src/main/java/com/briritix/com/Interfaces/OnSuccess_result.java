package com.briritix.com.Interfaces;

import org.json.JSONException;

/**
 * Receives the reply of an AllAsysnktask request together with the request code it was sent with.
 */
public interface OnSuccess_result {
    void onSuccess(String result, int requestCode) throws JSONException;

    void onFailure(String result, int requestCode) throws JSONException;

    void onServerError(String result, int requestCode) throws JSONException;
}
