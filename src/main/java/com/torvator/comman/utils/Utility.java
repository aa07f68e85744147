/*
 * Formats prices for display and converts between delimited strings, lists and dates. Both
 * checkout formatters read a stored currency-base value from shared preferences into static fields
 * and choose between the plain price and the price times the exchange rate. They round to two
 * places before applying the caller's DecimalFormat pattern. The date helpers split a hyphenated
 * date and rebuild it as month name, day and year.
 */
package com.torvator.comman.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class Utility {
    // Walks the message in 100000-character chunks; nothing is actually logged.
    public static void debugger(String message) {
        int chunkSize = 100000;

        for(int i = 0; i <= message.length() / chunkSize; ++i) {
            int max = chunkSize * (i + 1);
            if (chunkSize * (i + 1) > message.length()) {
                max = message.length();
            }
        }

    }

    /**
     * Overwritten by every checkout-format call, so they hold only the last value read, not a
     * cache.
     */
    static String currencyBase;
    static SharedPreferences currencyPreferences;

    public static String getDecimalFormateForCheckout(Context context, double finalprice, double exchangerate, String style) {
        DecimalFormat decimalFormat = new DecimalFormat(style);
        String finalAmount;
        double value;
        currencyPreferences = context.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_BASE",Context.MODE_PRIVATE);
        // When no value is stored, the first branch runs; a stored "1" skips conversion, and
        // anything else multiplies by the exchange rate.
        currencyBase = currencyPreferences.getString("","");
        debugger("jvs value..."+finalprice);
        if(currencyBase.equalsIgnoreCase(""))
        {
            value = finalprice * 1.0;
            // Rounds to cents, e.g. 12.345 becomes 1235.0 here and 12.35 after the division.
            value = (double)Math.round(value * 100);
            finalAmount = decimalFormat.format(value / 100);
            debugger("jvs value11..."+(finalprice * 1.0 * 100/100));
            debugger("jvs value22..."+(Math.round(1 * finalprice * 100) / 100D));
            debugger("jvs value33..."+(double)Math.round(0.005));

        }
        else if(currencyBase.equalsIgnoreCase("1"))
        {
            finalAmount = decimalFormat.format(Math.round(finalprice * 100) / 100D);
        }else {
            debugger("jvs value44..."+(double)Math.round(22.0));
            debugger("jvs value55..."+(double)Math.round(22.0));

            debugger("jvs value66..."+Math.round(finalprice*exchangerate*100)/100D);
            // A zero exchange rate means no conversion, so the unconverted price is formatted
            // instead.
            if(exchangerate!=0.0){
                finalAmount = decimalFormat.format(Math.round(finalprice*exchangerate*100)/100D);
            }
            else
            {
                finalAmount = decimalFormat.format(Math.round(finalprice*100)/100D);
            }
        }
        String finalstr;

        // The minus sign is moved in front of the currency label, e.g. "-3.10" trims to "-3.1" and
        // becomes "-" + label + "3.1".
        if(finalAmount.contains("-"))
        {
            if(finalAmount.indexOf('.') >= 0)
            {
                // Strips trailing zeros and then a dangling point, so "5.00" becomes "5." and then
                // "5"; only applied when a point exists, so "100" keeps its zeros.
                finalAmount = finalAmount.replaceAll("0*$", "").replaceAll("\\.$", "");
            }

            finalAmount = finalAmount.replace("-","");
            finalstr = "-"+Tags.LABEL_DOLLAR_SIGN+finalAmount;
        }
        else
        {
            if(finalAmount.indexOf('.') >= 0)
            {
                finalAmount = finalAmount.replaceAll("0*$", "").replaceAll("\\.$", "");
            }
            debugger("jvs value get finalll else ...."+finalAmount);
            finalstr = Tags.LABEL_DOLLAR_SIGN + finalAmount;
        }

        return finalstr;

    }


    public static String getDecimalFormateForCheckoutWithoutCurrency(Context context, double finalprice, double exchangerate, String style) {
        DecimalFormat decimalFormat = new DecimalFormat(style);

        String finalAmount;

        currencyPreferences = context.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_BASE",Context.MODE_PRIVATE);
        currencyBase = currencyPreferences.getString("","");
        // Unlike the labelled variant, a stored "1" and no stored value are handled the same way.
        if(currencyBase.equalsIgnoreCase("1") || currencyBase.equalsIgnoreCase(""))
        {
            finalAmount = decimalFormat.format(Math.round(finalprice * 100) / 100D);
        }
        else
        {

            if(exchangerate!=0.0){
                finalAmount = decimalFormat.format(Math.round(finalprice*exchangerate*100)/100D);
            }
            else
            {
                finalAmount = decimalFormat.format(Math.round(finalprice*100)/100D);
            }
        }


        if(finalAmount.indexOf('.') >= 0)
        {
            // Only a dangling point and grouping commas are removed, and only when a point exists;
            // with pattern "#,##0.00", 1234.5 gives "1234.50".
            finalAmount = finalAmount.replaceAll("\\.$", "").replace(",","");
        }

        return finalAmount;

    }




    public static ArrayList<String> getArraylistFromString(String stringData, String delim) {


        // StringTokenizer treats each character of delim as a separator and skips empty tokens, so
        // "a,,b" with "," gives [a, b].
        StringTokenizer st = new StringTokenizer(stringData.toString(), delim);
        st.countTokens();
        ArrayList<String> stringList = new ArrayList<String>();
        while(st.hasMoreTokens())
        {
            stringList.add(st.nextToken());
        }
        return stringList;
    }

    public static String formatDate(String StringData)
    {
        Character chardel= '-';

        // Expects three hyphen-separated parts, year, month and day; fewer parts throw
        // NoSuchElementException, and a non-numeric month or day throws NumberFormatException.
        StringTokenizer stdate = new StringTokenizer(StringData,"-");
        String year = stdate.nextToken();
        String monthincl = stdate.nextToken();
        String dateexcl = stdate.nextToken();

        String month = getMonthFormat(monthincl);
        String day = getDayFormatWithoutHyphen(dateexcl);

        debugger(" date "+day+" "+month+" "+year);

        // The day keeps its original text, so a day of "07" stays "07" in the result.
        return month+" "+day+", "+year;
    }

    public static String getDayFormatWithoutHyphen(String day)
    {
        // Parsing only checks that the day is an integer; the string is returned exactly as passed
        // in.
        int dd = Integer.parseInt(day);

        if ((dd - 1) % 10 == 0) {
            if (dd / 10 == 1) {
            } else {
            }
        } else if ((dd - 2) % 10 == 0) {
            if (dd / 10 == 1) {
            } else {
            }
        } else if ((dd - 3) % 10 == 0) {
            if (dd / 10 == 1) {
            } else {
            }
        } else {
        }

        return day;

    }

    public  static String getMonthFormat(String date)
    {
        String month="";

        // Leading zeros are accepted, so "04" maps to "Apr"; values outside 1 to 12 yield an empty
        // string.
        int ndate = Integer.parseInt(date);

        switch (ndate)
        {
            case 1:
                month ="Jan";
                break;
            case 2:
                month ="Feb";
                break;
            case 3:
                month ="Mar";
                break;
            case 4:
                month ="Apr";
                break;
            case 5:
                month ="May";
                break;
            case 6:
                month ="Jun";
                break;
            case 7:
                month ="Jul";
                break;
            case 8:
                month ="Aug";
                break;
            case 9:
                month ="Sep";
                break;
            case 10:
                month ="Oct";
                break;
            case 11:
                month ="Nov";
                break;
            case 12:
                month ="Dec";
                break;

            default:
                month = "";

        }

        return month;
    }

    public static String getStringFromArraylist(ArrayList<String> array, String delim)
    {
        StringBuilder builder = new StringBuilder();

        for (String s:array)
        {
            builder.append(s);
            builder.append(delim);
        }
        String finalStr = "";
        if(builder.length() > 0)
        {
            // Drops exactly one trailing character, so with "," the list [a, b] builds "a,b," and
            // returns "a,b"; an empty list returns "".
            finalStr = builder.substring(0,builder.length()-1);
        }

        debugger("mStringData   "+ finalStr);
        return finalStr;
    }

    public static double getDiscountedPrice(double specialPrice,double discount,double exchangerate)
    {
        // The discount is a percentage taken before conversion, e.g. 200 with 10 gives 180, then a
        // rate of 1.5 gives 270; a zero rate leaves 180.
        specialPrice = specialPrice - specialPrice*discount/100;
        if(exchangerate!=0.0){
            specialPrice = specialPrice * exchangerate;
        }
        return specialPrice;
    }

}
