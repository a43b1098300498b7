/*
 * Gson-mapped response bean: the body carries a city id and a list of districts, each holding an
 * id, an item count and a name. DistrictInfoBean.getPamater turns one district into a JSON request
 * string. That string combines the district id with agent data from UserInfoUtil and the city id
 * stored in shared preferences.
 */
package com.aldemex.fxj.bean;

import com.google.gson.annotations.SerializedName;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.aldemex.fxj.fxjlibrary.model.StateBase;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;
import com.aldemex.fxj.util.UserInfoUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CityDiscribtionInfoBean extends StateBase {

    /**
     * Filled by Gson from the "body" key and stays null when the response has no such key.
     */
    @SerializedName("body")
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {

        @SerializedName("CityId")
        private int cityId;
        /**
         * The list comes from the JSON key "DistrictInfoList" despite the singular field name, and
         * stays null when the key is absent.
         */
        @SerializedName("DistrictInfoList")
        private List<DistrictInfoBean> districtInfoBean;

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public List<DistrictInfoBean> getDistrictInfoBean() {
            return districtInfoBean;
        }

        public void setDistrictInfoBean(List<DistrictInfoBean> districtInfoBean) {
            this.districtInfoBean = districtInfoBean;
        }

    }

    @NBSInstrumented
    public static class DistrictInfoBean {

        @SerializedName("Id")
        private int id;
        @SerializedName("ItemCounts")
        private int itemCounts;
        @SerializedName("Name")
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getItemCounts() {
            return itemCounts;
        }

        public void setItemCounts(int itemCounts) {
            this.itemCounts = itemCounts;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }


        /**
         * Builds a fresh JSONObject on every call, so nothing is cached between calls. Value is
         * the district id as a decimal string: id 15 gives "15". CityId comes from the
         * "SELECT_CITYID" preference, not from the enclosing body's cityId. If put throws, the
         * trace is printed and whatever keys were already added are still serialized and returned.
         */
        public String getPamater() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Type", "2");
                jsonObject.put("Value", id + "");
                jsonObject.put("AgentType", UserInfoUtil.getAgentInfoBean().getAgentType());
                jsonObject.put("CityId", SharePreferenceHelper.getString("SELECT_CITYID"));
                jsonObject.put("CompanyId", UserInfoUtil.getAgentInfoBean().getCompanyId());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Serialization goes through the instrumentation helper rather than
            // jsonObject.toString() directly.
            return NBSJSONObjectInstrumentation.toString(jsonObject);
        }

    }
}
