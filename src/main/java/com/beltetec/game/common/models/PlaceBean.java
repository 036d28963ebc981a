/*
 * Plain mutable holder for a response made of a message, an integer status code and a data object.
 * The data object holds a reData group of eight strings and a param group of four strings. Every
 * member is reached only through plain getters and setters, with no checks or defaults. So each
 * String or object field stays null, and status_code stays 0, until its setter runs, and nested
 * objects must be created and set by the caller.
 */
package com.beltetec.game.common.models;

public class PlaceBean {

    private String message;
    /**
     * Held as an int, unlike the status_code that MlySDK reads as a string, so a success check
     * here compares against the number 201 rather than the text "201".
     */
    private int status_code;
    /**
     * Null until setData is called, so callers must check it before reading reData or param.
     */
    private PlaceBeanData data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus_code() {
        return status_code;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }

    public PlaceBeanData getData() {
        return data;
    }

    public void setData(PlaceBeanData data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an outer PlaceBean instance; it only groups the
     * two sub-objects, and either may be null.
     */
    public static class PlaceBeanData {
        private PlaceBeanReData reData;
        private PlaceBeanParam param;

        public PlaceBeanParam getParam() {
            return param;
        }

        public void setParam(PlaceBeanParam param) {
            this.param = param;
        }

        public PlaceBeanReData getReData() {
            return reData;
        }

        public void setReData(PlaceBeanReData reData) {
            this.reData = reData;
        }

        /**
         * Eight independent string settings, each stored and returned unchanged; none is checked,
         * so empty or null values pass through as they are.
         */
        public static class PlaceBeanReData {

            private String lmurl;
            private String dxtPackage;
            private String dxtUrl;
            private String dydAppKey;
            private String dmUrl;
            private String utouAPPID;
            private String utoufunc;
            private String utouSecond;


            public String getLmurl() {
                return lmurl;
            }

            public void setLmurl(String lmurl) {
                this.lmurl = lmurl;
            }

            public String getDxtPackage() {
                return dxtPackage;
            }

            public void setDxtPackage(String dxtPackage) {
                this.dxtPackage = dxtPackage;
            }

            public String getDxtUrl() {
                return dxtUrl;
            }

            public void setDxtUrl(String dxtUrl) {
                this.dxtUrl = dxtUrl;
            }

            public String getDydAppKey() {
                return dydAppKey;
            }

            public void setDydAppKey(String dydAppKey) {
                this.dydAppKey = dydAppKey;
            }

            public String getDmUrl() {
                return dmUrl;
            }

            public void setDmUrl(String dmUrl) {
                this.dmUrl = dmUrl;
            }

            public String getUtouAPPID() {
                return utouAPPID;
            }

            public void setUtouAPPID(String utouAPPID) {
                this.utouAPPID = utouAPPID;
            }

            public String getUtoufunc() {
                return utoufunc;
            }

            public void setUtoufunc(String utoufunc) {
                this.utoufunc = utoufunc;
            }

            public String getUtouSecond() {
                return utouSecond;
            }

            public void setUtouSecond(String utouSecond) {
                this.utouSecond = utouSecond;
            }
        }

        /**
         * Four string values; type is a string too, so any numeric meaning has to be parsed by the
         * caller.
         */
        public static class PlaceBeanParam {

            private String extra;
            private String orderSn;
            private String lastApi;
            private String type;

            public String getExtra() {
                return extra;
            }

            public void setExtra(String extra) {
                this.extra = extra;
            }

            public String getOrderSn() {
                return orderSn;
            }

            public void setOrderSn(String orderSn) {
                this.orderSn = orderSn;
            }

            public String getLastApi() {
                return lastApi;
            }

            public void setLastApi(String lastApi) {
                this.lastApi = lastApi;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }

    }
}
