/*
 * Points users to the app's store page: share offers its address as plain text through
 * ACTION_SEND, and rate opens it with ACTION_VIEW, both built from the running package name.
 */
package com.zenralix.drawjujutsu.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class BenkkStudio {

    private static String storeLink(Activity activity) {
        return "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
    }

    public static void share(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, storeLink(activity));
        activity.startActivity(intent);
    }

    public static void rate(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink(activity))));
    }
}
