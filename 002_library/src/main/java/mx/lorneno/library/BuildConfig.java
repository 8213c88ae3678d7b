package mx.lorneno.library;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "mx.lorneno.library";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "minApi24";
  public static final boolean DIGITAL_SIGNATURE_ENABLED = false;
  public static final boolean IS_TAP_ON_PHONE_ENABLED = false;
  public static final String OPENPAY_BASE_URL_DEVELOPMENT = "https://sdk-dev.example/api-sdk-services-jws/{country}/";
  public static final String OPENPAY_BASE_URL_PRODUCTION = "https://sdk-prod.example/api-sdk-services-jws/{country}/";
  public static final String OPENPAY_BASE_URL_QA = "https://sdk-qa.example/api-sdk-services-jws/{country}/";
  public static final String OPENPAY_BASE_URL_SANDBOX = "https://sdk-sandbox.example/api-sdk-services-jws/{country}/";
  public static final String TMS_BASE_URL_ETH_DEV = "https://203.0.113.10/mtpv_mx_web/mtpv_mult_web_mtpv_01/services/TPV/V01/";
  public static final String TMS_BASE_URL_ETH_PROD = "https://203.0.113.20:443/mtpvpr_mx_web/mtpv_mult_web_mtpv_01/services/TPV/V01/";
  public static final String TMS_BASE_URL_GPRS_DEV = "https://172.31.104.49/mtpv_mx_web/mtpv_mult_web_mtpv_01/services/TPV/V01/";
  public static final String TMS_BASE_URL_GPRS_PROD = "https://172.31.101.124:443/mtpvpr_mx_web/mtpv_mult_web_mtpv_01/services/TPV/V01/";
  public static final String TMS_BASE_URL_WIFI_DEV = "https://tpv-qa.example/mtpv_mult_web_mtpv_01/services/TPV/V01/";
  public static final String TMS_BASE_URL_WIFI_PROD = "https://203.0.113.20:443/mtpvpr_mx_web/mtpv_mult_web_mtpv_01/services/TPV/V01/";
}
