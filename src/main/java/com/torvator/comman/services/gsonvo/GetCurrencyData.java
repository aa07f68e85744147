/*
 * Holds currency rows as plain strings. gson fills the CurrencyDetail fields by their names, which
 * must match the keys of the currency JSON, and the getters hand the values back unchanged.
 */
package com.torvator.comman.services.gsonvo;

/**
 * Currency list data; only the row type is used.
 */
public class GetCurrencyData {

    public static class CurrencyDetail {

        private String currency;
        private String currency_name;
        /**
         * Kept as text like every other field here, so a caller that needs a number must parse it.
         */
        private String currency_rate;
        private String currency_symbol;
        private String base_currency;
        private String iso2_code;

        public String getCurrency() {
            return currency;
        }

        public String getCurrency_name() {
            return currency_name;
        }

        public String getCurrency_rate() {
            return currency_rate;
        }

        public String getCurrency_symbol() {
            return currency_symbol;
        }

        public String getBase_currency() {
            return base_currency;
        }

        public String getIso2_code() {
            return iso2_code;
        }
    }
}
