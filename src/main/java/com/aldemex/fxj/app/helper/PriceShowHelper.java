/*
 * Builds the price shown for office and shop listings in two forms: one overload writes a label, a
 * value and a unit into three TextViews, and the other returns one HTML string used on map
 * markers. Both check the office-building data in the same order: average rent price, sale price,
 * whole-building sale price, per-storey sale price, and otherwise a no-quotation text. City code
 * "500000" selects the label resources with the build_ prefix instead of the plain ones. The class
 * holds no state beyond its lazily created shared instance.
 */
package com.aldemex.fxj.app.helper;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.aldemex.fxj.R;
import com.aldemex.fxj.bean.ItemListBean.OfficeBuildingDetailJsonData;
import com.aldemex.fxj.bean.ItemListBean.RowsBean;

/**
 * 价格显示辅助类.
 */
public class PriceShowHelper {

    /**
     * Double-checked lazy singleton; volatile makes the fully built instance visible to other
     * threads.
     */
    private volatile static PriceShowHelper sInstance;

    public static PriceShowHelper getInstance() {
        if (sInstance == null) {
            synchronized (PriceShowHelper.class) {
                if (sInstance == null) {
                    sInstance = new PriceShowHelper();
                }
            }
        }

        return sInstance;
    }

    /**
     * 写字楼商铺价格显示
     *
     * @param context
     * @param houseTypeTextView
     * @param averagePriceTextView
     * @param businessPrice
     * @param rowsBean
     */
    public void industryPriceShow(Context context, TextView houseTypeTextView, TextView averagePriceTextView, TextView businessPrice, RowsBean rowsBean, OfficeBuildingDetailJsonData officeBuildingDetailJsonData) {
        // Only the first non-empty field in the order avgPrice, salePrice, saleBuildPrice,
        // saleLevelPrice is shown. For example, with salePrice "12000" and saleBuildPrice "5000",
        // the sale price wins.
        if (officeBuildingDetailJsonData != null) {
            if (!TextUtils.isEmpty(officeBuildingDetailJsonData.getAvgPrice())) {
                // The rent unit comes from the data when it is non-empty, and otherwise from
                // text_build_rent_unit.
                String priceUnit = officeBuildingDetailJsonData.getAvgPriceUnit();
                if ("500000".equals(rowsBean.getShowCityCode())) {
                    if (!TextUtils.isEmpty(priceUnit)) {
                        sellPriceShow(houseTypeTextView, averagePriceTextView, businessPrice, context.getResources().getString(R.string.text_build_rent_price), officeBuildingDetailJsonData.getAvgPrice(), priceUnit);
                    } else {
                        sellPriceShow(houseTypeTextView, averagePriceTextView, businessPrice, context.getResources().getString(R.string.text_build_rent_price), officeBuildingDetailJsonData.getAvgPrice(), context.getResources().getString(R.string.text_build_rent_unit));
                    }
                } else {
                    if (!TextUtils.isEmpty(priceUnit)) {
                        sellPriceShow(houseTypeTextView, averagePriceTextView, businessPrice, context.getResources().getString(R.string.text_rent_price), officeBuildingDetailJsonData.getAvgPrice(), priceUnit);
                    } else {
                        sellPriceShow(houseTypeTextView, averagePriceTextView, businessPrice, context.getResources().getString(R.string.text_rent_price), officeBuildingDetailJsonData.getAvgPrice(), context.getResources().getString(R.string.text_build_rent_unit));
                    }
                }
            } else if (!TextUtils.isEmpty(officeBuildingDetailJsonData.getSalePrice())) {
                // Sale prices use element_m as their unit in both city cases.
                if ("500000".equals(rowsBean.getShowCityCode())) {
                    sellPriceShow(houseTypeTextView, averagePriceTextView, businessPrice, context.getResources().getString(R.string.text_build_sell_price), officeBuildingDetailJsonData.getSalePrice(), context.getResources().getString(R.string.element_m));
                } else {
                    sellPriceShow(houseTypeTextView, averagePriceTextView, businessPrice, context.getResources().getString(R.string.text_sell_price), officeBuildingDetailJsonData.getSalePrice(), context.getResources().getString(R.string.element_m));
                }
            } else if (!TextUtils.isEmpty(officeBuildingDetailJsonData.getSaleBuildPrice())) {
                // Whole-building and per-storey prices both use text_sell_price_unit as their
                // unit.
                if ("500000".equals(rowsBean.getShowCityCode())) {
                    sellPriceShow(houseTypeTextView, averagePriceTextView, businessPrice, context.getResources().getString(R.string.text_build_whole_sell_price), officeBuildingDetailJsonData.getSaleBuildPrice(), context.getResources().getString(R.string.text_sell_price_unit));
                } else {
                    sellPriceShow(houseTypeTextView, averagePriceTextView, businessPrice, context.getResources().getString(R.string.text_whole_sell_price), officeBuildingDetailJsonData.getSaleBuildPrice(), context.getResources().getString(R.string.text_sell_price_unit));
                }
            } else if (!TextUtils.isEmpty(officeBuildingDetailJsonData.getSaleLevelPrice())) {
                if ("500000".equals(rowsBean.getShowCityCode())) {
                    sellPriceShow(houseTypeTextView, averagePriceTextView, businessPrice, context.getResources().getString(R.string.text_build_storey_sell_price), officeBuildingDetailJsonData.getSaleLevelPrice(), context.getResources().getString(R.string.text_sell_price_unit));
                } else {
                    sellPriceShow(houseTypeTextView, averagePriceTextView, businessPrice, context.getResources().getString(R.string.text_storey_sell_price), officeBuildingDetailJsonData.getSaleLevelPrice(), context.getResources().getString(R.string.text_sell_price_unit));
                }
            } else {
                // No price field is set: the rent label is shown with the no-quotation text, and
                // the unit view is set to an empty string.
                if ("500000".equals(rowsBean.getShowCityCode())) {
                    sellPriceShow(houseTypeTextView, averagePriceTextView, businessPrice, context.getResources().getString(R.string.text_build_rent_price), context.getResources().getString(R.string.no_quotation_for_the_time_being), "");
                } else {
                    sellPriceShow(houseTypeTextView, averagePriceTextView, businessPrice, context.getResources().getString(R.string.text_rent_price), context.getResources().getString(R.string.no_quotation_for_the_time_being), "");
                }
            }
        } else {
            // Null office data gives the same result as data with no price field.
            if ("500000".equals(rowsBean.getShowCityCode())) {
                sellPriceShow(houseTypeTextView, averagePriceTextView, businessPrice, context.getResources().getString(R.string.text_build_rent_price), context.getResources().getString(R.string.no_quotation_for_the_time_being), "");
            } else {
                sellPriceShow(houseTypeTextView, averagePriceTextView, businessPrice, context.getResources().getString(R.string.text_rent_price), context.getResources().getString(R.string.no_quotation_for_the_time_being), "");
            }
        }
    }

