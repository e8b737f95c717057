package app.phone2phone;

/** Told the package of the app in front on the controlled phone (AirControlAndroidPackageName). */
public interface PackageNameListener {
    void onPackageName(String packageName);
}
