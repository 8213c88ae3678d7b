package mx.lorneno.library.data;

public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final String DATASTORE_ALGORITHM = "AES";
    public static final String DATASTORE_ALGORITHM_SECRET_KEY = "PBKDF2WithHmacSHA256";
    public static final String DATASTORE_BLOCK_MODE = "GCM";
    public static final String DATASTORE_PADDING = "NoPadding";
    public static final String DATASTORE_PASSWORD = "<datastore-password>";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "minApi24";
    public static final String INFO_APN = "apn.example";
    public static final String INFO_APN_AUTHENTICATION_TYPE = "3";
    public static final String INFO_APN_MCC = "334";
    public static final String INFO_APN_MNC = "020";
    public static final String INFO_APN_NAME = "payments";
    public static final String INFO_APN_PROTOCOL = "IPV4";
    public static final String INFO_APN_ROAMING_PROTOCOL = "IPV4";
    public static final String INFO_APN_TYPE = "default";
    public static final String INFO_APN_VALUE = "apn.example";
    public static final boolean IS_DOUBLE_ENCRYPTION_ENABLED = false;
    public static final String LIBRARY_PACKAGE_NAME = "mx.lorneno.library.data";
    public static final String PWD_COMPRESS = "<compress-password>";
    public static final String SDK_VERSION = "1.0.111";
    public static final String TMS_BASE_URL_ETH_DEV = "https://203.0.113.10/mtpv_mx_web/mtpv_mult_web_mtpv_01/services/TPV/V01/";
    public static final String TMS_BASE_URL_ETH_PROD = "https://203.0.113.20:443/mtpvpr_mx_web/mtpv_mult_web_mtpv_01/services/TPV/V01/";
    public static final String TMS_BASE_URL_GPRS_DEV = "https://203.0.113.11/mtpv_mx_web/mtpv_mult_web_mtpv_01/services/TPV/V01/";
    public static final String TMS_BASE_URL_GPRS_PROD = "https://203.0.113.21:443/mtpvpr_mx_web/mtpv_mult_web_mtpv_01/services/TPV/V01/";
    public static final String TMS_BASE_URL_WIFI_DEV = "https://tms-qa.example/mtpv_mult_web_mtpv_01/services/TPV/V01/";
    public static final String TMS_BASE_URL_WIFI_PROD = "https://203.0.113.20:443/mtpvpr_mx_web/mtpv_mult_web_mtpv_01/services/TPV/V01/";
    public static final String TOKEN_KEY_RAPID7_DEV = "<rapid7-dev-token>";
    public static final String TOKEN_KEY_RAPID7_PROD = "<rapid7-prod-token>";

}
