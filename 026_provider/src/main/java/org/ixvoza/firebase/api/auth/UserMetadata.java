/*
 * An account's creation and last sign-in times, as long timestamps.
 */
package org.ixvoza.firebase.api.auth;

public interface UserMetadata
{
    long getCreationTimestamp();
    
    long getLastSignInTimestamp();
}
