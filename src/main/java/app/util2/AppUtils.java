/*
 * Static helpers that read device and package facts and launch system screens through intents.
 * Several getters cache their first result in static fields (Android ID, CPU ABI, version code and
 * name), so later calls skip system queries for the life of the process. The signature helpers
 * pass a package's first signing certificate through a MessageDigest and render the digest as
 * uppercase hex. The launch helpers add FLAG_ACTIVITY_NEW_TASK so they also work from a
 * non-activity Context. Most failures are caught and turned into false, null or a printed stack
 * trace.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class AppUtils {

    //打电话
    public static boolean callPhone(Context context, String phoneNum) {
        // ACTION_VIEW on a tel: URI shows the number in a dialer rather than placing the call; any
        // failure to start the activity, such as no app handling it, returns false.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("tel:" + phoneNum));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static String androidIdCache;

    /**
     * 获取Android_Id
     *
     * @param context Context
     * @return ANDROID_ID
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        // A null result from Settings stays uncached, so the lookup repeats until a non-null ID
        // comes back.
        if (androidIdCache != null) {
            return androidIdCache;
        }
        return androidIdCache = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * 获取应用签名的的MD5值
     *
     * @param context Context
     * @return 应用签名的的MD5值
     */
    public static String getAppSignatureMd5(Context context) {
        return getSignatureMd5(context, context.getPackageName());
    }

    /**
     * 获取某包名另一个程序签名的MD5值
     *
     * @param context     Context
     * @param packageName 包名
     * @return 签名的MD5值
     */
    public static String getSignatureMd5(Context context, String packageName) {
        return getSignature(context, packageName, false);
    }

    /**
     * 获取某包名另一个程序签名的MD5值(可选带：号)
     *
     * @param context     Context
     * @param packageName 包名
     * @param hasColon    是否带：号
     * @return 签名的MD5值
     */
    public static String getSignature(Context context, String packageName, boolean hasColon) {

        // The algorithm is fixed to MD5 here; computeSignature accepts any name that MessageDigest
        // knows.
        return computeSignature(context, packageName, "MD5", hasColon);
    }

    private static String computeSignature(Context context, String packageName, String algorithm, boolean hasColon) {
        String signatureStr = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    packageName, PackageManager.GET_SIGNATURES);// 获取包签名信息
            // Only the first certificate is hashed, so a package with several signers yields the
            // hash of one of them.
            Signature signature = packageInfo.signatures[0];
            byte[] signatureByteValue = signature.toByteArray();
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            byte[] thumb = messageDigest.digest(signatureByteValue);
            // convert the byte to hexString
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < thumb.length; i++) {
                // Masking with 0xFF turns a negative byte into 0..255, and a one-digit result gets
                // a leading zero: byte 0x0A gives "A", padded to "0A", then "0A:" when hasColon is
                // set.
                String tempStr = Integer.toHexString(0xFF & (thumb[i]))
                        .toUpperCase(Locale.US);
                if (tempStr.length() == 1) {
                    sb.append("0");
                }
                sb.append(tempStr);
                if (hasColon) {
                    sb.append(":");
                }
            }
            signatureStr = sb.toString();
            // Drops the colon added after the last byte; with MD5's 16 bytes the result is 47
            // characters, 32 hex digits plus 15 colons.
            if (hasColon)
                signatureStr = signatureStr.substring(0, signatureStr.length() - 1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return signatureStr;
    }

    /**
     * 获取手机的品牌
     *
     * @return 手机品牌
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    private static String cpuAbiCache;

    public static String getCpuAbi() {
        if (cpuAbiCache != null) {
            return cpuAbiCache;
        }

        // SUPPORTED_ABIS is ordered by preference, so the first entry is the primary ABI; the
        // getprop fallback runs only when the array is empty.
        if (android.os.Build.SUPPORTED_ABIS.length > 0) {
            return cpuAbiCache = android.os.Build.SUPPORTED_ABIS[0];
        }

        return cpuAbiCache = detectCpuAbi();
    }

    private static String detectCpuAbi() {
        String abi = "unknown";
        try {
            Process process = Runtime.getRuntime().exec("getprop ro.product.cpu.abi");
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = reader.readLine();
            // Order matters because contains matches substrings: armeabi-v7a is tested before
            // armeabi, x86_64 before x86, and mips64 before mips, or "x86_64" would be reported as
            // "x86". Empty output makes line null, and the exception is caught, leaving "unknown",
            // which is then cached too.
            if (line.contains("arm64-v8a")) {
                abi = "arm64-v8a";
            } else if (line.contains("armeabi-v7a")) {
                abi = "armeabi-v7a";
            } else if (line.contains("armeabi")) {
                abi = "armeabi";
            } else if (line.contains("x86_64")) {
                abi = "x86_64";
            } else if (line.contains("x86")) {
                abi = "x86";
            } else if (line.contains("mips64")) {
                abi = "mips64";
            } else if (line.contains("mips")) {
                abi = "mips";
            }
        } catch (Exception e) {
            // 出错时返回 "unknown"
        }
        return abi;
    }

    /**
     * 获取手机的型号
     *
     * @return 手机型号
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 获取软件包信息
     *
     * @param context 上下文
     * @return PackageInfo
     */
    public static PackageInfo getPackageInfo2(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            // Flag 0 asks only for basic package data, which is enough for the version fields read
            // below.
            return pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取当前应用进程包名（Activity.getPackageName即可）
     *
     * @param context 上下文
     * @return 包名
     */
    public static String getPackageName(Context context) {
        try {
            return context.getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取当前应用进程名称
     *
     * @return 进程名称
     */
    public static String getProcessName() {
        try {
            // /proc/<pid>/cmdline holds the process name ending in a NUL character; trim removes
            // it, because trim drops every char up to and including space.
            File file = new File("/proc/" +
                    android.os.Process.myPid() + "/" + "cmdline");
            BufferedReader mBufferedReader = new BufferedReader(new FileReader(file));
            String procName = mBufferedReader.readLine().trim();
            mBufferedReader.close();
            return procName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取Sdk版本
     *
     * @return Sdk版本<int>类型
     */
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 实际上是Android的版本，返回值如"11"
     *
     * @return 操作系统版本号
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    private static int versionCodeCache;

    public static int getVersionCode(Context context) {
        // Zero doubles as the not-yet-loaded marker, so a real version code of 0, or a failed
        // lookup, is fetched again on every call.
        if (versionCodeCache != 0)
            return versionCodeCache;
        PackageInfo packageInfo = getPackageInfo2(context);
        if (packageInfo != null) {
            versionCodeCache = packageInfo.versionCode;
        }
        return versionCodeCache;
    }
    private static String versionNameCache;

    public static String getVersionName(Context context) {
        // Same caching as the version code, with null as the marker, so a null versionName is
        // looked up again each time.
        if (versionNameCache != null)
            return versionNameCache;
        PackageInfo packageInfo = getPackageInfo2(context);
        if (packageInfo != null) {
            versionNameCache = packageInfo.versionName;
        }
        return versionNameCache;
    }

    /**
     * 是否可以安装未知来源应用
     *
     * @param context Context
     * @return true是; false否
     */
    public static Boolean canInstallPackages(Context context) {
        // Before Android O, installing from unknown sources was a global setting rather than a
        // per-app permission, so true is returned without asking; from O on, PackageManager
        // reports whether this app may request installs.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O || context.getPackageManager().canRequestPackageInstalls();
    }

    /**
     * 安装APK
     *
     * @param context Context
     * @param filePath 文件路径
     */
    public static void installApk(Context context, String filePath) {
        File file = new File(filePath);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri apkUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//版本在7.0以上是不能直接通过uri访问的
            // The authority is the package name plus ".fileProvider"; getUriForFile throws
            // IllegalArgumentException unless a FileProvider with exactly that authority is
            // declared and its paths cover the file.
            apkUri = FileProvider.getUriForFile(context, getPackageName(context) + ".fileProvider", file);
            // 授予临时读写权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            apkUri = Uri.fromFile(file);
        }
        // The package-archive MIME type routes the intent to the system installer.
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 判断是否为华为手机
     *
     * @return true华为手机
     */
    public static boolean isHuaweiDevice() {
        // Lowercasing with Locale.ROOT keeps the match independent of the device language; either
        // brand string counts as a match.
        String brand = getBrand().toLowerCase(Locale.ROOT);
        return brand.contains("huawei") || brand.contains("honor");
    }

    /**
     * 打开App信息页
     *
     * @param activity Activity
     */
    public static void openAppSettings(Activity activity) {
        openAppSettingsInternal(activity, null);
    }

    /**
     * 核心 activity 与 fragment 二选一
     */
    private static void openAppSettingsInternal(Activity activity, Fragment fragment) {
        // The action string equals Settings.ACTION_APPLICATION_DETAILS_SETTINGS, and the
        // package:<name> data URI picks which app's page opens.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        try {
            // The activity takes precedence; when it is null, the fragment supplies both the
            // Context for the package name and the startActivity call.
            if (activity != null) {
                intent.setData(Uri.fromParts("package", AppUtils.getPackageName(activity), null));
                activity.startActivity(intent);
            } else {
                intent.setData(Uri.fromParts("package", AppUtils.getPackageName(fragment.getContext()), null));
                fragment.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开App信息页
     *
     * @param fragment Fragment
     */
    public static void openAppSettingsFromFragment(Fragment fragment) {
        openAppSettingsInternal(null, fragment);
    }

    /**
     * 打开设置-允许安装未知来源
     *
     * @param context Context
     */
    public static void openUnknownSourcesSettings(Context context) {

        // Below Android O the method does nothing, since this settings screen and the per-app
        // permission exist only from O.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            try {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.fromParts("package", AppUtils.getPackageName(context), null));
                intent.setAction(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
