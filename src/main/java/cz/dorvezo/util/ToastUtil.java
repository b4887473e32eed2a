/*
 * Shows a long toast with a resource's text, looked up through the app's resources so dynamic
 * values apply.
 */
package cz.dorvezo.util;

import android.widget.Toast;

import cz.dorvezo.ali.AndroidUtil;

public final class ToastUtil {
    public static void longToast(int resId) {
        Toast.makeText(AndroidUtil.getContext(), AndroidUtil.getResources().getText(resId), Toast.LENGTH_LONG).show();
    }
}
