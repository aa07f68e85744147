package com.torvator.views;

import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.torvator.R;
import com.torvator.comman.db.helpers.DBService;
import com.torvator.comman.loaders.LoaderTaskWithoutProgressDialog;
import com.torvator.comman.loaders.TaskExecutor;
import com.torvator.comman.services.gsonvo.GetLanguageData;
import com.torvator.comman.services.gsonvo.GetLoginData;
import com.torvator.comman.services.gsonvo.StoreCategoryVO;
import com.torvator.comman.services.webservice.PostParseGet;
import com.torvator.comman.utils.CommonHelper;
import com.torvator.comman.utils.Snackbar;
import com.torvator.comman.utils.Tags;
import com.torvator.comman.utils.Utility;
import com.torvator.comman.utils.ui.AttributeSelectionManagerTemp;
import com.torvator.comman.utils.ui.CenterLockHorizontalScrollview;
import com.torvator.comman.utils.ui.HorizontalListAdapter;
import com.torvator.comman.utils.ui.ProductDetailBannerAdapter;
import com.torvator.controllers.MainActivity;
import com.torvator.vos.CustomOptionVO;
import com.torvator.vos.PackageVO;
import com.torvator.vos.ProductDetailVO;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Product detail screen. It handles image-pager paging, clicks on custom-option fields and package
 * selection from the attribute selector.
 */
public class FragmentProductDetails extends NonCartFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, AttributeSelectionManagerTemp.OnAttributeChangeListener
{

