/*
 * A plain holder for a max and a min value, both kept as Strings; nothing here parses or compares
 * them.
 */
package com.beltetec.game.common.models;

public class SwithBean {

    public static class SwithDataBean {
        private String max;
        private String min;

        public String getMax() {
            return max;
        }

        public void setMax(String max) {
            this.max = max;
        }

        public String getMin() {
            return min;
        }

        public void setMin(String min) {
            this.min = min;
        }
    }
}
