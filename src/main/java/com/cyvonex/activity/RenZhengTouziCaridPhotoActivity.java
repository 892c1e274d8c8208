/*
 * Drives the upload step of investor certification: the user fills up to four image slots, and
 * each image is cropped, saved locally and uploaded at once, with the returned URL kept in a
 * field. A final submit then asks the server to start review. Each slot has its own set of request
 * codes. A popup choice leads to the camera or the gallery, then to the crop screen, and
 * onActivityResult routes each stage by code to the next one. investorType from the launching
 * intent decides which documents are required and which field slot four fills. On start, any
 * earlier uploads are fetched and shown, so only missing slots need new images.
 */
package com.cyvonex.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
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

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.ImageLoaderUtil;
import com.cyvonex.util.SelectPicPopupWindow;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 认证投资人上传证件
 */
public class RenZhengTouziCaridPhotoActivity extends BaseDataActivity implements OnClickListener {


    /**
     * Codes for the first pick stage, one gallery and one camera code per slot. Slot n uses 98+2n
     * for the gallery and 99+2n for the camera; for example, slot 3 uses 104 and 105.
     */
    private static final int IMAGE_REQUEST_CODE1 = 100;
    private static final int CAMERA_REQUEST_CODE1 = 101;
    private static final int IMAGE_REQUEST_CODE2 = 102;
    private static final int CAMERA_REQUEST_CODE2 = 103;
    private static final int IMAGE_REQUEST_CODE3 = 104;
    private static final int CAMERA_REQUEST_CODE3 = 105;
    private static final int IMAGE_REQUEST_CODE4 = 106;
    private static final int CAMERA_REQUEST_CODE4 = 107;

    /**
     * Result code passed back to the caller through setResult once the server accepts the final
     * submission.
     */
    public static final int TZR_TJ_CODE  = 2005; //投资人提交结果

    /**
     * Codes for the crop stage; the last digit is the slot number, and onActivityResult maps 1081
     * to 1084 onto getImageToView slots 1 to 4.
     */
    private static final int RESULT_REQUEST_CODE1 = 1081;
    private static final int RESULT_REQUEST_CODE2 = 1082;
    private static final int RESULT_REQUEST_CODE3 = 1083;
    private static final int RESULT_REQUEST_CODE4 = 1084;
    /**
     * Name of the camera's output file in the public DCIM folder. OpenCom writes it and
     * DetectionFile reads the same file back, so both must use this constant.
     */
    private static final String IMAGE_FILE_NAME = "image.jpg";

    /**
     * Local PNG that saveBitmap rewrites before each upload; all four slots share this one path.
     */
    private static final String PHOTO_FILE_NAME = "temp_photo.png";

    /**
     * Crop target, parsed into imageUri: the crop screen is told to write here, and getImageToView
     * decodes from here.
     */
    private static final String IMAGE_FILE_LOCATION = "file:///sdcard/temp19.jpg";
    /**
     * Replaced by a new popup on every slot tap; the slot listeners dismiss whichever popup is
     * current.
     */
    private SelectPicPopupWindow menuWindow; // 自定义的图片选择弹出框
    /**
     * URLs of uploaded images, set by updataPhoto on success or by getData2 from the server.
     * Submit checks them with TextUtils.isEmpty, so null and empty both count as not uploaded.
     */
    String idCardFace = null;
    String idCardBack = null;
    String privateEquity = null;
    String exchangeLicence = null;
    String identificationLicence = null;
    /**
     * Hint texts over slots 1, 2, 3 and 4; each is hidden once its slot shows an image.
     */
    private TextView tv1, tv2, tv3, tv6;
    private ImageView mshiming_img_1, mshiming_img_2, mshiming_img_3, mshiming_img_4;    // 实名认证身份证照
    private Button mbtntijiao;

