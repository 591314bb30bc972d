/*
 * Builds the JSON body for an account update request, and Gson writes each field under its
 * SerializedName key. The setters return this so calls can be chained. Passing null for email,
 * password, display name or photo URL adds an attribute name to deleteAttribute instead of setting
 * the field, and zzhS adds provider ids to deleteProvider. zzhM and zzOF read those two lists
 * back.
 */
package com.google.firebase.auth.api.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.gson.annotations.SerializedName;

import java.util.HashSet;
import java.util.Set;

public class zzq {
    @SerializedName("deleteAttribute")
    private StringList deleteAttribute;
    @SerializedName("deleteProvider")
    private StringList deleteProvider;
    @SerializedName("displayName")
    private String displayName;
    @SerializedName("email")
    private String email;
    @SerializedName("idToken")
    private String idToken;
    @SerializedName("password")
    private String password;
    @SerializedName("photoUrl")
    private String photoUrl;
    @SerializedName("returnSecureToken")
    private boolean returnSecureToken;

    public zzq() {
        // returnSecureToken starts true and no method here changes it. Both lists start empty so
        // the setters can add to them without a null check.
        this.returnSecureToken = true;
        this.deleteAttribute = new StringList();
        this.deleteProvider = new StringList();
    }

    public boolean zzhM(@NonNull String attribute) {
        Preconditions.checkNotEmpty(attribute);
        // Reports whether an earlier null setter call queued this attribute. For example, it
        // returns true for "EMAIL" after zzhO(null).
        return this.deleteAttribute.getValues().contains(attribute);
    }

    @NonNull
    public Set<String> zzOF() {
        // The copy drops duplicate provider ids and keeps changes made by the caller away from the
        // request's own list.
        return new HashSet(this.deleteProvider.getValues());
    }

    @Nullable
    public String getEmail() {
        return this.email;
    }

    @Nullable
    public String getPassword() {
        return this.password;
    }

    @Nullable
    public String getDisplayName() {
        return this.displayName;
    }

    @Nullable
    public String zzNY() {
        return this.photoUrl;
    }

    @NonNull
    public zzq zzhN(@NonNull String idToken) {
        // checkNotEmpty rejects a null or empty token and returns it, so only a non-empty token is
        // stored.
        this.idToken = Preconditions.checkNotEmpty(idToken);
        return this;
    }

    // A null value queues the attribute for deletion instead of setting it.
    @NonNull
    public zzq zzhO(@Nullable String email) {
        if (email == null) {
            this.deleteAttribute.getValues().add("EMAIL");
        } else {
            // A non-null value does not remove an "EMAIL" entry already queued, so zzhO(null)
            // followed by zzhO("a") leaves both the deletion and the email set.
            this.email = email;
        }
        return this;
    }

    @NonNull
    public zzq zzhP(@Nullable String password) {
        if (password == null) {
            this.deleteAttribute.getValues().add("PASSWORD");
        } else {
            this.password = password;
        }
        return this;
    }

    @NonNull
    public zzq zzhQ(@Nullable String displayName) {
        if (displayName == null) {
            this.deleteAttribute.getValues().add("DISPLAY_NAME");
        } else {
            this.displayName = displayName;
        }
        return this;
    }

    @NonNull
    public zzq zzhR(@Nullable String photoUrl) {
        if (photoUrl == null) {
            this.deleteAttribute.getValues().add("PHOTO_URL");
        } else {
            this.photoUrl = photoUrl;
        }
        return this;
    }

    @NonNull
    public zzq zzhS(@NonNull String providerId) {
        Preconditions.checkNotEmpty(providerId);
        // Each call appends, so a provider given twice is listed twice here, and zzOF collapses
        // the repeat.
        this.deleteProvider.getValues().add(providerId);
        return this;
    }
}
