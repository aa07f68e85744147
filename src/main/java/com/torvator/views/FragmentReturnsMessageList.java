/*
 * Loads the message thread for one return when the view is created, and reloads it after each
 * successful send. The list and the send run as two loaders with separate ids, 0 and 1, so neither
 * replaces the other. Each executor calls ReturnMessageService in the background and writes its
 * reply into its own field, messagesResponse or sendResponse. The matching onLoadFinished reads
 * that field together with PostParseGet's static error flags. Both calls identify the user by the
 * stored login email and the return by returnDetail's return id.
 */
package com.torvator.views;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvator.R;
import com.torvator.comman.loaders.LoaderTask;
import com.torvator.comman.loaders.TaskExecutor;
import com.torvator.comman.services.gsonvo.GetLanguageData;
import com.torvator.comman.services.gsonvo.GetLoginData;
import com.torvator.comman.services.gsonvo.GetReturnDetailsData;
import com.torvator.comman.services.gsonvo.GetReturnMessageData;
import com.torvator.comman.services.webservice.PostParseGet;
import com.torvator.comman.services.webservice.ReturnMessageService;
import com.torvator.comman.utils.AllURL;
import com.torvator.comman.utils.CommonHelper;
import com.torvator.comman.utils.Snackbar;
import com.torvator.comman.utils.Tags;
import com.torvator.controllers.MainActivity;
import com.torvator.vos.ServerResponseVO;

import java.util.ArrayList;

/**
 * Message thread between the customer and the store about one return (argument "returndata"),
 * and a field to send a message. The consignment number typed on the return screen
 * ("consignment") goes along with each message.
 */
