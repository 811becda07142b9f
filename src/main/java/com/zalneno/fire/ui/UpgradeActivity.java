/*
 * Base activity that gives subclasses an in-app upgrade flow. upgradeDialog shows the new version
 * and its notes in a dialog that cannot be closed by tapping outside; its button asks for storage
 * permission and then downloads the package into the app's external Download folder, showing
 * progress on the button itself. The body is written to disk on an io thread while a download
 * listener registered with ApiClient reports the percentage; when it reports done, the install
 * starts half a second later and the dialog is closed. From Android O onward, installing needs the
 * unknown-sources permission; without it a dialog sends the user to system settings with request
 * code 10086, and onActivityResult tries the install again. apkPath and the download flag carry
 * state between these steps.
 */
package com.zalneno.fire.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;
import com.zalneno.fire.R;
import com.zalneno.fire.api.ApiClient;
import com.zalneno.fire.api.ProgressResponseBody;
import com.zalneno.fire.api.ResultObserver;
import com.zalneno.fire.base.BaseActivity;
import com.zalneno.fire.data.CheckVersion;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public abstract class UpgradeActivity<VB extends ViewBinding> extends BaseActivity<VB> {
    /**
     * Size in bytes of each read when copying the response stream to the file.
     */
    private static int sBufferSize = 8192;

    private BaseNiceDialog dialog;

    private String apkPath;

    /**
     * Set when a download starts and never cleared, so later taps on the dialog button only close
     * the dialog.
     */
    private boolean download = false;

    protected void upgradeDialog(CheckVersion checkVersion) {
        // The dialog's button is wired inside the convert listener, and the button's TextView is
        // also passed on to receive progress and error text.
        dialog = NiceDialog.init()
                .setLayoutId(R.layout.dialog_upgrade_new)
                .setTheme(R.style.MyDialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        holder.setText(R.id.tv1,"发现新版本："+checkVersion.getSssversion());
                        holder.setText(R.id.tv2,checkVersion.getSssversiontxt());
                        TextView tv3 = holder.getView(R.id.tv3);
                        tv3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A second tap after the download has begun closes the dialog
                                // instead of starting another download.
                                if(download){
                                    dialog.dismiss();
                                    return;
                                }
                                // The download starts at once when storage permission is held;
                                // otherwise it starts from the grant callback, and a denial only
                                // shows a toast.
                                if (PermissionUtils.isGranted(PermissionConstants.STORAGE)) {
                                    download = true;
                                    startDownload(checkVersion, tv3);
                                } else {
                                    PermissionUtils.permission(PermissionConstants.STORAGE)
                                            .callback(new PermissionUtils.SimpleCallback() {
                                                @Override
                                                public void onGranted() {
                                                    download = true;
                                                    startDownload(checkVersion, tv3);
                                                }

                                                @Override
                                                public void onDenied() {
                                                    ToastUtils.showShort("权限被拒，无法升级");
                                                }
                                            }).request();
                                }
                            }
                        });
                    }
                })
                .setDimAmount(0.6f)
                .setGravity(Gravity.CENTER)
                .setMargin(30)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    private void startDownload(CheckVersion checkVersion, TextView tvHint) {

        // The target file name is taken from the URL, e.g. a URL ending in "x.apk" gives the
        // Download folder path plus "/x.apk"; it is kept in a field because the delayed install
        // and onActivityResult both read it.
        apkPath = getExternalFilesDir("Download").getPath()+"/"+ FileUtils.getFileName(checkVersion.getSssversionurl());
        download(checkVersion.getSssversionurl(), apkPath, tvHint);

    }


    /**
     * Downloads url to path, reporting progress and outcome through tvHint; all three callbacks
     * check tvHint for null before touching it.
     */
    private void download(String url, String path, TextView tvHint) {
        if(tvHint != null){
            tvHint.setText("下载中... ");
        }
        ApiClient.get().download(url, new ResultObserver<ResponseBody>() {
            @Override
            public void onNext(ResponseBody t) {
                super.onNext(t);
                // The streamed body is read on an io thread; the listener reports progress while
                // it is written, and is cleared after. A failed write shows as a failed download.
                ThreadUtils.getIoPool().execute(() -> {
                    if (!writeResponseToDisk(path, t)) {
                        // onError updates views, so it is posted back to the UI thread from the io
                        // thread.
                        ThreadUtils.runOnUiThread(() -> onError(new IOException("安装包写入失败")));
                    }
                    ApiClient.get().clearDownloadListener();
                });
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // The listener is cleared so no progress text arrives after the failure message.
                ApiClient.get().clearDownloadListener();
                if(tvHint != null) {
                    tvHint.setText("下载失败，请稍后再试");
                }
                dismissLoadingDialog();
            }
        }, new ProgressResponseBody.DownloadListener() {
            @Override
            public void update(int progress, boolean done) {
                if (tvHint != null) {
                    // On completion the listener is cleared first, so no further progress updates
                    // follow the install.
                    if(done){
                        ApiClient.get().clearDownloadListener();
                        // The install step runs on the UI thread 500 ms after the listener reports
                        // done.
                        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // a failed write has deleted the package and shown the failure
                                if (!FileUtils.isFileExists(apkPath)) {
                                    return;
                                }
                                // The upgrade dialog is only dismissed while still visible, since
                                // the user may already have closed it with a second tap.
                                if(dialog != null && dialog.isVisible()){
                                    dialog.dismiss();
                                }
                                installApkO(apkPath);
                            }
                        },500);

                    } else {
                        // Progress text is posted to the UI thread; a progress of 42 shows "下载中...
                        // 42%".
                        ThreadUtils.runOnUiThread(() -> tvHint.setText("下载中... " + progress + "%"));
                    }

                }
            }
        });
    }


    /**
     * 将响应流写入sd卡的方法
     *
     * @param destFilePath 写入文件的path
     * @param body        响应体
     */
    private static boolean writeResponseToDisk(String destFilePath, ResponseBody body) {
        InputStream is = body.byteStream();
        long contentLength = body.contentLength();
        return writeFileFromIS(new File(destFilePath), is, contentLength);
    }

    /**
     * 将输入流写入文件；失败时删去写了一半的文件，返回 false
     */
    private static boolean writeFileFromIS(File file, InputStream is, long fileSize) {
        // The file and its parent folder are created when missing; a failed createNewFile is only
        // printed, and the FileOutputStream below then reports any real failure through the catch.
        if (!file.exists()) {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdir();
            }
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        OutputStream os = null;

        try {
            os = new BufferedOutputStream(new FileOutputStream(file));
            byte[] data = new byte[sBufferSize];
            int len;
            // Copies up to sBufferSize bytes per read until read returns -1 at the end of the
            // stream.
            while ((len = is.read(data, 0, sBufferSize)) != -1) {
                os.write(data, 0, len);
            }
            os.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // The partial file is removed so the delayed install sees no file and does nothing.
            file.delete();
            return false;
        } finally {
            // Both streams are closed whatever the outcome; errors while closing are printed and
            // do not change the returned value.
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * From Android O onward the install needs the unknown-sources permission; without it the
     * settings dialog is shown instead, and the install is retried from onActivityResult.
     */
    private void installApkO(String path) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//是否有安装位置来源的权限
            boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();
            if (haveInstallPermission) {
                installApk(path);
            } else {
                //弹窗，并去设置页面授权
                noPermissionDialog();
            }
        } else {
            installApk(path);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10086 is the request code used for the settings screen; the result code is ignored, so
        // the permission is checked again and the dialog reappears if it is still off.
        if(requestCode == 10086){
            installApkO(apkPath);
        }
    }

    /**
     * 安装应用。
     */
    private void installApk(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(path);
        // From Android N onward the file is exposed through the FileProvider with authority
        // package name plus ".fileprovider" and a read grant; older versions pass a file URI with
        // the new-task flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            final Uri uri = FileProvider.getUriForFile(this, AppUtils.getAppPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }

        startActivity(intent);
    }

    /**
     * Reuses the confirm layout, replacing its title, message and confirm label; confirm closes it
     * and opens settings, cancel only closes it.
     */
    private void noPermissionDialog() {
        NiceDialog.init().setLayoutId(R.layout.dialog_logout)
                .setTheme(R.style.MyDialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        TextView title = holder.getView(R.id.title);
                        TextView message = holder.getView(R.id.message);

                        title.setText("提示");
                        holder.setText(R.id.ok, "去设置");
                        message.setText("安装应用需要打开安装未知来源应用权限，请去设置中开启权限");

                        holder.getView(R.id.ok)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                        // The "package:" URI makes settings open the
                                        // unknown-sources switch for this app rather than a
                                        // general list.
                                        Uri packageUri = Uri.parse("package:" + AppUtils.getAppPackageName());
                                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                                        startActivityForResult(intent, 10086);
                                    }
                                });

                        holder.getView(R.id.cancel)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                    }
                })
                .setDimAmount(0.6f)
                .setGravity(Gravity.CENTER)
                .setMargin(30)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

}
