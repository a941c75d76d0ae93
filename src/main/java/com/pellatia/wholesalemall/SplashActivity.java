/*
 * Shows the splash layout, asks the server for the app config, and then either offers an update or
 * opens the home page. The checkNewVersion callback passes the reported Android version and
 * download URL to showUpdateDialog, which compares them against the fixed local version "3.4". If
 * no dialog is shown, startHomePage opens MainActivity after a delay. Choosing to update goes
 * through downloadApk, which may first request storage permission and then resume in
 * onRequestPermissionsResult with the URL kept in mAndroidUrl. An exception, a network failure, a
 * denied permission and a download error each end in startHomePage.
 */
package com.pellatia.wholesalemall;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;

import com.pellatia.wholesalemall.api.ApiManager;
import com.pellatia.wholesalemall.bean.AppConfigBean;
import com.pellatia.wholesalemall.bean.BaseBean;
import com.pellatia.wholesalemall.util.DownloadApkManager;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends Activity {
    /**
     * Keeps the download URL across the asynchronous permission request, so
     * onRequestPermissionsResult can call downloadApk again with it.
     */
    private String mAndroidUrl;

    /**
     * Request code that onRequestPermissionsResult matches to recognise the storage permission
     * answer.
     */
    private static final int REQUEST_PERMISSION = 322;
    private static final String TAG = SplashActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        try {
            // The request is queued asynchronously, so this catch only covers errors raised while
            // building or enqueuing the call; everything after that is handled in the callback.
            checkNewVersion();
        } catch (Exception e) {
            e.printStackTrace();
            //出现异常，直接启动主页面
            startHomePage(300);
        }
    }

    private void checkNewVersion() {
        ApiManager.Companion.get().getBusinessApi().getAppConfig()
                .enqueue(new Callback<BaseBean<AppConfigBean>>() {
                    @Override
                    public void onResponse(Call<BaseBean<AppConfigBean>> call, Response<BaseBean<AppConfigBean>> response) {
                        try {
                            // body() is null for an unsuccessful HTTP response, and that case
                            // falls through to the home page.
                            BaseBean<AppConfigBean> bean = response.body();
                            if (bean != null && bean.isSuccess()) {
                                AppConfigBean data = bean.getData();
                                if (data != null) {
                                    String androidVersion = data.getAndroidVersion();
                                    String androidUrl = data.getAndroidUrl();
                                    // isUpgrade is true only for the exact string "true". A true
                                    // return means a dialog now controls navigation, so the
                                    // delayed home page must not also start.
                                    if (showUpdateDialog(androidVersion, "true".equals(data.getIsUpgrade()), androidUrl))
                                        return;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reached when the config is missing or unsuccessful, when no newer
                        // version is offered, or when parsing threw, for example on a non-numeric
                        // version part in isNewer.
                        startHomePage(1000);
                    }

                    @Override
                    public void onFailure(Call<BaseBean<AppConfigBean>> call, Throwable t) {
                        t.printStackTrace();
                        // On a network or conversion failure the update check is skipped and the
                        // home page opens after 300 ms.
                        startHomePage(300);
                    }
                });
    }

    /**
     * Returns true only when a version and a URL are present and the version is newer than 3.4;
     * the dialog is then built on the UI thread. When isUpgrade is true the dialog cannot be
     * cancelled and its negative button exits the process, so the download is the only way
     * forward. Otherwise the negative button dismisses the dialog and opens the home page with no
     * delay.
     */
    private boolean showUpdateDialog(final String newVersion, final boolean isUpgrade, final String url) {
        if (!TextUtils.isEmpty(newVersion) && isNewer(newVersion, "3.4") && !TextUtils.isEmpty(url)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new AlertDialog.Builder(SplashActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                            .setTitle("有新版本需要更新").setMessage("本机版本:3.4，最新版本:" + newVersion)
                            .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    downloadApk(url);
                                }
                            })
                            .setNegativeButton(isUpgrade ? "退出" : "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (isUpgrade) {
                                        System.exit(0);
                                    } else {
                                        dialog.dismiss();
                                        startHomePage(0);
                                    }
                                }
                            }).setCancelable(!isUpgrade).show();
                }
            });
            return true;
        }
        return false;
    }

    /** 按数字逐段比较版本号，3.10 比 3.4 新 */
    private static boolean isNewer(String version, String current) {
        // Missing segments count as 0. For "3.4.1" against "3.4" the loop compares 3-3, then 4-4,
        // then 1-0 and returns true. For "3.4" against "3.4" it runs out of segments and returns
        // false. A non-numeric segment makes Integer.parseInt throw.
        String[] v = version.split("\\."), c = current.split("\\.");
        for (int i = 0; i < Math.max(v.length, c.length); i++) {
            int d = (i < v.length ? Integer.parseInt(v[i]) : 0) - (i < c.length ? Integer.parseInt(c[i]) : 0);
            if (d != 0) return d > 0;
        }
        return false;
    }

    private void downloadApk(final String androidUrl) {
        // Without storage permission the method sends the request and returns; the download starts
        // again from onRequestPermissionsResult once the user answers.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // 没有取得权限，申请权限。
            ActivityCompat.requestPermissions(SplashActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
            this.mAndroidUrl = androidUrl;
        } else {
            // 取得权限
            final ProgressDialog progressDialog = new ProgressDialog(SplashActivity.this);
            // The user cannot dismiss the progress dialog, so it stays on screen until the
            // listener reports either finish or failure.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setProgress(0);
            progressDialog.setMessage("正在下载...");
            progressDialog.setIndeterminate(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            progressDialog.show();
            new DownloadApkManager(SplashActivity.this).download(androidUrl, true, new DownloadApkManager.DownloadListener() {
                @Override
                public void onPreDownload(DownloadApkManager downloadApkManager) {
                    Log.d(TAG, "onPreDownload: ");
                }

                @Override
                public void onFailure(Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    // A failed download falls back to the home page with no delay.
                    startHomePage(0);
                }

                @Override
                public void onFinish(File file) {
                    progressDialog.setProgress(100);
                    // onFinish only sets the bar to full and closes the dialog; it does not open
                    // the home page.
                    progressDialog.dismiss();
                }

                @Override
                public void onProgressUpdate(final long progress, final long totalSize) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Converts bytes into a value for the 0..100 bar. For 512 of 2048
                            // bytes it computes 51200 / 2048 = 25. Multiplying before dividing
                            // keeps the integer result exact, and the update is posted to the UI
                            // thread so the dialog is changed there.
                            progressDialog.setProgress((int) (progress * 100 / totalSize));
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, which comes from an interrupted request, is ignored and the
        // splash screen stays as it is.
        if (requestCode == REQUEST_PERMISSION && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadApk(mAndroidUrl);
            } else {
                // If permission is denied, the update is skipped and the home page opens at once.
                startHomePage(0);
            }
        }
    }

    /**
     * Posts to the main looper, so it can be called from any thread. finish() removes the splash
     * screen so that Back does not return to it. Callers pass a delay of 0, 300 or 1000 ms.
     */
    private void startHomePage(int delayMills) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityOptions options = ActivityOptions.makeCustomAnimation(SplashActivity.this, R.anim.fade_enter, R.anim.fade_exit);
                startActivity(new Intent(SplashActivity.this, MainActivity.class), options.toBundle());
                finish();
            }
        }, delayMills);
    }
}
