/*
 * Shows an app-update prompt and, when the user accepts, downloads the APK into the app's local
 * directory and hands the file to the package installer. The constructor inflates and binds the
 * layout. Callers then set the version text, update text, URL, file name and forced flag, all
 * before the update button is tapped. onUpdateClick hides the prompt, shows the circular progress
 * and starts DownloadFileAsync, whose callbacks drive the progress view and set isLoadingOver.
 * dismiss reads isLoading, isForced and isLoadingOver to decide whether to hide, refuse or really
 * close.
 */
package com.dralelor.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dralelor.R;
import com.dralelor.ui.base.ActivityManager;
import com.dralelor.ui.widget.circleprogress.CircleProgress;
import com.dralelor.util.FileUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 下载apk的dialog
 */
public class UpdateApkDialog extends Dialog {
    @Bind(R.id.download_progress)
    CircleProgress downLoadProgress;
    @Bind(R.id.root_view)
    View rootView;
    @Bind(R.id.ignore)
    Button ignore;
    @Bind(R.id.version)
    TextView version;
    @Bind(R.id.text)
    TextView text;
    private Context context;
    /**
     * True from download start until onPostExecute. While it is true, dismiss sends an optional
     * download to the background instead of closing.
     */
    private boolean isLoading = false;
    private String url;
    /**
     * When true, dismiss returns without closing until the download has finished.
     */
    private boolean isForced = false;
    /**
     * Set once the task completes, on success or failure. From then on dismiss always closes and
     * unbinds.
     */
    private boolean isLoadingOver = false;
    /**
     * File name relative to the app's local directory, validated by resolveDownloadFile.
     */
    private String downLoadName;

    public UpdateApkDialog(Context context) {
        super(context, R.style.alert_dialog);
        setCanceledOnTouchOutside(false);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update_apk, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        // The progress view starts at 30 before any download; onUpdateClick resets it to 0.
        downLoadProgress.setProgress(30);

    }

    @OnClick(R.id.ignore)
    void onCloseClick() {
        dismiss();
    }


    @OnClick(R.id.update)
    void onUpdateClick() {
        rootView.setVisibility(View.INVISIBLE);
        downLoadProgress.setVisibility(View.VISIBLE);
        downLoadProgress.setProgress(0);
        downLoadApk();
    }

    @Override
    public void dismiss() {
        // Until the download has finished there are three cases. Optional and loading: the dialog
        // is hidden behind a toast while the task keeps running. Forced: the call returns without
        // closing. Optional and not yet loading: the call falls through and closes.
        if (!isLoadingOver) {
            if (isLoading && !isForced) {
                Toast.makeText(context, "切至后台下载...", Toast.LENGTH_SHORT).show();
                hide();
                return;
            } else if (isForced) {
                return;
            }
        }
        super.dismiss();
        // Unbinding nulls the bound views, so the setters and progress updates must not run after
        // a real close.
        ButterKnife.unbind(this);
    }

    public void setVersion(String version) {
        this.version.setText(version);
    }

    public void setUpdateText(String text) {
        this.text.setText(text);
    }


    public void setUrl(String url) {
        this.url = url;
    }


    public void setforceUpdate(boolean isForced) {
        // Only hides the ignore button; passing false does not show it again.
        if (isForced) {
            ignore.setVisibility(View.GONE);
        }
        this.isForced = isForced;
    }


    public void setDownLoadName(String downLoadName) {
        this.downLoadName = downLoadName;
    }

    private void downLoadApk() {
        // The download starts only for a non-empty name, and downLoadName must already be set for
        // isEmpty to be callable.
        if (!downLoadName.isEmpty()) {
            isLoading = true;
            new DownloadFileAsync().execute(url);
        }
    }

    /**
     * Resolves name against the canonical local directory and rejects any result not strictly
     * inside it. For example, "../x.apk" canonicalizes to the parent directory and throws, while
     * "app.apk" returns base/app.apk. Canonicalizing collapses "." and ".." before the prefix
     * test, and the appended separator keeps a sibling such as baseX from matching.
     */
    private File resolveDownloadFile(String name) throws IOException {
        File base = new File(FileUtil.getAppLocalSDDir(), ".").getCanonicalFile();
        File target = new File(base, name).getCanonicalFile();
        if (!target.getPath().startsWith(base.getPath() + File.separator)) {
            throw new IOException("Invalid download name: " + name);
        }
        return target;
    }

    private void openFile(File file) {
        // A null file, as after a failed download, opens nothing.
        if (file != null) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            // A file URI with the APK MIME type so the package installer handles it, started from
            // the current top activity.
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            ActivityManager.getTopActivity().startActivity(intent);
        }
    }


    /**
     * Runs the download off the UI thread. The single parameter is the URL, progress values are
     * percentages, and the result is the written file or null on any failure.
     */
    class DownloadFileAsync extends AsyncTask<String, Integer, File> {
        @Override
        protected File doInBackground(String[] url) {

            int count;

            File file = null;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL urlnew = new URL(url[0]);
                URLConnection conexion = urlnew.openConnection();
                conexion.connect();

                // Is -1 when the server sends no length, in which case no progress is ever
                // published.
                int lenghtOfFile = conexion.getContentLength();
                file = resolveDownloadFile(downLoadName);
                input = new BufferedInputStream(urlnew.openStream());
                output = new FileOutputStream(file);

                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    if (lenghtOfFile > 0) {
                        // Percentage of bytes read so far: 512000 of 1024000 gives 50. Because
                        // total is a long, the multiply by 100 cannot overflow int.
                        publishProgress((int) (total * 100 / lenghtOfFile));
                    }
                    output.write(data, 0, count);
                }
                // Streams are closed on the success path before returning; the finally block still
                // runs and closes them a second time.
                output.flush();
                output.close();
                input.close();
                return file;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                file = null;
            } finally {
                try {
                    if (output != null) {
                        output.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return file;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs on the UI thread with each published percentage.
         */
        protected void onProgressUpdate(Integer... values) {
            downLoadProgress.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(File result) {
            // isLoadingOver is set before dismiss so that the final call really closes, even for a
            // forced update. A failure shows the failure text and a toast; a success opens the
            // installer.
            isLoadingOver = true;
            downLoadProgress.setPrefixText(result != null ? "安装中" : "下载失败");
            isLoading = false;
            if (result == null) {
                Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
            }
            openFile(result);
            dismiss();
        }
    }


}
