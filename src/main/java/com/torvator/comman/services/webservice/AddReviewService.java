/*
 * Sends a product rating and review to the add-review endpoint and returns the reply converted by
 * ServiceClient.toResponse. The reviewer's id, email and name go along as named parameters. The
 * rating and every other value are passed on as strings, unchecked.
 */
package com.torvator.comman.services.webservice;

import android.content.Context;

import com.torvator.comman.utils.AllURL;
import com.torvator.comman.utils.Tags;
import com.torvator.vos.ServerResponseVO;

/**
 * Posts a rating and review of a product.
 */
public class AddReviewService {

    public ServerResponseVO addReview(Context context, String productId, String userId, String email, String name,
                                      String rating, String title, String review) {
        return ServiceClient.toResponse(context, ServiceClient.post(AllURL.NEW_CRM1_URL + Tags.AddReviewWebservice,
                true, "productid", productId, "userid", userId, "email", email, "name", name, "rating", rating,
                "title", title, "review", review));
    }
}
