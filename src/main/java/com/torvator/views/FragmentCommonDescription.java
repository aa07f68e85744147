/*
 * Shows an HTML description from the fragment arguments as styled text. While shown, it keeps the
 * host activity's options bar, search icon and toolbar visible. onCreate reads the text and
 * onCreateView renders it, so the arguments must be set before the fragment is created.
 */
package com.torvator.views;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvator.R;
import com.torvator.comman.services.webservice.PostParseGet;
import com.torvator.comman.utils.ui.MyTagHandler;
import com.torvator.controllers.MainActivity;

public class FragmentCommonDescription extends NonCartFragment {
    private MainActivity mainActivity;
    private PostParseGet mPostParseGet;

    Bundle arguments;

    public View fragmentView = null;
    TextView titleTextView;
    String description = "";

    public static final String FRAGMENT_ID = "34";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPostParseGet = new PostParseGet(mainActivity);
        mainActivity = (MainActivity) getActivity();

        arguments = getArguments();
        if (arguments != null) {
            // The text is stored under a key equal to the app_name string resource. With no
            // arguments, the description stays empty.
            description = arguments.getString((getString(R.string.app_name)));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentView = inflater.inflate(
                R.layout.fragment_text_description, container, false);

        titleTextView = (TextView) fragmentView.findViewById(R.id.fragment_text_description_textview_title);


        // Html.fromHtml handles the standard tags and passes any other tags to MyTagHandler.
        titleTextView.setText(Html.fromHtml(description, null, new MyTagHandler()));

        return fragmentView;
    }

    public static FragmentCommonDescription newInstance() {
        return new FragmentCommonDescription();
    }

    @Override
    public void doWork() {
        super.doWork();
        onResumeData();
    }

    /**
     * Makes the options layout, search icon and toolbar visible, each only when it exists.
     */
    public void onResumeData() {
        if (mainActivity.mRelativeLayoutOptions != null) {
            mainActivity.mRelativeLayoutOptions.setVisibility(View.VISIBLE);
        }

        if (mainActivity.mImageViewSearch != null) {
            mainActivity.mImageViewSearch.setVisibility(View.VISIBLE);
        }

        if (mainActivity.toolbar != null) {
            mainActivity.toolbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
