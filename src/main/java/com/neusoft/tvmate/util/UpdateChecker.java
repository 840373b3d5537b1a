/*
 * Runs the in-app update flow. checkVersion compares a version number stored in preferences with
 * the installed versionCode; if the stored one is higher, it shows a confirm dialog whose download
 * button opens the update web page. A second path shows a progress dialog and starts a thread
 * running UpdateDownloader. UpdateHandler applies progress messages (what 1), installs the APK (2)
 * or opens the progress dialog (3) on the thread that built this checker. The listeners and the
 * handler read and write this object's package-private fields progress, progressBar, progressText
 * and cancelled.
 */
package com.neusoft.tvmate.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.neusoft.tvmate.VoteApplication;
import com.neusoft.voteapp.R;

import java.io.File;

public class UpdateChecker {

    private Context context;
    String downloadUrl;
    private Dialog confirmDialog;
    private Dialog progressDialog;
    ProgressBar progressBar;
    TextView progressText;
    int progress;
    private Thread downloadThread;
    private String updateMessage = "有最新的软件包哦，亲快下载吧~";
    private String configUrl = "http://203.0.113.10/AppDownload/ApkConfig.json";

    /**
     * Set true by the progress dialog's cancel button and not reset within this class.
     */
    boolean cancelled	= false;
    
    public UpdateChecker(Context context) {
        this.context = context;
    }

    /**
     * Created without a looper argument, so it dispatches on the thread that constructs this
     * checker, which must have a looper.
     */
    Handler handler = new UpdateHandler(this);

    /**
     * The same Runnable is handed to each new download thread.
     */
    private Runnable downloadTask = new UpdateDownloader(this);

    final void  openBrowser() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri url = Uri.parse("http://update.example/TVMate/Application/Home/View/Index/android.html");
        intent.setData(url);
        // An explicit component, so only that browser activity is started, with no chooser.
        intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
        context.startActivity(intent);
    }

    private void showUpdateDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("软件版本更新");

        builder.setMessage(updateMessage);

        builder.setPositiveButton("下载", new PositiveClickListener(this));

        builder.setNegativeButton("以后再说", new NegativeClickListener(this));

        confirmDialog = builder.create();
        confirmDialog.show();
    }

    final void showProgressDialog() {
        
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("软件版本更新");

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.progress, null);
        // The view references are kept so that UpdateHandler can change them when progress
        // messages arrive.
        progressBar = (ProgressBar) v.findViewById(R.id.progress);
        progressText = (TextView) v.findViewById(R.id.progresstext);
        
        builder.setView(v);
        builder.setNegativeButton("取消", new CancelClickListener(this));
        progressDialog = builder.create();
        progressDialog.show();

        // The dialog is built first so that progressBar and progressText exist before the download
        // thread can trigger progress updates.
        startDownload();
        
    }
    
    private void startDownload() {
        downloadThread = new Thread(downloadTask);
        downloadThread.start();
    }

    final void installApk() {

        File apkFile = new File("/sdcard/updatedPack/UpdateDemoRelease.apk");
        // Nothing happens when the downloaded file is absent.
        if (!apkFile.exists()) {

            return;
        }

         Intent i = new Intent(Intent.ACTION_VIEW);
         // The file URI together with the package-archive MIME type lets the system package
         // installer take the view intent.
         i.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");
         context.startActivity(i);
    }
    
    public void checkVersion(){
    	PackageInfo pi = VoteApplication.getInstance().getPackageInfo();
        // A stored 5 against an installed 4 shows the dialog, and equal values do not; with
        // nothing stored, getInt returns -1, so no non-negative versionCode triggers it.
        int currentVer 	= VoteApplication.getInstance().getPreferences().getInt("CurrentVer");
        
        if(currentVer > pi.versionCode) {
        	showUpdateDialog();
        }
    }
}
