/*
 * A reply body with two possible message fields, read through getErrMsg.
 */
package com.aldemex.fxj.fxjlibrary.http;

import com.aldemex.fxj.fxjlibrary.util.StringUtils;

public class ResponseBody {
    public String errMsg;
    public String message;
    public String getErrMsg() {
        // Falls back to message when errMsg fails this check.
        if (StringUtils.isNotEmpty(errMsg,true)) {
            return errMsg;
        } else {
            return message;
        }
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

}
