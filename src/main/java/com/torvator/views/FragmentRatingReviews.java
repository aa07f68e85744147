/*
 * Lets a signed-in user rate and review one ordered item and post the review to the server.
 * onCreate takes the item from the fragment arguments, and onCreateView sets the translated labels
 * and listeners. The submit click checks connectivity, rating, title and message in that order
 * before it starts AddReviewProcess. The rating reaches the form state only through the two rating
 * bar listeners. The worker task reads the item, the stored login data and the trimmed inputs from
 * fields set before it starts, then writes the server reply into response, which showResult reads
 * on the main thread.
 */
package com.torvator.views;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torvator.R;
import com.torvator.comman.services.gsonvo.GetLanguageData;
import com.torvator.comman.services.gsonvo.GetLoginData;
import com.torvator.comman.services.gsonvo.GetOrderDetailsData;
import com.torvator.comman.services.webservice.AddReviewService;
import com.torvator.comman.services.webservice.PostParseGet;
import com.torvator.comman.utils.CommonHelper;
import com.torvator.comman.utils.Snackbar;
import com.torvator.comman.utils.TransparentProgressDialog;
import com.torvator.comman.utils.Utility;
import com.torvator.comman.utils.ui.ActionEditText;
import com.torvator.controllers.MainActivity;
import com.torvator.vos.ServerResponseVO;

public class FragmentRatingReviews extends NonCartFragment
{
    MainActivity activity;
    private TextView mTextViewProductName,mTextViewSubmit;
    EditText titleEdit;
    ActionEditText reviewEdit;
    TextInputLayout titleLayout;
    TextInputLayout messageLayout;
    RatingBar ratingBar;
    Bundle arguments;
    CommonHelper commonHelper;
    PostParseGet parser;
    GetLoginData loginData;
    GetOrderDetailsData.ItemList itemList;
    TransparentProgressDialog progressDialog;
    /**
     * Written by the background task and read in showResult; if the service returned nothing it
     * stays null, and showResult then only dismisses the dialog.
     */
    ServerResponseVO response;
    /**
     * Rating as text, e.g. "4.0"; empty until a rating change follows a finger lift on the bar,
     * and submit refuses both empty and "0.0".
     */
    String ratingValue = "";
    String reviewText = "";
    String reviewTitle = "";
    /**
     * Set on finger lift and cleared by the next rating change, so only changes that follow a
     * touch are stored in ratingValue; changes made any other way leave it as it was.
     */
    boolean ratingTouched = false;
    
