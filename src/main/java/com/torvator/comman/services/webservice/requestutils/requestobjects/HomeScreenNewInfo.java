package com.torvator.comman.services.webservice.requestutils.requestobjects;

/**
 * Identifies the caller of the home-screen request. Both callers pass, in this order, the user id
 * (or ""), the user email (or ""), the refresh flag ("1" after a pull to refresh, else "0") and the
 * customer group id from the version reply.
 */
public class HomeScreenNewInfo {

    private String userId;
    private String email;
    private String refresh;
    private String groupId;

    public HomeScreenNewInfo(String userId, String email, String refresh, String groupId) {
        this.userId = userId;
        this.email = email;
        this.refresh = refresh;
        this.groupId = groupId;
    }

    public String getUserId() {
        return userId;
    }

    public String getEmail() {
        return email;
    }

    public String getRefresh() {
        return refresh;
    }

    public String getGroupId() {
        return groupId;
    }
}
