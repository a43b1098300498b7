/*
 * Holds a Gson-parsed, paged list response that can come in two shapes. The top-level keys pageNo,
 * pageSize, total and list fill ItemListBean and its RowsBean entries, while a body object with
 * capitalized Rows and Total keys fills BodyBean and its own separate RowsBean type. Gson writes
 * each field by reflection through its SerializedName key, so Java field names that differ from
 * the keys do not affect parsing. Several RowsBean values, such as mapJson and detailJson, arrive
 * as raw strings, and nothing in this file parses them into the nested MapJson,
 * BuildingBookJsonData, DetailJson or OfficeBuildingDetailJsonData shapes. Every class implements
 * Serializable, so parsed objects can also pass through Java serialization.
 */
package com.aldemex.fxj.bean;

import com.google.gson.annotations.SerializedName;
import com.aldemex.fxj.fxjlibrary.model.StateBase;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding, removing
 * or retyping a field makes earlier serialized copies fail to read back. A key missing from the
 * JSON leaves its int at 0 and its object field null, so results of getRows and getBody must be
 * checked for null.
 */
public class ItemListBean extends StateBase implements Serializable {

    /**
     * Gson reads a whole-valued decimal such as 2.0 into this int as 2. A fractional value like
     * 2.5 makes the whole parse fail with a JsonSyntaxException.
     */
    @SerializedName("pageNo")
    private int pageNo;
    /**
     * Filled from the pageSize key, so getTotlePage returns whatever pageSize holds. A page count
     * has to be worked out from it: with total 45 and pageSize 20, rounding 45/20 up gives 3
     * pages.
     */
    @SerializedName("pageSize")
    private int totlePage;
    @SerializedName("total")
    private int total;
    /**
     * The annotation still applies to the field after the blank line. Gson fills the field from
     * the list key with an ArrayList of the outer RowsBean type.
     */
    @SerializedName("list")

    private List<RowsBean> rows;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getTotlePage() {
        return totlePage;
    }

