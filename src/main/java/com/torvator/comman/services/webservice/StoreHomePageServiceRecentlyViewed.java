package com.torvator.comman.services.webservice;

import android.content.Context;

import com.torvator.R;
import com.torvator.comman.services.gsonvo.StoreCategoryVO;
import com.torvator.comman.utils.Tags;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the user's recently viewed products ({"data":{"details":[one "recently_viewed" section in
 * the home format]}}). Besides returning the sections, it saves the items of the recently viewed
 * section to the Recentlyview file, where StoreHomePageServiceNewTheme_copy reads them when it
 * builds the home screen.
 */
public class StoreHomePageServiceRecentlyViewed {

    public ArrayList<StoreCategoryVO> getRecentlyViewData(Context context, String url, String userId, String email) {
        JSONObject reply = ServiceClient.post(url, false, "userid", userId, "email", email);
        JSONArray details = ServiceClient.array(reply, "details");
        for (int i = 0; i < details.length(); i++) {
            JSONObject section = details.optJSONObject(i);
            if (section != null && section.optString("view_type").equalsIgnoreCase("recently_viewed")) {
                JSONArray items = section.optJSONArray("item_list");
                saveRecentlyViewed(context, items != null ? items : new JSONArray());
            }
        }
        return ServiceClient.homeCategories(details);
    }

    private void saveRecentlyViewed(Context context, JSONArray items) {
        File folder = new File(context.getFilesDir() + Tags.FOLDERPATH
                + context.getString(R.string.app_name));
        try {
            folder.mkdirs();
            FileWriter writer = new FileWriter(new File(folder, "Recentlyview"));
            try {
                writer.write(items.toString());
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
