/*
 * Holds one cached reply as four Strings. The response id and the raw reply text can be both
 * written and read, while the page id and request parameters can only be set.
 */
package com.torvator.vos;

/**
 * Cached server reply: the raw JSON text kept under a response id.
 */
public class ResponseVO {

    private String responseId;
    private String pageId;
    private String requestParams;
    private String response;

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setRequestParams(String requestParams) {
        this.requestParams = requestParams;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
