/*
 * Formats prices with two decimals and weights with three, shows unparsable text as "??", limits
 * fraction digits with locale grouping, and trims trailing zeros from decimal strings.
 */
package com.syririx.utils;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class FormatUtil {
    /**
     * @description :  价格转换
     * @params : [price] 价格
     */
    public static String priceTrans(String price) {
        // Any parse failure, including null or non-numeric text, is caught and shown as "??"
        // instead of throwing.
        try {
            return priceTrans(Double.valueOf(price));
        } catch (Exception e) {
            return "??";
        }
    }

    /**
     * @description :  价格转换
     * @params : [price] 价格
     */
    public static String priceTrans(double price) {
        return getFormat2Decimal(price);
    }

    /**
     * @description :  重量转换
     * @params : [weight] 重量
     */
    public static String weightTrans(String weight) {
        try {
            return weightTrans(Double.valueOf(weight));
        } catch (Exception e) {
            return "??";
        }
    }

    /**
     * @description :  重量转换
     * @params : [weight] 重量
     */
    public static String weightTrans(double weight) {
        return getFormat3Decimal(weight);
    }

    /**
     * 保留2位小数，不足补零
     */
    public static String getFormat2Decimal(double val) {
        // Keeps at least one integer digit and exactly two decimals, rounding half-even, so 3.5
        // gives "3.50" and 0.125 gives "0.12". The separator follows the default locale.
        DecimalFormat decimalFormat = new DecimalFormat("#########0.00");
        return decimalFormat.format(val);
    }

    /**
     * 保留3位小数，不足补零
     */
    public static String getFormat3Decimal(double val) {
        DecimalFormat decimalFormat = new DecimalFormat("#########0.000");
        return decimalFormat.format(val);
    }

    /**
     * Parses through float and uses the default locale's grouping, so in an English locale
     * "1234.5678" with 2 gives "1,234.57". Null or non-numeric input throws.
     */
    public static String maxFractionCount(String strTest, int maxCount) {
        NumberFormat formater = NumberFormat.getNumberInstance();
        formater.setMaximumFractionDigits(maxCount);
        return formater.format(Float.parseFloat(strTest));
    }




    public static String trimSuffixZero(String number, String defaultStr) {
        if (number == null) return defaultStr;
        int dotIndex = number.indexOf(".");
        // Strings without a dot, such as "100", come back untouched so their integer zeros
        // survive. A dot at index 0 also skips trimming.
        if (dotIndex > 0) {
            // For example, "12.500" becomes "12.5", and "12.000" becomes "12." here and then "12"
            // on the next line.
            number = number.replaceAll("0+?$", ""); //去掉多余的0
            number = number.replaceAll("[.]$", ""); //如最后一位是.则去掉
            return number;
        } else {
            return number;
        }
    }
}
