/*
 * Holds one parsed server reply: the raw text, the JSONObject, and the "data", "traceId" and
 * "code" values taken from it, along with a ResponseState read by GsonUtil. DataParser builds it
 * from response text, or from an exception when parsing or the request fails. Callers check isOK()
 * first, which reads only responseState, and then read the payload through getJsonString() or test
 * for keys with hasKey and hasDataOfKey.
 */
package com.aldemex.fxj.fxjlibrary.http;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回的Json结果
 *
 */
public class JsonResult {

    private JSONObject mJsonObject;
    private String mJsonString;
    public String mData;
    public String traceId;
    public int mCode;

    private static final String KEY_code = "code";
    private static final String KEY_status = "status";
    private static final String KEY_validMessage = "msg";
    private static final String KEY_exceptionMessage = "msg";
    private static final String KEY_data = "data";
    private static final String KEY_traceId = "traceId";
    /**
     * Left null by both constructors; only setTag gives it a value.
     */
    private String tag;//用户来区分当前json是哪个请求返回来
    public String getKEY_code;
    public String Body;
 //响应
    public ResponseState responseState;

    /**
     * Throws JSONException for empty text or text that is not a JSON object, since the JSONObject
     * is built even when the Gson step was skipped.
     */
    public JsonResult(String jsonObject) throws JSONException {
        if (!TextUtils.isEmpty(jsonObject)) {
            //解析获ResponseEntity响应错误信息
            responseState = GsonUtil.buildGson().fromJson(jsonObject, ResponseState.class);

        }
        mJsonObject = new JSONObject(jsonObject);
        this.mJsonString = jsonObject;

        if (mJsonObject.has(KEY_data)) {
            // optString returns the value as text, so a nested "data" object comes back as its
            // JSON string.
            mData = mJsonObject.optString(KEY_data);

        }

        if (mJsonObject.has(KEY_traceId)) {
            traceId = mJsonObject.optString(KEY_traceId);
        }

        if (mJsonObject.has(KEY_code)) {
            // mCode stays 0 when "code" is missing, and it is stored separately from the code that
            // isOK() checks.
            mCode = mJsonObject.optInt(KEY_code);
        }

    }


    /**
     * Takes the state of a MessageException; any other exception leaves every field null or 0, so
     * responseState is null and isOK() returns false.
     */
    public JsonResult(Exception exception) {
        if (exception instanceof MessageException) {
            responseState = ((MessageException) exception).State;
        }
    }

    public int getmCode() {
        return mCode;
    }

    /**
     * Returns only the "data" part, or null when the reply had no "data" key; getJsonString0
     * returns the whole reply text.
     */
    public String getJsonString() {
        return mData;
    }

    public String getJsonString0() {
        return mJsonString;
    }


    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * 接口返回的status状态
     *
     * @return
     */
    public String getStatus() {
        // Returns "" when no state was parsed; otherwise the message is concatenated onto "", so a
        // null message shows up as the text "null".
        return responseState == null ? "" : "" + responseState.getMsg();
    }

    /**
     * 接口返回状态的对比
     *
     * @return
     */
    public Boolean isOK() {
        // Both 200 and 0 count as success, for example {"code":0} passes and {"code":-6} does not.
        if (responseState != null && (200 == responseState.getCode()||responseState.getCode()==0)) {
            return true;
        }
        return false;
    }

    /**
     * 是否存在key
     *
     * @param key
     * @return:true:存在该key;false不存在;
     */
    public boolean hasKey(String key) {
        if (mJsonObject != null && mJsonObject.has(key)) {
            return true;
        }
        return false;
    }

    /**
     * 是否从data中存在key
     *
     * @param key
     * @return:true:存在该key;false不存在;
     */
    public boolean hasDataOfKey(String key) {
        boolean isHavkey = false;
        try {
            // getJSONObject throws when "data" is missing or is not an object, and the catch below
            // turns either case into false.
            JSONObject jsonObject = mJsonObject == null ? null : mJsonObject.getJSONObject(KEY_data);
            if (jsonObject != null && jsonObject.has(key)) {
                isHavkey = true;
            }
        } catch (JSONException e) {
            isHavkey = false;
        }

        return isHavkey;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }
}
