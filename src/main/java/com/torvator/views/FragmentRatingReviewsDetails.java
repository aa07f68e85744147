/*
 * Shows one product's rating summary and price block from the fragment arguments, then fetches and
 * lists its reviews. onCreate copies the arguments into string fields. onCreateView draws the
 * summary using the stored currency rate and starts the loader, whose background task stores the
 * server reply in the shared response field. onLoadFinished then reads the parser error flags and
 * that field on the main thread and, on success, hands the review list to MyBaseAdapter. Each
 * review row starts with its message cut to three lines and toggles with More and Less buttons.
 */
package com.torvator.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvator.R;
import com.torvator.comman.loaders.LoaderTask;
import com.torvator.comman.loaders.TaskExecutor;
import com.torvator.comman.services.gsonvo.GetLanguageData;
import com.torvator.comman.services.gsonvo.GetLoginData;
import com.torvator.comman.services.webservice.GetReviewsService;
import com.torvator.comman.services.webservice.PostParseGet;
import com.torvator.comman.utils.AllURL;
import com.torvator.comman.utils.CommonHelper;
import com.torvator.comman.utils.Snackbar;
import com.torvator.comman.utils.Tags;
import com.torvator.comman.utils.Utility;
import com.torvator.controllers.MainActivity;
import com.torvator.vos.GetReviewVO;
import com.torvator.vos.ServerResponseVO;

import java.util.ArrayList;

public class FragmentRatingReviewsDetails extends NonCartFragment
{
    MainActivity activity;
    
    private ListView mListView;
    
    MyBaseAdapter adapter;
    CommonHelper commonHelper;
    PostParseGet parser;
    GetLoginData loginData;
    /**
     * Written by GetReviewList on the loader thread and read in onLoadFinished; null after a call
     * that threw.
     */
    ServerResponseVO response;
    GetReviewsService reviewsService;
    ArrayList<GetReviewVO> reviews;
    private TextView mTextViewAverageRatings,mTextViewCustomers,mTextViewProductName,mTextViewTotalPrice,
    mTextViewDiscount,mTextViewSpecialPrice, mTextViewPriceLable;
    private LinearLayout mLinearLayout;
    SharedPreferences preferences;
    
    Bundle arguments;
    /**
     * Shared by all rows: the first row whose layout pass sees it true clears it and collapses its
     * own message if it reaches 3 lines.
     */
    boolean expandPending;
    
    private View fragmentView = null;
    private GetLanguageData.GetLanguage mGetLanguage;
    /**
     * Summary values are kept as strings from the arguments; the empty defaults stay when no
     * arguments were given.
     */
    String productId = "";
    String averageRating = "";
    String customerCount = "";
    String productName = "";
    String totalPrice = "";
    String specialPrice = "";
    String discount = "";
    /**
     * Multiplier the price formatter applies to every shown price; the discount percent is
     * formatted with 0.0 instead.
     */
    double currencyRate = 1.0;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        activity = (MainActivity)getActivity();
        commonHelper = new CommonHelper();
        parser = new PostParseGet(activity);
        loginData = new GetLoginData();
        reviewsService = new GetReviewsService();
        reviews = new ArrayList<GetReviewVO>();
        mGetLanguage = new GetLanguageData.GetLanguage();
        
