package com.google.firebase.auth.api.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.gson.annotations.SerializedName;

import java.util.HashSet;
import java.util.Set;

/**
 * Setters store a value or, when given null, queue that attribute name for deletion. Each returns
 * this for chaining.
 */
public class zzq {
    @SerializedName("deleteAttribute")
    private StringList zzbHf;
    @SerializedName("deleteProvider")
    private StringList zzbHe;
    @SerializedName("displayName")
    private String zzabD;
    @SerializedName("email")
    private String zzabC;
    @SerializedName("idToken")
    private String zzaaZ;
    @SerializedName("password")
    private String zzaaM;
    @SerializedName("photoUrl")
    private String zzaAJ;
    @SerializedName("returnSecureToken")
    private boolean zzbHg;

    public zzq() {
        this.zzbHg = true;
        this.zzbHf = new StringList();
        this.zzbHe = new StringList();
    }

    /**
     * True only if a null-taking setter queued this attribute name.
     */
    public boolean zzhM(@NonNull String attribute) {
        Preconditions.checkNotEmpty(attribute);
        return this.zzbHf.getValues().contains(attribute);
    }

    @NonNull
    public Set<String> zzOF() {
        // A new HashSet, so callers can change it without touching the queued providers. Repeated
        // ids collapse to one.
        return new HashSet(this.zzbHe.getValues());
    }

    @Nullable
    public String getEmail() {
        return this.zzabC;
    }

    @Nullable
    public String getPassword() {
        return this.zzaaM;
    }

    @Nullable
    public String getDisplayName() {
        return this.zzabD;
    }

    @Nullable
    public String zzNY() {
        return this.zzaAJ;
    }

    @NonNull
    public zzq zzhN(@NonNull String idToken) {
        this.zzaaZ = Preconditions.checkNotEmpty(idToken);
        return this;
    }

    // A null value queues the attribute for deletion instead of setting it.
    @NonNull
    public zzq zzhO(@Nullable String email) {
        if (email == null) {
            this.zzbHf.getValues().add("EMAIL");
        } else {
            this.zzabC = email;
        }
        return this;
    }

    /**
     * A later non-null call does not unqueue an earlier deletion, so the attribute ends up both
     * set and queued.
     */
    @NonNull
    public zzq zzhP(@Nullable String password) {
        if (password == null) {
            this.zzbHf.getValues().add("PASSWORD");
        } else {
            this.zzaaM = password;
        }
        return this;
    }

    @NonNull
    public zzq zzhQ(@Nullable String displayName) {
        if (displayName == null) {
            this.zzbHf.getValues().add("DISPLAY_NAME");
        } else {
            this.zzabD = displayName;
        }
        return this;
    }

    @NonNull
    public zzq zzhR(@Nullable String photoUrl) {
        if (photoUrl == null) {
            this.zzbHf.getValues().add("PHOTO_URL");
        } else {
            this.zzaAJ = photoUrl;
        }
        return this;
    }

    @NonNull
    public zzq zzhS(@NonNull String providerId) {
        Preconditions.checkNotEmpty(providerId);
        // Every call appends, including an id that was already added.
        this.zzbHe.getValues().add(providerId);
        return this;
    }
}
