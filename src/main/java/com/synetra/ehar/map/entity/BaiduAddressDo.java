/*
 * Nested holders for a place-suggestion response: a result list whose entries carry a name, city,
 * district and a latitude/longitude pair. MapSearchPresenter passes a list of these entries to its
 * view.
 */
package com.synetra.ehar.map.entity;

import java.util.List;

/**
 * 地点检索建议结果
 */
public class BaiduAddressDo {

    /**
     * Nothing initializes this field, so it stays null when the response has no result key.
     */
    private List<ResultsBean> result;

    public List<ResultsBean> getResult() {
        return result;
    }

    public static class ResultsBean {

        private String name;
        private String city;
        private String district;
        private LocationBean location;

        public String getName() {
            return name;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public LocationBean getLocation() {
            return location;
        }

        /**
         * Both coordinates are doubles, so a location object missing a key reads that coordinate
         * as 0.
         */
        public static class LocationBean {

            private double lat;
            private double lng;

            public double getLat() {
                return lat;
            }

            public double getLng() {
                return lng;
            }
        }
    }
}
