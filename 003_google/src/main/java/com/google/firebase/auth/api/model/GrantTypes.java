/*
 * Holds grant-type values as an enum whose toString returns the wire string; for example,
 * REFRESH_TOKEN.toString() gives "refresh_token".
 */
package com.google.firebase.auth.api.model;

public interface GrantTypes {
    public static enum GrantType {
        REFRESH_TOKEN("refresh_token"),
        AUTHORIZATION_CODE("authorization_code");

        private String mValue;

        private GrantType(String value) {
            this.mValue = value;
        }

        @Override
        public String toString() {
            return this.mValue;
        }
    }
}
