/*
 * Static helpers that turn raw order and user fields into display text. Prices go through
 * FormatUtil.priceTrans and get a transport unit name from DataUtil. Id fields become names by
 * searching the lists returned by DataManager.getCommon(), and address parts are joined or picked
 * by precedence. Some helpers build styled CharSequences with StyledText for size or color. No
 * state is kept, and each lookup reads DataManager.getCommon() when it is called.
 */
package com.melredor.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.heaven7.java.visitor.PredicateVisitor;
import com.heaven7.java.visitor.collection.VisitServices;
import com.syririx.R;
import com.syririx.common.DataManager;
import com.syririx.entity.ResCommon;
import com.syririx.utils.DataUtil;
import com.syririx.utils.FormatUtil;

public class DisplayFormatter {

    /**
     * Puts the formatted price before "元/" and the resolved unit name, with no space between them.
     */
    public static String unitPrice(String price, String unit) {
        return FormatUtil.priceTrans(price) + "元/" + DataUtil.getTransportUnit(unit);
    }

    public static String unit(String unit) {
        return "元/" + DataUtil.getTransportUnit(unit);
    }

    public static String simpleUnit(String unit) {
        return DataUtil.getTransportUnit(unit);
    }

    /**
     * The price and its newline go in one appendDip call with 17 and the unit line in a second
     * call with 13, so the two lines get different sizes.
     */
    public static CharSequence unitPriceTwoLine(String price, String unit) {
        return new StyledText()
                .appendDip(FormatUtil.priceTrans(price) + "\n", 17)
                .appendDip("元/" + DataUtil.getTransportUnit(unit), 13);

    }

    public static String carryWeight(int unit, String num) {
        // The int is turned into its decimal string and passed to the String overload, so 3
        // becomes "3".
        return carryWeight("" + unit, num);
    }

    public static String carryWeight(String unit, String num) {

        // Wraps the transport text, which is the number followed by the unit name, in 【 】
        // brackets.
        return "【" + transport(unit, num) + "】";
    }

    public static String mileage(String mileage) {
        return "约" + mileage + "公里";
    }

    /**
     * The visitor matches items whose id equals payType, and a null result falls back to "". A
     * null payType matches nothing through equals, so it also gives "".
     */
    public static String payMethod(final String payType){
        ResCommon.ItemBean item = VisitServices.from(DataManager.getCommon().getPayType())
                .query(new PredicateVisitor<ResCommon.ItemBean>() {
                    @Override
                    public Boolean visit(ResCommon.ItemBean typeItem, Object param) {
                        return typeItem.getId().equals(payType);
                    }
                });
        if (item != null) {
            return item.getName();
        }
        return "";
    }

    /**
     * Does the same lookup as payMethod but searches getPaymentMethod() instead of getPayType(),
     * so one id can resolve to a different name here.
     */
    public static String payMethod_offline(final String payType) {
        ResCommon.ItemBean item = VisitServices.from(DataManager.getCommon().getPaymentMethod())
                .query(new PredicateVisitor<ResCommon.ItemBean>() {
                    @Override
                    public Boolean visit(ResCommon.ItemBean typeItem, Object param) {
                        return typeItem.getId().equals(payType);
                    }
                });
        if (item != null) {
            return item.getName();
        }
        return "";
    }

    /**
     * The timing goes before the matched timing-unit name. With no match it returns "" and timing
     * is dropped.
     */
    public static String time(final String unitId, String timing) {
        ResCommon.ItemBean item = VisitServices.from(DataManager.getCommon().getTimingUnit())
                .query(new PredicateVisitor<ResCommon.ItemBean>() {
                    @Override
                    public Boolean visit(ResCommon.ItemBean typeItem, Object param) {
                        return typeItem.getId().equals(unitId);
                    }
                });
        if (item != null) {
            return timing + item.getName();
        }
        return "";
    }

    /**
     * Returns null if either argument is null. Otherwise it returns num followed by the name of the
     * transport unit resolved from unit.
     */
    public static String transport(String unit, String num){
        if (unit == null || num == null) {
            return null;
        }
        return num + DataUtil.getTransportUnit(unit);
    }

    /**
     * City is checked before region, so ("A","","") and ("A","","C") give "A" and ("A","B","") gives
     * "A·B". An empty province gives null.
     */
    public static String concatAddr(String provinceName, String cityName, String regionName) {
        if (TextUtils.isEmpty(provinceName)) {
            return null;
        } else if (TextUtils.isEmpty(cityName)) {
            return provinceName;
        } else if (TextUtils.isEmpty(regionName)) {
            return provinceName + "·" + cityName;
        }
        return provinceName + "·" + cityName + "·" + regionName;
    }

    /**
     * Picks the single most specific non-empty field instead of joining them. For example, ("S",
     * "", "L2") gives "L2", ("S", "L1", "") gives "L1", and all empty or null gives null.
     */
    public static String address(String streetName, String addressLine1, String addressLine2) {
        if (!TextUtils.isEmpty(addressLine2)) {
            return addressLine2;
        } else if (!TextUtils.isEmpty(addressLine1)) {
            return addressLine1;
        } else if (!TextUtils.isEmpty(streetName)) {
            return streetName;
        }
        return null;
    }

    /**
     * Builds three colored spans, with the count in c_F15164 between two label parts in c_666666.
     */
    public static CharSequence goodSrcCount(Context context, int count) {
        Resources resources = context.getResources();
        return new StyledText().appendForeground("共有", resources.getColor(R.color.c_666666))
                .appendForeground(String.valueOf(count), resources.getColor(R.color.c_F15164))
                .appendForeground("条货源", resources.getColor(R.color.c_666666));
    }

    /**
     * Resolves an order exception type id to its name the same way, and an id with no match gives
     * "" rather than null.
     */
    public static String exceptionDesc(final String type) {
        ResCommon.ItemBean item = VisitServices.from(DataManager.getCommon().getOrderExceptionType())
                .query(new PredicateVisitor<ResCommon.ItemBean>() {
                    @Override
                    public Boolean visit(ResCommon.ItemBean typeItem, Object param) {
                        return typeItem.getId().equals(type);
                    }
                });
        if (item != null) {
            return item.getName();
        }
        return "";
    }

    /**
     * Maps null to "" and passes every other value through unchanged, an empty string included.
     */
    public static String phone(String phone){
        if (phone==null){
            return "";
        }
        return phone;
    }

    /**
     * Uses the same null-to-"" rule as phone.
     */
    public static String userName(String name){
        if (name==null){
            return "";
        }
        return name;
    }
}
