package mx.lorneno.library.di;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "mx.lorneno.library.di";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "minApi24";
  public static final String RAPID7_BASE_URL_DEV = "https://us.webhook.logs.insight.rapid7.com/";
  public static final String RAPID7_BASE_URL_PROD = "https://eu.webhook.logs.insight.rapid7.com/";
  public static final String TMS_CERTIFICATE_PASSWORD_DEV = "<TMS_CERTIFICATE_PASSWORD_DEV>";
  public static final String TMS_CERTIFICATE_PASSWORD_PROD = "<TMS_CERTIFICATE_PASSWORD_PROD>";
}
