/*
 * Binds a city list reply. Gson reads the "data" array into body, a list of BodyBean entries, each
 * filled from keys renamed through @SerializedName. The outer toString prints the list through
 * each entry's own toString, giving a single-line dump for logs. Entries can also be built by hand
 * with only an id and a name.
 */
package com.aldemex.fxj.bean;

import com.google.gson.annotations.SerializedName;
import com.aldemex.fxj.fxjlibrary.model.StateBase;

import java.util.List;

public class CityListBean extends StateBase {

    /**
     * The field is called body but the JSON key is "data"; a missing key leaves the list null, not
     * empty, so callers check it before iterating.
     */
    @SerializedName("data")
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    @Override
    public String toString() {
        return "CityListBean{" +
                "body=" + body +
                '}';
    }

    /**
     * The capitalized fields Sort, Name and Id come from firstLetter, cityName and cityCode, so a
     * search by JSON key will not find them under the same name.
     */
    public static class BodyBean {

        @SerializedName("firstLetter")
        private String Sort;
        @SerializedName("cityName")
        private String Name;
        @SerializedName("cityCode")
        private String Id;
        @SerializedName("abbreviation")
        private String abbreviation;
        @SerializedName("cityId")
        private String cityId;
        @SerializedName("sapId")
        private String sapId;
        @SerializedName("regionName")
        private String regionName;
        @SerializedName("regionCode")
        private String regionCode;
        @SerializedName("secondSortKey")
        private int secondSortKey;
        /**
         * Typed as Object, so Gson builds whatever the JSON holds: a String for text, a Double for
         * a number, a List or Map for arrays and objects.
         */
        @SerializedName("namePinyin")
        private Object namePinyin;
        /**
         * Filled from the "isHot" key; a missing key leaves it false.
         */
        @SerializedName("isHot")
        private boolean isrm;

        /**
         * Sets only Id and Name and leaves the rest null, 0 or false. Gson does not call this
         * constructor when parsing, because the class has no no-argument one, so parsed entries
         * get their values only from the JSON.
         */
        public BodyBean(String id, String cityName) {
            this.Id = id;
            this.Name = cityName;
        }

        public String getAbbreviation() {
            return abbreviation;
        }

        public void setAbbreviation(String abbreviation) {
            this.abbreviation = abbreviation;
        }

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getSort() {
            return Sort;
        }

        public void setSort(String sort) {
            Sort = sort;
        }

        public boolean isIsrm() {
            return isrm;
        }

        public void setIsrm(boolean isrm) {
            this.isrm = isrm;
        }

        public Object getNamePinyin() {
            return namePinyin;
        }

        public void setNamePinyin(Object namePinyin) {
            this.namePinyin = namePinyin;
        }

        public String getRegionCode() {
            return regionCode;
        }

        public void setRegionCode(String regionCode) {
            this.regionCode = regionCode;
        }

        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        public String getSapId() {
            return sapId;
        }

        public void setSapId(String sapId) {
            this.sapId = sapId;
        }

        public int getSecondSortKey() {
            return secondSortKey;
        }

        public void setSecondSortKey(int secondSortKey) {
            this.secondSortKey = secondSortKey;
        }

        /**
         * Labels the isrm value "isHot", the JSON key, so a log line shows isHot=true for an entry
         * whose isIsrm() is true.
         */
        @Override
        public String toString() {
            return "BodyBean{" +
                    "abbreviation='" + abbreviation + '\'' +
                    ", Id='" + Id + '\'' +
                    ", cityId='" + cityId + '\'' +
                    ", Name='" + Name + '\'' +
                    ", Sort='" + Sort + '\'' +
                    ", isHot=" + isrm +
                    ", namePinyin=" + namePinyin +
                    ", regionCode='" + regionCode + '\'' +
                    ", regionName='" + regionName + '\'' +
                    ", sapId='" + sapId + '\'' +
                    ", secondSortKey=" + secondSortKey +
                    '}';
        }
    }
}
