/*
 * Collects four document images (identity card front and back, business licence, stockholder
 * proof) for real-name verification and submits them for review. Tapping a slot opens a popup
 * offering camera or gallery. The chosen image goes through the system crop into imageUri, is
 * re-saved as a cache PNG and uploaded, and the returned URL is stored in that slot's field and
 * displayed. Each slot keeps its own request codes, so onActivityResult can route a result back to
 * the right slot: camera or gallery code, then crop code, then slot number. Submitting needs all
 * four URLs, then a confirm dialog, then the review request.
 */
package com.cyvonex.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvonex.bean.RenZhengShimingBean;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.ImageLoaderUtil;
import com.cyvonex.util.SelectPicPopupWindow;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

//实名认证
public class RenZhengShimingRzCaridPhotoActivity extends BaseDataActivity implements OnClickListener {
    /**
     * Parsed into imageUri, which every crop writes to and getImageToView reads back and deletes.
     */
    private static final String IMAGE_FILE_LOCATION = "file:///sdcard/temp19.jpg";// temp文件
    /**
     * Camera output name in DCIM; OpenCom writes it and DetectionFile reads it, so both must use
     * the same name.
     */
    private static final String IMAGE_FILE_NAME = "image.jpg";
    /**
     * Single cache file that saveBitmap overwrites for every upload.
     */
    private static final String PHOTO_FILE_NAME = "temp_photo.png";
    /**
     * Camera codes are odd (101 to 107) and gallery codes even (100 to 106), one pair per slot;
     * together with the crop codes they must all differ, since onActivityResult dispatches on the
     * code alone.
     */
    private static final int CAMERA_REQUEST_CODE1 = 101;//拍照
    private static final int CAMERA_REQUEST_CODE2 = 103;
    private static final int CAMERA_REQUEST_CODE3 = 105;
    private static final int CAMERA_REQUEST_CODE4 = 107;
    private static final int IMAGE_REQUEST_CODE1 = 100;//打开相册
    private static final int IMAGE_REQUEST_CODE2 = 102;
    private static final int IMAGE_REQUEST_CODE3 = 104;
    private static final int IMAGE_REQUEST_CODE4 = 106;
    /**
     * Crop codes 1081 to 1084 map to slots 1 to 4 in onActivityResult.
     */
    private static final int RESULT_REQUEST_CODE1 = 1081;//裁切后返回
    private static final int RESULT_REQUEST_CODE2 = 1082;
    private static final int RESULT_REQUEST_CODE3 = 1083;
    private static final int RESULT_REQUEST_CODE4 = 1084;
    private ImageView mshiming_img_1, mshiming_img_2, mshiming_img_3, mshiming_img_4;//认证资料控件身份证,营业执照,持股资料
    private TextView tv1, tv2, tv3, tv6;
    private Button mbtntijiao;
    private String picPath;
    SelectPicPopupWindow menuWindow;
    Intent intent;
    /**
     * Each stays null or empty until passed in by the starting intent or set by a successful
     * upload; submit is refused while any is empty.
     */
    String idCardFace = null, idCardBack = null, businessLicence = null, stockholderLicence = null;//上传成功后返回的网址
    ArrayList<RenZhengShimingBean> mlist = new ArrayList<>();
    /**
     * Every crop is asked for a 1:1 aspect and a 1000 by 1000 output.
     */
    int maspectx = 1, maspecty = 1, moutputx = 1000, moutputy = 1000; //裁切的比例1比1  裁切的像素1000,1000
    /**
     * Result code handed back to the caller after the review request succeeds.
     */
    public final static int RZQY_ZJSC_CODE = 1005;
    int tmp;
    /**
     * Shared crop target for all four slots, so only one crop result can be pending at a time.
     */
    Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);
    /**
     * Opened on the "config" file in onCreate; showdialog writes the per-user real-name flag here.
     */
    SharedPreferences mPre;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before setImage, because setImage writes into the image and hint views
        // that initView looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shimingcaridphoto);
        mPre = getSharedPreferences("config", MODE_PRIVATE);
        initView();
        // URLs from an earlier upload may arrive as extras; setImage shows any that are non-empty.
        idCardFace = getIntent().getStringExtra("idCardFace");
        idCardBack = getIntent().getStringExtra("idCardBack");
        businessLicence = getIntent().getStringExtra("businessLicence");
        stockholderLicence = getIntent().getStringExtra("stockholderLicence");
        setImage();
    }

    private void initView() {
        mshiming_img_1 = (ImageView) findViewById(R.id.shiming_img_card1);
        mshiming_img_1.setOnClickListener(this);
        mshiming_img_2 = (ImageView) findViewById(R.id.shiming_img_card2);
        mshiming_img_2.setOnClickListener(this);
        // The listener on image 2 also receives image 1, so image 1 is sized from image 2's width
        // and gets no listener of its own.
        mshiming_img_2.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(mshiming_img_2, mshiming_img_1));
        mshiming_img_3 = (ImageView) findViewById(R.id.shiming_img_card3);
        mshiming_img_3.setOnClickListener(this);
        mshiming_img_3.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(mshiming_img_3));
        mshiming_img_4 = (ImageView) findViewById(R.id.shiming_img_card4);
        mshiming_img_4.setOnClickListener(this);
        mshiming_img_4.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(mshiming_img_4));
        mshiming_img_4.setBackgroundResource(R.mipmap.share_upload_bg);

        findViewById(R.id.simple_back).setOnClickListener(this);
        mbtntijiao = (Button) findViewById(R.id.shiming_btn_tijiao);
        mbtntijiao.setOnClickListener(this);

        ((TextView) findViewById(R.id.simple_title)).setText(getString(R.string.auth_stockholder));
        ((TextView) findViewById(R.id.touzi_title)).setText(getString(R.string.shangchuangudongzm));
        ((TextView) findViewById(R.id.carid_tv6)).setText(getString(R.string.dianjishangc7));
        tv1 = (TextView) findViewById(R.id.carid_tv1);
        tv2 = (TextView) findViewById(R.id.carid_tv2);
        tv3 = (TextView) findViewById(R.id.carid_tv3);
        tv6 = (TextView) findViewById(R.id.carid_tv6);

        Tools.guidePoint(new String[]{getString(R.string.jibenxinx), getString(R.string.zhengjiashangchuan), getString(R.string.tijiaoshenh)},
                getString(R.string.zhengjiashangchuan), (LinearLayout) findViewById(R.id.demo_linearlayout), "0");
    }

    @Override
    public void onClick(View arg0) {
        // Dispatches on view id: back closes the screen, the submit button validates, and each
        // image slot opens the picture source popup.
        switch (arg0.getId()) {
            case R.id.simple_back:
                finish();
                break;
            case R.id.shiming_btn_tijiao:
                // The checks run in slot order, so only the first missing image is reported.
                if (idCardFace == null || idCardFace.equals("")) {
                    UiUtil.toast("请上传身份证正面");
                } else if (idCardBack == null || idCardBack.equals("")) {
                    UiUtil.toast("请上传身份证背面");
                } else if (businessLicence == null || businessLicence.equals("")) {
                    UiUtil.toast("请上传企业执照");
                } else if (stockholderLicence == null || stockholderLicence.equals("")) {
                    UiUtil.toast("请上传股东证明");
                } else {
                    showdialog();
                }
                break;
            case R.id.shiming_img_card1:
                // Each slot builds a new popup with its own listener; the field keeps it so that
                // listener can dismiss it.
                menuWindow = new SelectPicPopupWindow(RenZhengShimingRzCaridPhotoActivity.this, itemsOnClickCut1);
                menuWindow.showAtLocation(findViewById(R.id.a_main_daloglayouts), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.shiming_img_card2:
                menuWindow = new SelectPicPopupWindow(RenZhengShimingRzCaridPhotoActivity.this, itemsOnClickCut2);
                menuWindow.showAtLocation(findViewById(R.id.a_main_daloglayouts), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.shiming_img_card3:
                menuWindow = new SelectPicPopupWindow(RenZhengShimingRzCaridPhotoActivity.this, itemsOnClickCut3);
                menuWindow.showAtLocation(findViewById(R.id.a_main_daloglayouts), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.shiming_img_card4:
                menuWindow = new SelectPicPopupWindow(RenZhengShimingRzCaridPhotoActivity.this, itemsOnClickCut4);
                menuWindow.showAtLocation(findViewById(R.id.a_main_daloglayouts), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Launches the system camera with the given request code. When external storage is mounted it
     * asks for the photo to be written to DCIM under IMAGE_FILE_NAME; otherwise no output location
     * is set.
     */
    private void OpenCom(int Indicate) { //打开摄像机
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); //打开系统拍照
        // 判断存储卡是否可以用，可用进行存储
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            // The photo is written to a file rather than returned, so the camera result case in
            // onActivityResult reads no data and goes straight to DetectionFile.
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(path, IMAGE_FILE_NAME)));
        }
        startActivityForResult(intentFromCapture, Indicate);
    }

    /**
     * Asks any app for an image with ACTION_GET_CONTENT; the chosen image comes back as
     * data.getData() under the given request code.
     */
    private void OpenAlbum(int Indicate) { //打开相册
        Intent intentFromGallery = new Intent();
        intentFromGallery.setType("image/*"); // 设置文件类型
        intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intentFromGallery, Indicate);
    }

    /**
     * The parameter is the crop request code to use next, not an activity result. Example for slot
     * 2: camera code 103 returns, DetectionFile(1082) crops the DCIM file, and 1082 later leads to
     * getImageToView(data, 2).
     */
    private void DetectionFile(int resultCode) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            File tempFile = new File(path, IMAGE_FILE_NAME);
            startPhotoZoom(Uri.fromFile(tempFile), maspectx, maspecty, moutputx, moutputy, resultCode);
        } else {
            // Without mounted storage there is no camera file to crop, so the chain stops here
            // with a toast.
            Toast.makeText(getApplicationContext(), "未找到存储卡，无法存储照片！",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Popup handler for slot 1. Both choices dismiss the popup first, then start the camera or the
     * gallery with this slot's codes.
     */
    private OnClickListener itemsOnClickCut1 = new OnClickListener() {
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.item_details_1:
                    OpenCom(CAMERA_REQUEST_CODE1);//开启一个打开照相机的请求
                    break;
                case R.id.item_details_2:
                    OpenAlbum(IMAGE_REQUEST_CODE1);//开启一个打开图的请求
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Same as the slot 1 handler, using slot 2's codes 103 and 102.
     */
    private OnClickListener itemsOnClickCut2 = new OnClickListener() {
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.item_details_1:
                    OpenCom(CAMERA_REQUEST_CODE2);//开启一个打开照相机的请求
                    break;
                case R.id.item_details_2:
                    OpenAlbum(IMAGE_REQUEST_CODE2);//开启一个打开图的请求
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Slot 3 handler with codes 105 and 104.
     */
    private OnClickListener itemsOnClickCut3 = new OnClickListener() {
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.item_details_1:
                    OpenCom(CAMERA_REQUEST_CODE3);//开启一个打开照相机的请求
                    break;
                case R.id.item_details_2:
                    OpenAlbum(IMAGE_REQUEST_CODE3);//开启一个打开图的请求
                    break;
            }
        }
    };
    /**
     * Slot 4 handler with codes 107 and 106.
     */
    private OnClickListener itemsOnClickCut4 = new OnClickListener() {
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.item_details_1:
                    OpenCom(CAMERA_REQUEST_CODE4);//开启一个打开照相机的请求
                    break;
                case R.id.item_details_2:
                    OpenAlbum(IMAGE_REQUEST_CODE4);//开启一个打开图的请求
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity.RESULT_CANCELED is 0, so cancelling the camera, the gallery or the crop ends
        // the chain for that slot without changes.
        if (resultCode != 0) {// 判断照片是否选择
            switch (requestCode) {
                case IMAGE_REQUEST_CODE1:
                    // Gallery cases crop the returned content Uri directly; camera cases crop the
                    // known DCIM file through DetectionFile.
                    startPhotoZoom(data.getData(), maspectx, maspecty, moutputx, moutputy, RESULT_REQUEST_CODE1);
                    break;
                case CAMERA_REQUEST_CODE1:
                    DetectionFile(RESULT_REQUEST_CODE1);
                    break;
                case IMAGE_REQUEST_CODE2:
                    startPhotoZoom(data.getData(), maspectx, maspecty, moutputx, moutputy, RESULT_REQUEST_CODE2);
                    break;
                case CAMERA_REQUEST_CODE2:
                    DetectionFile(RESULT_REQUEST_CODE2);
                    break;
                case IMAGE_REQUEST_CODE3:
                    startPhotoZoom(data.getData(), maspectx, maspecty, moutputx, moutputy, RESULT_REQUEST_CODE3);
                    break;
                case CAMERA_REQUEST_CODE3:
                    DetectionFile(RESULT_REQUEST_CODE3);
                    break;
                case IMAGE_REQUEST_CODE4:
                    startPhotoZoom(data.getData(), maspectx, maspecty, moutputx, moutputy, RESULT_REQUEST_CODE4);
                    break;
                case CAMERA_REQUEST_CODE4:
                    DetectionFile(RESULT_REQUEST_CODE4);
                    break;
                // Crop cases map codes 1081 to 1084 to slots 1 to 4. The image itself is read from
                // imageUri, and the intent is only passed along.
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
                case RESULT_REQUEST_CODE4:
                    if (data != null) {
                        getImageToView(data, 4);
                    }
                    break;

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds a crop intent for uri with the given aspect ratio and output size, and starts it
     * under resultCode so onActivityResult can tell the slots apart.
     */
    public void startPhotoZoom(Uri uri, int aspectx, int aspecty, int outputx, int outputy, int resultCode) {// 裁剪照片
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", aspectx);
        intent.putExtra("aspectY", aspecty);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", outputx);
        intent.putExtra("outputY", outputy);
        intent.putExtra("return-data", true);// 是否将数据保留在Bitmap中返回
        intent.putExtra("scale", true);// 设置是否允许拉伸

        // This later put replaces the earlier "return-data" value, so the crop app is asked to
        // write the result to imageUri (EXTRA_OUTPUT below) instead of returning a bitmap in
        // extras.
        intent.putExtra("return-data", false);
        intent.putExtra("scaleUpIfNeeded", true);//去黑边  
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // Requests JPEG output by passing the enum name as a string extra.
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, resultCode);
    }

    /**
     * Decodes the cropped file at imageUri, deletes that file, re-encodes the bitmap into the
     * cache file and uploads it for slot Indicate (1 to 4).
     */
    private void getImageToView(Intent data, int Indicate) {//将拍照或者相册传过来的图片设置到ImageView中
        Bundle extras = data.getExtras();
        if (imageUri != null) {
            Bitmap bitmap = Utils.decodeUriAsBitmapForUpload(imageUri);
            // The crop file is deleted right after decoding, so the decoded bitmap is the only
            // remaining copy.
            File cropFile = new File(imageUri.getPath());
            if (cropFile.exists()) {
                cropFile.delete();
            }
            File file = saveBitmap(bitmap);//调用了saveBitmap方法把图片保存到本地，方便进行post上传图片
            // saveBitmap returns a file that does not exist when the bitmap is null or writing
            // failed, so this check also catches a failed decode.
            if (!file.exists()) {
                UiUtil.toast("上传失败!");
                return;
            }
            // The slot picks the field name that the success callback matches on, the tradeType
            // sent to the server, and the view that shows the returned URL.
            if (Indicate == 1) {
                updataPhoto(file, "idCardFace", "_IDFace", mshiming_img_1);
                // The hint text is hidden as soon as the upload starts, before the server answers.
                tv1.setVisibility(View.GONE);
            }
            if (Indicate == 2) {
                updataPhoto(file, "idCardBack", "_IDBack", mshiming_img_2);
                tv2.setVisibility(View.GONE);
            }
            if (Indicate == 3) {
                updataPhoto(file, "businessLicence", "_BL", mshiming_img_3);
                tv3.setVisibility(View.GONE);
            }
            if (Indicate == 4) {
                updataPhoto(file, "stockholderLicence", "_SHL", mshiming_img_4);
                tv6.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Always writes to the same cache file name, so each call replaces the file used by the
     * previous upload. If bit is null or writing fails the returned File does not exist.
     * Quality 100 has no effect on PNG, which is lossless.
     */
    public File saveBitmap(Bitmap bit) {
        // The old file is deleted first, so a null bitmap leaves no stale image for the caller to
        // upload.
        File f = new File(getCacheDir(),
                PHOTO_FILE_NAME);
        if (f.exists()) {
            f.delete();
        }
        if (bit != null) {
            FileOutputStream out = null;
            try {

                out = new FileOutputStream(f);
                bit.compress(Bitmap.CompressFormat.PNG, 100, out);
                // The stream is closed inside the try; closeQuietly in finally covers the path
                // where an exception skipped that close.
                out.flush();
                out.close();

            } catch (Exception e) {
                e.printStackTrace();
                // Removing the partly written file makes the caller's exists() check report the
                // failure.
                f.delete();
            } finally {
                Utils.closeQuietly(out);
            }

        }
        return f;
    }

    /**
     * Uploads file as multipart "file" with token, uuid and tradeType plus the header fields. On a
     * status_code of 200, it stores file_url in the field named by bitmapName and loads it into
     * iv.
     */
    public void updataPhoto(File file, final String bitmapName, String tradeType, final ImageView iv) {  //上传个人图片
        RequestParams params = new RequestParams();
        try {

            params.put("file", file);
            params.put("token", Tools.mstatokens);
            Tools.setHead(params, Tools.mstauuids, "android", "FileUpload_Api");
            params.put("uuid", Tools.mstauuids);
            params.put("tradeType", tradeType);
            // pd.show() comes after all params are added, so an exception while building them
            // reaches the catch without showing it. Both callbacks call pd.dismiss().
            pd.show();
            AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

                @Override
                public void success(JSONObject object) {
                    pd.dismiss();
                    String path;
                    try {
                        path = object.getString("status_code");
                        // Any status other than 200 dismisses silently, leaving the slot's URL
                        // unchanged and giving no toast.
                        if (Integer.valueOf(path) == 200) {
                            tmp++;
                            String url = object.getString("file_url");
                            ImageLoaderUtil.imageLoader(object.getString("file_url"), iv);
                            // bitmapName must be one of these four strings; any other name uploads
                            // and displays the image but stores no URL.
                            if (bitmapName.equals("idCardFace")) {
                                idCardFace = url;
                            } else if (bitmapName.equals("idCardBack")) {
                                idCardBack = url;
                            } else if (bitmapName.equals("businessLicence")) {
                                businessLicence = url;
                            } else if (bitmapName.equals("stockholderLicence")) {
                                stockholderLicence = url;
                            }
                            UiUtil.toast("上传成功!");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void failure() {
                    pd.dismiss();
                    UiUtil.toast("上传失败!");
                }

                @Override
                public void progress(long bytesWritten, long totalSize) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            UiUtil.toast("上传失败!");
        }
    }

    /**
     * Sends the review request with auth type "1" and lastFlag "1". On success it reports
     * RZQY_ZJSC_CODE to the caller, opens the audit screen and finishes this one.
     */
    public void upPthotoUrl() {  //提交审核
        RequestParams params = new RequestParams();
        Tools.setHead(params, "authApi");
        params.put("authType", "1");//认证类型
        params.put("apiType", "auth");//auth
        params.put("lastFlag", "1");
        AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
            @Override
            public void success(JSONObject object) {
                // optString returns an empty string for a missing key, so an absent status counts
                // as a failure and shows the retry toast.
                if ("200".equals(object.optString("status_code"))) {
                    setResult(RZQY_ZJSC_CODE);
                    startActivity(new Intent(ctx, RenZhengShimingRzAuditActivity.class));
                    finish();
                } else {
                    UiUtil.toast("提交审核失败,请重试!");
                }
            }

            @Override
            public void failure() {
                UiUtil.toast("提交审核失败,请重试!");
            }

            @Override
            public void progress(long bytesWritten, long totalSize) {

            }
        });
    }

    /**
     * Confirm dialog shown before submitting. Confirm restyles both buttons, sends the review
     * request and records the flag; the other button only restyles and closes.
     */
    private void showdialog() {
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_tijiaoshenhe, null);
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        // The custom layout is set on the dialog's window after show(), and the buttons are looked
        // up in that layout rather than through the dialog.
        builder.show();
        builder.getWindow().setContentView(layout);

        builder.setInverseBackgroundForced(true);
        builder.setCanceledOnTouchOutside(true);
        final Button btn_queren = (Button) layout.findViewById(R.id.btn_queren);
        final Button btn_xiugai = (Button) layout.findViewById(R.id.btn_xiugai);

        btn_queren.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                btn_queren.setBackgroundResource(R.drawable.btn);
                btn_queren.setTextColor(getResources().getColor(R.color.white));
                btn_xiugai.setBackgroundResource(R.drawable.chongxintijiao);
                btn_xiugai.setTextColor(getResources().getColor(R.color.hei00));
                // upPthotoUrl returns before the server answers, so the flag below is written even
                // if the review request later fails.
                upPthotoUrl();
                // The key combines the user uuid with "isRealname", so each user on the device has
                // a separate flag; commit writes it synchronously.
                mPre.edit().putBoolean(Tools.mstauuids + "isRealname", true).commit();
                builder.dismiss();
            }
        });
        btn_xiugai.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                btn_queren.setBackgroundResource(R.drawable.chongxintijiao);
                btn_xiugai.setBackgroundResource(R.drawable.btn);
                btn_xiugai.setTextColor(getResources().getColor(R.color.white));
                btn_queren.setTextColor(getResources().getColor(R.color.hei00));
                builder.dismiss();

            }
        });


    }

    /**
     * Shows each non-empty URL in its slot and hides that slot's hint text; empty or null slots
     * keep their placeholder.
     */
    public void setImage() {
        if (idCardFace != null && !idCardFace.equals("")) {
            ImageLoader.getInstance().displayImage(idCardFace, mshiming_img_1);
            tv1.setVisibility(View.GONE);
        }
        if (idCardBack != null && !idCardBack.equals("")) {
            ImageLoader.getInstance().displayImage(idCardBack, mshiming_img_2);
            tv2.setVisibility(View.GONE);
        }
        if (businessLicence != null && !businessLicence.equals("")) {
            ImageLoader.getInstance().displayImage(businessLicence, mshiming_img_3);
            tv3.setVisibility(View.GONE);
        }
        if (stockholderLicence != null && !stockholderLicence.equals("")) {
            ImageLoader.getInstance().displayImage(stockholderLicence, mshiming_img_4);
            tv6.setVisibility(View.GONE);

        }
    }

    /**
     * Makes a view square after its first layout and can copy the resulting layout params to a
     * second view.
     */
    class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        View view;
        View viewOther;

        public LayoutListener(View view) {
            this.view = view;
        }

        public LayoutListener(View view, View viewOther) {
            this.view = view;
            this.viewOther = viewOther;
        }

        // 布局完成后把控件高度设为与宽度相同
        @Override
        public void onGlobalLayout() {
            // Removed first so it runs once; the setLayoutParams below triggers another layout
            // pass that would otherwise call it again.
            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
            // The height is set to the laid-out width; for example, a width of 480 px gives a
            // height of 480 px. This assumes the parent is a RelativeLayout, as the cast requires.
            lp.height = view.getWidth();
            view.setLayoutParams(lp);
            // The second view gets the same params object, so it ends up with the same
            // width-derived height.
            if (viewOther != null)
                viewOther.setLayoutParams(lp);
        }
    }
}
