/*
 * Logs failed Volley requests for MainActivity, but only when the error is a ParseError or
 * NetworkError (or a subclass); any other VolleyError type is dropped without output.
 */
package com.vallevia.shellphotoframes.activities;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class VolleyErrorListener implements Response.ErrorListener {

    final MainActivity activity;

    VolleyErrorListener(MainActivity mainActivity) {

        activity = mainActivity;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {

        if(volleyError instanceof com.android.volley.ParseError || volleyError instanceof com.android.volley.NetworkError){

            Log.e("Error", " Volley Paersing Error "+volleyError.getMessage());
        }
    }
}