    /**
     * Crop settings passed to every startPhotoZoom call: a 1:1 ratio, so each crop is square, with
     * 1000 by 1000 output.
     */
    int maspectx = 1;
    int maspecty = 1;
    int moutputx = 1000;
    int moutputy = 1000;
    /**
     * Private "config" preferences; the confirm button in showdialog stores an isInvestor flag
     * here under a key prefixed with Tools.mstauuids.
     */
    SharedPreferences mPre;

    Intent intent;
    Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);

    private String orgId;//机构ID
    private String investorType;//投资人类型
    /**
     * The extras are read before initView because initView branches on investorType to pick labels
     * and hide views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shimingcaridphoto);

        mPre = getSharedPreferences("config", Context.MODE_PRIVATE);
        orgId=getIntent().getStringExtra("orgId");
        investorType=getIntent().getStringExtra("investorType");
        initView();
    }

    /**
     * Wires the listeners, sizes the slots square, adapts the labels to investorType and then
     * loads earlier uploads. getData2 comes last because its callback writes into the hint texts
     * and image views set up here.
     */
    private void initView() {
        findViewById(R.id.simple_back).setOnClickListener(this);
        ((TextView)findViewById(R.id.simple_title)).setText(getString(R.string.touzirenrz));
        String array[] = {getString(R.string.jibenxinx), getString(R.string.zhengjiashangchuan),
                getString(R.string.tijiaoshenh)};
        // Draws the three-step guide with the document-upload step marked as current.
        Tools.guidePoint(array, getString(R.string.zhengjiashangchuan),
                (LinearLayout) findViewById(R.id.demo_linearlayout), "0");

        mshiming_img_1 = (ImageView) findViewById(R.id.shiming_img_card1);
        mshiming_img_1.setOnClickListener(this);
        mshiming_img_2 = (ImageView) findViewById(R.id.shiming_img_card2);
        mshiming_img_2.setOnClickListener(this);
        // Sizes slot 1 square from its own width and gives slot 2 the same LayoutParams object, so
        // both ID sides end up the same size. This listener is registered only on slot 2's
        // observer.
        mshiming_img_2.getViewTreeObserver()
                .addOnGlobalLayoutListener(new LayoutListener(mshiming_img_1, mshiming_img_2));

        mshiming_img_3 = (ImageView) findViewById(R.id.shiming_img_card3);
        mshiming_img_3.setOnClickListener(this);
        // Slots 3 and 4 are each made square from their own width.
        mshiming_img_3.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(mshiming_img_3));
        mshiming_img_4 = (ImageView) findViewById(R.id.shiming_img_card4);
        mshiming_img_4.setOnClickListener(this);
        mshiming_img_4.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(mshiming_img_4));

        tv1 = (TextView) findViewById(R.id.carid_tv1);
        tv2 = (TextView) findViewById(R.id.carid_tv2);
        tv3 = (TextView) findViewById(R.id.carid_tv3);
        tv6 = (TextView) findViewById(R.id.carid_tv6);

        mbtntijiao = (Button) findViewById(R.id.shiming_btn_tijiao);
        mbtntijiao.setOnClickListener(this);

        // investorType "1" asks for a fund manager registration certificate and a personal
        // business card in slot 4. Any other value, null included, hides the second-title block
        // and uses slot 4 for the exchange's qualified-investor proof.
        if("1".equals(investorType)){
            tv6.setText(R.string.dianjishangc6);
            ((TextView)findViewById(R.id.touzi_title)).setText("上传个人名片");
            ((TextView)findViewById(R.id.secondTitle)).setText("上传私募投资基金管理人登记证书");
            tv3.setText(getString(R.string.dianjishangc33));
        }else{//其它投资人类型,交易中心合格的投资人证明
            tv6.setText(R.string.dianjishangc4);
            ((TextView)findViewById(R.id.touzi_title)).setText("上传交易中心合格投资人证明");
            findViewById(R.id.wrapSecondImage).setVisibility(View.GONE);
        }
        getData2();
    }

    @Override
    public void onClick(View v) {
        // Back only finishes the screen; the URL fields are not stored anywhere.
        switch (v.getId()) {
            case R.id.simple_back:
                finish();
                break;
            // The checks run in order and stop at the first gap: ID face, ID back, then for type
            // "1" the certificate and the business card, otherwise the exchange proof. The confirm
            // dialog opens only when every check passes. For example, type "2" with both ID sides
            // and an exchange proof passes even with slot 3 empty.
            case R.id.shiming_btn_tijiao:
                // 提交
                if (TextUtils.isEmpty(idCardFace)) {
                    UiUtil.toast(getString(R.string.Rzplsfill_standingCard));
                    return;
                }
                if (TextUtils.isEmpty(idCardBack)) {
                    UiUtil.toast(getString(R.string.Rzplsfill_standingNoCard));
                    return;
                }
                if ("1".equals(investorType) && TextUtils.isEmpty(privateEquity)) {
                    UiUtil.toast("请上传私募投资基金管理人登记证书");
                    return;
                }
                if("1".equals(investorType)){//个人名片
                    if (!TextUtils.isEmpty(identificationLicence)) {
                        showdialog();
                    } else {
                        UiUtil.toast("请上传个人名片");
                    }
                }else{
                    if (!TextUtils.isEmpty(exchangeLicence)) {
                        showdialog();
                    } else {
                        if("1".equals(investorType)){
                            UiUtil.toast("请上传个人名片");
                        }else{
                            UiUtil.toast("请上传交易中心合格投资人证明");
                        }
                    }
                }
                break;
            // Each slot's popup is bound to that slot's own listener, which carries the slot's
            // request codes into the next stage.
            case R.id.shiming_img_card1:
                // 图像
                menuWindow = new SelectPicPopupWindow(RenZhengTouziCaridPhotoActivity.this, itemsOnClickCut1);
                menuWindow.showAtLocation(findViewById(R.id.a_main_daloglayouts), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.shiming_img_card2:
                // 图像
                menuWindow = new SelectPicPopupWindow(RenZhengTouziCaridPhotoActivity.this, itemsOnClickCut2);
                menuWindow.showAtLocation(findViewById(R.id.a_main_daloglayouts), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.shiming_img_card3:
                // 图像
                menuWindow = new SelectPicPopupWindow(RenZhengTouziCaridPhotoActivity.this, itemsOnClickCut3);
                menuWindow.showAtLocation(findViewById(R.id.a_main_daloglayouts), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.shiming_img_card4:
                // 图像
                menuWindow = new SelectPicPopupWindow(RenZhengTouziCaridPhotoActivity.this, itemsOnClickCut4);
                menuWindow.showAtLocation(findViewById(R.id.a_main_daloglayouts), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Starts the camera. With storage mounted, the photo is written to DCIM under IMAGE_FILE_NAME,
     * which DetectionFile reads back. Without storage no output path is set, and DetectionFile
     * later shows the no-card toast instead of cropping.
     */
    private void OpenCom(int Indicate) {
//		 启动拍照,并保存到临时文件

        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path, IMAGE_FILE_NAME)));
        }
        startActivityForResult(intentFromCapture, Indicate);
    }

    /**
     * Opens a picker for any image type; the chosen item's Uri comes back through data.getData()
     * under the given code.
     */
    private void OpenAlbum(int Indicate) {
        // 打开相册,选择图片
        Intent intentFromGallery = new Intent(Intent.ACTION_GET_CONTENT, null);
        intentFromGallery.setType("image/*"); // 设置文件类型
        startActivityForResult(intentFromGallery, Indicate);
    }

    /**
     * Runs after a camera result. It crops the file OpenCom wrote, using the 1:1, 1000 by 1000
     * settings, and tags the crop with slot code i.
     */
    private void DetectionFile(int i) {
        // 判断是否有内存卡
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            File tempFile = new File(path, IMAGE_FILE_NAME);
            startPhotoZoom(Uri.fromFile(tempFile), maspectx, maspecty, moutputx, moutputy, i);

        } else {
            UiUtil.toast("未找到存储卡，无法存储照片！");
        }
    }

    /**
     * Handles both stages. Pick codes 100 to 107 start a crop tagged with the slot's 108x code,
     * and crop codes 1081 to 1084 hand the result to getImageToView. A cancelled result at either
     * stage leaves the slot unchanged, and the superclass call still runs for every code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode != RESULT_CANCELED) {

            switch (requestCode) {
                // Gallery results crop the picked Uri directly, while camera results go through
                // DetectionFile to crop the saved file.
                case IMAGE_REQUEST_CODE1:
                    // 选择图片库
                    startPhotoZoom(data.getData(), maspectx, maspecty, moutputx, moutputy, RESULT_REQUEST_CODE1);
                    break;
                case CAMERA_REQUEST_CODE1:
                    DetectionFile(RESULT_REQUEST_CODE1);
                    break;
                case IMAGE_REQUEST_CODE2:
                    // 选择图片库
                    startPhotoZoom(data.getData(), maspectx, maspecty, moutputx, moutputy, RESULT_REQUEST_CODE2);
                    break;
                case CAMERA_REQUEST_CODE2:
                    DetectionFile(RESULT_REQUEST_CODE2);
                    break;
                case IMAGE_REQUEST_CODE3:
                    // 选择图片库
                    startPhotoZoom(data.getData(), maspectx, maspecty, moutputx, moutputy, RESULT_REQUEST_CODE3);
                    break;
                case CAMERA_REQUEST_CODE3:
                    DetectionFile(RESULT_REQUEST_CODE3);
                    break;
                case IMAGE_REQUEST_CODE4:
                    // 选择图片库
                    startPhotoZoom(data.getData(), maspectx, maspecty, moutputx, moutputy, RESULT_REQUEST_CODE4);
                    break;
                case CAMERA_REQUEST_CODE4:
                    DetectionFile(RESULT_REQUEST_CODE4);
                    break;
                // A crop result without an intent is dropped, since getImageToView reads from
                // data.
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

                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the system crop screen on uri with the given ratio and size, asks it to write a JPEG
     * to imageUri, and reports back under RESULT_REQUEST_CODE. For a slot 4 camera shot, the input
     * is the DCIM image file and the code is 1084.
     */
    public void startPhotoZoom(Uri uri, int aspectx, int aspecty, int outputx, int outputy, int RESULT_REQUEST_CODE) {

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectx);
        intent.putExtra("aspectY", aspecty);
        intent.putExtra("outputX", outputx);
        intent.putExtra("outputY", outputy);
        intent.putExtra("return-data", true);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri); // 返回数据
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, RESULT_REQUEST_CODE);

    }

    /**
     * Decodes the cropped image from imageUri, re-encodes it to the shared local PNG and uploads
     * it for slot Indicate (1 to 4). If decoding yields null, saveBitmap writes nothing, and the
     * missing file ends the step with a failure toast.
     */
    private void getImageToView(Intent data, int Indicate) {

        Bundle extras = data.getExtras();

        // The bitmap comes from imageUri, where the crop writes it; the result carries no extras.
        if (imageUri != null) {
            Bitmap photo = Utils.decodeUriAsBitmapForUpload(imageUri);

            File photos = saveBitmap(photo);
            if (!photos.exists()) {
                UiUtil.toast("上传失败!");
                return;
            }

            // Each slot maps to the field name that updataPhoto fills and the tradeType sent to
            // the server. The hint is hidden as soon as the upload starts, before its result is
            // known.
            if (Indicate == 1) {
                updataPhoto(photos, "idCardFace", "_IDFace", mshiming_img_1);
                tv1.setVisibility(View.GONE);
            }
            if (Indicate == 2) {
                updataPhoto(photos, "idCardBack", "_IDBack", mshiming_img_2);
                tv2.setVisibility(View.GONE);
            }
            if (Indicate == 3) {
                updataPhoto(photos, "privateEquity", "_privateEquity", mshiming_img_3);
                tv3.setVisibility(View.GONE);
            }
            // Slot 4's field and tradeType depend on investorType, matching the labels set in
            // initView.
            if (Indicate == 4) {
                if("1".equals(investorType)){//个人名片
                    updataPhoto(photos, "identificationLicence", "_IDL", mshiming_img_4);
                }else{//交易中心投资人证明
                    updataPhoto(photos, "exchangeLicence", "_EL", mshiming_img_4);
                }
                tv6.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the confirm/modify dialog, and only the confirm button submits. setContentView is
     * called on the window after show(), so the custom layout replaces the dialog's own content.
     */
    private void showdialog() {
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_tijiaoshenhe, null);
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.show();
        builder.getWindow().setContentView(layout);
        builder.setInverseBackgroundForced(true);
        builder.setCanceledOnTouchOutside(true);

        final Button btn_queren = (Button) layout.findViewById(R.id.btn_queren);
        final Button btn_xiugai = (Button) layout.findViewById(R.id.btn_xiugai);
        // Confirm restyles both buttons, starts the submit request, records the isInvestor flag
        // and closes the dialog. The flag is written right after the request starts, not after the
        // server replies.
        btn_queren.setOnClickListener(new OnClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                btn_queren.setBackgroundResource(R.drawable.btn);
                btn_queren.setTextColor(getResources().getColor(R.color.white));
                btn_xiugai.setBackgroundResource(R.drawable.chongxintijiao);
                btn_xiugai.setTextColor(getResources().getColor(R.color.hei00));
                upPthotoUrl();
                mPre.edit().putBoolean(Tools.mstauuids + "isInvestor", true).commit();
                builder.dismiss();
            }
        });
        // Modify only swaps the button styles and closes the dialog, so the user stays on this
        // screen to change images.
        btn_xiugai.setOnClickListener(new OnClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                btn_queren.setBackgroundResource(R.drawable.chongxintijiao);
                btn_xiugai.setBackgroundResource(R.drawable.btn);
                btn_xiugai.setTextColor(getResources().getColor(R.color.white));
                btn_queren.setTextColor(getResources().getColor(R.color.hei00));
                builder.dismiss();
            }
        });
    }

    /**
     * Writes bit as a PNG to PHOTO_FILE_NAME in the external storage root and returns that File in
     * every case. Any old copy is deleted first, so a null bitmap or a failed write leaves no
     * file, and callers must check exists().
     */
    public File saveBitmap(Bitmap bit) {
        File f = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
        if (f.exists()) {
            f.delete();
        }
        if (bit != null) {
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(f);
                bit.compress(Bitmap.CompressFormat.PNG, 80, out);

                out.flush();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
                f.delete();
            } finally {
                // Runs on every path, including when compress or flush throws before close is
                // reached.
                Utils.closeQuietly(out);
            }
        }
        return f;
    }

    // 图片更新
    public void updataPhoto(File file, final String bitmapName, String tradeType, final ImageView iv) {
        // Uploads file as the multipart field "file" with the slot's tradeType. bitmapName picks
        // the field that receives the returned URL, and iv shows the image.
        RequestParams params = new RequestParams();

        try {
            params.put("file", file);
            Tools.setHead(params, Tools.mstauuids, "android", "FileUpload_Api");
            params.put("tradeType", tradeType);
            // Only the certificate upload is tied to an organisation, and only when orgId came
            // with the launching intent.
            if(orgId != null && "_privateEquity".equals(tradeType)){
                params.put("modelId", orgId);
                params.put("clzType", "Organization");
            }

            pd.show();
            pd.setMessage("正在上传...");

            // Each callback captures its own bitmapName and iv, so it updates only the slot that
            // started it.
            AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

                @Override
                public void success(JSONObject object) {
                    RenZhengTouziCaridPhotoActivity.this.pd.dismiss();
                    try {
                        String path = object.getString("status_code");

                        // Only status 200 records the URL and shows success; any other status
                        // shows no message and leaves the field unchanged.
                        if (Integer.valueOf(path) == 200) {
                            String url = object.getString("file_url");
                            ImageLoaderUtil.imageLoader(object.getString("file_url"), iv);
                             // bitmapName must equal one of the five names passed by
                             // getImageToView; an unknown name still shows the image but stores
                             // nothing.
                             if (bitmapName.equals("idCardFace")) {
                                idCardFace = url;
                            } else if (bitmapName.equals("idCardBack")) {
                                idCardBack = url;

                            } else if (bitmapName.equals("privateEquity")) {
                                privateEquity = url;
                            } else if (bitmapName.equals("exchangeLicence")) { // 交易中心合格投资人证
                                exchangeLicence = url;
                            } else if (bitmapName.equals("identificationLicence")) { // 认证证明
                                identificationLicence = url;
                            }
                            UiUtil.toast("上传成功!");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure() {
                    RenZhengTouziCaridPhotoActivity.this.pd.dismiss();
                    UiUtil.toast("上传失败!");
                }

                @Override
                public void progress(long bytesWritten, long totalSize) {
                }
            });

        } catch (Exception e) {
            // Reached when building the request throws, for example if the file cannot be
            // attached.
            e.printStackTrace();
            UiUtil.toast("上传失败!");
        }
    }

    // 提交图片 url 地址
    public void upPthotoUrl() {
        // Asks the server to move the investor record to review, sending only these three flags
        // and not the stored URLs. On status 200 it returns TZR_TJ_CODE to the caller and
        // finishes; any other status or a failure keeps the screen open with a retry toast.
        pd.show();

        RequestParams params = new RequestParams();

        Tools.setHead(params, "authApi");
        // authType 类型 3：投资人
        params.put("authType", "3");
        // apiType=info时为查询，apiType=auth时为认证的时候
        params.put("apiType", "auth");
        // lastFlag=1表示提交审核
        params.put("lastFlag", "1");
        AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

            @Override
            public void success(JSONObject object) {
                pd.dismiss();
                if ("200".equals(object.optString("status_code"))) {
                    setResult(TZR_TJ_CODE);
                    finish();
                } else {
                    UiUtil.toast("提交失败请重试!");
                }
            }

            @Override
            public void progress(long bytesWritten, long totalSize) {
            }

            @Override
            public void failure() {
                pd.dismiss();
                UiUtil.toast("提交失败请重试!");
            }
        });

    }

    // 获取已上传的认证资料
    public void getData2() {
        // Queries the same endpoint with apiType "info". On status 200 with a data object, it
        // overwrites all five URL fields and redraws. optString yields an empty string for absent
        // keys, so a document missing on the server clears its field, even one uploaded locally
        // before the reply arrived. Failures are ignored, and the slots simply stay as they are.
        RequestParams params = new RequestParams();
        Tools.setHead(params, "authApi");
        // authType 类型 3：投资人
        params.put("authType", "3");
        // apiType=info时为查询，apiType=auth时为认证的时候
        params.put("apiType", "info");

        AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

            @Override
            public void success(JSONObject object) {
                if ("200".equals(object.optString("status_code"))) {
                    JSONObject data = object.optJSONObject("data");
                    if (data != null) {
                        idCardFace  =data.optString("idCardFace");
                        idCardBack =data.optString("idCardBack");
                        privateEquity= data.optString("privateEquity");
                        exchangeLicence = data.optString("exchangeLicence");
                        identificationLicence = data.optString("identificationLicence");

                        setImage();
                    }
                }
            }

            @Override
            public void progress(long bytesWritten, long totalSize) {
            }

            @Override
            public void failure() {

            }
        });
    }

    /**
     * Loads each non-empty URL into its slot and hides that slot's hint. Slot 4 shows whichever of
     * its two fields matches investorType. Empty fields leave the slot untouched, so images
     * already shown are not cleared.
     */
    public void setImage() {
        if (idCardFace != null && !idCardFace.equals("")) {
            ImageLoaderUtil.imageLoader(idCardFace, mshiming_img_1);
            tv1.setVisibility(View.GONE);
        }
        if (idCardBack != null && !idCardBack.equals("")) {
            ImageLoaderUtil.imageLoader(idCardBack, mshiming_img_2);
            tv2.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(privateEquity)) {
            ImageLoaderUtil.imageLoader(privateEquity, mshiming_img_3);
            tv3.setVisibility(View.GONE);
        }
        if("1".equals(investorType)){//个人名片
            if (identificationLicence != null && !identificationLicence.equals("")) {
                ImageLoaderUtil.imageLoader(identificationLicence, mshiming_img_4);
                tv6.setVisibility(View.GONE);
            }
        }else{//交易中心投资人证明
            if (exchangeLicence != null && !exchangeLicence.equals("")) {
                ImageLoaderUtil.imageLoader(exchangeLicence, mshiming_img_4);
                tv6.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Popup handler for slot 1: it dismisses the popup, then item 1 opens the camera with 101 and
     * item 2 opens the gallery with 100.
     */
    private View.OnClickListener itemsOnClickCut1 = new View.OnClickListener() {
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.item_details_1: // 照相
                    OpenCom(CAMERA_REQUEST_CODE1);
                    break;
                case R.id.item_details_2: // 相册
                    OpenAlbum(IMAGE_REQUEST_CODE1);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Same pattern for slot 2, with camera 103 and gallery 102.
     */
    private View.OnClickListener itemsOnClickCut2 = new View.OnClickListener() {
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.item_details_1: // 照相
                    OpenCom(CAMERA_REQUEST_CODE2);
                    break;
                case R.id.item_details_2: // 相册
                    OpenAlbum(IMAGE_REQUEST_CODE2);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Same pattern for slot 3, with camera 105 and gallery 104.
     */
    private View.OnClickListener itemsOnClickCut3 = new View.OnClickListener() {
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.item_details_1: // 照相
                    OpenCom(CAMERA_REQUEST_CODE3);
                    break;
                case R.id.item_details_2: // 相册
                    OpenAlbum(IMAGE_REQUEST_CODE3);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Same pattern for slot 4, with camera 107 and gallery 106.
     */
    private View.OnClickListener itemsOnClickCut4 = new View.OnClickListener() {
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.item_details_1: // 照相
                    OpenCom(CAMERA_REQUEST_CODE4);
                    break;
                case R.id.item_details_2: // 相册
                    OpenAlbum(IMAGE_REQUEST_CODE4);
                    break;
                default:
                    break;
            }
        }
    };

    // 布局完成后将图片高度设为其宽度
    class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * The view made square; viewOther, when set, receives the same LayoutParams object.
         */
        View view;

        public LayoutListener(View view) {
            this.view = view;
        }

        View viewOther;

        public LayoutListener(View view, View viewOther) {
            this.view = view;
            this.viewOther = viewOther;
        }

        /**
         * Runs once because the listener removes itself first; setLayoutParams requests another
         * layout pass, which would otherwise call it again. The view's parent must be a
         * RelativeLayout, or the cast fails. For example, a view 300 px wide gets a height of 300.
         */
        @Override
        public void onGlobalLayout() {
            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
            lp.height = view.getWidth();
            view.setLayoutParams(lp);
            if (viewOther != null)
                viewOther.setLayoutParams(lp);
        }
    }
}
