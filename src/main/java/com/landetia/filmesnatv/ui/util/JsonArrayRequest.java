/*
 * Extends Volley's JsonArrayRequest to decode every response body as UTF-8, whatever charset the
 * headers give, and parse it into a JSONArray. Decoding or parsing failures become a ParseError
 * returned as the error response.
 */
package com.landetia.filmesnatv.ui.util;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonArrayRequest extends com.android.volley.toolbox.JsonArrayRequest {

    public JsonArrayRequest(String url, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }

    @Override
    protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
        try {
            String json;

            json = new String(response.data, "UTF-8");
            // Cache headers are still parsed, so Volley's cache entry keeps its expiry and
            // validation data.
            return Response.success(new JSONArray(json), HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException e) {
            ParseError volleyError = new ParseError(e);
            return Response.error(volleyError);
        } catch (JSONException je) {
            ParseError volleyError = new ParseError(je);
            return Response.error(volleyError);
        }
    }
}
