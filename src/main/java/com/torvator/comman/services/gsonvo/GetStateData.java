/*
 * Gson model for a country's states. Gson fills data, and details holds one StateDetail per region
 * with its region_id and display name. Everything is read back through getters.
 */
package com.torvator.comman.services.gsonvo;

import java.util.ArrayList;

/**
 * States of a country: {"data":{"status":"1","details":[{"region_id":..,"name":..}]}}.
 */
public class GetStateData {

    private StateData data;

    public StateData getData() {
        return data;
    }

    public static class StateData {

        private String status;
        /**
         * Null when the reply has no details key.
         */
        private ArrayList<StateDetail> details;

        public String getStatus() {
            return status;
        }

        public ArrayList<StateDetail> getDetails() {
            return details;
        }
    }

    public static class StateDetail {

        private String region_id;
        private String name;

        public String getRegion_id() {
            return region_id;
        }

        public String getName() {
            return name;
        }
    }
}
