package com.github.javiersantos.appupdater;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.enums.UpdateFrom;
import com.github.javiersantos.appupdater.objects.Update;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Stand-in for AppUpdater's version lookup (the store cannot be reached here). start() compares
 * the installed versionName with the latest version the store reports and answers on the main
 * thread. The store reports nothing newer than what is installed unless a test sets a latest
 * version with setLatestVersion.
 */
public class AppUpdaterUtils {

    private static String latestVersion;

    private final Context context;
    private UpdateListener updateListener;

    public interface UpdateListener {
        void onSuccess(Update update, Boolean isUpdateAvailable);

        void onFailed(AppUpdaterError error);
    }

    public AppUpdaterUtils(Context context) {
        this.context = context;
    }

    /**
     * The version the stand-in store reports from now on; null reports the installed one.
     */
    public static void setLatestVersion(String version) {
        latestVersion = version;
    }

    /**
     * The source is ignored here. In the library it chooses where the latest version is looked up.
     */
    public AppUpdaterUtils setUpdateFrom(UpdateFrom updateFrom) {
        return this;
    }

    public AppUpdaterUtils withListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
        return this;
    }

    public void start() {
        final String installed;
        final URL storePage;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            storePage = new URL("https://play.google.com/store/apps/details?id=" + context.getPackageName());
        } catch (PackageManager.NameNotFoundException | MalformedURLException e) {
            throw new IllegalStateException(e);
        }
        final String latest = latestVersion != null ? latestVersion : installed;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                updateListener.onSuccess(new Update(storePage), isNewer(latest, installed));
            }
        });
    }

    // Compares dotted version numbers part by part: "1.10" is newer than "1.9", "1.0" equals "1"
    private static boolean isNewer(String latest, String installed) {
        String[] a = latest.split("\\.");
        String[] b = installed.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = part(a, i);
            int y = part(b, i);
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static int part(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
