/*
 * Lets the user stored by UserInfoKeeper change the head picture, nickname and signature, sending
 * each change through UserService. initViews reads the stored User and shows editable fields, or
 * read-only ones when getAuthV() is 1. Tapping the head image offers a gallery pick or a camera
 * capture. onActivityResult turns the result into a File, and uploadImage posts it, rewrites the
 * stored user and reruns initViews. The title's right text posts the trimmed nickname and
 * signature and closes the screen on success. Requests run on the io scheduler, report on the main
 * thread and share one CompositeSubscription that onDestroy ends.
 */
package com.dralelor.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dralelor.Dralelor;
import com.dralelor.R;
import com.dralelor.http.ServiceProducers;
import com.dralelor.interfaces.UserService;
import com.dralelor.model.BaseBooleanModel;
import com.dralelor.model.RespModel;
import com.dralelor.model.User;
import com.dralelor.ui.widget.ActionSheetDialog;
import com.dralelor.ui.widget.CircleImageView;
import com.dralelor.ui.widget.DralelorProgressBar;
import com.dralelor.util.FileUtil;
import com.dralelor.util.PreferencesUtil;
import com.dralelor.util.StringUtil;
import com.dralelor.util.UserInfoKeeper;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 修改个人信息
 */
public class EditUserInfoActivity extends BaseActivity {

    /**
     * Directory for the camera capture, built from the external storage root with a trailing slash
     * so that openCamera and onActivityResult can append mUploadImage directly.
     */
    public static String IMAGE_PATH = Environment.getExternalStorageDirectory() + "/dralelor/";

    @Bind(R.id.title_back_imageview)
    ImageView backImage;
    @Bind(R.id.title_center_textview)
    TextView titleCenterTextView;
    @Bind(R.id.title_right_textview)
    TextView titleRightTextView;
    @Bind(R.id.edit_head_image)
    CircleImageView mHeadImage;
    @Bind(R.id.ordinary_layout)
    LinearLayout ordinaryLayout;
    @Bind(R.id.ordinary_nick)
    EditText ordinaryNick;
    @Bind(R.id.ordinary_vita)
    EditText ordinaryVita;
    @Bind(R.id.v_layout)
    LinearLayout vLayout;
    @Bind(R.id.v_nick)
    TextView vNick;
    @Bind(R.id.v_vita)
    TextView vVita;

    DralelorProgressBar progressBar;

    private User mUser;

    /**
     * Request code for the gallery pick. The camera capture uses 0x110 instead, and
     * onActivityResult tells the two results apart by these values.
     */
    int RESULT = 1;

    /**
     * Name of the file the camera writes to inside IMAGE_PATH. Every capture reuses this name, so
     * each one overwrites the previous one.
     */
    private String mUploadImage = "uploadimage.jpg";

