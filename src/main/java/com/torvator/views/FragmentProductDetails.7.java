package com.torvator.views;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.torvator.R;
import com.torvator.comman.services.gsonvo.GetLoginData;
import com.torvator.comman.utils.Tags;
import com.torvator.comman.utils.Utility;
import com.torvator.comman.utils.ui.AttributeSelectionManagerTemp;
import com.torvator.controllers.MainActivity;
import com.torvator.vos.CustomOptionVO;
import com.torvator.vos.OptionVO;
import com.torvator.vos.ProductDetailVO;
import com.torvator.vos.ProductVO;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentProductDetails extends NonCartFragment implements ViewPager.OnPageChangeListener,
        View.OnClickListener, AttributeSelectionManagerTemp.OnAttributeChangeListener {

    // selected attribute id and value of the first (id 10) and second (id 11) option field
    static String attributeId1 = "";
    static String attributeValue1 = "";

    static String attributeId2 = "";
    static String attributeValue2 = "";

    ArrayList<ProductVO> productList;
    ArrayList<String> stringList;
    public ArrayList<EditText> mEditTextArrayList;
    public GetLoginData mGetLoginData;
    public ProductDetailVO mProductDetailVO;
    public RadioGroup mRadioGroup;
    public RadioGroup.LayoutParams mRadioGroupLayoutParams;
    public TextView mTextViewDiscountPrice, mTextViewMainPrice, mTextViewOptionsTitleSingle;
    public MainActivity mainActivity;
    public ArrayList<OptionVO> optionVOArrayListSingleMain;
    public Dialog popupViewSingleSelection;
    List<String> priceStrings;

    public String mStringCustomOptonID = "";
    String loginFlowState = "";
    String inquiryFormFlag = "";

    public String mStringSingleName = "", mStringSingleID = "", mStringFinalName ="", mStringFinalID = "", mStringMultipleNameFirst = "", mStringMultipleNameSecond = "", mStringMultipleNameFirstID = "", mStringMultipleNameSecondID = "";
    public HashMap<CustomOptionVO, ArrayList<OptionVO>> optionHashMap = new HashMap<CustomOptionVO, ArrayList<OptionVO>>(0);

    double convertedOptionPrice = 0.0;
    double extraCharge = 0.0;
    double attributePrice = 0.0;
    double discountAmount = 0.0;
    double couponPrice = 0.0;
    double codPrice = 0.0;
    double basePrice = 0.0;
    double bulkPrice = 0.0;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void singleOptionsView(final CustomOptionVO customOptionVO, final ArrayList<OptionVO> optionVOList, final EditText singleOptionTextView, boolean isToClear) {

        // The group is emptied on both paths, so after a clear no option buttons remain until the
        // view is built again.
        mRadioGroup.removeAllViews();
        Utility.debugger("jvs isToClear..."+isToClear);
        if (isToClear) {
            attributePrice = 0.0;
            // This empties the map for every attribute, but only the price fields of this one text
            // field are reset below.
            optionHashMap.clear();
            singleOptionTextView.setText("");

            new ArrayList<OptionVO>();

            mStringFinalID = "";
            this.mProductDetailVO.setOptionStringID("");


            // Id 10 is the first option field and any other id is treated as the second. The
            // listener instead updates the combined name only for ids 10 and 11.
            if (singleOptionTextView.getId() == 10) {
                attributeId1 = "";
                attributeValue1 = "";
                Utility.debugger("jvs edit 10..." + singleOptionTextView.getText().toString());
                couponPrice = 0;
                basePrice = 0;
            } else {
                Utility.debugger("jvs edit 11..." + singleOptionTextView.getText().toString());
                attributeId2 = "";
                attributeValue2 = "";
                codPrice = 0;
                bulkPrice = 0;

            }
            Utility.debugger("jvs after add 1st..." + couponPrice);
            Utility.debugger("jvs after add 2nd..." + codPrice);

            // A non-zero special price wins over the each price. Special 80, basePrice 5,
            // bulkPrice 0, couponPrice 0 (just reset) and codPrice 10 give 95.
            double mainPrice1 = 0;
            if (mProductDetailVO.getSpecialPrice() != 0) {
                mainPrice1 = mProductDetailVO.getSpecialPrice() + basePrice + bulkPrice + couponPrice + codPrice;
            } else {
                mainPrice1 = mProductDetailVO.getEachPrice() + basePrice + bulkPrice + couponPrice + codPrice;
            }

            Utility.debugger("jvs special price..." + mProductDetailVO.getSpecialPrice() + basePrice + bulkPrice + couponPrice + codPrice);
            Utility.debugger("jvs each price..." + mProductDetailVO.getEachPrice() + basePrice + bulkPrice + couponPrice + codPrice);

            mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, mainPrice1, 0, "##,###,##0.##"));
            mTextViewDiscountPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getEachPrice() + basePrice + bulkPrice + couponPrice + codPrice, extraCharge, "##,###,##0.##"));

        } else {


            if (customOptionVO.getName() != null && !customOptionVO.getName().equalsIgnoreCase("")) {
                mTextViewOptionsTitleSingle.setText(customOptionVO.getName());
            }
            try {
                if (optionVOList != null && optionVOList.size() > 0) {
                    Utility.debugger("jvs optionVOList in if...");
                    for (int i = 0; i < optionVOList.size(); i++) {
                        RadioButton radioButtonDynamic = new RadioButton(mainActivity);
                        if (optionVOList.get(i).getPrice() == 0) {
                            radioButtonDynamic.setText(optionVOList.get(i).getName());
                        } else {
                            // This throws if the login data, user or is_active is null. The catch
                            // below then stops the loop, and buttons already added stay in the
                            // group.
                            if(mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2")){
                                // For is_active "2" with flow state "0" or "3" the price suffix is
                                // hidden, even for non-zero prices.
                                if(loginFlowState.equalsIgnoreCase("0") || loginFlowState.equalsIgnoreCase("3")){
                                    radioButtonDynamic.setText(optionVOList.get(i).getName());
                                }else {
                                    radioButtonDynamic.setText(optionVOList.get(i).getName() + " " + Utility.getDecimalFormateForCheckout(mainActivity, optionVOList.get(i).getPrice(), extraCharge, "##,###,##0.##"));
                                }
                            }
                            else {
                                radioButtonDynamic.setText(optionVOList.get(i).getName() + " " + Utility.getDecimalFormateForCheckout(mainActivity, optionVOList.get(i).getPrice(), extraCharge, "##,###,##0.##"));
                            }
                        }

                        Drawable radioImage = getResources().getDrawable(R.drawable.radio_button_selector);
                        radioImage.setBounds(0, 0, getResources().getInteger(R.integer.radiobutton), getResources().getInteger(R.integer.radiobutton));
                        radioButtonDynamic.setCompoundDrawables(null, null, null, null);
                        // Ids run from 0 to n-1 and are unique only within this group, which the
                        // RadioGroup uses to keep a single button checked.
                        radioButtonDynamic.setId(i);
                        radioButtonDynamic.setButtonDrawable(android.R.color.transparent);
                        radioButtonDynamic.setBackgroundDrawable(null);
                        radioButtonDynamic.setTextSize(13);
                        // The listener reads the option back from this tag, so the tag must stay
                        // an OptionVO.
                        radioButtonDynamic.setTag(optionVOList.get(i));
                        radioButtonDynamic.setTextColor(Color.BLACK);
                        radioButtonDynamic.setGravity(Gravity.LEFT);
                        radioButtonDynamic.setPadding(10, 12, 10, 12);
                        radioButtonDynamic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                ArrayList<Integer> intArrayList = new ArrayList<Integer>();
                                priceStrings = new ArrayList<String>();

                                // A fresh one-element list replaces any earlier choice for this
                                // attribute, so the loop below runs exactly once with i = 0.
                                optionVOArrayListSingleMain = new ArrayList<OptionVO>(0);
                                optionVOArrayListSingleMain.add((OptionVO) buttonView.getTag());
                                optionHashMap.put(customOptionVO, optionVOArrayListSingleMain);
                                // popupViewSingleSelection must be set before any button can be
                                // checked, or this line throws.
                                popupViewSingleSelection.dismiss();

                                for (int i = 0; i < optionVOArrayListSingleMain.size(); i++) {
                                    mStringCustomOptonID = customOptionVO.getId();
                                    singleOptionTextView.setTextColor(getResources().getColor(R.color.blue_color));
                                    if (optionHashMap.get(customOptionVO).get(i).getPrice() == 0) {
                                        singleOptionTextView.setText(optionHashMap.get(customOptionVO).get(i).getName());
                                        mStringSingleName = optionHashMap.get(customOptionVO).get(i).getName();
                                        mStringSingleID = optionHashMap.get(customOptionVO).get(i).getValue();
                                    } else {
                                        if(mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2")){
                                            if(loginFlowState.equalsIgnoreCase("0") || loginFlowState.equalsIgnoreCase("3")){
                                                singleOptionTextView.setText(optionHashMap.get(customOptionVO).get(i).getName());
                                            }else {
                                                singleOptionTextView.setText(optionHashMap.get(customOptionVO).get(i).getName() + " " + Utility.getDecimalFormateForCheckout(mainActivity, optionHashMap.get(customOptionVO).get(i).getPrice(), extraCharge, "##,###,##0.##"));
                                            }
                                        }
                                        else {
                                            singleOptionTextView.setText(optionHashMap.get(customOptionVO).get(i).getName() + " " + Utility.getDecimalFormateForCheckout(mainActivity, optionHashMap.get(customOptionVO).get(i).getPrice(), extraCharge, "##,###,##0.##"));
                                        }
                                        mStringSingleName = optionHashMap.get(customOptionVO).get(i).getName();
                                        mStringSingleID = optionHashMap.get(customOptionVO).get(i).getValue();
                                    }

                                    // remember id and value of the selected attribute
                                    if (singleOptionTextView.getId() == 10) {
                                        attributeId1 = customOptionVO.getId();
                                        attributeValue1 = optionHashMap.get(customOptionVO).get(i).getValue();
                                    } else {
                                        attributeId2 = customOptionVO.getId();
                                        attributeValue2 = optionHashMap.get(customOptionVO).get(i).getValue();
                                    }
                                }

                                if (singleOptionTextView.getId() == 10) {
                                    mStringMultipleNameFirst = mStringSingleName;
                                    mStringMultipleNameFirstID = mStringSingleID;
                                } else if (singleOptionTextView.getId() == 11) {
                                    mStringMultipleNameSecond = mStringSingleName;
                                    mStringMultipleNameSecondID = mStringSingleID;
                                }



                                for (int k = 0; k < mEditTextArrayList.size(); k++) {
                                    final CustomOptionVO attribute = (CustomOptionVO) mEditTextArrayList.get(k).getTag();
                                    ArrayList<OptionVO> options =  optionHashMap.get(attribute);
                                    if (options != null && options.size() > 0) {
                                        if (attribute.getType().equalsIgnoreCase(Tags.CUSTOM_SINGLESELECTION_VIEW)) {
                                            for (int j = 0; j < options.size(); j++) {
                                                priceStrings.add(String.valueOf(options.get(j).getPrice() * extraCharge));
                                                convertedOptionPrice = Double.valueOf(priceStrings.get(j));
                                                // Every pass reads the option just stored for
                                                // customOptionVO, not for the attribute in this
                                                // loop, so intArrayList gets that one price once for
                                                // each selected single-selection attribute. The int
                                                // cast truncates, so 12.75 becomes 12.
                                                intArrayList.add((int) optionHashMap.get(customOptionVO).get(j).getPrice());
                                            }
                                        }
                                    }
                                }

                                // price of the selected option (last collected entry)
                                double optionPrice = 0;
                                // Only the last entry survives. All entries are the same truncated
                                // price of the clicked option, and the result is 0 when no
                                // single-selection field in mEditTextArrayList has a selection.
                                for (int j = 0; j < intArrayList.size(); j++) {
                                    optionPrice = intArrayList.get(j);
                                }

                                // With first "Red"/"5" and second "XL"/"9" this gives "Red - XL"
                                // and "5,9". If either side is empty, only the other one is used.
                                if (mStringMultipleNameSecond.equalsIgnoreCase("")) {
                                    mStringFinalName = mStringMultipleNameFirst;
                                    mStringFinalID = mStringMultipleNameFirstID;
                                } else if (mStringMultipleNameFirst.equalsIgnoreCase("")) {
                                    mStringFinalName = mStringMultipleNameSecond;
                                    mStringFinalID = mStringMultipleNameSecondID;
                                } else {
                                    mStringFinalName = mStringMultipleNameFirst + " - " + mStringMultipleNameSecond;
                                    mStringFinalID = mStringMultipleNameFirstID + "," + mStringMultipleNameSecondID;
                                }

                                mProductDetailVO.setOptionstring(mStringFinalName);
                                mProductDetailVO.setOptionStringID(mStringFinalID);
                                // The option name and ID are stored on the product before this
                                // call, so it sees the new selection.
                                updateCartUI();

                                // This is the discount as a percentage of the converted each
                                // price. Each 200, extraCharge 1.5 and discount 10 give 30.
                                discountAmount = mProductDetailVO.getEachPrice() * extraCharge * mProductDetailVO.getDiscount() / 100;

                                double mDoubleFinalPriceSingle;
                                // The special price is used here only when both discount and
                                // special price are non-zero. The clear branch above uses it
                                // whenever it is non-zero.
                                if (mProductDetailVO.getDiscount() != 0 && mProductDetailVO.getSpecialPrice() != 0) {
                                    mDoubleFinalPriceSingle = mProductDetailVO.getSpecialPrice() * extraCharge;

                                } else {
                                    mDoubleFinalPriceSingle = mProductDetailVO.getEachPrice() * extraCharge;
                                }

                                // couponPrice holds the first field's option price and codPrice
                                // the second's. Both are read again when the other field changes
                                // or is cleared.
                                if (singleOptionTextView.getId() == 10)
                                    couponPrice = optionPrice;
                                else if (singleOptionTextView.getId() == 11) {
                                    codPrice = optionPrice;
                                }

                                Utility.debugger("jvs mDoubleFinalPriceSingle..." + mDoubleFinalPriceSingle);
                                attributePrice = couponPrice + codPrice;

                                Utility.debugger("jvs mDoublePriceSngleOption..." + attributePrice);


                                // final price including option and bulk prices
                                double priceWithOptions = mDoubleFinalPriceSingle + attributePrice + basePrice;
                                double finalPriceIncludingBulk = bulkPrice + priceWithOptions;

                                mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, finalPriceIncludingBulk, 0, "##,###,##0.##"));

                                Utility.debugger("jvs m in else..." + mProductDetailVO.getSpecialPrice() + attributePrice + basePrice + bulkPrice);
                                // The struck price passes the raw sum and extraCharge to the
                                // formatter, while the main price above passes an amount already
                                // multiplied and 0.
                                mTextViewDiscountPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getEachPrice() + attributePrice + basePrice + bulkPrice, extraCharge, "##,###,##0.##"));
                            }
                        });

                        // setBackground exists only from API 16. Older devices fall back to the
                        // deprecated setBackgroundDrawable, and the TargetApi annotation covers
                        // the newer call.
                        if (Build.VERSION.SDK_INT < 16) {
                            radioButtonDynamic.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_divider));
                        } else {
                            radioButtonDynamic.setBackground(getResources().getDrawable(R.drawable.custom_divider));
                        }
                        mRadioGroupLayoutParams = new RadioGroup.LayoutParams(
                                RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.MATCH_PARENT
                        );
                        mRadioGroup.addView(radioButtonDynamic, mRadioGroupLayoutParams);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
