/*
 * Collects three document images for one step of a multi-step flow and submits their uploaded URLs
 * to the server. On creation it draws a step strip that highlights the current step, then fetches
 * any saved record and shows its images. Tapping an image slot opens a camera-or-album popup. The
 * chosen picture is cropped to 4:3 at 1000x750 and written to imageUri, then saved as a temp file
 * and uploaded. Each upload's returned URL is kept in a field, and the next button sends those
 * three fields and moves on to RenZhengzhutiActivity when the server answers 200.
 */
package com.cyvonex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.bean.RenZhengShimingBean;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.AsyncHttpUtil.AsyncListener;
import com.cyvonex.util.ImageLoaderUtil;
import com.cyvonex.util.SelectPicPopupWindow;
import com.cyvonex.util.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every image slot has its own camera, album and crop request code, so onActivityResult can tell
 * from the request code alone which slot and which stage a result belongs to.
 */
public class RenZhengzzhengActivity extends Activity implements OnClickListener {
    private String TAG = "RenZhengzzhengActivity";
    private RelativeLayout backtitlerelback;
    private LinearLayout mlinearlayout;
    private ImageView imgback;
    private TextView tvtile;
    private View layout;
    private ImageView imgzhengrzhengjianzhengm, imgzhengrqiyezhizhao, imgzhengrgongsizhengm;
    private TextView tv1, tv2, tv3;
    private Button btnnext;
    private WindowManager wm;
    private RenZhengShimingBean renzhengdata;
    private Context mContext = this;
    /**
     * Holds the step labels copied from isauth; initView inflates one strip segment for each
     * entry.
     */
    private List<String> liststring = new ArrayList<String>();
    private String[] isauth;
    /**
     * Width in pixels given to the two bar images of each step segment, computed in onCreate.
     */
    float width, width1;
    /**
     * Crop output width; with moutputy 750 it gives 1000x750, which matches the 4:3 ratio in
     * maspectx and maspecty.
     */
    int moutputx = 1000;

    /**
     * The camera writes its full-size picture to this name in the public DCIM folder, and
     * DetectionFile reads the same path back, so the two must agree.
     */
    private static final String IMAGE_FILE_NAME = "image.jpg";
    // 用于保存图片的文件名
    private static final String PHOTO_FILE_NAME = "temp_photo.jpg";
    /**
     * The request codes split by slot: slot 1 uses 101, 100 and 1081; slot 2 uses 103, 102 and
     * 1082; slot 3 uses 105, 104 and 1083. All nine values must stay distinct because
     * onActivityResult switches on them.
     */
    private static final int CAMERA_REQUEST_CODE1 = 101;

    // 从相册选取图片
    private static final int IMAGE_REQUEST_CODE1 = 100;