        arguments = getArguments();
        if(arguments != null)
        {
            // The product id uses the app_name string as its key, the same key the review form
            // uses for its item.
            productId = arguments.getString(getString(R.string.app_name));
            averageRating = arguments.getString(Tags.AVERAGE_RATINGS);
            customerCount = arguments.getString(Tags.TOTAL_REVIEW_CUSTOMERS);
            productName = arguments.getString(Tags.PRODUCTDETAIL_NAME);
            discount = arguments.getString(Tags.PRODUCT_DISCOUNT);
            specialPrice = arguments.getString(Tags.PRODUCT_SPECIAL_PRICE);
            totalPrice = arguments.getString(Tags.PRODUCT_TOTAL_PRICE); 
            Utility.debugger("jvs discount......"+discount);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        fragmentView = inflater.inflate(R.layout.fragment_rating_reviews_details, container, false);
        mGetLanguage = parser.getLangDataObj(activity);
        mTextViewAverageRatings = (TextView)fragmentView.findViewById(R.id.fragment_rating_reviews_details_textview_average_rating);
        mTextViewProductName = (TextView)fragmentView.findViewById(R.id.fragment_rating_reviews_details_textview_name);
        mTextViewTotalPrice = (TextView)fragmentView.findViewById(R.id.fragment_rating_reviews_details_textview_total_price);
        mTextViewSpecialPrice = (TextView)fragmentView.findViewById(R.id.fragment_rating_reviews_details_textview_special_price);
        mTextViewDiscount = (TextView)fragmentView.findViewById(R.id.fragment_rating_reviews_details_textview_discount);
        mTextViewCustomers = (TextView)fragmentView.findViewById(R.id.fragment_rating_reviews_details_textview_total_customers);
        mListView = (ListView)fragmentView.findViewById(R.id.fragment_rating_reviews_details_listview);
        mLinearLayout = (LinearLayout)fragmentView.findViewById(R.id.fragment_rating_reviews_details_linear_price_discount);
        mTextViewPriceLable = (TextView)fragmentView.findViewById(R.id.fragment_rating_reviews_details_linear_price_lable);
        mTextViewPriceLable.setText(mGetLanguage.getPrice());
        preferences = activity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_RATE",
                Context.MODE_PRIVATE);
        // The stored rate string is parsed only when it is non-empty, so an absent value keeps the
        // 1.0 default.
        if (!preferences.getString("", "")
                .equalsIgnoreCase(""))
        {
            currencyRate = Double.parseDouble(preferences.getString("", ""));
        }
        // The average is shown out of 5, e.g. "4.2" becomes "4.2 / 5"; an empty value leaves the
        // layout's own text.
        if(!averageRating.equalsIgnoreCase(""))
        {
            mTextViewAverageRatings.setText(averageRating+" / 5");
        }
        mTextViewProductName.setText(productName);
        // A zero discount hides the discount row and puts the full price in the special-price
        // slot, e.g. discount "0" with total "500" shows 500 there. Otherwise the percent is shown
        // with "% OFF" and no currency, next to the special price.
        if(Double.parseDouble(discount) == 0.0)
        {
            mLinearLayout.setVisibility(View.GONE);
            mTextViewSpecialPrice.setText(Utility.getDecimalFormateForCheckout(activity, Double.parseDouble(totalPrice), currencyRate,
                    "##,###,##0.##"));
        }
        else
        {
            mLinearLayout.setVisibility(View.VISIBLE);
            mTextViewDiscount.setText(Utility.getDecimalFormateForCheckoutWithoutCurrency(activity, Double.parseDouble(discount), 0.0,
                    "##,###,##0.##")+"% OFF");
            mTextViewSpecialPrice.setText(Utility.getDecimalFormateForCheckout(activity, Double.parseDouble(specialPrice), currencyRate,
                    "##,###,##0.##"));
        }
        // The full price is set in every case and struck through by adding STRIKE_THRU_TEXT_FLAG
        // to the existing paint flags, even when the discount row is hidden.
        mTextViewTotalPrice.setText(Utility.getDecimalFormateForCheckout(activity, Double.parseDouble(totalPrice), currencyRate,
                "##,###,##0.##"));
        mTextViewTotalPrice.setPaintFlags(mTextViewTotalPrice.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
        if(!customerCount.equalsIgnoreCase(""))
        {
            // Exactly "1" picks the singular phrase; any other non-empty count, e.g. "12", uses
            // the plural one, with %1$s replaced by the count.
            if(customerCount.equalsIgnoreCase("1"))
            {
                mTextViewCustomers.setText(mGetLanguage.getFromcustomer()
                        .replace("%1$s", getString(R.string.dynamic_val,customerCount)));
            }
            else
            {
                mTextViewCustomers.setText(mGetLanguage.getFromcustomers()
                        .replace("%1$s", getString(R.string.dynamic_val,customerCount)));
            }
        }
        
       // The fetch starts after the summary is filled in, so the header shows while the reviews
       // load.
       getAllReviews();
        return fragmentView;
    }

