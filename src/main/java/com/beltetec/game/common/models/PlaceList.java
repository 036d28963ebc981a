/*
 * A plain holder pairing an ad place number with its is_enable value, which is kept as a String
 * rather than a boolean.
 */
package com.beltetec.game.common.models;

public class PlaceList {

    public static class ListDataBean {
        private int place;
        private String is_enable;

        public int getPlace() {
            return place;
        }

        public void setPlace(int place) {
            this.place = place;
        }

        public String getIs_enable() {
            return is_enable;
        }

        public void setIs_enable(String is_enable) {
            this.is_enable = is_enable;
        }
    }
}
