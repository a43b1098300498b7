/*
 * Models a response whose "body" array becomes a list of BodyBean project records, each with city,
 * cover image, cabin size range, selling points, status and commission text. Gson fills the
 * private fields by their @SerializedName keys, so the annotation, not the Java field name,
 * decides which JSON key is read. getParamter turns one record back into a small JSON string of
 * its city and project ids.
 */
package com.aldemex.fxj.fxjlibrary.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HotItemInfos extends StateBase {
    @SerializedName("body")
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    /**
     * One project entry; any field whose key is missing from the JSON keeps its Java default (0,
     * false or null).
     */
    public static class BodyBean {
        /**
         * Gson matches names case-sensitively, so lowercase "id" and capitalised "Id" are separate
         * keys. This field takes "id" and the field Id takes "Id", and both can arrive in the same
         * object.
         */
        @SerializedName("id")
        private int minId;
        /**
         * 项目名称
         */
        @SerializedName("ItemName")
        private String itemName;
        /**
         * 城市名称
         */
        @SerializedName("CityName")
        private String cityName;
        /**
         * 城市ID
         */
        @SerializedName("CityId")
        private int cityId;
        /**
         * 项目ID
         */
        @SerializedName("Id")
        private int Id;
        /**
         * 是否无效
         */
        @SerializedName("Invisible")
        private boolean invisible;
        /**
         * 佣金信息
         */
        @SerializedName("CommissionInfo")
        private String commissionInfo;
        /**
         * 封面
         */
        @SerializedName("MasterPic")
        private String masterPic;
        /**
         * 最小面积
         */
        @SerializedName("MinCabinSize")
        private String minCabinSize;
        /**
         * 最大面积
         */
        @SerializedName("MaxCabinSize")
        private String maxCabinSize;
        /**
         * 项目标签
         */
        @SerializedName("SellPoint")
        private String sellPoint;
        /**
         * The selling points can come both as the single SellPoint string and as this list; they
         * are read from separate keys and nothing here keeps them consistent.
         */
        @SerializedName("SellPointList")
        private List<String> sellPointList;
        /**
         * 项目状态
         */
        @SerializedName("TitleStatus")
        private String titleStatus;
        /**
         * 物业ID
         */
        @SerializedName("DcId")
        private String dcId;

        public int getMinId() {
            return minId;
        }

        public void setMinId(int minId) {
            this.minId = minId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public String getCommissionInfo() {
            return commissionInfo;
        }

        public void setCommissionInfo(String commissionInfo) {
            this.commissionInfo = commissionInfo;
        }

        public String getDcId() {
            return dcId;
        }

        public void setDcId(String dcId) {
            this.dcId = dcId;
        }

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public boolean isInvisible() {
            return invisible;
        }

        public void setInvisible(boolean invisible) {
            this.invisible = invisible;
        }

        public String getMasterPic() {
            return masterPic;
        }

        public void setMasterPic(String masterPic) {
            this.masterPic = masterPic;
        }

        /**
         * Cabin sizes stay as the strings the server sent, so no numeric parsing or range check
         * happens in this class.
         */
        public String getMinCabinSize() {
            return minCabinSize;
        }

        public void setMinCabinSize(String minCabinSize) {
            this.minCabinSize = minCabinSize;
        }

        public String getMaxCabinSize() {
            return maxCabinSize;
        }

        public void setMaxCabinSize(String maxCabinSize) {
            this.maxCabinSize = maxCabinSize;
        }

        public String getSellPoint() {
            return sellPoint;
        }

        public void setSellPoint(String sellPoint) {
            this.sellPoint = sellPoint;
        }

        public List<String> getSellPointList() {
            return sellPointList;
        }

        public void setSellPointList(List<String> sellPointList) {
            this.sellPointList = sellPointList;
        }

        public String getTitleStatus() {
            return titleStatus;
        }

        public void setTitleStatus(String titleStatus) {
            this.titleStatus = titleStatus;
        }

        /**
         * Builds a new JSON object with CityId, CityName and Id, turning each into text via "" +
         * value. For cityId 12, cityName null and Id 5 the three values are "12", "null" and "5".
         * minId and the other fields are left out.
         */
        public String getParamter() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("CityId", "" + cityId);
                jsonObject.put("CityName", "" + cityName);
                jsonObject.put("Id", "" + Id);

            } catch (JSONException e) {
                // A put failure is only printed, and the object built so far is still serialized
                // and returned.
                e.printStackTrace();
            }
            return jsonObject.toString();
        }
    }
}
