/*
 * Holds an optional token string and, separately, turns an error string from a response into a
 * Status through a chain of static helpers. zzhC handles the empty case and two fixed strings.
 * zzhD picks out strings that start with TOO_MANY_ATTEMPTS_TRY_LATER. zzhE takes that status's
 * message from the tokens that zzag splits on ':'.
 */
package com.google.firebase.auth;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Result of {@link FirebaseUser#getToken(boolean)}.
 */
public class GetTokenResult {

    private String token;

    public GetTokenResult(String token) {
        this.token = token;
    }

    /**
     * Gets the token
     */
    @Nullable
    public String getToken() {
        return token;
    }

    /**
     * Maps an error string to a Status.
     *
     * @param qmError error string returned in response
     * @return Status value
     */
    @NonNull
    public static Status zzhC(String qmError) {
        // Null and "" both fail this test and fall to the else branch, which gives code 17499 with
        // no message.
        if (!TextUtils.isEmpty(qmError)) {
            switch (qmError) {
                case "TOKEN_EXPIRED":
                case "USER_NOT_FOUND":
                    return new Status(17021);

                default:
                    // Every other non-empty string goes on to zzhD, so the switch holds only the
                    // strings that share code 17021.
                    return zzhD(qmError);
            }
        } else {
            return new Status(17499);
        }
    }

    @NonNull
    private static Status zzhD(@NonNull String qmError) {
        Preconditions.checkNotEmpty(qmError);
        if (qmError.startsWith("TOO_MANY_ATTEMPTS_TRY_LATER")) {
            return zzhE(qmError);
        }

        // Here the raw error string becomes the message of a 17499 status, unlike the empty case,
        // which has none.
        return new Status(17499, qmError);
    }

    /**
     * Uses the text after the first ':' as the status message, if there is any.
     */
    @NonNull
    private static Status zzhE(@NonNull String qmError) {
        String message;

        // StringTokenizer drops empty tokens, so "TOO_MANY_ATTEMPTS_TRY_LATER:Wait:now" splits
        // into three parts and the message is "Wait" alone, not the rest of the string.
        List<String> tokens = zzag(qmError, ":");
        if (tokens.size() > 1) {
            message = tokens.get(1);
        } else {
            // With no ':' the list holds just the whole string; it is never empty, because zzhD
            // sends only strings that start with the prefix.
            message = tokens.get(0);
        }

        return new Status(17010, message);
    }

    private static List<String> zzag(@NonNull String string, @NonNull String delim) {
        StringTokenizer tokenizer = new StringTokenizer(string, delim);
        List<String> tokens = new ArrayList<>();
        while (tokenizer.hasMoreTokens()) {
            tokens.add(tokenizer.nextToken());
        }
        return tokens;
    }
}
