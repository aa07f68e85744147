package com.torvator.comman.services.gsonvo;

/**
 * Dialling codes; only the row type is used.
 */
public class GetPhoneCodeData {

    public static class PhonecodeDetail {

        private String name;
        // country ISO code, compared with the SIM country
        private String code;
        private String phone_code;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public String getPhone_code() {
            return phone_code;
        }
    }
}
