/*
 * Shows a three-page image carousel with a row of dot indicators and a start button that leads
 * into MainActivity. onCreate loads the language strings used for the button label, starts a
 * background service, attaches the inner pager adapter and then builds the dots. onPageSelected
 * keeps the dots and the button in step with the current page. The dots array and dotsCount are
 * shared state, filled by setUiPageViewController from the adapter's count, so that method must
 * run after the adapter exists, and every page position must have a matching dot.
 */
package com.torvator.controllers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvator.R;
import com.torvator.comman.services.gsonvo.GetLanguageData;
import com.torvator.comman.services.webservice.FetchSocialURLIntentService;
import com.torvator.comman.services.webservice.PostParseGet;
import com.torvator.comman.utils.ui.IntroDynamicAdapter;

/**
 * <h>IntroductionScreen</h>
 * <p>
 *  Display introduction screens for the first time user comes into the app for the new user step by step guide us requirement.
 * </p>
 */

public class IntroductionScreen extends Activity implements ViewPager.OnPageChangeListener{

    private ViewPager mViewPager;
    /**
     * custom Pager adapter
     */
    CustomPagerAdapter pagerAdapter;
    Intent intent;
    private IntroDynamicAdapter mAdapter;
    /**
     * language data used for the texts of this screen
     */
    private GetLanguageData.GetLanguage mGetLanguage;

    /**
     * used to load the language data
     */
    private PostParseGet mPostParseGet;
    /**
     * start the app text view
     */
    TextView skipButton;
    private LinearLayout pager_indicator;
    private int dotsCount;
    private ImageView[] dots;
    /**
     * method to create a intro page
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_intro);

        mPostParseGet=new PostParseGet(this);
        mGetLanguage=new GetLanguageData.GetLanguage();
        mGetLanguage= mPostParseGet.getLangDataObj(IntroductionScreen.this);

        mViewPager = (ViewPager) findViewById(R.id.fragment_intro_pager);

        skipButton = (TextView) findViewById(R.id.fragment_intro_button_skip);
        skipButton.setText(mGetLanguage.getstarted);

        //viewPagerCountDots
        pager_indicator = (LinearLayout) findViewById(R.id.viewPagerCountDots);

        intent = getIntent();

        // The service is started each time the screen is created, independently of the pager.
        startService(new Intent(IntroductionScreen.this, FetchSocialURLIntentService.class));

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button opens MainActivity, and finish() removes this screen from the back
                // stack so Back does not return to the intro.
                Intent intent = new Intent(IntroductionScreen.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        /**
         * custom pager adapter created and setAdapter to viewpager
         * */
        pagerAdapter = new CustomPagerAdapter(getApplicationContext());

        mViewPager.setAdapter(pagerAdapter);

        mViewPager.setCurrentItem(0);
        // Registering this activity as the listener is what routes page changes to onPageSelected
        // below.
        mViewPager.setOnPageChangeListener(IntroductionScreen.this);
        // This must follow setAdapter, because the dots are counted from pagerAdapter.getCount().
        setUiPageViewController();
    }
    /**
     * @param position current page position
     */
    @Override
    public void onPageSelected(int position) {

        // Every dot is reset before one is highlighted, so exactly one dot is marked. For example,
        // with three pages, selecting position 1 marks only the middle dot.
        for(int i = 0; i< dotsCount; i++){
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselection_theme));
        }
        dots[position].setImageDrawable(getResources().getDrawable(R.drawable.selection_theme));

        /** for the last intro screen need to visible Start now text view*/
        if(position+1 ==dotsCount){
            skipButton.setVisibility(View.VISIBLE);
        }else{
            skipButton.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * The scroll callbacks are left empty; only the final page selection changes the UI.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int arg0,  float arg1, int arg2) {

    }
    /**called to create a dots*/
    private void setUiPageViewController() {

        // The count comes from the adapter's three intro images, so adding a drawable to
        // introImages adds both a page and a dot.
        dotsCount = pagerAdapter.getCount();
        dots = new ImageView[dotsCount];

        for(int loop = 0; loop < dotsCount; loop++){

            dots[loop] = new ImageView(this);
            dots[loop].setImageDrawable(getResources().getDrawable(R.drawable.nonselection_theme));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so the gap between dots is 5 px on each side, whatever the
            // screen density.
            params.setMargins(5, 0, 5, 0);

            pager_indicator.addView(dots[loop], params);
        }

        // The first dot starts highlighted to match setCurrentItem(0). This needs the adapter to
        // have at least one page, otherwise dots[0] is out of range.
        dots[0].setImageDrawable(getResources().getDrawable(R.drawable.selection_theme));
    }

    /**
     * Builds one page for each drawable in introImages, inflating the intro_data layout and
     * setting its image.
     */
    class CustomPagerAdapter extends PagerAdapter {

        Context context;
        LayoutInflater inflater;
        int [] introImages = { R.drawable.intro_notification,  R.drawable.intro_search,R.drawable.intro_wishlist};

        public CustomPagerAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return introImages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated view itself, so identity comparison is enough.
            // The cast requires the root of intro_data to be a LinearLayout.
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // The view is inflated with attachToRoot false and then added explicitly below,
            // because the pager expects instantiateItem to add the page itself.
            View itemView = inflater.inflate(R.layout.intro_data, container, false);

            ImageView imageView = (ImageView) itemView.findViewById(R.id.intro_data_imageview);
            imageView.setImageResource(introImages[position]);

            container.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // Called when a page leaves the pager's retained range. The same LinearLayout cast
            // applies as in isViewFromObject.
            container.removeView((LinearLayout) object);
        }
    }

}