    public void setTotlePage(int totlePage) {
        this.totlePage = totlePage;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * Stores the given list itself rather than a copy, so later changes to the caller's list show
     * up here, and passing null clears the rows.
     */
    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * List.toString calls RowsBean.toString on each element, so one call prints every row's
     * fields. The body object is not included, and a null rows list prints as null.
     */
    @Override
    public String toString() {
        return "ItemListBean{" +
                "pageNo=" + pageNo +
                ", totlePage=" + totlePage +
                ", total=" + total +
                ", rows=" + rows +
                '}';
    }

    /**
     * One entry of the list array. Every field except recommendedQty, onlookerUsers and
     * houseTypeIntroListTag is a String, so numeric JSON values are kept as text; for example,
     * avgPrice 12500 becomes "12500" and must be parsed before arithmetic. Gson throws
     * IllegalArgumentException when two fields, including any inherited from StateBase, share one
     * JSON key, so a new field needs a key not already used.
     */
    public static class RowsBean extends StateBase implements Serializable {

        @SerializedName("address")
        private String ItemAddrs;
        /**
         * Id is filled from proCode and stays a String, unlike the int id of BodyBean.RowsBean, so
         * code that takes one row type's id will not accept the other's.
         */
        @SerializedName("proCode")
        private String Id;
        @SerializedName("name")
        private String ItemName;
        @SerializedName("avgPrice")
        private String AvgPrice;
        @SerializedName("thumbnail")
        private String MasterPic;
        @SerializedName("maxArea")
        private String MaxCabinSize;
        @SerializedName("minArea")
        private String MinCabinSize;
        @SerializedName("commission")
        private String CommissionInfo;
        @SerializedName("features")
        private String SellPoint;
        /**
         * productTypeCode is read as text here, whereas BodyBean.RowsBean maps FormatType to an
         * int. A comparison written against one type will not compile against the other.
         */
        @SerializedName("productTypeCode")
        private String FormatType;
        @SerializedName("status")
        private String status;
        /**
         * Kept as the raw text of the key. BuildingBookJsonData declares a headPic key of matching
         * name, but nothing in this file converts one into the other.
         */
        @SerializedName("buildingBookJson")
        private String buildingBookJson;
        @SerializedName("flag3d")
        private String flag3d;
        /**
         * The only list in this row type. A JSON array of strings becomes an ArrayList, while a
         * missing key leaves the field null rather than empty.
         */
        @SerializedName("houseTypeIntroListTag")
        private List<String> houseTypeIntroListTag;
        /**
         * Raw text like buildingBookJson. The latitude and longitude keys of MapJson would only
         * apply after a separate parse.
         */
        @SerializedName("mapJson")
        private String mapJson;
        @SerializedName("maxPrice")
        private String maxPrice;
        @SerializedName("minPrice")
        private String minPrice;
        @SerializedName("openDate")
        private String openDate;
        /**
         * A missing recommendedQty key reads as 0, the same value as an explicit zero, so the two
         * cases cannot be told apart.
         */
        @SerializedName("recommendedQty")
        private int recommendedQty;
        @SerializedName("shareJson")
        private String shareJson;
        @SerializedName("showArea")
        private String showArea;
        /**
         * Keys with the show prefix feed fields of other names: showCity fills CityName, and
         * showCountry below fills District. Searching for the key name will therefore not find the
         * getter.
         */
        @SerializedName("showCity")
        private String CityName;
        @SerializedName("showCityCode")
        private String showCityCode;
        @SerializedName("showCountry")
        private String District;
        /**
         * Unlike this int, recommendTimes and viewTimes below are Strings, so counts sent in those
         * keys stay text.
         */
        @SerializedName("onlookerUsers")
        private int onlookerUsers;
        @SerializedName("recommendTimes")
        private String recommendTimes;
        @SerializedName("viewTimes")
        private String viewTimes;

        /**
         * detailJson and officeBuildingDetailJson below are both kept as raw strings. DetailJson
         * and OfficeBuildingDetailJsonData hold the matching key names if a caller parses them.
         */
        @SerializedName("detailJson")
        private String detailJson;
        @SerializedName("officeBuildingDetailJson")
        private String officeBuildingDetailJson;
        /**
         * Has no SerializedName, so under Gson's default naming policy it reads and writes the
         * JSON key type.
         */
        private String type;


        public String getViewTimes() {
            return viewTimes;
        }

        public void setViewTimes(String viewTimes) {
            this.viewTimes = viewTimes;
        }

        public String getRecommendTimes() {
            return recommendTimes;
        }

        public void setRecommendTimes(String recommendTimes) {
            this.recommendTimes = recommendTimes;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getItemAddrs() {
            return ItemAddrs;
        }

        /**
         * The parameter differs from the field only by letter case, so the plain assignment writes
         * the field without needing this.
         */
        public void setItemAddrs(String itemAddrs) {
            ItemAddrs = itemAddrs;
        }

        public String getAvgPrice() {
            return AvgPrice;
        }

        public void setAvgPrice(String avgPrice) {
            AvgPrice = avgPrice;
        }

        public String getBuildingBookJson() {
            return buildingBookJson;
        }

        public void setBuildingBookJson(String buildingBookJson) {
            this.buildingBookJson = buildingBookJson;
        }


        public String getDetailJson() {
            return detailJson;
        }

        public void setDetailJson(String detailJson) {
            this.detailJson = detailJson;
        }

        public String getOfficeBuildingDetailJson() {
            return officeBuildingDetailJson;
        }

        public void setOfficeBuildingDetailJson(String officeBuildingDetailJson) {
            this.officeBuildingDetailJson = officeBuildingDetailJson;
        }

        public String getCommissionInfo() {
            return CommissionInfo;
        }

        public void setCommissionInfo(String commissionInfo) {
            CommissionInfo = commissionInfo;
        }

        /**
         * Returns the raw features string, not a list. BodyBean.RowsBean.getSellPointList is the
         * method that returns a List of strings.
         */
        public String getSellPointList() {
            return SellPoint;
        }

        public void setSellPointList(String sellPointList) {
            SellPoint = sellPointList;
        }


        public String getFlag3d() {
            return flag3d;
        }

        public void setFlag3d(String flag3d) {
            this.flag3d = flag3d;
        }


        public List<String> getHouseTypeIntroListTag() {
            return houseTypeIntroListTag;
        }

        public void setHouseTypeIntroListTag(List<String> houseTypeIntroListTag) {
            this.houseTypeIntroListTag = houseTypeIntroListTag;
        }

        public String getMapJson() {
            return mapJson;
        }

        public void setMapJson(String mapJson) {
            this.mapJson = mapJson;
        }

        public String getMaxCabinSize() {
            return MaxCabinSize;
        }

        public void setMaxCabinSize(String maxCabinSize) {
            MaxCabinSize = maxCabinSize;
        }

        public String getMaxPrice() {
            return maxPrice;
        }

        public void setMaxPrice(String maxPrice) {
            this.maxPrice = maxPrice;
        }

        public String getMinCabinSize() {
            return MinCabinSize;
        }

        public void setMinCabinSize(String minCabinSize) {
            MinCabinSize = minCabinSize;
        }

        public String getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(String minPrice) {
            this.minPrice = minPrice;
        }

        public String getItemName() {
            return ItemName;
        }

        public void setItemName(String itemName) {
            ItemName = itemName;
        }

        public int getOnlookerUsers() {
            return onlookerUsers;
        }

        public void setOnlookerUsers(int onlookerUsers) {
            this.onlookerUsers = onlookerUsers;
        }

        public String getOpenDate() {
            return openDate;
        }

        public void setOpenDate(String openDate) {
            this.openDate = openDate;
        }

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getFormatType() {
            return FormatType;
        }

        public void setFormatType(String formatType) {
            FormatType = formatType;
        }

        public int getRecommendedQty() {
            return recommendedQty;
        }

        public void setRecommendedQty(int recommendedQty) {
            this.recommendedQty = recommendedQty;
        }

        public String getShareJson() {
            return shareJson;
        }

        public void setShareJson(String shareJson) {
            this.shareJson = shareJson;
        }

        public String getShowArea() {
            return showArea;
        }

        public void setShowArea(String showArea) {
            this.showArea = showArea;
        }

        public String getCityName() {
            return CityName;
        }

        public void setCityName(String cityName) {
            CityName = cityName;
        }

        public String getShowCityCode() {
            return showCityCode;
        }

        public void setShowCityCode(String showCityCode) {
            this.showCityCode = showCityCode;
        }

        public String getDistrict() {
            return District;
        }

        public void setDistrict(String district) {
            District = district;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMasterPic() {
            return MasterPic;
        }

        public void setMasterPic(String masterPic) {
            MasterPic = masterPic;
        }

        /**
         * Prints fields in a different order from their declarations and leaves out
         * recommendTimes, viewTimes and type. houseTypeIntroListTag goes through List.toString
         * inside quotes, so two tags a and b print as '[a, b]'.
         */
        @Override
        public String toString() {
            return "RowsBean{" +
                    "ItemAddrs='" + ItemAddrs + '\'' +
                    ", AvgPrice='" + AvgPrice + '\'' +
                    ", buildingBookJson='" + buildingBookJson + '\'' +
                    ", officeBuildingDetailJson='" + officeBuildingDetailJson + '\'' +
                    ", detailJson='" + detailJson + '\'' +
                    ", CommissionInfo='" + CommissionInfo + '\'' +
                    ", SellPoint='" + SellPoint + '\'' +
                    ", flag3d='" + flag3d + '\'' +
                    ", houseTypeIntroListTag='" + houseTypeIntroListTag + '\'' +
                    ", mapJson='" + mapJson + '\'' +
                    ", MaxCabinSize='" + MaxCabinSize + '\'' +
                    ", maxPrice='" + maxPrice + '\'' +
                    ", MinCabinSize='" + MinCabinSize + '\'' +
                    ", minPrice='" + minPrice + '\'' +
                    ", ItemName='" + ItemName + '\'' +
                    ", onlookerUsers=" + onlookerUsers +
                    ", openDate='" + openDate + '\'' +
                    ", Id='" + Id + '\'' +
                    ", FormatType='" + FormatType + '\'' +
                    ", recommendedQty=" + recommendedQty +
                    ", shareJson='" + shareJson + '\'' +
                    ", showArea='" + showArea + '\'' +
                    ", CityName='" + CityName + '\'' +
                    ", showCityCode='" + showCityCode + '\'' +
                    ", District='" + District + '\'' +
                    ", status='" + status + '\'' +
                    ", MasterPic='" + MasterPic + '\'' +
                    '}';
        }
    }

    /**
     * Coordinates are Strings, so a JSON number such as 31.23 arrives as "31.23" and needs
     * Double.parseDouble before numeric use. No field in this file has this type.
     */
    public static class MapJson implements Serializable {
        @SerializedName("latitude")
        private String Latitude;
        @SerializedName("longitude")
        private String Longitude;

        public String getLatitude() {
            return Latitude;
        }

        public void setLatitude(String latitude) {
            Latitude = latitude;
        }

        public String getLongitude() {
            return Longitude;
        }

        public void setLongitude(String longitude) {
            Longitude = longitude;
        }
    }

    /**
     * Only headPic is mapped; Gson skips any other keys in text parsed into this class.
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
     * Unlike the other helper classes it extends StateBase. totalPrice is kept as text, so a value
     * sent as 1200000 reads back as "1200000".
     */
    public static class DetailJson extends StateBase implements Serializable {
        @SerializedName("totalPrice")
        private String totalPrice;

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }
    }

    /**
     * Every field is a String, so ratios, fees and counts such as plotRatio or parkingSpacesNumber
     * keep the server's text. For example, plotRatio "2.5" must go through Double.parseDouble
     * before arithmetic.
     */
    public static class OfficeBuildingDetailJsonData implements Serializable {

        @SerializedName("avgPriceUnit")
        private String avgPriceUnit;//元/㎡
        @SerializedName("avgPrice")
        private String avgPrice;//平均均价
        /**
         * salePrice and the two keys below it map to fields of the same name; nothing here relates
         * them to avgPrice or to each other.
         */
        @SerializedName("salePrice")
        private String salePrice;

        @SerializedName("saleBuildPrice")
        private String saleBuildPrice;

        @SerializedName("saleLevelPrice")
        private String saleLevelPrice;

        @SerializedName("address")
        private String address;//项目地址

        @SerializedName("devName")
        private String devName;//开发商

        @SerializedName("onPhone")
        private String onPhone;

        @SerializedName("openDate")
        private String openDate;//楼盘开盘时间

        @SerializedName("plotRatio")
        private String plotRatio;//容积率

        @SerializedName("poolRatio")
        private String poolRatio;//绿化率

        @SerializedName("propertyFee")
        private String propertyFee;

        @SerializedName("projectLabel")
        private String projectLabel;//项目个性标签

        @SerializedName("propertyType")
        private String propertyType;//物业类别

        @SerializedName("rentDeadline")
        private String rentDeadline;//可出租期限

        @SerializedName("salesAddress")
        private String salesAddress;//售楼处地址

        @SerializedName("propertyManagerCp")
        private String propertyManagerCp;//物业管理公司

        @SerializedName("decorationStandard")
        private String decorationStandard;//装修标准

        @SerializedName("parkingSpacesNumber")
        private String parkingSpacesNumber;//停车位数量


        public String getAvgPrice() {
            return avgPrice;
        }

        public void setAvgPrice(String avgPrice) {
            this.avgPrice = avgPrice;
        }

        public String getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(String salePrice) {
            this.salePrice = salePrice;
        }

        public String getAvgPriceUnit() {
            return avgPriceUnit;
        }

        public void setAvgPriceUnit(String avgPriceUnit) {
            this.avgPriceUnit = avgPriceUnit;
        }

        public String getSaleBuildPrice() {
            return saleBuildPrice;
        }

        public void setSaleBuildPrice(String saleBuildPrice) {
            this.saleBuildPrice = saleBuildPrice;
        }

        public String getSaleLevelPrice() {
            return saleLevelPrice;
        }

        public void setSaleLevelPrice(String saleLevelPrice) {
            this.saleLevelPrice = saleLevelPrice;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getDevName() {
            return devName;
        }

        public void setDevName(String devName) {
            this.devName = devName;
        }

        public String getOnPhone() {
            return onPhone;
        }

        public void setOnPhone(String onPhone) {
            this.onPhone = onPhone;
        }

        public String getOpenDate() {
            return openDate;
        }

        public void setOpenDate(String openDate) {
            this.openDate = openDate;
        }

        public String getPlotRatio() {
            return plotRatio;
        }

        public void setPlotRatio(String plotRatio) {
            this.plotRatio = plotRatio;
        }

        public String getPoolRatio() {
            return poolRatio;
        }

        public void setPoolRatio(String poolRatio) {
            this.poolRatio = poolRatio;
        }

        public String getPropertyFee() {
            return propertyFee;
        }

        public void setPropertyFee(String propertyFee) {
            this.propertyFee = propertyFee;
        }

        public String getProjectLabel() {
            return projectLabel;
        }

        public void setProjectLabel(String projectLabel) {
            this.projectLabel = projectLabel;
        }

        public String getPropertyType() {
            return propertyType;
        }

        public void setPropertyType(String propertyType) {
            this.propertyType = propertyType;
        }

        public String getRentDeadline() {
            return rentDeadline;
        }

        public void setRentDeadline(String rentDeadline) {
            this.rentDeadline = rentDeadline;
        }

        public String getSalesAddress() {
            return salesAddress;
        }

        public void setSalesAddress(String salesAddress) {
            this.salesAddress = salesAddress;
        }

        public String getPropertyManagerCp() {
            return propertyManagerCp;
        }

        public void setPropertyManagerCp(String propertyManagerCp) {
            this.propertyManagerCp = propertyManagerCp;
        }

        public String getDecorationStandard() {
            return decorationStandard;
        }

        public void setDecorationStandard(String decorationStandard) {
            this.decorationStandard = decorationStandard;
        }

        public String getParkingSpacesNumber() {
            return parkingSpacesNumber;
        }

        public void setParkingSpacesNumber(String parkingSpacesNumber) {
            this.parkingSpacesNumber = parkingSpacesNumber;
        }
    }

    /**
     * 旧版楼盘列表（楼盘页按旧参数 PageIndex 等请求时返回）；其中的楼盘类型也在楼盘海报页面间通过 Intent 传递。
     */
    @SerializedName("body")
    private BodyBean body;

    /**
     * Returns null when the response has no body key. Its rows are BodyBean.RowsBean, not the
     * top-level RowsBean returned by getRows, so the two lists cannot be mixed. With no setter,
     * only Gson's reflective writes fill this field.
     */
    public BodyBean getBody() {
        return body;
    }

    /**
     * Has getters only, so instances get their values from Gson's field writes. Inside this class
     * the simple name RowsBean resolves to the nested BodyBean.RowsBean, which shadows
     * ItemListBean.RowsBean, so rows below holds the int-priced type.
     */
    public static class BodyBean implements Serializable {
        @SerializedName("Rows")
        private List<RowsBean> rows;
        /**
         * Total is separate from the top-level total key, and one response may carry both. Each
         * one is 0 when its key is missing.
         */
        @SerializedName("Total")
        private int total;

        public List<RowsBean> getRows() {
            return rows;
        }

        public int getTotal() {
            return total;
        }

        /**
         * Id, CityId, FormatType and the prices are numbers; a price of 0 means no quotation.
         */
        public static class RowsBean implements Serializable {
            /**
             * A value with a fraction such as 12.5, or beyond int range, makes Gson throw
             * JsonSyntaxException, and the whole response fails to parse rather than just this
             * row.
             */
            @SerializedName("Id")
            private int id;
            @SerializedName("CityId")
            private int cityId;
            @SerializedName("CityName")
            private String cityName;
            @SerializedName("ItemName")
            private String itemName;
            @SerializedName("ItemAddrs")
            private String itemAddrs;
            @SerializedName("MasterPic")
            private String masterPic;
            //业态：0新房 101租赁，其余见HouseAdapter
            @SerializedName("FormatType")
            private int formatType;
            @SerializedName("TitleStatus")
            private String titleStatus;
            @SerializedName("CommissionInfo")
            private String commissionInfo;
            /**
             * Arrives as a JSON array, unlike the outer row's features string; each element stays
             * a separate String.
             */
            @SerializedName("SellPointList")
            private List<String> sellPointList;
            /**
             * AvgPrice is the number and AvgPriceStr below is a separate text key. Neither is
             * derived from the other here, so they can differ if the server sends values that do
             * not match.
             */
            @SerializedName("AvgPrice")
            private int avgPrice;
            @SerializedName("MinPrice")
            private int minPrice;
            @SerializedName("AvgPriceStr")
            private String avgPriceStr;

            public int getId() {
                return id;
            }

            public int getCityId() {
                return cityId;
            }

            public String getCityName() {
                return cityName;
            }

            public String getItemName() {
                return itemName;
            }

            public String getItemAddrs() {
                return itemAddrs;
            }

            public String getMasterPic() {
                return masterPic;
            }

            public int getFormatType() {
                return formatType;
            }

            public String getTitleStatus() {
                return titleStatus;
            }

            public String getCommissionInfo() {
                return commissionInfo;
            }

            /**
             * Returns the held list itself, so changes a caller makes to it alter this row.
             */
            public List<String> getSellPointList() {
                return sellPointList;
            }

            public int getAvgPrice() {
                return avgPrice;
            }

            public int getMinPrice() {
                return minPrice;
            }

            /**
             * When both price keys are missing, this returns null while getAvgPrice returns 0.
             */
            public String getAvgPriceStr() {
                return avgPriceStr;
            }
        }
    }
}
