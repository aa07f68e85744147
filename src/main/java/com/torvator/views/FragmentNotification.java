/*
 * Shows the signed-in user's notifications as plain text rows and keeps one unread count in step
 * across the header and the activity's badge. onCreateView sets the header from the activity's
 * stored count and calls loadNotifications. That method runs NotificationExecutor in loader 0,
 * which fills listResponse off the main thread; onLoadFinished reads the response and
 * showNotifications rebuilds the rows. Tapping an unread row stores its id in readId, and markRead
 * runs ReadExecutor in loader 1. On status "1" the whole list is fetched again, so bold rows and
 * counts change only after the server confirms. The executors write into fields of the fragment,
 * and the callbacks read those fields afterwards.
 */
package com.torvator.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvator.R;
import com.torvator.comman.loaders.LoaderTask;
import com.torvator.comman.loaders.TaskExecutor;
import com.torvator.comman.services.gsonvo.GetLanguageData;
import com.torvator.comman.services.gsonvo.GetLoginData;
import com.torvator.comman.services.gsonvo.GetNotificationData;
import com.torvator.comman.services.webservice.GetNotificationListService;
import com.torvator.comman.services.webservice.PostParseGet;
import com.torvator.comman.utils.AllURL;
import com.torvator.comman.utils.Snackbar;
import com.torvator.comman.utils.Tags;
import com.torvator.controllers.MainActivity;
import com.torvator.vos.ServerResponseVO;

import java.util.ArrayList;

/**
 * Inbox of the push notifications the store sent to this user, newest first; unread ones in bold.
 * A tap on an unread one marks it read on the server and updates the toolbar badge.
 */
