/*
 * Sorts a list of agreements into service (type 1), privacy (type 2) and recommendation (type 3)
 * lists. For each non-empty list, it compares the first entry's updateTime after sorting against
 * the value stored in SharePreferenceHelper. The first time a type is seen, its time is only
 * recorded. On later calls, a stored time that compares lower as a string is replaced, and a
 * per-type update flag is set to true. The helper is a lazily created singleton, and the three
 * lists are rebuilt on each call with a non-empty input.
 */
package com.aldemex.fxj.app.helper;

import android.text.TextUtils;

import com.aldemex.fxj.app.utils.ListUtils;
import com.aldemex.fxj.bean.UserAgreementBean;
import com.aldemex.fxj.fxjlibrary.util.SharePreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户协议助手类
 */
public class UserAgreementHelper {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile UserAgreementHelper sInstance;
    /** 服务协议列表 */
    private List<UserAgreementBean.UserAgreementEntity> serviceAgreementList;
    /** 隐私协议列表 */
    private List<UserAgreementBean.UserAgreementEntity> privacyAgreementList;
    /** 推荐协议列表 */
    private List<UserAgreementBean.UserAgreementEntity> recommendAgreementList;

    public static UserAgreementHelper getInstance() {
        if (sInstance == null) {
            synchronized (UserAgreementHelper.class) {
                if (sInstance == null) {
                    sInstance = new UserAgreementHelper();
                }
            }
        }
        return sInstance;
    }

    /** 1. 服务协议 ，2. 隐私协议，3. 推荐协议 */
    /** 处理协议列表 */
    public void filterAgreementList(List<UserAgreementBean.UserAgreementEntity> list) {
        // A null or empty list leaves the lists and all stored keys untouched.
        if (list != null && list.size() > 0) {
            serviceAgreementList = new ArrayList<>();
            privacyAgreementList = new ArrayList<>();
            recommendAgreementList = new ArrayList<>();
            // Entries whose type is not 1, 2 or 3 are ignored.
            for (int index = 0; index < list.size(); index++) {
                /** 服务协议 */
                if (list.get(index).getAgreeType() == 1) {
                    serviceAgreementList.add(list.get(index));
                }
                /** 隐私协议 */
                else if (list.get(index).getAgreeType() == 2) {
                    privacyAgreementList.add(list.get(index));
                }
                /** 推荐协议 */
                else if (list.get(index).getAgreeType() == 3) {
                    recommendAgreementList.add(list.get(index));
                }
            }

            /** 服务协议 */
            if (serviceAgreementList.size() > 0) {
                // After sorting with these arguments, element 0 is the entry whose updateTime is
                // stored and compared.
                ListUtils.sort(serviceAgreementList, false, "updateTime");
                // With no stored time yet, the current time is recorded without setting the update
                // flag, so the first version seen is not reported as an update.
                if (TextUtils.isEmpty(SharePreferenceHelper.getString("key_service_agreement_update_time"))) {
                    SharePreferenceHelper.putString("key_service_agreement_update_time", serviceAgreementList.get(0).getUpdateTime());
                } else {
                    /** 更新了服务协议 */
                    if (SharePreferenceHelper.getString("key_service_agreement_update_time").compareTo(serviceAgreementList.get(0).getUpdateTime()) < 0) {
                        // The comparison is String.compareTo, character by character: stored
                        // "0901" against new "0902" is below zero, so the time is replaced and the
                        // flag set. This method only ever sets the flag to true.
                        SharePreferenceHelper.putString("key_service_agreement_update_time", serviceAgreementList.get(0).getUpdateTime());
                        SharePreferenceHelper.putBoolean("key_service_agreement_update", true);
                    }
                }
            }

            /** 隐私协议 */
            if (privacyAgreementList.size() > 0) {
                // The same steps as for service agreements are repeated under the privacy keys.
                ListUtils.sort(privacyAgreementList, false, "updateTime");
                if (TextUtils.isEmpty(SharePreferenceHelper.getString("key_privacy_agreement_update_time"))) {
                    SharePreferenceHelper.putString("key_privacy_agreement_update_time", privacyAgreementList.get(0).getUpdateTime());
                } else {
                    /** 更新了隐私协议 */
                    if (SharePreferenceHelper.getString("key_privacy_agreement_update_time").compareTo(privacyAgreementList.get(0).getUpdateTime()) < 0) {
                        SharePreferenceHelper.putString("key_privacy_agreement_update_time", privacyAgreementList.get(0).getUpdateTime());
                        SharePreferenceHelper.putBoolean("key_privacy_agreement_update", true);
                    }
                }
            }

            /** 推荐协议 */
            if (recommendAgreementList.size() > 0) {
                // The same steps are repeated under the recommendation keys.
                ListUtils.sort(recommendAgreementList, false, "updateTime");
                if (TextUtils.isEmpty(SharePreferenceHelper.getString("key_recommend_agreement_update_time"))) {
                    SharePreferenceHelper.putString("key_recommend_agreement_update_time", recommendAgreementList.get(0).getUpdateTime());
                } else {
                    /** 更新了推荐协议 */
                    if (SharePreferenceHelper.getString("key_recommend_agreement_update_time").compareTo(recommendAgreementList.get(0).getUpdateTime()) < 0) {
                        SharePreferenceHelper.putString("key_recommend_agreement_update_time", recommendAgreementList.get(0).getUpdateTime());
                        SharePreferenceHelper.putBoolean("key_recommend_agreement_update", true);
                    }
                }
            }
        }
    }
}
