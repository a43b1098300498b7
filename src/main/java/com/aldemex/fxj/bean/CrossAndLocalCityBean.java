/*
 * Binds a list reply of project entries: Gson reads the "data" array into DataBean items, and each
 * item renames JSON keys such as proCode, showCity and avgPrice to its own field names. DataBean
 * also extends StateBase, so every list item carries that parent's state, as the outer bean does.
 * CommissionInfoBean and BuildingBookJsonData are separate nested shapes for commission rule
 * details and a head picture, while DataBean stores its commission and buildingBookJson values as
 * plain Strings, not as these nested types.
 */
package com.aldemex.fxj.bean;

import com.google.gson.annotations.SerializedName;
import com.aldemex.fxj.fxjlibrary.model.StateBase;

import java.io.Serializable;
import java.util.List;

public class CrossAndLocalCityBean extends StateBase {

    /**
     * A missing "data" key leaves the list null rather than empty.
     */
    @SerializedName("data")
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "CrossAndLocalCityBean{" +
                "data=" + data +
                '}';
    }

    /**
     * Field names differ from the keys: Id holds proCode, cityName holds showCity, cityId holds
     * showCityCode, itemName holds name and estatePrice holds avgPrice, so code and JSON must be
     * matched through the annotations.
     */
    public static class DataBean extends StateBase {

        /**
         * Stored as the raw string of the "commission" key; if the reply sends an object or array
         * there instead of text, Gson fails to parse the whole reply.
         */
        @SerializedName("commission")
        private String commissionInfo;
        @SerializedName("showCity")
        private String cityName;
        @SerializedName("status")
        private String status;
        @SerializedName("name")
        private String itemName;
        @SerializedName("proCode")
        private String Id;
        @SerializedName("mainPic")
        private String masterPic;
        /**
         * Areas parse as doubles and an absent key leaves 0.0, so a reply with minArea 89 and no
         * maxArea gives 89.0 and 0.0.
         */
        @SerializedName("minArea")
        private double minCabinSize;
        @SerializedName("maxArea")
        private double maxCabinSize;
        /**
         * Kept as one String, not a list; no splitting into separate points is done here.
         */
        @SerializedName("features")
        private String sellPointList;
        @SerializedName("avgPrice")
        private String estatePrice;
        @SerializedName("productTypeCode")
        private String itemType;
        @SerializedName("showCityCode")
        private String cityId;
        /**
         * Kept as the raw text of the key; nothing in this class parses it.
         */
        @SerializedName("buildingBookJson")
        private String buildingBookJson;

        private int type;

        public String getBuildingBookJson() {
            return buildingBookJson;
        }

        public void setBuildingBookJson(String buildingBookJson) {
            this.buildingBookJson = buildingBookJson;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getEstatePrice() {
            return estatePrice;
        }

        public void setEstatePrice(String estatePrice) {
            this.estatePrice = estatePrice;
        }


        public String getSellPointList() {
            return sellPointList;
        }

        public void setSellPointList(String sellPointList) {
            this.sellPointList = sellPointList;
        }

        public String getMasterPic() {
            return masterPic;
        }

        public void setMasterPic(String masterPic) {
            this.masterPic = masterPic;
        }

        public double getMaxCabinSize() {
            return maxCabinSize;
        }

        public void setMaxCabinSize(double maxCabinSize) {
            this.maxCabinSize = maxCabinSize;
        }

        public double getMinCabinSize() {
            return minCabinSize;
        }

        public void setMinCabinSize(double minCabinSize) {
            this.minCabinSize = minCabinSize;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getItemType() {
            return itemType;
        }

        public void setItemType(String itemType) {
            this.itemType = itemType;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCommissionInfo() {
            return commissionInfo;
        }

        public void setCommissionInfo(String commissionInfo) {
            this.commissionInfo = commissionInfo;
        }

        /**
         * Prints some String fields with quotes and others, such as sellPointList, itemType,
         * cityId and commissionInfo, without them, and leaves out type and buildingBookJson, so
         * the log line is not a full record.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "estatePrice='" + estatePrice + '\'' +
                    ", sellPointList=" + sellPointList +
                    ", masterPic='" + masterPic + '\'' +
                    ", maxCabinSize=" + maxCabinSize +
                    ", minCabinSize=" + minCabinSize +
                    ", itemName='" + itemName + '\'' +
                    ", Id='" + Id + '\'' +
                    ", itemType=" + itemType +
                    ", cityName='" + cityName + '\'' +
                    ", cityId=" + cityId +
                    ", status='" + status + '\'' +
                    ", commissionInfo=" + commissionInfo +
                    '}';
        }
    }

    /**
     * Carries only the headPic key, read as a String and left null when missing.
     */
    public static class BuildingBookJsonData implements Serializable {
        @SerializedName("headPic")
        private String headPic;

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }
    }

    /**
     * Maps one commission rule; commissionInfo here holds commissionRuleName, not the "commission"
     * key that DataBean reads into its own commissionInfo.
     */
    public static class CommissionInfoBean {

        @SerializedName("agentType")
        private int agentType;
        @SerializedName("commissionPlan")
        private String commissionPlan;
        @SerializedName("commissionRuleInstruction")
        private String commissionRuleInstruction;
        @SerializedName("commissionRuleName")
        private String commissionInfo;
        @SerializedName("houseShowContent")
        private String houseShowContent;
        /**
         * Id and id are separate fields that differ only by case: Id comes from the "id" key and
         * id from "proCode", and getId and setId work on Id.
         */
        @SerializedName("id")
        private String Id;
        @SerializedName("orgList")
        private String orgList;
        @SerializedName("proCode")
        private String id;
        @SerializedName("proName")
        private String proName;
        /**
         * agentType and ruleStatus are ints, so a missing key reads as 0 and cannot be told apart
         * from a 0 that was sent.
         */
        @SerializedName("ruleStatus")
        private int ruleStatus;

        public int getAgentType() {
            return agentType;
        }

        public void setAgentType(int agentType) {
            this.agentType = agentType;
        }

        public String getCommissionPlan() {
            return commissionPlan;
        }

        public void setCommissionPlan(String commissionPlan) {
            this.commissionPlan = commissionPlan;
        }

        public String getCommissionRuleInstruction() {
            return commissionRuleInstruction;
        }

        public void setCommissionRuleInstruction(String commissionRuleInstruction) {
            this.commissionRuleInstruction = commissionRuleInstruction;
        }

        public String getCommissionInfo() {
            return commissionInfo;
        }

        public void setCommissionInfo(String commissionInfo) {
            this.commissionInfo = commissionInfo;
        }

        public String getHouseShowContent() {
            return houseShowContent;
        }

        public void setHouseShowContent(String houseShowContent) {
            this.houseShowContent = houseShowContent;
        }

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getProName() {
            return proName;
        }

        public void setProName(String proName) {
            this.proName = proName;
        }

        public int getRuleStatus() {
            return ruleStatus;
        }

        public void setRuleStatus(int ruleStatus) {
            this.ruleStatus = ruleStatus;
        }

        public String getOrgList() {
            return orgList;
        }

        public void setOrgList(String orgList) {
            this.orgList = orgList;
        }

        /**
         * Prints both Id and id, labelled by case, so the id and proCode values appear side by
         * side.
         */
        @Override
        public String toString() {
            return "CommissionInfoBean{" +
                    "agentType=" + agentType +
                    ", commissionPlan='" + commissionPlan + '\'' +
                    ", commissionRuleInstruction='" + commissionRuleInstruction + '\'' +
                    ", commissionInfo='" + commissionInfo + '\'' +
                    ", houseShowContent='" + houseShowContent + '\'' +
                    ", Id='" + Id + '\'' +
                    ", orgList='" + orgList + '\'' +
                    ", id='" + id + '\'' +
                    ", proName='" + proName + '\'' +
                    ", ruleStatus=" + ruleStatus +
                    '}';
        }
    }


    /**
     * 旧版跨城/本地楼盘分组，CrossAndLocalChangeBean 使用。
     */
    public static class BodyBean {
    }
}
