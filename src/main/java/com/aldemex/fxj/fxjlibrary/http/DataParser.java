/*
 * Turns a raw response string into a JsonResult: the text is logged, passed through
 * EncodeUtils.htmlDecode and parsed, and a JSONException is turned into an error result.
 */
package com.aldemex.fxj.fxjlibrary.http;

import android.util.Log;

import com.aldemex.fxj.fxjlibrary.util.EncodeUtils;

import org.json.JSONException;

public class DataParser {

    public static JsonResult parseJsonResult(String paramString) {
        Log.d("DataParser----", "----" + paramString);
        try {
            return new JsonResult(EncodeUtils.htmlDecode(paramString).toString());
        } catch (JSONException e) {
            e.printStackTrace();
            // Text that is not a JSON object ends up here, as an error result rather than a thrown
            // exception.
            return parseEJsonResult(e);
        }
    }
    public static JsonResult parseEJsonResult(Exception e) {
        return new JsonResult(e);
    }

}
