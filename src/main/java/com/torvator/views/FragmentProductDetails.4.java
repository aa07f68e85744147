package com.torvator.views;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.torvator.R;
import com.torvator.comman.db.helpers.DBService;
import com.torvator.comman.loaders.LoaderTask;
import com.torvator.comman.loaders.TaskExecutor;
import com.torvator.comman.services.gsonvo.GetLanguageData;
import com.torvator.comman.services.gsonvo.GetLoginData;
import com.torvator.comman.services.gsonvo.GetOrderData;
import com.torvator.comman.services.webservice.AddWishlistService;
import com.torvator.comman.services.webservice.DeleteWishlistService;
import com.torvator.comman.services.webservice.PostParseGet;
import com.torvator.comman.utils.AllURL;
import com.torvator.comman.utils.CommonHelper;
import com.torvator.comman.utils.Snackbar;
import com.torvator.comman.utils.Tags;
import com.torvator.comman.utils.Utility;
import com.torvator.comman.utils.ui.AttributeSelectionManagerTemp;
import com.torvator.controllers.MainActivity;
import com.torvator.vos.ProductDetailVO;
import com.torvator.vos.ProductVO;
import com.torvator.vos.ServerResponseVO;
import com.torvator.vos.StoreProduct;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class FragmentProductDetails extends NonCartFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, AttributeSelectionManagerTemp.OnAttributeChangeListener {

    ArrayList<ProductVO> productList;
    ArrayList<String> stringList;
    public GetLoginData mGetLoginData;
    private GetLanguageData.GetLanguage mGetLanguage;
    public ProductDetailVO mProductDetailVO;
    public ServerResponseVO serverResponseVOWishlist, mServerResponseVODelete;
    public MainActivity mainActivity;
    public CommonHelper mCommonHelper;
    public PostParseGet mPostParseGet;
    public Dialog mDialogZipcode;
    public String mStringZipcode = "", mStringAppPlatform = "", mStringSupplierId = "", mStringProductId = "",
            mStringShareApp = "";
    public ImageView mImageViewFavorite, mImageViewFavoriteCall;
    public TextView mTextViewAlert;
    EditText editTextInput;
    static List<String> itemNames;
    /**
     * Passed to every price format call in the share texts. It stays 0.0 unless set elsewhere.
     */
    double extraCharge = 0.0;

    /**
     * Background task that removes one product from the server wishlist. The product id is read
     * from the bundle given at construction.
     */
    public class DeleteWishlistExecutor extends TaskExecutor {
        String productId;

        protected DeleteWishlistExecutor(Context context, Bundle bundle) {
            super(context, bundle);
            // The bundle key is the app_name string, not a fixed constant. resetFavorite stores
            // the product id under that same key, so both places must change together.
            productId = bundle.getString(FragmentProductDetails.this.getString(R.string.app_name));
        }

        @Override
        protected Object runInBackground() {
            try {
                DeleteWishlistService deleteWishlistService = new DeleteWishlistService();
                // The result lands in the outer field that onLoadFinished reads. If the call
                // throws, the exception is swallowed and the field keeps whatever value it held
                // before.
                mServerResponseVODelete = deleteWishlistService.deleteWishlist(mainActivity, AllURL.NEW_CRM1_URL + Tags.DeleteWishlistWebservice, mGetLoginData.getData().getUser().getApp_user_email(), mGetLoginData.getData().getUser().getQes_app_user_id(), productId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Background task that adds the products in productList to the server wishlist for the
     * logged-in user.
     */
    public class AddWishlistData extends TaskExecutor {
        protected AddWishlistData(Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        protected Object runInBackground() {
            AddWishlistService addWishlistService = new AddWishlistService();
            // Sends whatever productList holds at run time. resetFavorite clears it and adds
            // exactly one product just before starting this loader.
            serverResponseVOWishlist = addWishlistService.addWishlist(mainActivity, productList, mGetLoginData.getData().getUser().getApp_user_email(), mGetLoginData.getData().getUser().getQes_app_user_id(), Tags.SUPPLIER_ID);
            return null;
        }
    }

    /**
     * Builds and shows the zip code popup. Submit stays disabled until at least three characters
     * are typed, and the check runs only for non-blank trimmed input.
     */
    public void zipcodeDialog() {
        mDialogZipcode = new Dialog(mainActivity);
        mDialogZipcode.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialogZipcode.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogZipcode.setContentView(R.layout.popup_zipcode);
        mDialogZipcode.setCanceledOnTouchOutside(true);
        TextView txtTitle = (TextView) mDialogZipcode.findViewById(R.id.popup_zipcode_textview_password_lable);
        txtTitle.setText(mGetLanguage.getDeliveryzipcode());
        final TextView submit = (TextView) mDialogZipcode.findViewById(R.id.popup_zipcode_textview_submit);
        submit.setText(mGetLanguage.getSubmitcapital());
        mTextViewAlert = (TextView) mDialogZipcode.findViewById(R.id.popup_zipcode_textview_error_password);
        editTextInput = (EditText) mDialogZipcode.findViewById(R.id.popup_zipcode_edittext_password);
        TextInputLayout inputLayoutOldPassword = (TextInputLayout) mDialogZipcode.findViewById(R.id.popup_zipcode_input_layout_password);
        inputLayoutOldPassword.setHint(mGetLanguage.getZipcode());
        editTextInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Submit is enabled only for three or more characters. One or two characters keep
                // it disabled, and the alert is hidden only when the field is fully empty.
                if (s.length() == 0) {
                    submit.setTextColor(getResources().getColor(R.color.text_grey_disable));
                    submit.setEnabled(false);
                    submit.setClickable(false);
                    mTextViewAlert.setVisibility(View.INVISIBLE);
                } else {
                    if (s.length() >= 3) {
                        submit.setTextColor(getResources().getColor(R.color.blue_color));
                        submit.setEnabled(true);
                        submit.setClickable(true);
                    } else {
                        submit.setTextColor(getResources().getColor(R.color.text_grey_disable));
                        submit.setEnabled(false);
                        submit.setClickable(false);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before the edit with the old text. onTextChanged then re-evaluates with the
                // new text, so the final button state always follows the new length.
                if (s.length() == 0) {
                    submit.setTextColor(getResources().getColor(R.color.text_grey_disable));
                    submit.setEnabled(false);
                    submit.setClickable(false);
                    mTextViewAlert.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCommonHelper.hideKeyboard(mainActivity);
                mStringZipcode = editTextInput.getText().toString().trim();
                editTextInput.clearFocus();
                // The text is trimmed first, so input made only of spaces can pass the
                // three-character check and still land here with the alert.
                if (mStringZipcode.equalsIgnoreCase("")) {
                    mTextViewAlert.setVisibility(View.VISIBLE);
                    mTextViewAlert.setText(mGetLanguage.getEnterzipcode());
                    mTextViewAlert.setTextColor(getResources().getColor(R.color.blue_color));
                } else {
                    new ZipCodeCheckProcess().execute();
                }

            }
        });
        mDialogZipcode.show();
    }

    public void shareIntentProduct() {
        // On "Free" the share carries the formatted price text plus the product image. Otherwise
        // only the product URL is shared, and nothing happens when that URL is null or empty.
        if (mStringAppPlatform.equalsIgnoreCase("Free")) {
            try {
                String bodyText;
                // A non-zero discount adds discount and special price lines. The percentage is
                // cast to int, so 12.75 shows as "12%".
                if (mProductDetailVO.getDiscount() != 0.0) {
                    bodyText = mGetLanguage.getHeylookwhatifoundvaluesimple() + " " + getString(R.string.app_name) + "\n\n" +
                            mGetLanguage.getProductname() + mProductDetailVO.getProduct_name() + "\n" +
                            mGetLanguage.getPrice() + " : " + Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getEachPrice(), extraCharge, "##,###,##0.##") + "\n" +
                            mGetLanguage.getDiscount() + " : " + ((int) mProductDetailVO.getDiscount()) + "%" + "\n" +
                            mGetLanguage.getSpecialprice() + " : " + Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getSpecialPrice(), extraCharge, "##,###,##0.##") + "\n\n" + mStringShareApp;
                } else {

                    bodyText = mGetLanguage.getHeylookwhatifoundvaluesimple() + " " + getString(R.string.app_name) + "\n\n" +
                            mGetLanguage.getProductname() + mProductDetailVO.getProduct_name() + "\n" +
                            mGetLanguage.getPrice() + Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getEachPrice(), extraCharge, "##,###,##0.##") + "\n\n" +
                            mStringShareApp;
                }
                // Any failure while downloading or decoding the image falls into the outer catch,
                // and no share is started.
                Bitmap bmp = BitmapFactory.decodeStream(new URL(mProductDetailVO.getImage()).openConnection().getInputStream());
                Uri uri = getLocalBitmapUri(bmp);
                if (uri != null) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("*/*");
                    intent.putExtra(Intent.EXTRA_TEXT, bodyText);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    // From API 19, the chooser is started through the fragment with request code
                    // 1, so a result can reach this fragment. Older versions start it from the
                    // activity without a result.
                    if (Build.VERSION.SDK_INT >= 19) {
                        startActivityForResult(Intent.createChooser(intent, mGetLanguage.getSharevia()), 1);
                    } else {
                        getActivity().startActivity(Intent.createChooser(intent, mGetLanguage.getSharevia()));
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("*/*");
                    intent.putExtra(Intent.EXTRA_TEXT, bodyText);
                    if (Build.VERSION.SDK_INT >= 19) {
                        startActivityForResult(Intent.createChooser(intent, mGetLanguage.getSharevia()), 1);
                    } else {
                        getActivity().startActivity(Intent.createChooser(intent, mGetLanguage.getSharevia()));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (mProductDetailVO.getUrl() != null && !mProductDetailVO.getUrl().equalsIgnoreCase("")) {
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, mGetLanguage.getHeycheckthisout());
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, mProductDetailVO.getUrl());
                startActivity(Intent.createChooser(sharingIntent, mGetLanguage.getSharevia()));
            }
        }
    }

    /**
     * Builds the same price text as shareIntentProduct and always attaches an image: the product
     * image, or the launcher icon when the product image cannot be decoded.
     */
    public void deepLinkShare() {
        try {
            String bodyText;
            if (mProductDetailVO.getDiscount() != 0.0) {
                bodyText = mGetLanguage.getHeylookwhatifoundvaluesimple() + " " + getString(R.string.app_name) + "\n\n" +
                        mGetLanguage.getProductname() + " " + mProductDetailVO.getProduct_name() + "\n" +
                        mGetLanguage.getPrice() + " : " + Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getEachPrice(), extraCharge, "##,###,##0.##") + "\n" +
                        mGetLanguage.getDiscount() + " : " + ((int) mProductDetailVO.getDiscount()) + "%" + "\n\n" +
                        mGetLanguage.getSpecialprice() + " : " + Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getSpecialPrice(), extraCharge, "##,###,##0.##") + "\n\n" + mStringShareApp;
            } else {
                bodyText = mGetLanguage.getHeylookwhatifoundvaluesimple() + " " + getString(R.string.app_name) + "\n\n" +
                        mGetLanguage.getProductname() + " " + mProductDetailVO.getProduct_name() + "\n" +
                        mGetLanguage.getPrice() + " : " + Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getEachPrice(), extraCharge, "##,###,##0.##") + "\n\n" +
                        mStringShareApp;
            }
            Bitmap bmp = BitmapFactory.decodeStream(new URL(mProductDetailVO.getImage()).openConnection().getInputStream());
            // Decoded up front so it is ready as the fallback attachment when the product bitmap
            // is null.
            Bitmap bmResized = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);

            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("*/*");
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, bodyText);
            try {
                if (bmp != null) {
                    Utility.debugger("jvs task in if.....");
                    Uri Imageuri = getLocalBitmapUri(bmp);
                    // When the product bitmap decoded but could not be written to a file, no
                    // chooser is opened.
                    if (Imageuri != null) {
                        sharingIntent.putExtra(Intent.EXTRA_STREAM, Imageuri);
                        startActivity(Intent.createChooser(sharingIntent, mGetLanguage.getSharevia()));
                    }
                } else {
                    // Fall back to the launcher icon when the product image could not be loaded
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(bmResized));
                    Utility.debugger("jvs task in else.....");
                    startActivity(Intent.createChooser(sharingIntent, mGetLanguage.getSharevia()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the bitmap as a PNG into the app's external Pictures directory and returns a file
     * Uri. Returns null when an IOException occurs, and callers treat null as "share without
     * image".
     */
    public Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        try {
            // The name includes the current time in milliseconds, so each share writes a new file.
            // Nothing here deletes earlier files.
            File file = new File(mainActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            if (out != null) {
                // PNG is lossless, so the quality value 90 has no effect on the output.
                bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.close();
                bmpUri = Uri.fromFile(file);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    boolean inWishlist = false;

    /**
     * Toggles the wishlist state. It removes the product when inWishlist is set and adds it
     * otherwise, then updates the local database and icons on a status "1" reply.
     */
    public void resetFavorite() {
        Utility.debugger("jvs mStringSku..." + mProductDetailVO.getSku());
        if (inWishlist) {
            final Bundle wishlistArgs = new Bundle();
            // Stored under the app_name key because DeleteWishlistExecutor reads the product id
            // back with that exact key.
            wishlistArgs.putString(getString(R.string.app_name), mProductDetailVO.getProductId());

            // Add and delete both use loader id 0. restartLoader replaces any loader still running
            // under that id, so only the latest toggle's callback is delivered.
            getLoaderManager().restartLoader(0, wishlistArgs, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
                @Override
                public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1) {
                    DeleteWishlistExecutor mWishTaskExecutor = new DeleteWishlistExecutor(mainActivity, wishlistArgs);
                    return new LoaderTask<>(mainActivity, mWishTaskExecutor);
                }

                @Override
                public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor loaderTask) {
                    // Results can arrive after the fragment is detached. Without this guard,
                    // getLoaderManager and the views would be used with no host.
                    if (isAdded()) {
                        // The loader is destroyed once its result is handled so the same result is
                        // not delivered again when the fragment's loaders are re-attached.
                        getLoaderManager().destroyLoader(0);
                        // The network and server error flags come from the shared mPostParseGet
                        // instance and take priority over any response object.
                        if (mPostParseGet.isNetError) {
                            Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                        } else if (mPostParseGet.isOtherError) {
                            Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                        } else {
                            if (mServerResponseVODelete != null) {
                                if (mServerResponseVODelete.getStatus() != null) {
                                    if (mServerResponseVODelete.getStatus().equalsIgnoreCase("1")) {
                                        DBService dbService = new DBService();
                                        ProductVO productVO = new ProductVO();
                                        productVO.setSku(mProductDetailVO.getSku());
                                        productVO.setProduct_id(mProductDetailVO.getProductId());
                                        productVO.setProductdetailtype(mProductDetailVO.getProductdetailtype());
                                        productVO.setIsAvailable(false);
                                        new StoreProduct().setInOrderList(false);
                                        // Removes the local row only after the server reports
                                        // status "1", so the local list follows the server.
                                        dbService.deleteSingleItem(mainActivity, new GetOrderData.ProductList(productVO));
                                        // The blue icon marks the product as not in the wishlist
                                        // and the red icon marks it as in it. Both the main and
                                        // the secondary favorite icons are kept in step.
                                        mImageViewFavorite.setImageResource(R.drawable.ic_wishilist_blue);
                                        mImageViewFavoriteCall.setImageResource(R.drawable.ic_wishilist_blue);
                                        mainActivity.updateWishListCountNavigation();
                                        Snackbar.with(mainActivity).text(mServerResponseVODelete.getMsg()).show(mainActivity);
                                    } else {
                                        Snackbar.with(mainActivity).text(mServerResponseVODelete.getMsg()).show(mainActivity);
                                    }
                                } else {
                                    Snackbar.with(mainActivity).text(mServerResponseVODelete.getMsg()).show(mainActivity);
                                }
                            } else {
                                Snackbar.with(mainActivity).text(mServerResponseVODelete.getMsg()).show(mainActivity);
                            }
                        }
                    }
                }

                @Override
                public void onLoaderReset(Loader<TaskExecutor> arg0) {
                }
            });
        } else {
            String imageUrl = mProductDetailVO.getSmallImageUrl();
            // Final because the callback below inserts this same object into the local database,
            // under the current user id, once the server confirms.
            final ProductVO productVO = new ProductVO();
            productVO.setSku(mProductDetailVO.getSku());
            productVO.setName(mProductDetailVO.getProduct_name());
            productVO.setImage(imageUrl);
            productVO.setSupplier_id(mStringSupplierId);
            productVO.setProduct_id(mStringProductId);
            productVO.setProductdetailtype(mProductDetailVO.getProductdetailtype());
            productVO.setIsAvailable(true);
            new StoreProduct().setInOrderList(true);

            // Cleared first so the add request carries only this product, never leftovers from an
            // earlier call.
            productList.clear();
            productList.add(productVO);

            // No bundle is needed because AddWishlistData takes its product from productList
            // rather than from arguments.
            getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
                @Override
                public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1) {
                    AddWishlistData mWishTaskExecutor = new AddWishlistData(mainActivity, null);
                    return new LoaderTask<>(mainActivity, mWishTaskExecutor);
                }

                @Override
                public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor loaderTask) {
                    if (isAdded()) {
                        getLoaderManager().destroyLoader(0);
                        if (mPostParseGet.isNetError) {
                            Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                        } else if (mPostParseGet.isOtherError) {
                            Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                        } else {
                            if (serverResponseVOWishlist != null) {
                                if (serverResponseVOWishlist.getStatus() != null) {
                                    if (serverResponseVOWishlist.getStatus().equalsIgnoreCase("1")) {
                                        DBService dbService = new DBService();
                                        dbService.insertSingleOrderItem(mainActivity, productVO, mGetLoginData.getData().getUser().getQes_app_user_id());
                                        mImageViewFavorite.setImageResource(R.drawable.ic_wish_list_red);
                                        mImageViewFavoriteCall.setImageResource(R.drawable.ic_wish_list_red);
                                        mainActivity.updateWishListCountNavigation();
                                        Snackbar.with(mainActivity).text(serverResponseVOWishlist.getMsg()).show(mainActivity);
                                    } else {
                                        Snackbar.with(mainActivity).text(serverResponseVOWishlist.getMsg()).show(mainActivity);
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onLoaderReset(Loader<TaskExecutor> arg0) {
                }
            });
        }
        // The flag flips as soon as the request is queued, whatever the server later answers. The
        // next call takes the opposite branch even if this request failed.
        if (inWishlist) {
            inWishlist = false;
        } else {
            inWishlist = true;
        }
    }

}
