package com.google.firebase.auth;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

/**
 * Request object for {@link FirebaseUser#updateProfile}.
 */
public class UserProfileChangeRequest implements SafeParcelable {

    /**
     * This creator is what rebuilds a parcelled request, using zza.
     */
    public static final Parcelable.Creator<UserProfileChangeRequest> CREATOR =
            new zza();
    private String displayName;
    private String photoUriString;
    private Uri photoUri;
    private boolean displayNameCleared;
    private boolean photoUriCleared;
    public final int mVersionCode;

    /**
     * The Builder and zza are the only callers. The version code is stored as given.
     */
    UserProfileChangeRequest(int versionCode, String displayName, String photoUriString,
        boolean displayNameCleared, boolean photoUriCleared) {
        this.mVersionCode = versionCode;
        this.displayName = displayName;
        this.photoUriString = photoUriString;
        this.displayNameCleared = displayNameCleared;
        this.photoUriCleared = photoUriCleared;

        // Null and "" both yield a null Uri. The raw string is kept as well, because zzNY, not the
        // Uri, is what gets written to the parcel.
        if (TextUtils.isEmpty(photoUriString)) {
            this.photoUri = null;
        } else {
            this.photoUri = Uri.parse(photoUriString);
        }
    }

    /**
     * Returns the user's display name.
     */
    @Nullable
    public String getDisplayName() {
        return this.displayName;
    }

    /**
     * Returns the user's photo Uri as a string.
     */
    public String zzNY() {
        return photoUriString;
    }

    /**
     * Returns the user's photo Uri.
     */
    public Uri getPhotoUri() {
        return photoUri;
    }

    /**
     * Returns true if the display name has been cleared from the profile, otherwise false.
     */
    public boolean zzNZ() {
        return this.displayNameCleared;
    }

    /**
     * Returns true if the photo uri has been cleared from the profile, otherwise false.
     */
    public boolean zzOa() {
        return this.photoUriCleared;
    }

    @Override
    public int describeContents() {
        // There are no file descriptors in the parcelled content.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        zza.zza(this, dest, flags);
    }

    /**
     * Builder class for {@code UserProfileChangeRequest} objects. Use this class to configure all
     * aspects of a {@code UserProfileChangeRequest}.
     */
    public static class Builder {

        private String displayName;
        private Uri photoUri;
        private boolean displayNameCleared;
        private boolean photoUriCleared;

        /**
         * Allows you to modify the displayName field.
         *
         * @param displayName user's new display name, or null to clear it.
         */
        public Builder setDisplayName(@Nullable String displayName) {
            // A null value sets a clear flag rather than storing null. This keeps "unchanged" (no
            // value, flag false) distinct from "clear" (flag true). The flag is never reset, so a
            // later non-null value is sent together with a true flag.
            if (displayName == null) {
                this.displayNameCleared = true;
            } else {
                this.displayName = displayName;
            }
            return this;
        }

        /**
         * Allows you to modify the photoUri field.
         *
         * @param photoUri user's new photo uri, or null to clear it.
         */
        public Builder setPhotoUri(@Nullable Uri photoUri) {
            // Same rule as setDisplayName, using the photo clear flag.
            if (photoUri == null) {
                this.photoUriCleared = true;
            } else {
                this.photoUri = photoUri;
            }
            return this;
        }

        /**
         * Constructs a new instance of {@code UserProfileChangeRequest} from configured {@code
         * Builder} parameters.
         */
        public UserProfileChangeRequest build() {
            // The version code is always 1 here. The Uri is turned back into a string, which the
            // constructor parses again.
            return new UserProfileChangeRequest(
                1,
                this.displayName,
                this.photoUri == null ? null : this.photoUri.toString(),
                this.displayNameCleared,
                this.photoUriCleared);
        }
    }
}
