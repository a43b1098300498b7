/*
 * Holds the profile fields Gson reads from a personal info response, several of which arrive
 * encrypted. Six getters, for city name, company name, nick name, phone, real name and company
 * city name, pass the stored field through AESOperator.getInstance().decrypt on every call and
 * return the empty string if decryption throws. Setters store values as given, so a value set on
 * one of those fields must be in the form decrypt accepts. getBalance turns the raw balance string
 * into a display string with a trailing space, and getCompanyId maps null to the empty string.
 */
package com.aldemex.fxj.bean;

import com.google.gson.annotations.SerializedName;
import com.aldemex.fxj.app.helper.AESOperator;
import com.aldemex.fxj.fxjlibrary.model.StateBase;
import com.aldemex.fxj.fxjlibrary.util.StringUtils;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so changing fields or non-private methods
 * alters the computed one and breaks reading previously serialized instances.
 */
public class MyInfoResultBean extends StateBase implements Serializable {

    //    用户ID
    @SerializedName("agentId")
    private String AgentId;
    //    城市
    @SerializedName("cityCode")
    private String cityCode;
    //        城市名称
    @SerializedName("cityName")
    private String cityName;
    //        公司名称
    @SerializedName("companyName")
    private String CompanyName;
    //    头像
    @SerializedName("imgUrl")
    private String ImgUrl;
    //地址
    @SerializedName("addr")
    private String addr;
    //    昵称
    @SerializedName("nickName")
    private String  NickName;
    //    用户手机
    @SerializedName("phone")
    private String  phone;
    //    用户实名
    @SerializedName("realName")
    private String realName;
//        公司代码
    @SerializedName("companyCode")
    private String CompanyId;
    //        账户余额
    @SerializedName("accountBalance")
    private String accountBalance;
    @SerializedName("enableFlag")
    private String enableFlag;
    @SerializedName("bankCardNo")
    private String bankCardNo;
    //经纪人类型
    @SerializedName("agentType")
    private int AgentType;
    @SerializedName("isSelfChannel")
    private String isSelfChannel;
    //经纪人类型描述
    @SerializedName("agentTypeDesc")
    private String AgentTypeDesc;
    /**
     * unReadNum is an int, so a missing key leaves it at 0, the same value as a real count of
     * zero.
     */
    @SerializedName("unReadNum")
    private int unReadNum;
    @SerializedName("devAgtNum")
    private String devAgtNum;
    @SerializedName("traceId")
    private String traceId;

    public String getIsSelfChannel() {
        return isSelfChannel;
    }

    public void setIsSelfChannel(String isSelfChannel) {
        this.isSelfChannel = isSelfChannel;
    }

    @SerializedName("wechatNickName")
    private String wechatNickName;
    @SerializedName("onlinePayStatus")
    private String  onlinePayStatus;
    @SerializedName("isIdcardCertification")
    private String isIdcardCertification;
    @SerializedName("isBankCardCertification")
    private String isBankCardCertification;
    //城市公司
    @SerializedName("companyCityName")
    private String companyCityName;

    /**
     * Returns accountBalance plus one space when it is non-empty and parses to a nonzero number,
     * otherwise "0 ". Traces: "12.50" gives "12.50 "; "0.00" parses to 0 and gives "0 "; a value
     * StringUtils.isEmpty reports as empty short-circuits before parsing and gives "0 ". The raw
     * text is returned, not a reformatted number, and a non-numeric string makes
     * Double.parseDouble throw NumberFormatException out of this method.
     */
    public String getBalance() {
        return !StringUtils.isEmpty(accountBalance) && Double.parseDouble(accountBalance) != 0 ?  accountBalance  + " " : "0 ";
    }

    /**
     * There is no plain getter for accountBalance; getBalance is its only reader, so callers
     * always get the display form.
     */
    public void setAccountBalance(String accountBalance) {
        this.accountBalance = accountBalance;
    }

    public String getEnableFlag() {
        return enableFlag;
    }

    public void setEnableFlag(String enableFlag) {
        this.enableFlag = enableFlag;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getWechatNickName() {
        return wechatNickName;
    }

    public void setWechatNickName(String wechatNickName) {
        this.wechatNickName = wechatNickName;
    }

    public String getOnlinePayStatus() {
        return onlinePayStatus;
    }

    public void setOnlinePayStatus(String onlinePayStatus) {
        this.onlinePayStatus = onlinePayStatus;
    }

    public String getIsIdcardCertification() {
        return isIdcardCertification;
    }

    public void setIsIdcardCertification(String isIdcardCertification) {
        this.isIdcardCertification = isIdcardCertification;
    }

    public String getIsBankCardCertification() {
        return isBankCardCertification;
    }

    public void setIsBankCardCertification(String isBankCardCertification) {
        this.isBankCardCertification = isBankCardCertification;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getAgentId() {
        return AgentId;
    }

    public void setAgentId(String agentId) {
        AgentId = agentId;
    }

    /**
     * AgentType is an int here, unlike the string in LoginBean.BodyBean, so an absent agentType
     * key reads as 0.
     */
    public int getAgentType() {
        return AgentType;
    }

    public void setAgentType(int agentType) {
        AgentType = agentType;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public String getAgentTypeDesc() {
        return AgentTypeDesc;
    }

    public void setAgentTypeDesc(String agentTypeDesc) {
        AgentTypeDesc = agentTypeDesc;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    /**
     * Decrypts on every call with no caching; any exception is swallowed and "" is returned, so a
     * failed decryption looks the same as an empty name.
     */
    public String getCityName() {
        String value = "";
        try {
            value = AESOperator.getInstance().decrypt(cityName);
        } catch (Exception e) {
        }
        return value;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Null is mapped to ""; this code value is returned as stored, not decrypted like CompanyName.
     */
    public String getCompanyId() {
        return CompanyId == null ? "" : CompanyId;
    }

    public void setCompanyId(String companyId) {
        CompanyId = companyId;
    }

    public String getDevAgtNum() {
        return devAgtNum;
    }

    public void setDevAgtNum(String devAgtNum) {
        this.devAgtNum = devAgtNum;
    }

    /**
     * Unlike the other decrypting getters, this one skips decrypt when the field is null and
     * returns "" directly.
     */
    public String getCompanyName() {
        String value = "";
        try {
            if (CompanyName != null) {
                value = AESOperator.getInstance().decrypt(CompanyName);
            }
        } catch (Exception e) {
        }
        return value;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public String getNickName() {
        String value = "";
        try {
            value = AESOperator.getInstance().decrypt(NickName);
        } catch (Exception e) {
        }
        return value;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    /**
     * setPhone stores its argument untouched, so a phone set in plain text is still passed to
     * decrypt here, and this getter never returns the stored text directly.
     */
    public String getPhone() {
        String value = "";
        try {
            value = AESOperator.getInstance().decrypt(phone);
        } catch (Exception e) {
        }
        return value;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRealName() {
        String value = "";
        try {
            value = AESOperator.getInstance().decrypt(realName);
        } catch (Exception e) {
        }
        return value;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    /**
     * Same decrypt-or-empty pattern as getCityName, applied to the companyCityName key, which is
     * separate from cityName.
     */
    public String getCompanyCityName() {
        String value = "";
        try {
            value = AESOperator.getInstance().decrypt(companyCityName);
        } catch (Exception e) {
        }
        return value;
    }

    public void setCompanyCityName(String companyCityName) {
        this.companyCityName = companyCityName;
    }
}