    private View fragmentView = null;
    private GetLanguageData.GetLanguage mGetLanguage;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        activity = (MainActivity)getActivity();
        commonHelper = new CommonHelper();
        parser = new PostParseGet(activity);
        loginData = new GetLoginData();
        itemList = new GetOrderDetailsData.ItemList();
        arguments = getArguments();
        mGetLanguage = new GetLanguageData.GetLanguage();
        if(arguments != null)
        {
            // The item is stored under the app_name string as its key; its product id and name
            // feed the heading and the posted review.
            itemList = arguments.getParcelable(getString(R.string.app_name));
            Utility.debugger("jvs product id...."+itemList.getProduct_id());
        }
        
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        fragmentView = inflater.inflate(R.layout.fragment_rating_reviews, container, false);
        // Loads the stored translations, replacing the empty object made in onCreate, so every
        // label below uses them.
        mGetLanguage = parser.getLangDataObj(activity);
        titleEdit = (EditText) fragmentView.findViewById(R.id.fragment_rating_reviews_edittext_review_title);
        reviewEdit = (ActionEditText) fragmentView.findViewById(R.id.fragment_rating_reviews_edittext_review);
        /** Layouts*/
        titleLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_rating_reviews_input_layout_title);
        titleLayout.setHint(mGetLanguage.getTitle());
        
        messageLayout = (TextInputLayout) fragmentView.findViewById(R.id.fragment_rating_reviews_input_layout_message);
        messageLayout.setHint(mGetLanguage.getMessage());
        
        mTextViewSubmit = (TextView) fragmentView.findViewById(R.id.fragment_rating_reviews_textview_submit);
        mTextViewSubmit.setText(mGetLanguage.getSubmit());
       
        mTextViewProductName = (TextView) fragmentView.findViewById(R.id.fragment_rating_reviews_textview_how_you_rate);
        ratingBar = (RatingBar) fragmentView.findViewById(R.id.fragment_rating_reviews_ratingbar);
        // Login data supplies the user id, email and full name to AddReviewProcess; it is read
        // when the view is built, not at submit time.
        loginData = parser.getUserDataObj(activity);
        
        if(itemList != null)
        {
            // The translated question holds a %1$s placeholder, which is replaced by the item name
            // formatted through dynamic_val.
            mTextViewProductName.setText(mGetLanguage.getHowwouldyourate()
                            .replace("%1$s", getString(R.string.dynamic_val,itemList.getName())));
        }
        ratingBar.setOnTouchListener(new View.OnTouchListener() {
			

			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				switch (motionEvent.getAction()) {
					case MotionEvent.ACTION_UP:
						ratingTouched = true;
						break;
				}
				// Returning false leaves the event unconsumed, so the bar still handles the touch
				// and reports the new rating after the flag is set.
				return false;
			}
		});
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar arg0, float arg1, boolean arg2) {
				if(ratingTouched){
					// String.valueOf on the float gives forms like "3.0" or "4.5", which the task
					// trims before sending.
					ratingValue = String.valueOf(arg1);
					ratingTouched = false;
				}
			}
		});
        
        mTextViewSubmit.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                if(!commonHelper.check_Internet(getActivity()))
                {
                    Snackbar.with(activity)
                        .text(mGetLanguage.getCheckinternet())
                      .show(activity);
                }
                else
                {
                    // Both inputs are trimmed, so text made only of spaces counts as empty and
                    // fails the checks below.
                    reviewText = reviewEdit.getText().toString().trim();
                    reviewTitle = titleEdit.getText().toString().trim();
                    
                    // Checks run in the order rating, title, message; the first one that fails
                    // shows its message and nothing is sent. A bar moved back to zero stores
                    // "0.0", which is refused like no rating.
                    if(ratingValue.equalsIgnoreCase("")
                        || (ratingValue.equalsIgnoreCase("0.0")))
                    {
                        Snackbar.with(activity)
                        .text(mGetLanguage.getPleasegiverating())
                        .show(activity);
                    }
                    else
                    {                       
                        if(reviewTitle.equalsIgnoreCase(""))
                        {
                            Snackbar.with(activity)
                            .text(mGetLanguage.getPleaseentertitle())
                            .show(activity);
                        }
                        else
                        {
                            if(reviewText.equalsIgnoreCase(""))
                            {
                                Snackbar.with(activity)
                                .text(mGetLanguage.getPleaseentermessage())
                                .show(activity);
                            }
                            
                            else
                            {
                                // Each valid click starts a new task; the progress dialog shown in
                                // onPreExecute covers the screen while it runs.
                                new AddReviewProcess().execute();
                            }
                        }
                    }
                }
                    
            }
        });
        return fragmentView;
    }
    
    public static FragmentRatingReviews newInstance()
    {
        return new FragmentRatingReviews();
    }
    
    @Override
    public void doWork()
    {
        super.doWork();
        onResumeData();
    }
    
    /**
     * Shows the activity's option bar, search icon and toolbar, each only when the activity has
     * created it; both onResume and doWork call this, so the bars come back either way.
     */
    public void onResumeData()
    {
        if (activity.mRelativeLayoutOptions != null)
        {
            activity.mRelativeLayoutOptions.setVisibility(View.VISIBLE);
        }
        if (activity.mImageViewSearch != null)
        {
            activity.mImageViewSearch.setVisibility(View.VISIBLE);
        }
        if (activity.toolbar != null)
        {
            activity.toolbar.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        onResumeData();
    }
    
    @Override
    public void onDestroyView()
    {
        // Dismissed here so the dialog does not outlive the view while a post is still running.
        if (progressDialog != null)
        {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }
    
    /**
     * Posts the review off the main thread. The progress dialog covers the screen from
     * onPreExecute until showResult, or until the view is destroyed.
     */
    public class AddReviewProcess extends android.os.AsyncTask<Void, Void, Void>
    {
        @Override
        protected void onPreExecute()
        {
            // The new dialog is kept in the shared field so that both showResult and onDestroyView
            // can dismiss it.
            progressDialog = new TransparentProgressDialog(activity,
                    0, false);
            progressDialog.show();
            super.onPreExecute();
        }
        
        @Override
        protected Void doInBackground(Void... params)
        {
            AddReviewService addReview = new AddReviewService();
            // Runs off the main thread. Trailing dots and zeros are cut from the rating, e.g.
            // "4.0" becomes "4" while "3.5" stays "3.5"; the name sent is the first and last name
            // joined by one space.
            response = addReview.addReview(activity,itemList.getProduct_id(), loginData.getData().getUser().getQes_app_user_id(), loginData.getData().getUser().getApp_user_email(), loginData.getData().getUser().getApp_user_firstname()+" "+loginData.getData().getUser().getApp_user_lastname(), ratingValue.replaceAll("[.0]+$", ""), reviewTitle, reviewText);
            return null;
        }
        
        @Override
        protected void onPostExecute(Void result)
        {
          showResult(result);
        }
        
        protected void showResult(Void result)
        {
        	// Nothing here runs once the fragment is detached; the dialog is then dismissed in
        	// onDestroyView.
        	if(isAdded()){
	            if (progressDialog != null)
	            {
	                progressDialog.dismiss();
	            }
	            if (response != null)
	            {
	                Utility.debugger("jvs AddReviewProcess status...."
	                        + response.getStatus());
	                Utility.debugger("jvs AddReviewProcess msgggg...."
	                        + response.getMsg());
	                
	                // Status "1" means success: the server message is shown and the screen closes
	                // through back navigation; any other status only shows the message and keeps
	                // the form open for another try.
	                if (response.getStatus().equalsIgnoreCase("1"))
	                {  
	                    Snackbar.with(activity)
	                    .text(response.getMsg())
	                    .show(activity);
	                    activity.onBackPressed();
	                }
	                else
	                {
	                    Snackbar.with(activity)
	                    .text(response.getMsg())
	                    .show(activity);
	                }
	            }
        	}
            super.onPostExecute(result);
        }   
    }
}