    public ProductDetailVO mProductDetailVO;
    public MainActivity mainActivity;
    public ImageView mImageViewFavorite, mImageViewFavoriteCall, mImageViewAddToCart, mImageViewPlaceholder;
    ArrayList<StoreCategoryVO> relatedCategoryList;
    public TextView mTextViewMinimumQty, mTextViewInStock, mTextViewMainPrice, mTextViewAddToCart, mTextViewDiscountPrice, mTextViewDiscountPercentage, mTextViewMinimumQtyB2C;
    public EditText mEditTextTotalQty;
    public HorizontalListAdapter scrollAdapter;
    public TextView txtBottomItemTitle;
    public CenterLockHorizontalScrollview horizontalSrollViewOtherItems;
    public LinearLayout linearLayoutRelatedContainer, mLinearLayoutSpecialPrice, mLinearLayoutDiscount;
    public ProgressBar mProgressBarRelated;
    /**
     * Packages keyed by package id. Both selection handlers look ids up here, and an unknown id
     * leaves prices and quantities unchanged.
     */
    public HashMap<String,PackageVO> stringPackageVOHashMap = new HashMap<String, PackageVO>(0);
    public PostParseGet mPostParseGet;
    public PackageVO tempPackageVO;
    ArrayList<String> stringList;
    public CommonHelper mCommonHelper;
    public DBService mDbService;
    public GetLoginData mGetLoginData;
    private GetLanguageData.GetLanguage mGetLanguage;
    /**
     * Quantities start at 1 and are replaced by the selected package's minimum.
     */
    public int mIntQty = 1;
    public int mIntAvailableQty = 1;
    public int mIntTotalQty = 1;
    public RelativeLayout mRelativeLayoutMultipleMain;
    public RelativeLayout mRelativeLayoutRadio;
    public String mStringSupplierId = "";
    public String mStringProductId = "";
    public int dotsCount;
    public ImageView[] dots;
    public String selectedPackageID = "";
    String mStringValue = "";
    boolean hasPackageDetails = false;
    public ViewPager mViewPagerTop;
    public ProductDetailBannerAdapter mAdapter;
    /**
     * Passed to every price format call in this class. It is never changed here, so it stays 0.0.
     */
    double extraCharge = 0.0;
    @Override
    public void onAttributeChanged(String packageId) {
        Utility.debugger("jvs onAttributeChanged called id..."+packageId);

        if (stringPackageVOHashMap.get(packageId)!=null)
        {
            Utility.debugger("jvs config stock status..."+stringPackageVOHashMap.get(packageId).getStockStatus());

            if (stringPackageVOHashMap.get(packageId).getStockStatus()==1)
            {
                hasPackageDetails=true;

                mTextViewInStock.setText(mGetLanguage.getInstock());
                mTextViewInStock.setTextColor(getResources().getColor(R.color.green_instock));

                mTextViewMinimumQty.setVisibility(View.VISIBLE);
                mTextViewMinimumQtyB2C.setVisibility(View.VISIBLE);
                mTextViewInStock.setVisibility(View.VISIBLE);

            }
            else
            {
                hasPackageDetails=false;
                this.selectedPackageID=null;

                mTextViewInStock.setText(mGetLanguage.getOutofstock());
                mTextViewInStock.setTextColor(getResources().getColor(R.color.red_color));

                mTextViewMinimumQty.setVisibility(View.GONE);
                mTextViewMinimumQtyB2C.setVisibility(View.GONE);
                mTextViewInStock.setVisibility(View.VISIBLE);
            }


            // From here on selectedPackageID equals packageId, so every lookup below reads the
            // same map entry whose presence was checked above. This happens whatever the stock
            // status is.
            selectedPackageID=packageId;
            Utility.debugger("jvs selectedPackageID..."+selectedPackageID);

            // The chosen package's sub-product id replaces the product's id. This must happen
            // before updateCartUI at the end, because the cart lookup there is keyed on
            // getMagentoId().
            mProductDetailVO.setMagentoId(stringPackageVOHashMap.get(packageId).getSubProductId());
            mProductDetailVO.setSelectedPakageId(selectedPackageID);
            mProductDetailVO.setMinimumQty(String.valueOf(stringPackageVOHashMap.get(selectedPackageID).getMinimumQuantity()));
            mProductDetailVO.setMaximumQty(String.valueOf(stringPackageVOHashMap.get(selectedPackageID).getMaximumQuantity()));

            // package images take precedence over the product images
            if(stringPackageVOHashMap.get(selectedPackageID).getImageUrls()!=null && stringPackageVOHashMap.get(selectedPackageID).getImageUrls().size()>0)
            {
                stringList.clear();
                stringList.addAll(stringPackageVOHashMap.get(selectedPackageID).getImageUrls());

                mAdapter = new ProductDetailBannerAdapter(mainActivity, stringList);
                mViewPagerTop.setAdapter(mAdapter);
                // onPageSelected loops over dotsCount entries of dots, so the count is zeroed
                // whenever the image list is replaced.
                dotsCount=0;
                mAdapter.notifyDataSetChanged();

                mViewPagerTop.setOnPageChangeListener(FragmentProductDetails.this);
                setUiPageViewController();
                mViewPagerTop.setCurrentItem(0);
                mImageViewPlaceholder.setVisibility(View.GONE);
            }
            else if(mProductDetailVO.getImageUrls()!=null && mProductDetailVO.getImageUrls().size()>0)
            {
                stringList.clear();
                stringList.addAll(mProductDetailVO.getImageUrls());

                mAdapter = new ProductDetailBannerAdapter(mainActivity, stringList);
                mViewPagerTop.setAdapter(mAdapter);
                dotsCount=0;
                mAdapter.notifyDataSetChanged();

                mViewPagerTop.setOnPageChangeListener(FragmentProductDetails.this);
                setUiPageViewController();
                mViewPagerTop.setCurrentItem(0);
                mImageViewPlaceholder.setVisibility(View.GONE);
            }
            else
            {
                // Neither the package nor the product has images, so only the placeholder is
                // shown.
                mViewPagerTop.setVisibility(View.GONE);
                mImageViewPlaceholder.setVisibility(View.VISIBLE);
            }

            // The minimum quantity comes from the string stored just above. If it does not parse,
            // both quantities fall back to 1.
            try {
                mIntQty=Integer.parseInt(mProductDetailVO.getMinimumQty());
                mIntTotalQty=Integer.parseInt(mProductDetailVO.getMinimumQty());
            } catch (Exception e) {
                mIntQty=1;
                mIntTotalQty=1;
                e.printStackTrace();
            }

            selectedPrice = stringPackageVOHashMap.get(selectedPackageID).getPackagePrice();
            Utility.debugger("jvs selectedPrice..."+selectedPrice);

            discountPrice=stringPackageVOHashMap.get(selectedPackageID).getSpecialPrice();

            totalPrice=selectedPrice;
            discountTotalPrice=discountPrice;

            Utility.debugger("jvs totalPrice..." + totalPrice);
            // This view holds the regular price. onItemSelected strikes it through when a package
            // is picked from the list.
            mTextViewDiscountPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity,selectedPrice,extraCharge,"##,###,##0.##"));