    public void getAllReviews()
    {  
        // restartLoader with id 0 drops any earlier loader with that id and its result, so each
        // call fetches anew.
        getLoaderManager().restartLoader(0, null,
                new android.support.v4.app.LoaderManager.LoaderCallbacks<TaskExecutor>()
                {
                    @Override
                    public Loader<TaskExecutor> onCreateLoader(int id,
                            Bundle args)
                    {
                        GetReviewList getReviewList = new GetReviewList(activity,
                                null);
                        // GetReviewList writes its result to the response field rather than
                        // returning it, so onLoadFinished reads that field and not the data
                        // argument.
                        return new LoaderTask<TaskExecutor>(activity,
                                getReviewList);
                    }
                    
                    @Override
                    public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data)
                    {
                        // Skipped once the fragment is detached, since the snackbars and the list
                        // need the live view and activity.
                        if(isAdded()){
	                        // The loader is destroyed after delivery so its finished result is not
	                        // kept for a later delivery.
	                        getLoaderManager().destroyLoader(0);
	                        
	                        // The parser error flags are checked before the response: a network
	                        // failure first, then any other communication error.
	                        if (parser.isNetError)
	                        {
	                            Snackbar.with(activity)
	                            .text(mGetLanguage.getCheckinternet())
	                            .show(activity);
	                        }
	                        else if (parser.isOtherError)
	                        {
	                            Snackbar.with(activity)
	                            .text(mGetLanguage.getNotabletocommunicatewithserver())
	                            .show(activity);
	                        }
	                        else if (response != null)
	                        {
	                            // A status of "1" with a non-empty list fills the list; any other
	                            // non-null status leaves the list as it is and shows no message. A
	                            // null status shows the server message and hides the list.
	                            if (response.getStatus() != null)
	                            {
	                               if (response.getStatus().equalsIgnoreCase("1"))
	                               {
	                                    if (response.getData() != null)
	                                    {                       
	                                        // The data is cast to a review list, and the adapter
	                                        // is created only when the list holds at least one
	                                        // review.
	                                        reviews = (ArrayList<GetReviewVO>) response.getData();
	                                        
	                                        if (reviews != null
	                                                && reviews.size() > 0)
	                                        {   
	                                            adapter = new MyBaseAdapter(activity, R.layout.row_change_address, reviews);
	                                            mListView.setAdapter(adapter);
	                                        }
	                                    }
	                               }
	                            }
	                            else
	                            {
	                                Snackbar.with(activity)
	                                .text(response.getMsg())
	                                .show(activity);
	                                mListView.setVisibility(View.GONE);
	                            }
	                        }
	                        else
	                        {
	                        	// No response at all, e.g. after an exception in the background
	                        	// call, is reported as a server communication failure and the list
	                        	// is hidden.
	                        	Snackbar.with(activity)
	                        	.text(mGetLanguage.getNotabletocommunicatewithserver())
	                        	.show(activity);
	                        	mListView.setVisibility(View.GONE);	                            
	                        }
                        }
                    }
                    
                    @Override
                    public void onLoaderReset(Loader<TaskExecutor> loader)
                    {
                    }
                });
    }
    
    
    public class GetReviewList extends TaskExecutor
    {
        protected GetReviewList(Context context, Bundle object)
        {
            super(context, object);
            
        }
        
        @Override
        protected Object runInBackground()
        {
            try
            {
                // The review endpoint is the base URL constant plus the review service path,
                // queried with productId. Any exception is caught and becomes a null response,
                // which onLoadFinished reports.
                response = reviewsService.getRatingProduct(activity, AllURL.NEW_CRM1_URL+Tags.GetReviewWebservice,productId);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                response = null;
            }
            // Returns null; the outcome reaches the main thread only through the response field.
            return null;
        }
    }
    
    /**
     * Adapter over the review list; items refers to the same list given to ArrayAdapter, and rows
     * are inflated from row_rating_review whatever layout id is passed in.
     */
    public class MyBaseAdapter extends ArrayAdapter<GetReviewVO>
    {
        ArrayList<GetReviewVO> items;
        
        public ArrayList<GetReviewVO> getArrayList()
        {
            return items;
        }
        
        public MyBaseAdapter(Context context, int textViewResourceId, ArrayList<GetReviewVO> objects)
        {
            super(context, textViewResourceId, objects);
            items = objects;
        }
        
        @Override
        public View getView(final int position, View convertView, ViewGroup viewgroup)
        {
            
            final ViewHolder rowHolder;
            // Remembered before convertView is replaced, so the layout listener below is added
            // only once per inflated view and does not pile up on each recycle.
            boolean newRow = convertView == null;
            if ((convertView == null))
            {
                convertView = activity.getLayoutInflater().inflate(R.layout.row_rating_review,
                        viewgroup, false);
                rowHolder = new ViewHolder();
                rowHolder.ratingText = (TextView) convertView.findViewById(R.id.row_rating_review_textview_start);
                rowHolder.titleText = (TextView) convertView.findViewById(R.id.row_rating_review_textview_title);
                rowHolder.dateText = (TextView) convertView.findViewById(R.id.row_rating_review_textview_date);
                rowHolder.messageText = (TextView) convertView.findViewById(R.id.row_rating_review_textview_msg);
                rowHolder.userNameText = (TextView) convertView.findViewById(R.id.row_rating_review_textview_user_name);
                rowHolder.moreText = (TextView) convertView.findViewById(R.id.row_rating_review_textview_more);
                rowHolder.lessText = (TextView) convertView.findViewById(R.id.row_rating_review_textview_less);
                rowHolder.starLayout = (RelativeLayout) convertView.findViewById(R.id.row_rating_review_star);
                // The holder is kept as the view's tag so recycled rows skip the findViewById
                // lookups.
                convertView.setTag(rowHolder);
            }
            else
            {
                rowHolder = (ViewHolder) convertView.getTag();
            }
            
            rowHolder.moreText.setText(mGetLanguage.getMore());
            rowHolder.lessText.setText(mGetLanguage.getLess());
            
            rowHolder.messageText.setTag(position);
            rowHolder.moreText.setTag(position);
            rowHolder.lessText.setTag(position);
            // Each bind resets the row to collapsed with Less hidden, because a recycled view may
            // still be expanded from an earlier review; expanded state is not kept per position,
            // so scrolling away and back collapses it.
            rowHolder.lessText.setVisibility(View.GONE);
            rowHolder.messageText.setMaxLines(3);
            
            // Background colour by rating: "1" is red, "2" is color_cart, 3 or more is dark_green.
            // The text is parsed as an integer only when it is neither "1" nor "2".
            if(items.get(position).getRating().equalsIgnoreCase("1"))
            {
            	rowHolder.starLayout.setBackgroundColor(activity.getResources().getColor(R.color.red_color));
            }
            
            else if(items.get(position).getRating().equalsIgnoreCase("2"))
            {
            	rowHolder.starLayout.setBackgroundColor(activity.getResources().getColor(R.color.color_cart));
            }
            else if(Integer.valueOf(items.get(position).getRating()) >= 3)
            {
            	rowHolder.starLayout.setBackgroundColor(activity.getResources().getColor(R.color.dark_green));
            }
            
            rowHolder.ratingText.setText(items.get(position).getRating());            
            rowHolder.titleText.setText(items.get(position).getReview_title());
            // %1$s in the translated By phrase becomes the reviewer name through dynamic_val.
            rowHolder.userNameText.setText(mGetLanguage.getBy()
                    .replace("%1$s",getString(R.string.dynamic_val,items.get(position).getName())));
            rowHolder.dateText.setText(items.get(position).getCreated_at());
            rowHolder.messageText.setText(items.get(position).getReview_description());
            
            // Posted so the check runs after the new text is laid out, when getLineCount reflects
            // it; a message that reaches 3 lines shows More.
            rowHolder.messageText.post(new Runnable()
            {
                @Override
                public void run()
                {
                    // At or past the preview limit of 3 lines: show the
                    // More button.
                    if (rowHolder.messageText.getLineCount() >= 3)
                    {
                        rowHolder.moreText.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        // Under the preview limit. Do not show the
                        // More button
                        rowHolder.moreText.setVisibility(View.GONE);
                    }
                    
                    // An expanded row keeps More hidden while Less is showing.
                    if (rowHolder.lessText.getVisibility() == View.VISIBLE)
                    {
                        rowHolder.moreText.setVisibility(View.GONE);
                    }
                }
            });
            
            if (newRow)
            {
            rowHolder.messageText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
            {
                @Override
                public void onGlobalLayout()
                {
                    // Runs on every layout pass of this row but acts only while expandPending is
                    // true, and clears it first so the collapse happens once.
                    if (expandPending)
                    {
                        expandPending = false;
                        if (rowHolder.messageText.getLineCount() >= 3)
                        {
                            rowHolder.moreText.setVisibility(View.VISIBLE);
                            // Collapse the message to 3 lines.
                            ObjectAnimator anim = ObjectAnimator.ofInt(rowHolder.messageText, "maxLines", 3);
                            // A zero-duration animator sets maxLines to 3 at once through the
                            // property setter.
                            anim.setDuration(0).start();
                        }
                    }
                }
            });
            }
            
            // The listeners are set on every bind and use this bind's holder, which for a recycled
            // view is the same holder stored in its tag.
            rowHolder.moreText.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // update TextView
                    rowHolder.moreText.setVisibility(View.GONE);
                    rowHolder.lessText.setVisibility(View.VISIBLE);
                    // Integer.MAX_VALUE lifts the line limit so the whole message shows.
                    rowHolder.messageText.setMaxLines(Integer.MAX_VALUE);
                }
            });
            
            rowHolder.lessText.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // update TextView
                    rowHolder.lessText.setVisibility(View.GONE);
                    rowHolder.moreText.setVisibility(View.VISIBLE);
                    // Returns to the 3-line preview, and More shows again since the message was
                    // long enough to expand.
                    rowHolder.messageText.setMaxLines(3);
                }
            });
            
            return convertView;
        }
    }
    
    /**
     * Holds one row's views; it is created once per inflated row and reused through the view tag.
     */
    static class ViewHolder
    {
        TextView ratingText,titleText, messageText, userNameText, dateText,
                moreText, lessText;
        RelativeLayout starLayout;
        
    }
    
    public static FragmentRatingReviewsDetails newInstance()
    {
        return new FragmentRatingReviewsDetails();
    }
    
    /**
     * doWork and onResume both call onResumeData, which is empty here, so neither changes the
     * screen.
     */
    @Override
    public void doWork()
    {
        super.doWork();
        onResumeData();
    }
    
    public void onResumeData()
    {
        
    }
    @Override
    public void onResume()
    {
        super.onResume();
        onResumeData();
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
}
