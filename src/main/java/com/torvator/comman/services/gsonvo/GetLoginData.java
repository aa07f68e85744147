package com.torvator.comman.services.gsonvo;

/**
 * Login data kept in preferences as {"data":{"status":..,"msg":..,"user":{...}}} and read back
 * with gson. Field names are the JSON keys.
 */
public class GetLoginData {

    private LoginData data;

    public LoginData getData() {
        return data;
    }

    /**
     * The "data" object of the login reply.
     */
    public static class LoginData {

        private String status;
        private String msg;
        private User user;

        public String getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }

        public User getUser() {
            return user;
        }
    }

    /**
     * The signed-in (or guest) user. is_active: "0" not verified, "1" active, "2" guest, "3" blocked.
     */
    public static class User {

        // read directly as a field by FragmentConfirmOrder and through its getter elsewhere
        public String qes_app_user_id;
        private String app_user_email;
        private String app_user_firstname;
        private String app_user_lastname;
        private String app_user_mobileno;
        private String city_name;
        private String error_msg;
        private String is_active;
        private String phone_code;

        public String getQes_app_user_id() {
            return qes_app_user_id;
        }

        public String getApp_user_email() {
            return app_user_email;
        }

        public String getApp_user_firstname() {
            return app_user_firstname;
        }

        public String getApp_user_lastname() {
            return app_user_lastname;
        }

        public String getApp_user_mobileno() {
            return app_user_mobileno;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getError_msg() {
            return error_msg;
        }

        public String getIs_active() {
            return is_active;
        }

        public String getPhone_code() {
            return phone_code;
        }
    }
}