public class FragmentReturnsMessageList extends NonCartFragment {
    MainActivity mainActivity;
    PostParseGet postParseGet;
    CommonHelper commonHelper;
    GetLoginData loginData;
    private GetLanguageData.GetLanguage mGetLanguage;
    private View fragmentView = null;
    GetReturnDetailsData.ReturnDetail returnDetail;
    /**
     * consignment is read once from the arguments. message is overwritten by each send click
     * before SendExecutor reads it on the background thread.
     */
    String consignment = "", message = "";
    LinearLayout mLinearLayoutMessages;
    EditText editMessage;
    TextView mTextViewSend;
    /**
     * One field per loader: MessagesExecutor fills messagesResponse and SendExecutor fills
     * sendResponse.
     */
    ServerResponseVO messagesResponse, sendResponse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        postParseGet = new PostParseGet(mainActivity);
        commonHelper = new CommonHelper();
        if (getArguments() != null) {
            // onCreateView uses returnDetail's ids for the title straight away, and both executors
            // use its return id, so the arguments must carry "returndata".
            returnDetail = getArguments().getParcelable("returndata");
            // The "" default applies when the caller passed no consignment, and that empty value
            // is sent with each message.
            consignment = getArguments().getString("consignment", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_returns_message_list, container, false);
        mGetLanguage = postParseGet.getLangDataObj(mainActivity);
        // The stored login data must hold a user, because both executors read its email to
        // identify the customer.
        loginData = postParseGet.getUserDataObj(mainActivity);

        ((TextView) fragmentView.findViewById(R.id.fragment_returns_message_list_textview_title)).setText(
                getString(R.string.account_return_title, returnDetail.getReturn_id(), returnDetail.getOrder_id()));
        // This container is cleared and refilled on every successful load.
        mLinearLayoutMessages = (LinearLayout) fragmentView.findViewById(R.id.fragment_returns_message_list_linear_messages);
        ((TextInputLayout) fragmentView.findViewById(R.id.fragment_returns_message_list_input_layout_message)).setHint(mGetLanguage.getWriteamessage());
        editMessage = (EditText) fragmentView.findViewById(R.id.fragment_returns_message_list_edittext_message);
        mTextViewSend = (TextView) fragmentView.findViewById(R.id.fragment_returns_message_list_textview_send);
        mTextViewSend.setText(mGetLanguage.getSendmessage());

        mTextViewSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                message = editMessage.getText().toString().trim();
                if (!commonHelper.check_Internet(mainActivity)) {
                    Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                } else if (message.equalsIgnoreCase("")) {
                    Snackbar.with(mainActivity).text(mGetLanguage.getPleaseentermessage()).show(mainActivity);
                } else {
                    commonHelper.hideKeyboard(mainActivity);
                    sendMessage();
                }
            }
        });
        // The thread is requested at the end of view creation, so it is fetched again each time
        // this view is rebuilt.
        loadMessages();
        return fragmentView;
    }

    public void loadMessages() {
        // Id 0 belongs to the message list. Sending uses id 1, so a reload started from the send
        // callback doesn't disturb the send loader.
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                return new LoaderTask<TaskExecutor>(mainActivity, new MessagesExecutor(mainActivity, null));
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                if (isAdded()) {
                    getLoaderManager().destroyLoader(0);
                    if (PostParseGet.isNetError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                    } else if (PostParseGet.isOtherError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else if (messagesResponse != null && messagesResponse.getStatus().equalsIgnoreCase("1")) {
                        // The reply's data is cast to a list of return messages. Nothing here
                        // checks its type before the cast.
                        showMessages((ArrayList<GetReturnMessageData.Message>) messagesResponse.getData());
                    } else if (messagesResponse != null) {
                        Snackbar.with(mainActivity).text(messagesResponse.getMsg()).show(mainActivity);
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {
            }
        });
    }

    private void showMessages(ArrayList<GetReturnMessageData.Message> messages) {
        // Rows are cleared first, so the reload after a send replaces the thread instead of
        // appending it a second time.
        mLinearLayoutMessages.removeAllViews();
        for (GetReturnMessageData.Message item : messages) {
            TextView row = new TextView(mainActivity);
            // setPadding takes pixels, so 16 is not scaled for screen density.
            row.setPadding(16, 16, 16, 16);
            // The match is case-insensitive, so "Customer" also counts as the user. Any other
            // sender value, null included, is labelled as the store.
            String from = "customer".equalsIgnoreCase(item.getFrom())
                    ? getString(R.string.account_message_from_you) : getString(R.string.account_message_from_store);
            // Each row reads as the sender label, a middle dot and the created time, then the
            // message text on its own line.
            row.setText(from + " · " + item.getCreated_at() + "\n" + item.getMessage());
            mLinearLayoutMessages.addView(row);
        }
    }

    public void sendMessage() {
        getLoaderManager().restartLoader(1, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                return new LoaderTask<TaskExecutor>(mainActivity, new SendExecutor(mainActivity, null));
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                if (isAdded()) {
                    // The send loader is destroyed before the branches run, so the next send
                    // starts with a new executor.
                    getLoaderManager().destroyLoader(1);
                    if (PostParseGet.isNetError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                    } else if (PostParseGet.isOtherError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else if (sendResponse != null && sendResponse.getStatus().equalsIgnoreCase("1")) {
                        // The field is cleared and the thread is fetched again, so the new message
                        // appears in the server's copy rather than being added locally.
                        editMessage.setText("");
                        loadMessages();
                    } else if (sendResponse != null) {
                        Snackbar.with(mainActivity).text(sendResponse.getMsg()).show(mainActivity);
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {
            }
        });
    }

    public class MessagesExecutor extends TaskExecutor {

        protected MessagesExecutor(Context context, Bundle args) {
            super(context, args);
        }

        @Override
        protected Object runInBackground() {
            // Runs in the background. The email and return id come from objects set in onCreate
            // and onCreateView.
            messagesResponse = new ReturnMessageService().getMessages(mainActivity, AllURL.NEW_CRM1_URL + Tags.GetReturnMessagesWebservice,
                    loginData.getData().getUser().getApp_user_email(), returnDetail.getReturn_id());
            return null;
        }
    }

    public class SendExecutor extends TaskExecutor {

        protected SendExecutor(Context context, Bundle args) {
            super(context, args);
        }

        @Override
        protected Object runInBackground() {
            // The message and consignment are read from the fields at run time, so the values are
            // the ones stored by the last send click.
            sendResponse = new ReturnMessageService().sendMessage(mainActivity, AllURL.NEW_CRM1_URL + Tags.SendReturnMessageWebservice,
                    loginData.getData().getUser().getApp_user_email(), returnDetail.getReturn_id(), message, consignment);
            return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This screen keeps the toolbar visible, both on resume and in doWork.
        mainActivity.toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void doWork() {
        mainActivity.toolbar.setVisibility(View.VISIBLE);
    }
}
