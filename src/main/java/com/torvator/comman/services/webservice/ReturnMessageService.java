package com.torvator.comman.services.webservice;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.torvator.comman.services.gsonvo.GetReturnMessageData;
import com.torvator.vos.ServerResponseVO;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The message thread of a return request, and sending a message on it.
 */
public class ReturnMessageService {

    /** getData() is an ArrayList of GetReturnMessageData.Message, oldest first. */
    public ServerResponseVO getMessages(Context context, String url, String email, String returnId) {
        JSONObject reply = ServiceClient.post(url, true, "email", email, "return_id", returnId);
        ServerResponseVO response = ServiceClient.toResponse(context, reply);
        ArrayList<GetReturnMessageData.Message> messages = ServiceClient.list(ServiceClient.array(reply, "details"),
                new TypeToken<ArrayList<GetReturnMessageData.Message>>() {
                }.getType());
        response.setData(messages);
        return response;
    }

    /** consignment is the customer's consignment number; the server keeps it when not empty. */
    public ServerResponseVO sendMessage(Context context, String url, String email, String returnId, String message,
                                        String consignment) {
        return ServiceClient.toResponse(context, ServiceClient.post(url, true, "email", email, "return_id", returnId,
                "message", message, "customer_consignment_number", consignment));
    }
}