    /**
     * Writes the label, value and unit to the three views in argument order, so the caller's
     * businessPrice view receives the unit.
     */
    private void sellPriceShow(TextView type, TextView show, TextView unit, String houseType, String avgPrice, String priceUnit) {
        type.setText(houseType);
        show.setText(avgPrice);
        unit.setText(priceUnit);
    }

    /**
     * 地图设置写字楼商铺价格显示
     *
     * @param context
     * @param rowsBean
     */
    public String industryPriceShow(Context context, RowsBean rowsBean, OfficeBuildingDetailJsonData officeBuildingDetailJsonData) {
        // Label and unit start empty, so a no-quotation result carries no unit text.
        String averagePriceLabel = "";
        String priceUnit = "";
        String priceString;
        if (officeBuildingDetailJsonData != null) {
            if (!TextUtils.isEmpty(officeBuildingDetailJsonData.getAvgPrice())) {
                // Unlike the TextView overload, the rent unit here is always text_build_rent_unit,
                // whatever unit the data holds.
                if ("500000".equals(rowsBean.getShowCityCode())) {
                    averagePriceLabel = context.getResources().getString(R.string.text_build_rent_price);
                    priceString = officeBuildingDetailJsonData.getAvgPrice();
                    priceUnit = context.getResources().getString(R.string.text_build_rent_unit);
                } else {
                    averagePriceLabel = context.getResources().getString(R.string.text_rent_price);
                    priceString = officeBuildingDetailJsonData.getAvgPrice();
                    priceUnit = context.getResources().getString(R.string.text_build_rent_unit);
                }
            } else if (!TextUtils.isEmpty(officeBuildingDetailJsonData.getSalePrice())) {
                if ("500000".equals(rowsBean.getShowCityCode())) {
                    averagePriceLabel = context.getResources().getString(R.string.text_build_sell_price);
                    priceString = officeBuildingDetailJsonData.getSalePrice();
                    priceUnit = context.getResources().getString(R.string.element_m);
                } else {
                    averagePriceLabel = context.getResources().getString(R.string.text_sell_price);
                    priceString = officeBuildingDetailJsonData.getSalePrice();
                    priceUnit = context.getResources().getString(R.string.element_m);
                }
            } else if (!TextUtils.isEmpty(officeBuildingDetailJsonData.getSaleBuildPrice())) {
                if ("500000".equals(rowsBean.getShowCityCode())) {
                    averagePriceLabel = context.getResources().getString(R.string.text_build_whole_sell_price);
                    priceString = officeBuildingDetailJsonData.getSaleBuildPrice();
                    priceUnit = context.getResources().getString(R.string.text_sell_price_unit);
                } else {
                    averagePriceLabel = context.getResources().getString(R.string.text_whole_sell_price);
                    priceString = officeBuildingDetailJsonData.getSaleBuildPrice();
                    priceUnit = context.getResources().getString(R.string.text_sell_price_unit);
                }
            } else if (!TextUtils.isEmpty(officeBuildingDetailJsonData.getSaleLevelPrice())) {
                if ("500000".equals(rowsBean.getShowCityCode())) {
                    averagePriceLabel = context.getResources().getString(R.string.text_build_storey_sell_price);
                    priceString = officeBuildingDetailJsonData.getSaleLevelPrice();
                    priceUnit = context.getResources().getString(R.string.text_sell_price_unit);
                } else {
                    averagePriceLabel = context.getResources().getString(R.string.text_storey_sell_price);
                    priceString = officeBuildingDetailJsonData.getSaleLevelPrice();
                    priceUnit = context.getResources().getString(R.string.text_sell_price_unit);
                }
            } else {
                if ("500000".equals(rowsBean.getShowCityCode())) {
                    averagePriceLabel = context.getResources().getString(R.string.text_build_rent_price);
                    priceString = context.getResources().getString(R.string.no_quotation_for_the_time_being);
                } else {
                    averagePriceLabel = context.getResources().getString(R.string.text_rent_price);
                    priceString = context.getResources().getString(R.string.no_quotation_for_the_time_being);
                }
            }
        } else {
            if ("500000".equals(rowsBean.getShowCityCode())) {
                averagePriceLabel = context.getResources().getString(R.string.text_build_rent_price);
                priceString = context.getResources().getString(R.string.no_quotation_for_the_time_being);
            } else {
                averagePriceLabel = context.getResources().getString(R.string.text_rent_price);
                priceString = context.getResources().getString(R.string.no_quotation_for_the_time_being);
            }
        }

        // For example, null office data and any city code other than "500000" give the
        // text_rent_price label, then the no-quotation text inside the colored, doubled-big font
        // tags, and no unit. MapSelectHouseHelper renders this string with Html.fromHtml.
        priceString = averagePriceLabel + "<font color=\"#ff3938\"><big><big>" + priceString + "</big></big></font>" + priceUnit;

        return priceString;
    }
}
