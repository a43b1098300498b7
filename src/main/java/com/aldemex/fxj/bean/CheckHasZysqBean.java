/*
 * Reads one boolean from the reply's "data" key into isHasZysq; a missing key leaves it false.
 */
package com.aldemex.fxj.bean;

import com.google.gson.annotations.SerializedName;
import com.aldemex.fxj.fxjlibrary.model.StateBase;

public class CheckHasZysqBean extends StateBase {

    @SerializedName("data")
    private boolean isHasZysq;

    public boolean isHasZysq() {
        return isHasZysq;
    }

    public void setHasZysq(boolean hasZysq) {
        isHasZysq = hasZysq;
    }
}
