/*
 * Models the login response as Gson fills it: top-level account and token strings plus three
 * optional nested blocks, one for agent data, one for applet keys and one for consultant data.
 * Each JSON key is tied to a field by @SerializedName, so Java field and accessor names can differ
 * from the keys; for example the mobile key lands in AccountName and accessToken lands in
 * access_token. Accessors read and write fields directly with no checks, except the two agent
 * shortcuts, which reach into the agent block and return null when it is absent. The outer class
 * and each nested block it holds as a field implement Serializable; the other two nested classes
 * do not.
 */
package com.aldemex.fxj.bean;

import com.google.gson.annotations.SerializedName;
import com.aldemex.fxj.fxjlibrary.model.StateBase;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape;
 * adding, removing or renaming fields or non-private methods changes it, and instances serialized
 * before such a change no longer deserialize.
 */
public class LoginBean extends StateBase implements Serializable {

    /**
     * Agent block; Gson leaves it null when the response has no agentLoginExtraData object, which
     * is the case getAgentType and getCompanyId guard against.
     */
    @SerializedName("agentLoginExtraData")
    private BodyBean agentLoginExtraData;
    /**
     * Holds the appletKeyInfo object typed as ManagerLoginExtraDataBean0; no LoginBean method
     * reads inside it, so callers must null-check it themselves.
     */
    @SerializedName("appletKeyInfo")
    private ManagerLoginExtraDataBean0 appletKeyInfo;
    /**
     * Consultant block; like the other nested blocks it is null when its key is missing, and its
     * getter returns it without a check.
     */
    @SerializedName("consultantExtraData")
    private ConsultantExtraDataBean consultantExtraData;
    /**
     * Read from the top-level wxId key, independent of the wxNo fields in the consultant and
     * manager blocks, which come from their own keys.
     */
    @SerializedName("wxId")
    private String wxId;
    //    登录名
    @SerializedName("loginId")
    private String loginId;
    //    token类型
    @SerializedName("tokenType")
    private String tokenType;
    //        认证方式
    @SerializedName("loginIdType")
    private String loginIdType;
    //    手机号
    @SerializedName("mobile")
    private String AccountName;
    //    域
    @SerializedName("domain")
    private String RegisterChannel;
    //    昵称
    @SerializedName("nickName")
    private String NickName;
    //    用户名
    @SerializedName("realName")
    private String Name;
    //用户头像
    @SerializedName("avatarUrl")
    private String avatarUrl;
    /**
     * Gson reads the camelCase accessToken key into this snake_case field; changing the annotation
     * string, not the field name, is what alters the JSON mapping.
     */
    @SerializedName("accessToken")
    private String access_token;
    @SerializedName("refreshToken")
    private String refresh_token;

    /**
     * Kept as a raw string; nothing in this class checks it against a set of role values.
     */
    @SerializedName("roleType")
    private String roleType;
    //    状态
    @SerializedName("status")
    private String Status;

    public String getWxId() {
        return wxId;
    }

    public void setWxId(String wxId) {
        this.wxId = wxId;
    }

    /**
     * Returns the token exactly as parsed, or null if the response lacked accessToken; nothing
     * here checks tokenType or expiry.
     */
    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    /**
     * Despite its name this returns the agentLoginExtraData block itself, the same object
     * getAgentType and getCompanyId read, so changes made through this reference show up in those
     * shortcuts.
     */
    public BodyBean getAgentInfo() {
        return agentLoginExtraData;
    }

    /**
     * Replacing the block here also changes what getAgentType and getCompanyId return; passing
     * null makes both return null.
     */
    public void setAgentInfo(BodyBean agentLoginExtraData) {
        this.agentLoginExtraData = agentLoginExtraData;
    }

    /**
     * 经纪人类型，取自 agentLoginExtraData；没有时为 null。
     */
    public String getAgentType() {
        // With no agent block this returns null instead of throwing; with a block present it
        // returns that block's AgentType, which may itself be null.
        return agentLoginExtraData == null ? null : agentLoginExtraData.getAgentType();
    }

    /**
     * 公司编码，取自 agentLoginExtraData；没有时为 null。
     */
    public String getCompanyId() {
        // Three outcomes: no agent block gives null; a block whose companyCode was absent gives ""
        // because BodyBean.getCompanyId maps null to the empty string; a block with companyCode
        // "C01" gives "C01". A caller that tests only for null treats the second case as present.
        return agentLoginExtraData == null ? null : agentLoginExtraData.getCompanyId();
    }

    public ManagerLoginExtraDataBean0 getAppletKeyInfo() {
        return appletKeyInfo;
    }

