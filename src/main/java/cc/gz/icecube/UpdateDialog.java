/*
 * Shows a centered update prompt; tapping OK downloads an APK with FileDownloader and then opens
 * the package installer on it. The setters may run before or after onCreate: they store values in
 * fields that onCreate applies, and they also update the views once these exist. Download
 * callbacks post messages to a main-looper Handler, which shows a percentage in the title, opens
 * the installer when the download completes, or shows a failure toast and re-enables the buttons.
 * Both buttons stay disabled from the OK tap until a failure.
 */
package cc.gz.icecube;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

public class UpdateDialog extends Dialog implements View.OnClickListener {

    /**
     * Message codes posted by the download listener and matched in the handler callback below.
     */
    private static final int MESSAGE_DOWNLOAD_PROGRESS = 10011;
    private static final int MESSAGE_DOWNLOAD_FINISH = 10012;
    private static final int MESSAGE_DOWNLOAD_ERROR = 10013;

    private TextView mTitleTextView, mSummaryTextView;
    private Button mOkButton, mCancelButton;
    private CharSequence mTitle;
    private CharSequence mSummary;
    /**
     * When true the cancel button is hidden, which leaves no button that closes the dialog.
     */
    private boolean mIncompatible;
    private String mPackageUrl;

    private Context mContext;
    private Handler mMainHandler;

    public UpdateDialog(Context context) {
        this(context, 0);
    }

    public UpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        // Bound to the main looper, so view updates and starting the installer happen on the UI
        // thread whatever thread the listener reports from.
        mMainHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == MESSAGE_DOWNLOAD_PROGRESS) {
                    // Widened to long so that soFarBytes * 100 cannot overflow int, e.g.
                    // 30,000,000 of 60,000,000 bytes gives 3,000,000,000 / 60,000,000 = 50
                    // percent.
                    long soFarBytes = msg.arg1;
                    long totalBytes = msg.arg2;
                    // Skips the update when the total is zero or negative, which avoids dividing
                    // by zero.
                    if (totalBytes > 0) {
                        setTitle(mContext.getString(R.string.format_downloading, String.valueOf(soFarBytes * 100 / totalBytes)));
                    }
                    return true;
                } else if (msg.what == MESSAGE_DOWNLOAD_FINISH) {
                    File file = (File) (msg.obj);
                    setTitle(mContext.getString(R.string.update));

                    Alert.toast(mContext, mContext.getString(R.string.download_success));

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri uri = FileProvider.getUriForFile(mContext, "com.opznet.icecube.fileprovider", file);
                        intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    } else {
                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    }
                    mContext.startActivity(intent);
                    return true;
                } else if (msg.what == MESSAGE_DOWNLOAD_ERROR) {
                    setTitle(mContext.getString(R.string.update));

                    Alert.toast(mContext, mContext.getString(R.string.download_failure));
                    // Re-enables the buttons that onClick disabled so the user can retry; cancel
                    // stays hidden if the dialog is marked incompatible.
                    mOkButton.setEnabled(true);
                    mCancelButton.setEnabled(true);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (window != null) {
            // Window features must be requested before setContentView, which is why this runs
            // first.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setDimAmount(0.2f);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.getDecorView().setPadding(0, 0, 0, 0);
        }
        setContentView(R.layout.view_update_dialog);

        mTitleTextView = findViewById(R.id.title);
        mSummaryTextView = findViewById(R.id.summary);
        mOkButton = findViewById(R.id.ok);
        mCancelButton = findViewById(R.id.cancel);

        mOkButton.setOnClickListener(this);
        mCancelButton.setOnClickListener(this);

        // Applies values that were set before the views existed; empty values keep the layout's
        // own text.
        if (mTitle != null && mTitle.length() > 0) {
            mTitleTextView.setText(mTitle);
        }
        if (mSummary != null && mSummary.length() > 0) {
            mSummaryTextView.setText(mSummary);
        }
        mCancelButton.setVisibility(mIncompatible ? View.GONE : View.VISIBLE);

        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok: {
                // Disabled to block a second download; only the error path turns them back on, and
                // completion leaves them off.
                mOkButton.setEnabled(false);
                mCancelButton.setEnabled(false);

                FileDownloader.setup(mContext);
                // A missing URL and an unavailable external files dir both fall through to the
                // error message below.
                if (mPackageUrl != null && mPackageUrl.length() > 0) {
                    File downloadDir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                    if (downloadDir != null) {
                        // Uses a fixed file name with forced re-download, so each attempt
                        // overwrites the previous APK instead of reusing it.
                        FileDownloader.getImpl().create(mPackageUrl)
                                .setPath(downloadDir + File.separator + "icecube.apk")
                                .setListener(mDownloadListener)
                                .setForceReDownload(true)
                                .setAutoRetryTimes(2)
                                .start();
                        break;
                    }
                }
                mMainHandler.sendEmptyMessage(MESSAGE_DOWNLOAD_ERROR);
                break;
            }

            case R.id.cancel: {
                // Goes to the superclass because this class's dismiss does nothing; this is the
                // only call in the class that closes the dialog.
                super.dismiss();
                break;
            }
        }
    }

    // Ignored on purpose: the dialog is closed only through the cancel button.
    @Override
    public void dismiss() {

    }

    @Override
    public void setTitle(CharSequence title) {
        this.mTitle = title;
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
    }

    public void setSummary(CharSequence summary) {
        this.mSummary = summary;
        if (mSummaryTextView != null) {
            mSummaryTextView.setText(summary);
        }
    }

    public void setIncompatible(boolean incompatible) {
        this.mIncompatible = incompatible;
        if (mCancelButton != null) {
            mCancelButton.setVisibility(mIncompatible ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Read only when OK is tapped, so it must be set before then.
     */
    public void setPackageUrl(String url) {
        this.mPackageUrl = url;
    }

    private FileDownloadListener mDownloadListener = new FileDownloadListener() {

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            Message message = mMainHandler.obtainMessage(MESSAGE_DOWNLOAD_PROGRESS);
            message.arg1 = soFarBytes;
            message.arg2 = totalBytes;
            mMainHandler.sendMessage(message);
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            Message message = mMainHandler.obtainMessage(MESSAGE_DOWNLOAD_FINISH);
            // task.getPath() is the path set in onClick, passed to the handler to build the
            // install intent.
            message.obj = new File(task.getPath());
            mMainHandler.sendMessage(message);
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            Message message = mMainHandler.obtainMessage(MESSAGE_DOWNLOAD_ERROR);
            mMainHandler.sendMessage(message);
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            // Warnings are handled the same as failures, so the buttons come back.
            Message message = mMainHandler.obtainMessage(MESSAGE_DOWNLOAD_ERROR);
            mMainHandler.sendMessage(message);
        }
    };
}
