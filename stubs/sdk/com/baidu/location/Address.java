// Stand-in for the Baidu location SDK: the address of a location fix.
package com.baidu.location;

public class Address {
    public final String address;
    public final String city;

    private Address(Builder builder) {
        address = builder.address;
        city = builder.city;
    }

    public static class Builder {
        private String address;
        private String city;

        public Builder address(String address) {
            this.address = address;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Address build() {
            return new Address(this);
        }
    }
}
