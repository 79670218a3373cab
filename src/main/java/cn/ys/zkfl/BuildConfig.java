package cn.ys.zkfl;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "cn.ys.zkfl";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "qq_yingyongbao";
  public static final int VERSION_CODE = 54;
  public static final String VERSION_NAME = "1.5.0";
  // Fields from build type: release
  public static final boolean LOG_DEBUG = false;
}
