/*
 * Empty class with only a public no-argument constructor and no state.
 */
package com.google.firebase.auth.api.model;

public class ModelPlaceholder {
    public ModelPlaceholder() {
    }
}