            // A special price of 0 means the package has none, so the main price shows the regular
            // package price instead.
            if(discountPrice!=0)
                mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity,discountPrice,extraCharge,"##,###,##0.##"));
            else
                mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity,selectedPrice,extraCharge,"##,###,##0.##"));



        }
        else
        {
            // Unknown package id: only the flag is cleared, and the cart button is still refreshed
            // below.
            hasPackageDetails=false;
            Utility.debugger("jvs on attributechange in else...");
        }

        updateCartUI();
    }


    public void updateCartUI()
    {
        // The cart check uses the currently selected sub-product id, the option string and the
        // logged-in user's id. Changing any of these can flip the result.
        boolean inFlag = mDbService.isProductAvailableInCart(mainActivity, mProductDetailVO.getMagentoId(), mProductDetailVO.getSku(), mStringSupplierId,
                mProductDetailVO.getOptionstring(), mGetLoginData.getData().getUser().getQes_app_user_id(),mProductDetailVO.getProductHomeType());
        Utility.debugger("jvs update cart flag..."+inFlag);
        // An item already in the cart gets the "go to cart" label, and anything else gets "add to
        // cart".
        if (inFlag) {
            mImageViewAddToCart.setImageResource(R.drawable.ic_cart_add_white);
            mTextViewAddToCart.setText(mGetLanguage.getGotocart());
        } else {
            mImageViewAddToCart.setImageResource(R.drawable.ic_cart_added_small_white);
            mTextViewAddToCart.setText(mGetLanguage.getAddtocart());
        }
    }


    //popup for custom options
    public Dialog popupViewSingleSelection;

    @Override
    public void onClick(View v) {
        // Each clickable option field must carry a CustomOptionVO tag and be an EditText, or the
        // casts throw. Types other than single and multiple selection do nothing.
        CustomOptionVO child = (CustomOptionVO) v.getTag();
        if (child.getType().equalsIgnoreCase(Tags.CUSTOM_SINGLESELECTION_VIEW)) {
            mRelativeLayoutRadio.setVisibility(View.VISIBLE);
            mRelativeLayoutMultipleMain.setVisibility(View.GONE);
            singleOptionsView(child, child.getmOptionVOs(), (EditText) v, false);

            // Single and multiple selection share one dialog. popupViewSingleSelection must
            // already exist when a field is clicked.
            Window window = popupViewSingleSelection.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            // The height is in pixels, so the dialog is 850 px tall on every screen density.
            wlp.height=850;
            window.setAttributes(wlp);
            popupViewSingleSelection.show();

        } else if (child.getType().equalsIgnoreCase(Tags.CUSTOM_MULTIPLESELECTION_VIEW)) {
            mRelativeLayoutRadio.setVisibility(View.GONE);
            mRelativeLayoutMultipleMain.setVisibility(View.VISIBLE);
            multipleOptionsView(child, child.getmOptionVOs(), (EditText) v, false);

            Window window = popupViewSingleSelection.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            wlp.height=850;
            window.setAttributes(wlp);
            popupViewSingleSelection.show();

        }

    }

    public void loadRelatedItems()
    {
        // Loader id 0 is restarted so each call runs the related-products task again, even if a
        // previous loader with this id exists.
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>()
        {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1)
            {
                TaskExecutor taskExecutor = new GetRelatedProduct(mainActivity, null);
                return new LoaderTaskWithoutProgressDialog<>(mainActivity,taskExecutor);
            }

            @Override public void onLoaderReset(Loader<TaskExecutor> loader)

            {

            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> arg0, TaskExecutor result)  {
                // The load can finish after the fragment is detached. getLoaderManager and the
                // views below are only touched while it is still added.
                if(isAdded())
                {
                    // The loader is destroyed once its result is consumed, so the next
                    // restartLoader with id 0 runs a fresh task.
                    getLoaderManager().destroyLoader(0);

                    if(mPostParseGet.isNetError)
                        Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                    else if(mPostParseGet.isOtherError)
                        Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                    else
                    {
                        if (mProductDetailVO!=null)
                        {
                            if (relatedCategoryList!=null&&relatedCategoryList.size()>0)
                            {
                                for (int i=0;i<relatedCategoryList.size();i++)
                                {
                                    // One row is inflated per related category and appended to the
                                    // container. The shared fields assigned below end up referring
                                    // to the last row.
                                    View view = mainActivity.getLayoutInflater().inflate(R.layout.product_detail_related_item, linearLayoutRelatedContainer,false);

                                    horizontalSrollViewOtherItems=(CenterLockHorizontalScrollview)view.findViewById(R.id.horizontalSrollViewOtherItems);
                                    txtBottomItemTitle=(TextView)view.findViewById(R.id.txtBottomItemTitle);
                                    TextView txtViewAll = (TextView) view.findViewWithTag("horizontalViewTxtviewAll");
                                    // The "view all" link carries mStringProductId as its tag, and
                                    // its click handler passes that tag as CATEGORY_KEY.
                                    txtViewAll.setTag(mStringProductId);

                                    // Category id "0" hides the "view all" link for that row.
                                    if (relatedCategoryList.get(i).getCategory_id().equalsIgnoreCase("0"))
                                    {
                                        txtViewAll.setVisibility(View.GONE);
                                    }
                                    else
                                    {
                                        txtViewAll.setVisibility(View.VISIBLE);
                                    }

                                    txtViewAll.setOnClickListener(new View.OnClickListener()
                                    {
                                        @Override public void onClick(View v)
                                        {
                                            if(!mCommonHelper.check_Internet(getActivity()))
                                                Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                                            else
                                            {
                                                FragmentProductListing newFragment = new FragmentProductListing();
                                                Bundle bundle = new Bundle();
                                                bundle.putString(Tags.PRODUCT_NAME,"");
                                                bundle.putString(Tags.PRODUCT_KEY,"");
                                                bundle.putString(Tags.CATEGORY_KEY,(String)v.getTag());
                                                bundle.putBoolean("FROM_SEARCH",false);
                                                newFragment.setArguments(bundle);
                                                mainActivity.addFragment(newFragment,true,FragmentTransaction.TRANSIT_FRAGMENT_OPEN, newFragment.getClass().getName());
                                            }


                                        }
                                    });
                                    txtBottomItemTitle.setText(relatedCategoryList.get(i).getTitle());
                                    txtBottomItemTitle.setVisibility(View.VISIBLE);
                                    scrollAdapter=new HorizontalListAdapter(mainActivity,R.layout.row_product,relatedCategoryList.get(i).getProductList(),false,"products_horizontal");
                                    horizontalSrollViewOtherItems.setAdapter(mainActivity,scrollAdapter);
                                    horizontalSrollViewOtherItems.setVisibility(View.VISIBLE);
                                    mProgressBarRelated.setVisibility(View.GONE);
                                    linearLayoutRelatedContainer.setVisibility(View.VISIBLE);
                                    linearLayoutRelatedContainer.addView(view);
                                }
                            }
                            else
                            {
                                // No related categories: the section and its spinner are both
                                // hidden.
                                linearLayoutRelatedContainer.setVisibility(View.GONE);
                                mProgressBarRelated.setVisibility(View.GONE);
                            }
                        }
                    }
                }

            }
        });
    }

    boolean inWishlist = false;

    /**
     * Both favorite icons always show the same state, driven only by inWishlist.
     */
    public void displayFavorite() {

        if(inWishlist)
        {
            mImageViewFavorite.setImageResource(R.drawable.ic_wish_list_red);
            mImageViewFavoriteCall.setImageResource(R.drawable.ic_wish_list_red);
        }else
        {
            mImageViewFavorite.setImageResource(R.drawable.ic_wishilist_blue);
            mImageViewFavoriteCall.setImageResource(R.drawable.ic_wishilist_blue);
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < dotsCount; i++) {
            dots[i].setImageDrawable(getResources().getDrawable(
                    R.drawable.nonselection));
        }
        // position must be below the length of dots, so the indicators have to match the adapter's
        // page count.
        dots[position].setImageDrawable(getResources().getDrawable(
                R.drawable.selection));
    }

    @Override
    public void onPageScrollStateChanged(int state) {


    }

    public double totalPrice = 0;
    public double selectedPrice = 0;
    public double discountPrice = 0;
    public double discountTotalPrice = 0;

    public void onItemSelected(String PackageId) {
        Utility.debugger("jvs onItemSelected...");
        if (stringPackageVOHashMap.get(PackageId) != null) {
            tempPackageVO = stringPackageVOHashMap.get(PackageId);
            mIntQty = tempPackageVO.getMinimumQuantity();
            mIntAvailableQty = tempPackageVO.getAvailableStock();
            selectedPrice = tempPackageVO.getPackagePrice();
            discountPrice = tempPackageVO.getSpecialPrice();

            // Every package selection resets the quantity field to that package's minimum,
            // dropping any quantity typed before.
            mEditTextTotalQty.setText(Integer.toString(mIntQty));
            // The literal "%1$s" in the translated text is replaced by the formatted minimum
            // quantity.
            mTextViewMinimumQtyB2C.setText(mGetLanguage.getStrminimumorder().replace("%1$s",getString(R.string.dynamic_val, tempPackageVO.getMinimumQuantity())));

            // A whole discount is printed without decimals, e.g. 15.0 gives "15%". Otherwise up to
            // two decimals are kept, e.g. 12.5 gives "12.5%".
            if(tempPackageVO.getDiscount()%1==0)
                mTextViewDiscountPercentage.setText(String.valueOf((int)tempPackageVO.getDiscount())+"%\n"+mGetLanguage.getOff());
            else
                mTextViewDiscountPercentage.setText(new DecimalFormat("##.##").format(tempPackageVO.getDiscount())+ "%\n"+mGetLanguage.getOff());



            // The cast truncates, so a discount of 0.4 counts as zero and the discount views are
            // hidden.
            if((int)tempPackageVO.getDiscount()==0){

                Utility.debugger("jvs discount in if config....");

                Utility.debugger("jvs discount in else config....");

                Utility.debugger("jvs package spe price0...."+tempPackageVO.getSpecialPrice());
                Utility.debugger("jvs package pack price0...."+tempPackageVO.getPackagePrice());
                Utility.debugger("jvs package disc 0...."+tempPackageVO.getDiscount());

                mTextViewDiscountPercentage.setVisibility(View.INVISIBLE);
                mTextViewDiscountPrice.setVisibility(View.INVISIBLE);
                mLinearLayoutDiscount.setVisibility(View.INVISIBLE);
                mTextViewDiscountPrice.setVisibility(View.INVISIBLE);
                // With no discount, the special-price block takes the full row width. The
                // discounted branch below gives it half, with weight 50.
                mLinearLayoutSpecialPrice.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,100));

            }else{
                Utility.debugger("jvs discount in else config....");


                Utility.debugger("jvs package price1...."+tempPackageVO.getSpecialPrice());
                Utility.debugger("jvs package price2...."+tempPackageVO.getPackagePrice());


                mTextViewDiscountPercentage.setVisibility(View.VISIBLE);
                mTextViewDiscountPrice.setVisibility(View.VISIBLE);
                mLinearLayoutDiscount.setVisibility(View.VISIBLE);
                mTextViewDiscountPrice.setVisibility(View.VISIBLE);
                mTextViewDiscountPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity,tempPackageVO.getPackagePrice(),extraCharge,"##,###,##0.##"));;


                // The whole-number test reads the first package in the product's list, but the
                // text is built from tempPackageVO.
                if(((PackageVO) mProductDetailVO.getPackageList().get(0)).getDiscount()%1==0)
                    mTextViewDiscountPercentage.setText(String.valueOf((int)tempPackageVO.getDiscount())+"%\n"+mGetLanguage.getOff());
                else
                    mTextViewDiscountPercentage.setText(new DecimalFormat("##.##").format(tempPackageVO.getDiscount())+ "%\n"+mGetLanguage.getOff());


                mLinearLayoutSpecialPrice.setLayoutParams(new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT,50));
                mLinearLayoutSpecialPrice.setLayoutParams(new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT,50));

            }

            mTextViewDiscountPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity,tempPackageVO.getPackagePrice(),extraCharge,"##,###,##0.##"));
            // The strike-through flag is ORed into the existing flags, so repeated selections keep
            // it set and keep the other paint flags.
            mTextViewDiscountPrice.setPaintFlags(mTextViewDiscountPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            double temp = (tempPackageVO.getPackagePrice() * tempPackageVO.getDiscount()) / 100.00;
            mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity,tempPackageVO.getSpecialPrice(),extraCharge,"##,###,##0.##"));


        }

    }
}
