/*
 * Read-only holder for one review's rating, title, text, reviewer name and creation time; each
 * value is returned as stored, with rating and created_at kept as text rather than parsed.
 */
package com.torvator.vos;

/**
 * One product review. rating is an integer string.
 */
public class GetReviewVO {

    private String rating;
    private String review_title;
    private String review_description;
    private String name;
    private String created_at;

    public String getRating() {
        return rating;
    }

    public String getReview_title() {
        return review_title;
    }

    public String getReview_description() {
        return review_description;
    }

    public String getName() {
        return name;
    }

    public String getCreated_at() {
        return created_at;
    }
}