    // 裁剪图片返回
    private static final int RESULT_REQUEST_CODE1 = 1081;
    private static final int IMAGE_REQUEST_CODE2 = 102;
    // 裁剪图片返回
    private static final int RESULT_REQUEST_CODE2 = 1082;
    // 使用照相机拍照获取图片
    private static final int CAMERA_REQUEST_CODE2 = 103;
    private static final int IMAGE_REQUEST_CODE3 = 104;
    // 调用照相机返回图片文件
    private static final int CAMERA_REQUEST_CODE3 = 105;
    private static final int RESULT_REQUEST_CODE3 = 1083;
    int maspectx = 4;
    int maspecty = 3;
    int moutputy = 750;
    int CARD1 = 1;
    int CARD2 = 2;
    int CARD3 = 3;
    /**
     * Hold the server URLs of the uploaded images. They are set only by a successful upload in
     * updataPhoto and are read by upPthotoUrl; images shown from saved data by getDataView do not
     * fill them.
     */
    private String vocationalCertificate, businessLicence, companyLicence;
    private ArrayList<RenZhengShimingBean> mlist = new ArrayList<>();
    private Bitmap bit;
    /**
     * The crop output target. startPhotoZoom tells the cropper to write here, and getImageToView
     * decodes from the same Uri.
     */
    private static final String IMAGE_FILE_LOCATION = "file:///sdcard/temp19.jpg";
    Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);
    private Intent intent;
    private String ac;
    /**
     * A single popup field shared by all three slots; each slot's item listener dismisses
     * whichever popup was created last.
     */
    SelectPicPopupWindow menuWindow;// 自定义的选图弹出框
    /**
     * arrayxiabao is the index of the current step in the strip. It stays 0 until initView finds
     * the label that matches ac.
     */
    int tmp, arrayxiabao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rzzzheng);
        mlinearlayout = (LinearLayout) findViewById(R.id.demo_linearlayout);
        wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        isauth = new String[]{getString(R.string.jibenxinx), getString(R.string.zhengjiashangchuan), getString(R.string.zhutijieshao), getString(R.string.tijiaoshenh)};
        // Integer arithmetic happens before the value is stored as a float. With four labels and a
        // 1080-pixel screen, (1080 + 32) / 9 = 123.
        width = (wm.getDefaultDisplay().getWidth() + 8 * isauth.length) / (2 * isauth.length + 1);
        for (int i = 0; i < isauth.length; i++) {
            liststring.add(isauth[i]);
        }
        // Marks the second label as the current step; initView compares each label against this
        // text.
        ac = getString(R.string.zhengjiashangchuan);
        initView();
    }

    private void initView() {
        backtitlerelback = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
        backtitlerelback.setOnClickListener(this);
        imgzhengrzhengjianzhengm = (ImageView) findViewById(R.id.img_zhengr_zhengjianzhengm);
        imgzhengrzhengjianzhengm.setOnClickListener(this);
        imgzhengrqiyezhizhao = (ImageView) findViewById(R.id.img_zhengr_qiyezhizhao);
        imgzhengrqiyezhizhao.setOnClickListener(this);
        imgzhengrgongsizhengm = (ImageView) findViewById(R.id.img_zhengr_gongsizhengm);
        imgzhengrgongsizhengm.setOnClickListener(this);
        imgzhengrzhengjianzhengm.setLayoutParams(Tools.getLayoutParams(RenZhengzzhengActivity.this, imgzhengrzhengjianzhengm, 1));
        imgzhengrqiyezhizhao.setLayoutParams(Tools.getLayoutParams(RenZhengzzhengActivity.this, imgzhengrqiyezhizhao, 1));
        imgzhengrgongsizhengm.setLayoutParams(Tools.getLayoutParams(RenZhengzzhengActivity.this, imgzhengrgongsizhengm, 1));
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        btnnext = (Button) findViewById(R.id.btn_next);
        imgzhengrzhengjianzhengm.setLayoutParams(Tools.getLayoutParams(RenZhengzzhengActivity.this, imgzhengrzhengjianzhengm, 1));
        imgzhengrqiyezhizhao.setLayoutParams(Tools.getLayoutParams(RenZhengzzhengActivity.this, imgzhengrqiyezhizhao, 1));
        imgzhengrgongsizhengm.setLayoutParams(Tools.getLayoutParams(RenZhengzzhengActivity.this, imgzhengrgongsizhengm, 1));
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        btnnext = (Button) findViewById(R.id.btn_next);
        btnnext.setOnClickListener(this);
        imgback = (ImageView) findViewById(R.id.img_back);
        imgback.setOnClickListener(this);
        tvtile = (TextView) findViewById(R.id.tv_title);
        tvtile.setText(getString(R.string.yiduiyirenz));
        // Builds one segment per label, widening its left and right bar images to width before
        // adding it to the strip.
        for (int i = 0; i < liststring.size(); i++) {
            layout = (LayoutInflater.from(this)).inflate(R.layout.layout_lay, null);
            TextView tv1 = (TextView) layout.findViewById(R.id.tv1);
            ImageView img1 = (ImageView) layout.findViewById(R.id.ImageView03);
            ImageView img2 = (ImageView) layout.findViewById(R.id.ImageView04);
            ImageView img3 = (ImageView) layout.findViewById(R.id.ImageView01);
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) img1.getLayoutParams();
            linearParams.width = (int) width;
            img1.setLayoutParams(linearParams);
            RelativeLayout.LayoutParams linearParams0 = (RelativeLayout.LayoutParams) img3.getLayoutParams();
            linearParams0.width = (int) width;
            img3.setLayoutParams(linearParams0);
            tv1.setText(liststring.get(i));
            // The segment whose label equals ac records its index and gets the current-step
            // images.
            if (ac.equals(liststring.get(i))) {
                arrayxiabao = i;
                img1.setImageResource(R.drawable.red2);
                img2.setImageResource(R.drawable.red_white);
            }
            // The body runs once, and only while arrayxiabao is still 0. With the current step at
            // index 1, it marks segment 0 fully red as an earlier step.
            for (int j = arrayxiabao; j == 0; j--) {
                img1.setImageResource(R.drawable.red2);
                img2.setImageResource(R.drawable.red_1);
                img3.setImageResource(R.drawable.red2);
            }
            // True only when the current step is the last label; with four labels and the current
            // step at index 1 this never fires.
            if (arrayxiabao + 1 == (liststring.size())) {
                img3.setImageResource(R.drawable.red2);
            }
            mlinearlayout.addView(layout);
        }
        // Called after the image views and hint texts are bound, because the saved-data handler
        // writes into them.
        getData();
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.backtitle_rel_back:
                finish();
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_next:
                // Sends whatever URLs the three fields hold at this moment, which includes null
                // for slots not uploaded in this session.
                upPthotoUrl();
                break;
            case R.id.img_zhengr_zhengjianzhengm:
                // Each slot passes its own item listener, so the popup's camera and album choices
                // launch with that slot's request codes.
                menuWindow = new SelectPicPopupWindow(RenZhengzzhengActivity.this, itemsOnClickCut1);
                //显示窗口
                menuWindow.showAtLocation(findViewById(R.id.a_main_daloglayouts), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置

                break;
            case R.id.img_zhengr_qiyezhizhao:
                menuWindow = new SelectPicPopupWindow(RenZhengzzhengActivity.this, itemsOnClickCut2);
                //显示窗口
                menuWindow.showAtLocation(findViewById(R.id.a_main_daloglayouts), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置

                break;
            case R.id.img_zhengr_gongsizhengm:
                menuWindow = new SelectPicPopupWindow(RenZhengzzhengActivity.this, itemsOnClickCut3);
                //显示窗口
                menuWindow.showAtLocation(findViewById(R.id.a_main_daloglayouts), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置

                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 结果码不等于取消时候
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results from any stage are ignored, so no crop or upload starts.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                // Album results carry the picked image's Uri in data, which is passed to the
                // cropper along with the slot's crop result code.
                case IMAGE_REQUEST_CODE1:
                    startPhotoZoom(
                            data.getData(),
                            maspectx,
                            maspecty,
                            moutputx,
                            moutputy,
                            RESULT_REQUEST_CODE1);
                    break;
                // Camera results are read from the file named in EXTRA_OUTPUT rather than from
                // data, so DetectionFile locates that file.
                case CAMERA_REQUEST_CODE1:
                    DetectionFile(RESULT_REQUEST_CODE1);
                    break;
                case IMAGE_REQUEST_CODE2:
                    startPhotoZoom(
                            data.getData(),
                            maspectx,
                            maspecty,
                            moutputx,
                            moutputy,
                            RESULT_REQUEST_CODE2);
                    break;
                case CAMERA_REQUEST_CODE2:
                    DetectionFile(RESULT_REQUEST_CODE2);
                    break;
                case IMAGE_REQUEST_CODE3:
                    startPhotoZoom(
                            data.getData(),
                            maspectx,
                            maspecty,
                            moutputx,
                            moutputy,
                            RESULT_REQUEST_CODE3);
                    break;
                case CAMERA_REQUEST_CODE3:
                    DetectionFile(RESULT_REQUEST_CODE3);
                    break;
                // Crop results are written to imageUri, so data only has to be non-null here; the
                // slot number picks the target view and field.
                case RESULT_REQUEST_CODE1:
                    if (data != null) {
                        getImageToView(data, 1);
                    }
                    break;
                case RESULT_REQUEST_CODE2:
                    if (data != null) {
                        getImageToView(data, 2);
                    }
                    break;
                case RESULT_REQUEST_CODE3:
                    if (data != null) {
                        getImageToView(data, 3);
                    }
                    break;
            }
        }
    }

    /**
     * Uploads one image file as a multipart request tagged with tradeType. On status 200 it shows
     * the returned URL in iv and stores that URL in the field picked by bitmapName.
     */
    public void updataPhoto(File file, final String bitmapName, String tradeType, final ImageView iv) {
        RequestParams params = new RequestParams();
        Tools.setHead(params, Tools.mstatokens, "android", "FileUpload_Api");
        try {
            params.put("file", file);
            params.put("token", Tools.mstatokens);
            params.put("uuid", Tools.mstauuids);
            params.put("userId", Tools.mstauuids);
            params.put("tradeType", tradeType);
            AsyncHttpUtil.async(RenZhengzzhengActivity.this, Url.SYSTEM_URL, params,
                    new AsyncListener() {
                        @Override
                        public void success(JSONObject object) {
                            try {
                                String path = object.getString("status_code");
                                // Any answer other than 200 leaves the image view, the URL fields
                                // and the user's view unchanged, with no message.
                                if (Integer.valueOf(path) == 200) {
                                    String url = object.getString("file_url");
                                    ImageLoaderUtil
                                            .imageLoader(
                                                    object.getString("file_url"),
                                                    iv);
                                    // The literal "identificationLicence" stores into
                                    // vocationalCertificate, which upPthotoUrl sends under that
                                    // name. A bitmapName outside the three literals only updates
                                    // the image view.
                                    if (bitmapName.equals("identificationLicence")) {
                                        vocationalCertificate = url;
                                    } else if (bitmapName
                                            .equals("businessLicence")) {
                                        businessLicence = url;
                                    } else if (bitmapName
                                            .equals("companyLicence")) {
                                        companyLicence = url;
                                    }
                                    Toast.makeText(RenZhengzzhengActivity.this,
                                            "上传成功!", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void failure() {
                            // A transport failure only shows a toast; the hint text was already
                            // hidden by getImageToView before the upload began.
                            Toast.makeText(RenZhengzzhengActivity.this, "上传失败!", Toast.LENGTH_SHORT)
                                    .show();
                        }

                        @Override
                        public void progress(long bytesWritten, long totalSize) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param Indicate 打开相机
     */
    private void OpenCom(int Indicate) {
        // When storage is mounted, the camera is told to write its picture to DCIM/image.jpg.
        // Without mounted storage no output path is set, and DetectionFile later shows the
        // missing-storage toast.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File path = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(path, IMAGE_FILE_NAME)));
        }
        startActivityForResult(intent, Indicate);
    }

    /**
     * @param Indicate 打开相册
     */
    private void OpenAlbum(int Indicate) {
        // Opens any app that can return an image; the result comes back with a content Uri in
        // data.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, Indicate);
    }

    /**
     * The parameter is the crop request code, passed on unchanged so the crop result routes back
     * to the same slot.
     */
    private void DetectionFile(int resultCode) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File path = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            File tempFile = new File(path, IMAGE_FILE_NAME);
            startPhotoZoom(
                    Uri.fromFile(tempFile),
                    maspectx,
                    maspecty,
                    moutputx,
                    moutputy,
                    resultCode);
        } else {
            Toast.makeText(getApplicationContext(), "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * 剪切图片
     */
    public void startPhotoZoom(Uri uri, int aspectx, int aspecty, int outputx, int outputy, int resultCode) {
        // The cropper is asked for a 4:3 region scaled to the given output size, written as JPEG
        // to imageUri.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectx);
        intent.putExtra("aspectY", aspecty);
        intent.putExtra("outputX", outputx);
        intent.putExtra("outputY", outputy);
        intent.putExtra("return-data", true);
        intent.putExtra("scale", true);
        // This second put for the same key replaces the earlier true, so the cropped image is
        // written to imageUri rather than returned in the result extras.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());// 返回格式
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, resultCode);
    }

    /**
     * 上传裁剪后的图片
     */
    private void getImageToView(Intent data, final int Indicate) {
        // The bitmap comes from imageUri; with return-data false the result has no extras.
        Bundle extras = data.getExtras();
        // imageUri is initialised from a constant at construction, so this branch is always taken.
        if (imageUri != null) {
            Bitmap bitmap = Utils.decodeUriAsBitmapForUpload(imageUri);
            // The decoded bitmap is copied to a temp file, because updataPhoto posts a File, not a
            // Bitmap.
            File file1 = saveBitmap(bitmap);
            // Slot 1 maps to field name identificationLicence and trade type _IDL, slot 2 to
            // businessLicence and _BL, and slot 3 to companyLicence and _CL. Each slot hides its
            // hint text at once, before the upload finishes.
            if (Indicate == 1) {
                updataPhoto(file1, "identificationLicence", "_IDL",
                        imgzhengrzhengjianzhengm);
                tv1.setVisibility(View.GONE);
            }
            if (Indicate == 2) {
                updataPhoto(file1, "businessLicence", "_BL",
                        imgzhengrqiyezhizhao);
                tv2.setVisibility(View.GONE);
            }
            if (Indicate == 3) {
                updataPhoto(file1, "companyLicence", "_CL",
                        imgzhengrgongsizhengm);
                tv3.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Created during field initialisation on the main thread, so it is bound to the main looper.
     * getData's callback sends message 1 here to draw the saved images.
     */
    public Handler mHendler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    getDataView();
                    break;

                case 2:
                    Toast.makeText(RenZhengzzhengActivity.this, "网络连接失败!", Toast.LENGTH_SHORT)
                            .show();
                default:
                    break;

            }
        }

        // For each saved URL that is non-null and non-empty, loads it into its slot and hides that
        // slot's hint text; missing URLs leave the slot as it is.
        private void getDataView() {
            if (renzhengdata!=null) {
                if (renzhengdata.getIdentificationLicence() != null && !renzhengdata.getIdentificationLicence().equals("")) {
                    ImageLoaderUtil
                            .imageLoader(renzhengdata.getIdentificationLicence(), imgzhengrzhengjianzhengm);
                    tv1.setVisibility(View.GONE);
                    Log.e("---TAG1-----", renzhengdata.getIdentificationLicence());
                }
                if (renzhengdata.getBusinessLicence() != null && !renzhengdata.getBusinessLicence().equals("")) {
                    ImageLoaderUtil
                            .imageLoader(renzhengdata.getBusinessLicence(), imgzhengrqiyezhizhao);
                    Log.e("---TAG2-----", renzhengdata.getBusinessLicence());
                    tv2.setVisibility(View.GONE);
                }
                if (renzhengdata.getCompanyLicence() != null && !renzhengdata.getCompanyLicence().equals("")) {
                    ImageLoaderUtil
                            .imageLoader(renzhengdata.getCompanyLicence(), imgzhengrgongsizhengm);
                    tv3.setVisibility(View.GONE);
                    Log.e("---TAG3-----", renzhengdata.getCompanyLicence());
                }
            }
        }
    };

    /**
     * Submits the three stored URLs with the user id and token. Only a 200 reply opens
     * RenZhengzhutiActivity and closes this screen; any other reply does nothing visible.
     */
    public void upPthotoUrl() {
        RequestParams params = new RequestParams();
        try {
            Tools.setHead(params, Tools.mstatokens, "android", "AutOneToOne_Accessory");
            params.put("vocationalCertificate", vocationalCertificate);
            params.put("businessLicence", businessLicence);
            params.put("companyLicence", companyLicence);
            params.put("userId", Tools.mstauuids);
            params.put("token", Tools.mstatokens);
            AsyncHttpUtil.async(RenZhengzzhengActivity.this, Url.SYSTEM_URL, params,
                    new AsyncListener() {
                        @Override
                        public void success(JSONObject object) {
                            try {
                                String path = object.getString("status_code");
                                Log.e(TAG, "---------" + object + "=========" + path);
                                if (path.equals("200")) {
                                    startActivity(new Intent(RenZhengzzhengActivity.this, RenZhengzhutiActivity.class));
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void failure() {
                            Toast.makeText(RenZhengzzhengActivity.this, "上传失败,从新上传!", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void progress(long bytesWritten, long totalSize) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always writes to the same temp path, deleting any earlier file first, so each upload
     * replaces the previous temp image.
     */
    public File saveBitmap(Bitmap bit) {
        File f = new File(Environment.getExternalStorageDirectory(),
                PHOTO_FILE_NAME);
        if (f.exists()) {
            f.delete();
        }
        // If bit is null, the file that was just deleted is not recreated, yet f is still returned
        // and handed to the upload.
        if (bit != null) {
            try {
                FileOutputStream out = new FileOutputStream(f);
                // The bytes are PNG whatever the file name says; Android ignores the quality value
                // for PNG, which is lossless.
                bit.compress(Bitmap.CompressFormat.PNG, 80, out);
                out.flush();
                out.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return f;
    }

    /**
     * 拍照或从相册中选择
     */
    private OnClickListener itemsOnClickCut1 = new OnClickListener() {

        // Dismisses the popup before launching: item_details_1 opens the camera and item_details_2
        // opens the album, both with slot 1's codes.
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.item_details_1:
                    OpenCom(CAMERA_REQUEST_CODE1);
                    break;
                case R.id.item_details_2:
                    OpenAlbum(IMAGE_REQUEST_CODE1);
                    break;
                default:
                    break;
            }

        }

    };

    /**
     * 拍照或从相册中选择
     */
    private OnClickListener itemsOnClickCut2 = new OnClickListener() {

        // Same camera-or-album choice as the first listener, using slot 2's codes 103 and 102.
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.item_details_1:
                    OpenCom(CAMERA_REQUEST_CODE2);
                    break;
                case R.id.item_details_2:
                    OpenAlbum(IMAGE_REQUEST_CODE2);
                    break;
                default:
                    break;
            }

        }

    };

    /**
     * 拍照或从相册中选择
     */
    private OnClickListener itemsOnClickCut3 = new OnClickListener() {

        // Same camera-or-album choice as the first listener, using slot 3's codes 105 and 104.
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.item_details_1:
                    OpenCom(CAMERA_REQUEST_CODE3);
                    break;
                case R.id.item_details_2:
                    OpenAlbum(IMAGE_REQUEST_CODE3);
                    break;
                default:
                    break;
            }

        }

    };

    /**
     * Fetches the saved record for this user. On status 200 it parses the data array into beans
     * and keeps the last element as renzhengdata.
     */
    private void getData() {
        RequestParams params = new RequestParams();
            Tools.setHead(params, Tools.mstauuids, "android", "GetAutOneToOne_Info");
            params.put("uuid", Tools.mstauuids);
            params.put("token", Tools.mstatokens);
            AsyncHttpUtil.async(RenZhengzzhengActivity.this, Url.SYSTEM_URL, params, new AsyncListener() {
                @Override
                public void success(JSONObject object) {
                    try {
                        String repa = object.getString("status_code");
                        Log.e(TAG, "---------" + object + "=========" + repa);
                        if (repa.equals("200")) {
                            mlist = (ArrayList<RenZhengShimingBean>) JSON.parseArray(object.getString("data"), RenZhengShimingBean.class);
                            if (mlist != null && mlist.size() > 0 && !mlist.equals("null")) {
                                // When the array holds several records, only the last one is
                                // shown.
                                renzhengdata = mlist.get(mlist.size() - 1);
                                // The view update is sent through mHendler as message 1 rather
                                // than done inside this callback.
                                mHendler.sendEmptyMessage(1);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure() {
                    // A network failure only shows a toast, and all three slots keep their default
                    // images and hint texts.
                    Toast.makeText(RenZhengzzhengActivity.this, getString(R.string.toastsmsfasongsb), Toast.LENGTH_SHORT)
                            .show();
                }

                @Override
                public void progress(long bytesWritten, long totalSize) {

                }
            });

    }
}
