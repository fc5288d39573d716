/*
 * Adds language, version and platform parameters to an xUtils request, reading package and locale
 * data from the Application stored by setApplication, which must run first.
 */
package cn.brisalin.orderhttplibrary.util;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.xutils.http.RequestParams;

public class RequestHelper {

    static Application application;

    public static void setApplication(Application application){
        RequestHelper.application = application;
    }

    public static void addCommonParams(RequestParams params){
        if(params == null)
            params = new RequestParams();
        PackageManager manager = application.getPackageManager();

        try {
            // If the package lookup fails, the exception is printed and none of the three
            // parameters are added, since every addParameter call comes after this lookup.
            PackageInfo packageInfo = manager.getPackageInfo(application.getPackageName(), 0);

            String language = application.getResources().getConfiguration().locale.getLanguage();
            // Chinese (language code "zh") is sent as "ch". Every other locale is sent as "en".
            params.addParameter("language", language.equals("zh") ? "ch" : "en");
            // versionCode becomes its decimal text, e.g. 12 gives "12".
            params.addParameter("version", packageInfo.versionCode + "");
            params.addParameter("platform", "android");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }


}
