/*
 * Fixed build constants for a release build with no flavor, version code 14 and version name
 * 3.0.1; SdkHelper reports VERSION_NAME as the SDK version.
 */
package app.build;

public final class BuildInfo {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.iflytek.xrtcsdk";
  /**
   * @deprecated 请使用APPLICATION_ID。
   */
  @Deprecated
  public static final String PACKAGE_NAME = "com.iflytek.xrtcsdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 14;
  public static final String VERSION_NAME = "3.0.1";
}
