/*
 * Wraps one token string; getToken may return null, because the constructor accepts any value.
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
    return token;
  }
}