    public void setAppletKeyInfo(ManagerLoginExtraDataBean0 appletKeyInfo) {
        this.appletKeyInfo = appletKeyInfo;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public ConsultantExtraDataBean getConsultantExtraData() {
        return consultantExtraData;
    }

    public void setConsultantExtraData(ConsultantExtraDataBean consultantExtraData) {
        this.consultantExtraData = consultantExtraData;
    }

    /**
     * Returns the value read from the domain key; the field and accessor names do not match that
     * key.
     */
    public String getRegisterChannel() {
        return RegisterChannel;
    }

    public void setRegisterChannel(String registerChannel) {
        RegisterChannel = registerChannel;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getLoginIdType() {
        return loginIdType;
    }

    public void setLoginIdType(String loginIdType) {
        this.loginIdType = loginIdType;
    }

    /**
     * Returns the value read from the mobile key; no JSON key named accountName feeds this field.
     */
    public String getAccountName() {
        return AccountName;
    }

    public void setAccountName(String accountName) {
        AccountName = accountName;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    /**
     * Returns the value of the realName key; the nickName key feeds getNickName separately.
     */
    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    /**
     * Raw string from the status key, returned unparsed; null when the key is absent.
     */
    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    /**
     * Serializable holder for the appletKeyInfo object; each of its three fields is filled only
     * when the JSON uses exactly the key in its annotation.
     */
    public static class ManagerLoginExtraDataBean0 implements Serializable {

        @SerializedName("openid")
        private String openid;
        /**
         * The key is matched literally, spelling included; a response using any other spelling
         * leaves this field null.
         */
        @SerializedName("osession_keypenid")
        private String osession_keypenid;
        @SerializedName("unionid")
        private String unionid;

        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public String getOsession_keypenid() {
            return osession_keypenid;
        }

        public void setOsession_keypenid(String osession_keypenid) {
            this.osession_keypenid = osession_keypenid;
        }

        public String getUnionid() {
            return unionid;
        }

        public void setUnionid(String unionid) {
            this.unionid = unionid;
        }
    }

    /**
     * Unlike ManagerLoginExtraDataBean0 this class is not Serializable, so holding a non-null
     * instance in a non-transient field of a Serializable object makes Java serialization of that
     * object fail with NotSerializableException.
     */
    public static class ManagerLoginExtraDataBean {

        @SerializedName("authCode")
        private String authCode;
        /**
         * forcedState, wxNo, gender and consultantId also appear in ConsultantExtraDataBean under
         * the same keys; the two types are filled independently from whichever JSON object holds
         * them.
         */
        @SerializedName("forcedState")
        private String forcedState;
        @SerializedName("wxNo")
        private String wxNo;
        @SerializedName("managerId")
        private String managerId;
        @SerializedName("managerRoleName")
        private String managerRoleName;
        @SerializedName("managerRoleType")
        private String managerRoleType;
        /**
         * The cAliasName, cAvatar and cQrcode fields keep a lowercase c prefix, hence the
         * getcAliasName, getcAvatar and getcQrcode accessor spellings; renaming the fields leaves
         * the JSON keys unchanged.
         */
        @SerializedName("cAliasName")
        private String cAliasName;
        @SerializedName("gender")
        private String gender;
        @SerializedName("cAvatar")
        private String cAvatar;
        @SerializedName("cQrcode")
        private String cQrcode;
        @SerializedName("consultantId")
        private String consultantId;
        @SerializedName("active")
        private String active;

        public String getAuthCode() {
            return authCode;
        }

        public void setAuthCode(String authCode) {
            this.authCode = authCode;
        }

        public String getForcedState() {
            return forcedState;
        }

        public void setForcedState(String forcedState) {
            this.forcedState = forcedState;
        }

        public String getWxNo() {
            return wxNo;
        }

        public void setWxNo(String wxNo) {
            this.wxNo = wxNo;
        }

        public String getManagerId() {
            return managerId;
        }

        public void setManagerId(String managerId) {
            this.managerId = managerId;
        }

        public String getManagerRoleName() {
            return managerRoleName;
        }

        public void setManagerRoleName(String managerRoleName) {
            this.managerRoleName = managerRoleName;
        }

        public String getManagerRoleType() {
            return managerRoleType;
        }

        public void setManagerRoleType(String managerRoleType) {
            this.managerRoleType = managerRoleType;
        }

        public String getcAliasName() {
            return cAliasName;
        }

        public void setcAliasName(String cAliasName) {
            this.cAliasName = cAliasName;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getcAvatar() {
            return cAvatar;
        }

        public void setcAvatar(String cAvatar) {
            this.cAvatar = cAvatar;
        }

        public String getcQrcode() {
            return cQrcode;
        }

        public void setcQrcode(String cQrcode) {
            this.cQrcode = cQrcode;
        }

        public String getConsultantId() {
            return consultantId;
        }

        public void setConsultantId(String consultantId) {
            this.consultantId = consultantId;
        }

        public String getActive() {
            return active;
        }

        public void setActive(String active) {
            this.active = active;
        }
    }

    /**
     * Agent block held in agentLoginExtraData; Serializable like its owner, and every field is a
     * raw string, including the flag and certification markers.
     */
    public static class BodyBean implements Serializable {
        //        用户ID
        @SerializedName("agentId")
        private String Id;
        //        头像
        @SerializedName("imgUrl")
        private String ImgUrl;
        //        经纪人类型
        @SerializedName("agentType")
        private String AgentType;
        //        经纪人类型描述
        @SerializedName("agentTypeDesc")
        private String AgentTypeDesc;
        //        城市
        @SerializedName("cityCode")
        private String City;
        //        城市名称
        @SerializedName("cityName")
        private String CityName;
        /**
         * The companyCode key lands in CompanyId; its getter is the only one in this class that
         * replaces null.
         */
        @SerializedName("companyCode")
        private String CompanyId;
        //        公司名称
        @SerializedName("companyName")
        private String CompanyName;
        //        地址
        @SerializedName("addr")
        private String Addr;
        //        城市id
        @SerializedName("cityId")
        private String cityId;
        @SerializedName("enableFlag")
        private String enableFlag;
        @SerializedName("isBankCardCertification")
        private String isBankCardCertification;
        @SerializedName("isIdcardCertification")
        private String isIdcardCertification;

        public String getIsBankCardCertification() {
            return isBankCardCertification;
        }

        public void setIsBankCardCertification(String isBankCardCertification) {
            this.isBankCardCertification = isBankCardCertification;
        }


        public String getEnableFlag() {
            return enableFlag;
        }

        public void setEnableFlag(String enableFlag) {
            this.enableFlag = enableFlag;
        }

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getAddr() {
            return Addr;
        }

        public void setAddr(String addr) {
            Addr = addr;
        }

        /**
         * Returns the value of the agentId key; the field name Id does not match the key.
         */
        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getAgentType() {
            return AgentType;
        }

        public void setAgentType(String agentType) {
            AgentType = agentType;
        }

        public String getAgentTypeDesc() {
            return AgentTypeDesc;
        }

        public void setAgentTypeDesc(String agentTypeDesc) {
            AgentTypeDesc = agentTypeDesc;
        }

        /**
         * Returns the cityCode value; the city name comes from getCityName and the separate cityId
         * key from getCityId.
         */
        public String getCity() {
            return City;
        }

        public void setCity(String city) {
            City = city;
        }

        public String getCityName() {
            return CityName;
        }

        public void setCityName(String cityName) {
            CityName = cityName;
        }

        /**
         * Maps null to "" on each read so callers can compare or concatenate without a null check;
         * the setter still stores null as given.
         */
        public String getCompanyId() {
            return CompanyId == null ? "" : CompanyId;
        }

        public void setCompanyId(String companyId) {
            CompanyId = companyId;
        }

        public String getIsIdcardCertification() {
            return isIdcardCertification;
        }

        public void setIsIdcardCertification(String isIdcardCertification) {
            this.isIdcardCertification = isIdcardCertification;
        }

        public String getCompanyName() {
            return CompanyName;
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
    }

    /**
     * Plain-string customer profile block, not Serializable; no field is parsed, so birthday,
     * income and the other values keep whatever format the JSON used.
     */
    public static class CustomerLoginExtraDataBean {
        //        用户名
        @SerializedName("name")
        private String name;
        //        性别
        @SerializedName("sex")
        private String sex;
        //        生日
        @SerializedName("birthday")
        private String birthday;
        @SerializedName("category")
        private String category;
        //        所在城市
        @SerializedName("city")
        private String city;
        //        梦想之家
        @SerializedName("dreamHouse")
        private String dreamHouse;
        //        爱好/偏好
        @SerializedName("hobby")
        private String hobby;
        //        身份证号
        @SerializedName("idCard")
        private String idCard;
        //        收入
        @SerializedName("income")
        private String income;
        //        职业
        @SerializedName("job")
        private String job;
        //        婚姻状况
        @SerializedName("marriage")
        private String marriage;
        //        愿望
        @SerializedName("wish")
        private String wish;

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDreamHouse() {
            return dreamHouse;
        }

        public void setDreamHouse(String dreamHouse) {
            this.dreamHouse = dreamHouse;
        }

        public String getHobby() {
            return hobby;
        }

        public void setHobby(String hobby) {
            this.hobby = hobby;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getIncome() {
            return income;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public String getMarriage() {
            return marriage;
        }

        public void setMarriage(String marriage) {
            this.marriage = marriage;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getWish() {
            return wish;
        }

        public void setWish(String wish) {
            this.wish = wish;
        }
    }

    /**
     * Serializable consultant block held in consultantExtraData; it shares keys such as
     * forcedState and wxNo with ManagerLoginExtraDataBean but is a separate type, so a change to
     * one is not reflected in the other.
     */
    public static class ConsultantExtraDataBean implements Serializable {

        @SerializedName("orgName")
        private String orgName;
        @SerializedName("forcedState")
        private String forcedState;
        @SerializedName("wxNo")
        private String wxNo;
        @SerializedName("gender")
        private String gender;
        @SerializedName("orgId")
        private String orgId;
        @SerializedName("consultantId")
        private String consultantId;

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getForcedState() {
            return forcedState;
        }

        public void setForcedState(String forcedState) {
            this.forcedState = forcedState;
        }

        public String getWxNo() {
            return wxNo;
        }

        public void setWxNo(String wxNo) {
            this.wxNo = wxNo;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        /**
         * Read from the consultant object's own consultantId key, not from the manager block's
         * field of the same name.
         */
        public String getConsultantId() {
            return consultantId;
        }

        public void setConsultantId(String consultantId) {
            this.consultantId = consultantId;
        }
    }
}