public class FragmentNotification extends NonCartFragment {
    MainActivity mainActivity;
    PostParseGet postParseGet;
    GetLoginData loginData;
    private GetLanguageData.GetLanguage mGetLanguage;
    private View fragmentView = null;
    TextView mTextViewHeader, mTextViewEmpty;
    LinearLayout mLinearLayoutList;
    /**
     * Written by the background executors and read in the matching onLoadFinished; each keeps its
     * last response until the next request replaces it.
     */
    ServerResponseVO listResponse, readResponse;
    ArrayList<GetNotificationData.Notification> notifications = new ArrayList<GetNotificationData.Notification>();
    /**
     * Id of the unread notification tapped last; ReadExecutor reads this field when loader 1 runs,
     * so it must be set before markRead is called.
     */
    String readId = "";
    /**
     * Starts as the badge value and is counted again from zero on every showNotifications.
     */
    int unreadCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be MainActivity; the toolbar, the stored badge count and
        // the broadcast all go through it.
        mainActivity = (MainActivity) getActivity();
        postParseGet = new PostParseGet(mainActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_notification, container, false);
        // Read before loadNotifications because the load callbacks use mGetLanguage and both
        // executors read loginData through userId.
        mGetLanguage = postParseGet.getLangDataObj(mainActivity);
        loginData = postParseGet.getUserDataObj(mainActivity);
        mTextViewHeader = (TextView) fragmentView.findViewById(R.id.fragment_notification_textview_header);
        mTextViewEmpty = (TextView) fragmentView.findViewById(R.id.fragment_notification_textview_empty);
        mLinearLayoutList = (LinearLayout) fragmentView.findViewById(R.id.fragment_notification_linear_list);
        // The badge's count until the list arrives.
        unreadCount = mainActivity.getNotificationCount();
        // account_unread_count is a format string that takes the count as its only argument.
        mTextViewHeader.setText(getString(R.string.account_unread_count, unreadCount));
        loadNotifications();
        return fragmentView;
    }

    public void loadNotifications() {
        // restartLoader replaces any existing loader 0, so every call starts a fresh fetch,
        // including the reload after markRead.
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                return new LoaderTask<TaskExecutor>(mainActivity, new NotificationExecutor(mainActivity, null));
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                // A fragment detached while the request ran is skipped; getLoaderManager,
                // getString and the views need a host.
                if (isAdded()) {
                    // Loader 0 is destroyed once its result is read, so the same result is not
                    // delivered again later.
                    getLoaderManager().destroyLoader(0);
                    // The static error flags are checked before the response, so an error on the
                    // last request wins over whatever listResponse still holds.
                    if (PostParseGet.isNetError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                    } else if (PostParseGet.isOtherError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else if (listResponse != null && listResponse.getStatus().equalsIgnoreCase("1")) {
                        notifications = (ArrayList<GetNotificationData.Notification>) listResponse.getData();
                        showNotifications();
                    } else if (listResponse != null) {
                        Snackbar.with(mainActivity).text(listResponse.getMsg()).show(mainActivity);
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {
            }
        });
    }

    private void showNotifications() {
        // The rows are rebuilt from scratch, so the reload after a read does not duplicate them.
        mLinearLayoutList.removeAllViews();
        unreadCount = 0;
        mTextViewEmpty.setText(R.string.account_no_notifications);
        // The empty text is shown only when the list is empty; for example, 0 notifications gives
        // visible empty text and a header count of 0.
        mTextViewEmpty.setVisibility(notifications.isEmpty() ? View.VISIBLE : View.GONE);
        for (final GetNotificationData.Notification notification : notifications) {
            // Any is_read value other than "1" (case-insensitive), including null, counts as
            // unread; "0" or null makes the row bold and adds one to unreadCount.
            final boolean unread = !"1".equalsIgnoreCase(notification.getIs_read());
            if (unread) {
                unreadCount++;
            }
            TextView row = new TextView(mainActivity);
            // The padding is in pixels, not dp.
            row.setPadding(16, 16, 16, 16);
            row.setText(notification.getTitle() + "\n" + notification.getMessage() + "\n" + notification.getCreated_at());
            row.setTypeface(unread ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // The listener captures unread as it was when the row was built, so a row already read
            // ignores taps until the list is rebuilt.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (unread) {
                        readId = notification.getNotification_id();
                        markRead();
                    }
                }
            });
            mLinearLayoutList.addView(row);
        }
        mTextViewHeader.setText(getString(R.string.account_unread_count, unreadCount));
        // MainActivity's badge receiver takes the new count.
        Intent intent = new Intent(getString(R.string.notification_action));
        // The count goes under the key named by the notification_count string, and the action
        // comes from notification_action; the receiver reads both through the same resources.
        intent.putExtra(getString(R.string.notification_count), unreadCount);
        mainActivity.sendBroadcast(intent);
    }

    public void markRead() {
        // Loader id 1 keeps the read request apart from the list loader 0, so starting one does
        // not replace the other.
        getLoaderManager().restartLoader(1, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                return new LoaderTask<TaskExecutor>(mainActivity, new ReadExecutor(mainActivity, null));
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                if (isAdded()) {
                    getLoaderManager().destroyLoader(1);
                    if (PostParseGet.isNetError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getCheckinternet()).show(mainActivity);
                    } else if (PostParseGet.isOtherError) {
                        Snackbar.with(mainActivity).text(mGetLanguage.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else if (readResponse != null && readResponse.getStatus().equalsIgnoreCase("1")) {
                        // After a confirmed read the list is fetched again instead of being edited
                        // locally, so the count and the bold rows follow the server's data.
                        loadNotifications();
                    } else if (readResponse != null) {
                        Snackbar.with(mainActivity).text(readResponse.getMsg()).show(mainActivity);
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {
            }
        });
    }

    /**
     * Falls back to an empty id when the stored login has no data or no user, so both executors
     * pass a non-null string.
     */
    private String userId() {
        return loginData.getData() != null && loginData.getData().getUser() != null
                ? loginData.getData().getUser().getQes_app_user_id() : "";
    }

    /**
     * Runs on the loader's worker thread; it stores the result in listResponse instead of
     * returning it, and onLoadFinished reads it from there.
     */
    public class NotificationExecutor extends TaskExecutor {

        protected NotificationExecutor(Context context, Bundle args) {
            super(context, args);
        }

        @Override
        protected Object runInBackground() {
            listResponse = new GetNotificationListService().getNotifications(mainActivity,
                    AllURL.NEW_CRM1_URL + Tags.GetNotificationWebservice, userId());
            return null;
        }
    }

    /**
     * Works the same way as NotificationExecutor, sending the user id and readId to the update
     * call and leaving the result in readResponse.
     */
    public class ReadExecutor extends TaskExecutor {

        protected ReadExecutor(Context context, Bundle args) {
            super(context, args);
        }

        @Override
        protected Object runInBackground() {
            readResponse = new GetNotificationListService().markRead(mainActivity,
                    AllURL.NEW_CRM1_URL + Tags.UpdateNotificationWebservice, userId(), readId);
            return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar is shown both here and in doWork, so it is visible whichever way the screen
        // becomes current.
        mainActivity.toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void doWork() {
        mainActivity.toolbar.setVisibility(View.VISIBLE);
    }
}
