package com.torvator.comman.services.gsonvo;

/**
 * Country list data; only the row type is used.
 */
public class GetCountryData {

    public static class CountryDetail {

        private String country_id;
        private String name;

        public String getCountry_id() {
            return country_id;
        }

        public String getName() {
            return name;
        }
    }
}
