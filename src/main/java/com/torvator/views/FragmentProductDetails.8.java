package com.torvator.views;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.torvator.R;
import com.torvator.comman.services.gsonvo.GetLoginData;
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

    public MainActivity mainActivity;

    public GetLoginData mGetLoginData;

    public LinearLayout mLinearMultipleMain;

    public Dialog popupViewSingleSelection;
    public TextView mTextViewDialogOK, mTextViewDialogCancel, mTextViewOptionsTitle, mTextViewMainPrice, mTextViewDiscountPrice;

    public RelativeLayout.LayoutParams mReLayoutParams;

    boolean inWishlist = false;

    ArrayList<ProductVO> productList;
    ArrayList<String> stringList;

    public ProductDetailVO mProductDetailVO;

    public String mStringCustomOptonID = "", optionString = "", newStringOption = "";
    String loginFlowState = "";
    String textValue = "";
    public String mStringFinalName = "";
    public String mStringFinalID = "";
    public String mStringMultipleNameFirst = "";
    public String mStringMultipleNameSecond = "";
    public String mStringMultipleNameFirstID = "";
    public String mStringMultipleNameSecondID = "";

    /**
     * These are static, so every instance of this fragment shares them.
     */
    static List<String> itemNames;
    /**
     * The first pair belongs to the edit text with id 10 and the second pair to id 11.
     */
    static String attributeId1 = "", attributeValue1 = "", attributeId2 = "", attributeValue2 = "";

    public HashMap<CustomOptionVO, ArrayList<OptionVO>> optionHashMap = new HashMap<>(0);

    /**
     * isSelectedQ is false while a required option has not been confirmed. isAvailable records
     * whether any option in the current list is checked.
     */
    boolean isSelectedQ = false, isAvailable = false;
    /**
     * basePrice holds the first slot's option surcharge and bulkPrice the second slot's. Both are
     * added on top of packagePrice.
     */
    double extraCharge = 0, extraPrice = 0, attributePrice = 0, discountAmount = 0,
            packagePrice = 0, couponPrice = 0, codPrice = 0, basePrice = 0, bulkPrice = 0;
    public double totalPrice = 0;
    /**
     * Despite the names, these lists hold the int-truncated prices of options checked in slot 10
     * and slot 11.
     */
    ArrayList<Integer> selectedIndexes = new ArrayList<>();
    ArrayList<Integer> selectedOptionIds = new ArrayList<>();

    /**
     * Fills the dialog with one checkbox per option of a custom option, or clears that option's
     * selection when isToClear is set. The edit text's id, 10 or 11, selects which of the two
     * attribute slots is affected.
     */
    public void multipleOptionsView(final CustomOptionVO customOptionVO, final ArrayList<OptionVO> optionVOs,
                                    final EditText editText, boolean isToClear) {

        Utility.debugger("jvs edit id..." + editText.getId());
        // The container is emptied on every call so repeated opens do not stack duplicate
        // checkboxes.
        mLinearMultipleMain.removeAllViews();

        Utility.debugger("jvs isToClear in multi..." + isToClear);
        if (isToClear) {

            // If option is cleared, remove its data from the HashMap
            isAvailable = false;
            if (!isAvailable) {
                optionHashMap.clear();
                optionString = "";
                if (editText.getId() == 10) {
                    mStringMultipleNameFirst = "";
                }
                if (editText.getId() == 11) {
                    mStringMultipleNameSecond = "";
                }
                // The display name joins both slots. An empty slot is left out, so "Red" and ""
                // give "Red", while "Red" and "Large" give "Red - Large".
                if (mStringMultipleNameSecond.equalsIgnoreCase("")) {
                    mStringFinalName = mStringMultipleNameFirst;
                    mStringFinalID = mStringMultipleNameFirstID;
                } else if (mStringMultipleNameFirst.equalsIgnoreCase("")) {
                    mStringFinalName = mStringMultipleNameSecond;
                    mStringFinalID = mStringMultipleNameSecondID;
                } else {
                    mStringFinalName = mStringMultipleNameFirst + " - " + mStringMultipleNameSecond;
                    mStringFinalID = mStringMultipleNameFirstID + " , " + mStringMultipleNameSecondID;
                }

                // Unchecks every option so that reopening the dialog shows nothing selected.
                if (optionVOs != null && optionVOs.size() > 0) {
                    for (int i = 0; i < optionVOs.size(); i++) {
                        optionVOs.get(i).setSelected(false);
                    }
                }

                editText.setText("");

                // Clearing slot 10 resets its attribute pair and surcharge, and clearing slot 11
                // resets its own. The other slot's totals are left as they are.
                if (editText.getId() == 10) {
                    attributeId1 = "";
                    attributeValue1 = "";
                    couponPrice = 0;
                    basePrice = 0;
                }
                if (editText.getId() == 11) {
                    attributeId2 = "";
                    attributeValue2 = "";
                    codPrice = 0;
                    bulkPrice = 0;
                }

                Utility.debugger("jvs come in if mStringFinalName..." + mStringFinalName);
                Utility.debugger("jvs mDoublePriceSngleOption..." + attributePrice);
                Utility.debugger("jvs mTotalMultipleOneMultiple..." + basePrice);
                Utility.debugger("jvs mTotalMultipleTwoMultiple..." + bulkPrice);

                mProductDetailVO.setOptionstring(mStringFinalName);
                mProductDetailVO.setOptionStringID(mStringFinalID);
                // A nonzero special price takes precedence over the unit price for the main
                // figure.
                if (mProductDetailVO.getSpecialPrice() != 0) {
                    packagePrice = mProductDetailVO.getSpecialPrice() + attributePrice;
                } else {
                    packagePrice = mProductDetailVO.getEachPrice() + attributePrice;
                }
                mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                        packagePrice + basePrice + bulkPrice,
                        extraCharge, "##,###,##0.##"));
                // The second figure always starts from the unit price, even when a special price
                // applies.
                mTextViewDiscountPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                        mProductDetailVO.getEachPrice() + attributePrice + basePrice + bulkPrice,
                        extraCharge, "##,###,##0.##"));
                updateCartUI();

            }
        } else {
            // A required option starts unsatisfied until OK is pressed. An optional one counts as
            // satisfied from the start.
            if (customOptionVO.getIs_required().equalsIgnoreCase("1")) {
                isSelectedQ = false;
            } else {
                isSelectedQ = true;
            }

            if (customOptionVO.getName() != null && !customOptionVO.getName().equalsIgnoreCase("")) {
                mTextViewOptionsTitle.setText(customOptionVO.getName());
            }
            try {
                if (optionVOs != null && optionVOs.size() > 0) {
                    for (int i = 0; i < optionVOs.size(); i++) {
                        final CheckBox radioButton = new CheckBox(mainActivity);
                        // Zero-priced options show only their name. Prices are hidden when the
                        // user's is_active is "2" and loginFlowState is "0" or "3".
                        if (optionVOs.get(i).getPrice() == 0) {
                            radioButton.setText(optionVOs.get(i).getName());
                        } else {
                            if (mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
                                if (loginFlowState.equalsIgnoreCase("0") || loginFlowState.equalsIgnoreCase("3")) {
                                    radioButton.setText(optionVOs.get(i).getName());
                                } else {
                                    radioButton.setText(optionVOs.get(i).getName() + " " + Utility.getDecimalFormateForCheckout(mainActivity,
                                            optionVOs.get(i).getPrice(),
                                            extraCharge, "##,###,##0.##"));
                                }
                            } else {
                                radioButton.setText(optionVOs.get(i).getName() + " " + Utility.getDecimalFormateForCheckout(mainActivity,
                                        optionVOs.get(i).getPrice(),
                                        extraCharge, "##,###,##0.##"));
                            }
                        }
                        // The checkbox id is the option's index in optionVOs. The change listener
                        // uses it to look up that option, so ids must stay equal to list
                        // positions.
                        radioButton.setId(i);
                        radioButton.setTag(optionVOs.get(i));

                        // Restores the checked state kept on the OptionVO from an earlier
                        // selection.
                        if (optionVOs.get(i).isSelected()) {
                            radioButton.setChecked(true);
                        } else {
                            radioButton.setChecked(false);
                        }

                        radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                final CheckBox checkBox = (CheckBox) buttonView;
                                int id = checkBox.getId();
                                optionVOs.get(id).setSelected(isChecked);
                                // The map stores the same list instance as optionVOs. Index i in
                                // the OK handler therefore refers to the same option the checkbox
                                // toggled.
                                optionHashMap.put(customOptionVO, optionVOs);
                            }
                        });

                        mReLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);

                        mLinearMultipleMain.addView(radioButton, mReLayoutParams);
                    }
                    // The OK and Cancel listeners are replaced on each call, so they always act on
                    // the latest option, list and edit text.
                    mTextViewDialogOK.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            isAvailable = false;
                            popupViewSingleSelection.dismiss();
                            // The price lists are cleared so each confirmation sums the checked
                            // options from scratch.
                            selectedIndexes.clear();
                            selectedOptionIds.clear();
                            double totalPriceTemp = 0, totalBulkTemp = 0;
                            optionString = "";
                            if (customOptionVO.getIs_required().equalsIgnoreCase("1")) {
                                isSelectedQ = true;
                            }
                            if (optionVOs != null && optionVOs.size() > 0) {
                                String stringCombin = "";
                                String strValue = "";
                                String strExtra = "";
                                String strFinalOptionName = "";
                                String strFinalNameAttribute = "";
                                String strFinalValue = "";
                                String strFinalValueDefault = "";
                                String strAttributeValue = "";
                                String selectedFlag = "0";
                                // Each checked option is appended to the running strings, and the
                                // trimmed results are rebuilt on every pass. After the loop they
                                // describe all checked options together.
                                for (int i = 0; i < optionVOs.size(); i++) {
                                    if (optionVOs.get(i).isSelected()) {
                                        isAvailable = true;

                                        optionString += optionHashMap.get(customOptionVO).get(i).getName() + ",";
                                        if (optionHashMap.get(customOptionVO).get(i).getPrice() == 0) {
                                            stringCombin += optionHashMap.get(customOptionVO).get(i).getName() + ", ";
                                            strExtra += optionHashMap.get(customOptionVO).get(i).getName() + ", ";
                                        } else {
                                            if (mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
                                                if (loginFlowState.equalsIgnoreCase("0") || loginFlowState.equalsIgnoreCase("3")) {
                                                    stringCombin += optionHashMap.get(customOptionVO).get(i).getName() + ", ";
                                                } else {
                                                    stringCombin += optionHashMap.get(customOptionVO).get(i).getName() + " "
                                                            + Utility.getDecimalFormateForCheckout(mainActivity,
                                                            optionHashMap.get(customOptionVO).get(i).getPrice(),
                                                            extraCharge, "##,###,##0.##") + ", ";
                                                }
                                            } else {
                                                stringCombin += optionHashMap.get(customOptionVO).get(i).getName() + " "
                                                        + Utility.getDecimalFormateForCheckout(mainActivity,
                                                        optionHashMap.get(customOptionVO).get(i).getPrice(),
                                                        extraCharge, "##,###,##0.##") + ", ";
                                            }
                                            strExtra += optionHashMap.get(customOptionVO).get(i).getName() + ", ";
                                        }
                                        // Option values are collected comma-separated. For
                                        // example, "v1,v2," becomes "v1,v2" once the last comma is
                                        // cut.
                                        strValue += optionHashMap.get(customOptionVO).get(i).getValue() + ",";
                                        strFinalValueDefault += optionHashMap.get(customOptionVO).get(i).getValue() + ",";

                                        int extraIndex = stringCombin.lastIndexOf(",");
                                        int intValue = strValue.lastIndexOf(",");
                                        // The name string is trimmed before searching, so the
                                        // trailing ", " is dropped. For example, "Red, Blue, "
                                        // becomes "Red, Blue", which the replace below turns into
                                        // "Red - Blue".
                                        int index = strExtra.trim().lastIndexOf(",");
                                        if (index != -1) {
                                            String finalValue = strExtra.substring(0, index);
                                            strFinalNameAttribute = finalValue.replace(",", " -");
                                        }
                                        if (extraIndex != -1) {
                                            String finalOptinoName = stringCombin.substring(0, extraIndex);
                                            strFinalOptionName = finalOptinoName;
                                        }
                                        if (intValue != -1) {
                                            String finalValue1 = strValue.substring(0, intValue);
                                            strFinalValue = finalValue1;
                                        }
                                        int lastIndexOf = optionString.lastIndexOf(",");
                                        if (lastIndexOf != -1) {
                                            String finalValue = optionString.substring(0, lastIndexOf);
                                            newStringOption = finalValue;
                                        }
                                        if (editText.getId() == 10) {
                                            mStringMultipleNameFirst = strFinalNameAttribute;
                                            mStringMultipleNameFirstID = strFinalValue;
                                        } else if (editText.getId() == 11) {
                                            mStringMultipleNameSecond = strFinalNameAttribute;
                                            mStringMultipleNameSecondID = strFinalValue;
                                        }
                                        if (mStringMultipleNameSecond.equalsIgnoreCase("")) {
                                            mStringFinalName = mStringMultipleNameFirst;
                                            mStringFinalID = mStringMultipleNameFirstID;
                                        } else if (mStringMultipleNameFirst.equalsIgnoreCase("")) {
                                            mStringFinalName = mStringMultipleNameSecond;
                                            mStringFinalID = mStringMultipleNameSecondID;
                                        } else {
                                            mStringFinalName = mStringMultipleNameFirst + " - " + mStringMultipleNameSecond;
                                            // The two slot ids are joined with "," here, for
                                            // example "5,9".
                                            mStringFinalID = mStringMultipleNameFirstID + "," + mStringMultipleNameSecondID;
                                        }
                                        mProductDetailVO.setOptionstring(mStringFinalName);
                                        editText.setTextColor(getResources().getColor(R.color.blue_color));
                                        editText.setText(strFinalOptionName);
                                        int intDefault = strFinalValueDefault.lastIndexOf(",");
                                        if (intDefault != -1) {
                                            String finalValue1 = strFinalValueDefault.substring(0, intDefault);
                                            strAttributeValue = finalValue1;
                                        }
                                        Utility.debugger("jvs strValue...." + strFinalValueDefault);
                                        mProductDetailVO.setOptionStringID(mStringFinalID);
                                        mStringCustomOptonID = customOptionVO.getId();
                                        totalPriceTemp = 0;
                                        if (editText.getId() == 10) {
                                            // Prices are cast to int before summing, so fractions
                                            // are truncated. For example, options priced 20.0 and
                                            // 35.5 add up to 55, not 55.5.
                                            selectedIndexes.add((int) optionHashMap.get(customOptionVO).get(i).getPrice());
                                            for (int a = 0; a < selectedIndexes.size(); a++) {
                                                totalPriceTemp += selectedIndexes.get(a);
                                            }
                                        } else {
                                            // totalBulkTemp is reset only outside slot 10, so for
                                            // slot 10 it stays 0.
                                            totalBulkTemp = 0;
                                            if (editText.getId() == 11) {
                                                selectedOptionIds.add((int) optionHashMap.get(customOptionVO).get(i).getPrice());
                                                for (int a = 0; a < selectedOptionIds.size(); a++) {
                                                    totalBulkTemp += selectedOptionIds.get(a);
                                                }
                                            }
                                        }
                                        // basePrice and bulkPrice are only overwritten when the
                                        // new sum is nonzero. A selection of only zero-priced
                                        // options keeps the earlier surcharge.
                                        if (totalPriceTemp != 0) {
                                            basePrice = totalPriceTemp;
                                        }
                                        if (totalBulkTemp != 0) {
                                            bulkPrice = totalBulkTemp;
                                        }

                                        // The discount is a percentage of the unit price. For
                                        // example, 200 with a discount of 15 gives 200 * 15 / 100
                                        // = 30.
                                        discountAmount = mProductDetailVO.getEachPrice() * mProductDetailVO.getDiscount() / 100;

                                        // The special price is used here only when both discount
                                        // and special price are nonzero. The clear path checks the
                                        // special price alone.
                                        if (mProductDetailVO.getDiscount() != 0 && mProductDetailVO.getSpecialPrice() != 0) {
                                            extraPrice = mProductDetailVO.getSpecialPrice();
                                        } else {
                                            extraPrice = mProductDetailVO.getEachPrice();
                                        }
                                        // For example, a unit price of 200, a first-slot sum of
                                        // 55, no second-slot sum and no attribute price gives 255.
                                        packagePrice = extraPrice + basePrice + bulkPrice + attributePrice;

                                        updateCartUI();
                                        mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                                                packagePrice,
                                                extraCharge, "##,###,##0.##"));

                                        // Configurable products base the second figure on
                                        // totalPrice rather than the unit price.
                                        if (!mProductDetailVO.getTypeId().equalsIgnoreCase("configurable")) {
                                            mTextViewDiscountPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                                                    mProductDetailVO.getEachPrice() + basePrice + bulkPrice + attributePrice,
                                                    extraCharge, "##,###,##0.##"));
                                        } else {
                                            mTextViewDiscountPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                                                    totalPrice + basePrice + bulkPrice + attributePrice,
                                                    extraCharge, "##,###,##0.##"));
                                        }

                                        selectedFlag = "1";
                                    } else if (!isAvailable) {
                                        if (editText.getId() == 10) {
                                            mStringMultipleNameFirst = strFinalNameAttribute;
                                        } else if (editText.getId() == 11) {
                                            mStringMultipleNameSecond = strFinalNameAttribute;
                                        }
                                        if (mStringMultipleNameSecond.equalsIgnoreCase("")) {
                                            mStringFinalName = mStringMultipleNameFirst;
                                        } else if (mStringMultipleNameFirst.equalsIgnoreCase("")) {
                                            mStringFinalName = mStringMultipleNameSecond;
                                        } else {
                                            mStringFinalName = mStringMultipleNameFirst + " - " + mStringMultipleNameSecond;
                                        }
                                        editText.setText("");
                                        mProductDetailVO.setOptionstring(mStringFinalName);
                                        // The option string is set twice in a row. The second
                                        // call, with the raw value list, is the one that remains.
                                        mProductDetailVO.setOptionstring(strFinalValueDefault);

                                        packagePrice = extraPrice + totalPriceTemp + totalBulkTemp + attributePrice;

                                        mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                                                packagePrice,
                                                extraCharge, "##,###,##0.##"));

                                        if (!mProductDetailVO.getTypeId().equalsIgnoreCase("configurable")) {
                                            mTextViewDiscountPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                                                    mProductDetailVO.getEachPrice(),
                                                    extraCharge, "##,###,##0.##"));
                                        } else {
                                            mTextViewDiscountPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity,
                                                    totalPrice,
                                                    extraCharge, "##,###,##0.##"));
                                        }


                                        updateCartUI();
                                    }
                                }

                                // Slot 10 writes the first attribute pair, and any other id writes
                                // the second.
                                if (editText.getId() == 10) {
                                    attributeId1 = mStringCustomOptonID;
                                    attributeValue1 = strAttributeValue;
                                } else {
                                    attributeId2 = mStringCustomOptonID;
                                    attributeValue2 = strAttributeValue;
                                }

                                // A selectedFlag of "0" means no option was checked. This clears
                                // the slot's attribute pair that was just assigned above.
                                if (selectedFlag.equalsIgnoreCase("0")) {
                                    if (editText.getId() == 10) {
                                        attributeId1 = "";
                                        attributeValue1 = "";
                                    } else {
                                        attributeId2 = "";
                                        attributeValue2 = "";
                                    }
                                }
                            }
                        }
                    });
                    // Cancel only closes the dialog. Checkbox changes were already written to the
                    // OptionVOs by the change listener, so they are kept.
                    mTextViewDialogCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupViewSingleSelection.dismiss();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