    /**
     * Holds every network subscription started here so that onDestroy can cancel them together and
     * no callback touches views after the activity is gone.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_info);
        ButterKnife.bind(this);
        attachSlide();
        // Analytics event for entering the page. Any exception from building or sending it is
        // swallowed so the screen still opens.
        try {
            JSONObject object = new JSONObject();
            object.put("页面名称", "个人信息编辑页");
            ZhugeSDK.getInstance().track(Dralelor.appContext, "进入页面", object);
        } catch (Exception e) {
        }
        titleCenterTextView.setText("修改个人信息");
        backImage.setVisibility(View.VISIBLE);
        titleRightTextView.setText("完成");

        // The progress bar is built before initViews and before any click can start a request that
        // shows it.
        progressBar = new DralelorProgressBar(this);
        progressBar.builder(this);

        initViews();
    }

    @Override
    protected void onResume() {
        ZhugeSDK.getInstance().init(Dralelor.appContext);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    /**
     * Reads the stored user each time it runs, so after a head picture upload it shows the newly
     * written data.
     */
    private void initViews() {
        mUser = UserInfoKeeper.readUserInfo(Dralelor.appContext);
        if (!StringUtil.isBlank(mUser.getHeadPic())) {
            // Both Glide caches are skipped, so the picture is fetched again on every call and a
            // new head picture shows even if its address is reused. The placeholder shows until
            // the picture loads.
            Glide.with(Dralelor.appContext).load(mUser.getHeadPic())
                    .dontAnimate()
                    .placeholder(R.drawable.index)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(mHeadImage);
        }
        // A user with getAuthV() equal to 1 gets the read-only layout and no visible submit text,
        // so this screen cannot trigger commitUserInfo for them.
        if (mUser.getAuthV() == 1) {
            titleRightTextView.setVisibility(View.INVISIBLE);
            ordinaryLayout.setVisibility(View.GONE);
            vLayout.setVisibility(View.VISIBLE);
            vNick.setText(mUser.getNickName());
            String vita = "一匡认证：" + mUser.getVita();
            SpannableString spanContent = new SpannableString(vita);
            // The span covers characters 0 to 5, exactly the five-character prefix added above.
            // Only that label gets the red style, and the signature text keeps the default style.
            spanContent.setSpan(new TextAppearanceSpan(Dralelor.appContext,
                    R.style.user_auth_red_text_style), 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            vVita.setText(spanContent);
        } else {
            titleRightTextView.setVisibility(View.VISIBLE);
            ordinaryLayout.setVisibility(View.VISIBLE);
            vLayout.setVisibility(View.GONE);
            // Blank stored values are not copied in, which leaves the edit field empty instead of
            // filled with whitespace.
            if (!StringUtil.isBlank(mUser.getNickName())) {
                ordinaryNick.setText(mUser.getNickName());
            }
            if (!StringUtil.isBlank(mUser.getVita())) {
                ordinaryVita.setText(mUser.getVita());
            }
        }
    }

    @OnClick(R.id.title_back_imageview)
    void back() {
        finish();
    }

    @OnClick(R.id.edit_head_image)
    void updateHeadImage() {
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this);
        ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                // which comes from the sheet item tapped: 1 starts a gallery pick, 2 opens the
                // camera, and any other value does nothing.
                switch (which) {
                    case 1:
                        Intent intent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                        EditUserInfoActivity.this.startActivityForResult(intent, RESULT);
                        break;
                    case 2:
                        openCamera();
                        break;
                }
            }
        };
        actionSheetDialog.builder().setTitle(getString(R.string.select_image_from))
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);
        // All items share one listener, which tells them apart only by the number the dialog
        // passes to onClick.
        String[] array = getResources().getStringArray(R.array.select_image);
        for (int i = 0; i < array.length; i++) {
            actionSheetDialog.addSheetItem(array[i], ActionSheetDialog.SheetItemColor.Blue, listener);
        }
        actionSheetDialog.show();
    }

    private void openCamera() {
        File vFile = new File(IMAGE_PATH + mUploadImage);
        // Only the parent directory is created; the camera app writes the file itself.
        if (!vFile.exists()) {
            File vDirPath = vFile.getParentFile();
            vDirPath.mkdirs();
        }

        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera writes the full image to this file instead of
        // returning it in the result Intent. This is why the 0x110 branch of onActivityResult
        // ignores data.
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(IMAGE_PATH, mUploadImage)));
        startActivityForResult(openCameraIntent, 0x110);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A gallery result needs a non-null Intent that carries a content Uri. A cancelled pick
        // returns a code other than RESULT_OK and uploads nothing.
        if (requestCode == RESULT && resultCode == RESULT_OK && data != null) {
            if (data.getData() != null) {
                File file = FileUtil.getSmallBitmap(FileUtil.uri2File(data.getData()));
                uploadImage(file);
            }
        } else if (requestCode == 0x110 && resultCode == RESULT_OK) {
            File file = FileUtil.getSmallBitmap(IMAGE_PATH + mUploadImage);
            uploadImage(file);
        }
    }

    private void uploadImage(File file) {
        // The progress bar stays up until onCompleted or onError dismisses it; onNext does not
        // dismiss it.
        progressBar.show();
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        UserService userService = ServiceProducers.getService(UserService.class);
        // The token stored under dralelor_app_id_rsa is passed unchanged, and it is null if
        // nothing is stored.
        Observable<RespModel<BaseBooleanModel>> observable =
                userService.updateHeadImage("1.0", new PreferencesUtil(Dralelor.appContext)
                        .getStringPreference("dralelor_app_id_rsa", null), requestBody);
        subscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RespModel<BaseBooleanModel>>() {
                    @Override
                    public void onCompleted() {
                        Log.i("test", "onCompleted");
                        if (progressBar != null) {
                            progressBar.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (progressBar != null) {
                            progressBar.dismiss();
                        }
                        Toast.makeText(Dralelor.appContext, R.string.net_error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(RespModel<BaseBooleanModel> baseModelRespModel) {
                        // Success needs both code 0 and a true result flag. Any other response
                        // shows the server's description instead.
                        if (baseModelRespModel.getCode() == 0 && baseModelRespModel.getData().isResult()) {
                            Toast.makeText(Dralelor.appContext, "修改完成", Toast.LENGTH_SHORT).show();
                            // writeUserInfoToken always writes the signature, so the stored one is
                            // carried along with the new head picture.
                            User user = new User();
                            user.setHeadPic(baseModelRespModel.getData().getHead_pic());
                            user.setVita(UserInfoKeeper.readUserInfo(Dralelor.appContext).getVita());
                            UserInfoKeeper.writeUserInfoToken(Dralelor.appContext, user);
                            // Rerunning initViews reads the stored user again and reloads the
                            // picture without caches.
                            initViews();
                        } else {
                            Toast.makeText(Dralelor.appContext, baseModelRespModel.getDesc(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }));

    }

    @OnClick(R.id.title_right_textview)
    void commitUserInfo() {
        // Both fields are trimmed, so "  abc " is sent as "abc". A nickname of only spaces counts
        // as blank and is rejected before any request is made.
        final String nick = ordinaryNick.getText().toString().trim();
        // The signature may be empty; only the nickname is required.
        final String vita = ordinaryVita.getText().toString().trim();
        if (StringUtil.isBlank(nick)) {
            Toast.makeText(Dralelor.appContext, "昵称不能为空", Toast.LENGTH_SHORT).show();
        } else {
            progressBar.show();
            UserService userService = ServiceProducers.getService(UserService.class);
            Observable<RespModel<BaseBooleanModel>> observable =
                    userService.updateUserInfo("1.0", new PreferencesUtil(Dralelor.appContext)
                            .getStringPreference("dralelor_app_id_rsa", null), nick, vita);
            subscriptions.add(observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<RespModel<BaseBooleanModel>>() {
                        @Override
                        public void onCompleted() {
                            Log.i("test", "onCompleted");
                            if (progressBar != null) {
                                progressBar.dismiss();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            if (progressBar != null) {
                                progressBar.dismiss();
                            }
                            Toast.makeText(Dralelor.appContext, R.string.net_error, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(RespModel<BaseBooleanModel> baseModelRespModel) {
                            // On success the stored user is rewritten with the values just sent
                            // and the screen closes. On failure it stays open so the text can be
                            // edited and sent again.
                            if (baseModelRespModel.getCode() == 0
                                    && baseModelRespModel.getData().isResult()) {
                                Toast.makeText(Dralelor.appContext, "修改完成", Toast.LENGTH_SHORT).show();
                                User user = new User();
                                user.setVita(vita);
                                user.setNickName(nick);
                                UserInfoKeeper.writeUserInfoToken(Dralelor.appContext, user);
                                finish();
                            } else {
                                Toast.makeText(Dralelor.appContext, baseModelRespModel.getDesc(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }));
        }
    }
}
