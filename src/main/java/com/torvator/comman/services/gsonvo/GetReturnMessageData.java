package com.torvator.comman.services.gsonvo;

/**
 * Message thread of a return request: {"data":{"status","msg","details":[{...}]}}.
 */
public class GetReturnMessageData {

    /**
     * One message; from is "customer" or "admin".
     */
    public static class Message {

        private String message;
        private String from;
        private String created_at;

        public String getMessage() {
            return message;
        }

        public String getFrom() {
            return from;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
