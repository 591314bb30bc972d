/*
 * Wraps a token string set at construction, which getToken returns unchanged and possibly null.
 */
package com.google.firebase.auth;

import androidx.annotation.Nullable;

public class GetTokenResult
{
  private String token;
  
  public GetTokenResult(String token)
  {
    this.token = token;
  }
  
  @Nullable
  public String getToken()
  {
    return this.token;
  }
}
