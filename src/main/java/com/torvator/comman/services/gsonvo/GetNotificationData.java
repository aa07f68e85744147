/*
 * Gson model for one notification inbox row. Gson fills the private fields by their JSON key
 * names, and there are no setters or constructor, so callers can only read the values through the
 * getters.
 */
package com.torvator.comman.services.gsonvo;

/**
 * Notification inbox rows: {"data":{"status","msg","count","details":[{...}]}}.
 */
public class GetNotificationData {

    /**
     * One notification; is_read is "1" once the user has opened it.
     */
    public static class Notification {

        private String notification_id;
        private String title;
        private String message;
        private String created_at;
        private String is_read;

        public String getNotification_id() {
            return notification_id;
        }

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }

        public String getCreated_at() {
            return created_at;
        }

        /**
         * The raw string as sent. Only "1" marks the notification as opened; compare with equals,
         * not by presence.
         */
        public String getIs_read() {
            return is_read;
        }
    }
}
