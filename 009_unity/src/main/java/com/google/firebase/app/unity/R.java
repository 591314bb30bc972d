package com.google.firebase.app.unity;

public final class R {
  private R() {}

  public static final class string {
    private string() {}

    public static int gcm_defaultSenderId;
    public static int google_api_key;
    public static int google_app_id;
    public static int google_crash_reporting_api_key;
    public static int google_storage_bucket;
    public static int project_id;
  }
}
