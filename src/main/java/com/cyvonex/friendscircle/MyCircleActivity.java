/*
 * Shows the signed-in user's own circle: a square header photo, the user's name and avatar, and a
 * list of their posts from the Photo_Api service. onCreate closes any open SendCircleActivity and
 * sizes the header, then calls getTop for the header image and getList for the posts.
 * Pull-to-refresh and a one-shot "friend_cir" preference flag checked in onResume repeat those
 * calls. Tapping the header photo starts a chain through onActivityResult: camera or gallery, then
 * the system crop activity writing to imageUri, then decode, save as a PNG and upload in
 * updataPhoto, whose success reloads the header via getTop.
 */
package com.cyvonex.friendscircle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvonex.activity.BaseDataActivity;
import com.cyvonex.bean.UserModel;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.ImageLoaderUtil;
import com.cyvonex.util.PrefUtils;
import com.cyvonex.util.SelectPicPopupWindow;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCircleActivity extends BaseDataActivity implements View.OnClickListener {
    ImageView title_img;
    ListView listView;
    SelectPicPopupWindow menuWindow;
    TextView nameXiangce;
    private PullToRefreshScrollView photo_scrollview;

    /**
     * Codes 101 and 100 open the camera and the gallery; 1081 marks the crop step that both of
     * them lead into.
     */
    private static final int CAMERA_REQUEST_CODE1 = 101;// 拍照标识
    private static final int IMAGE_REQUEST_CODE1 = 100; // 链接文件标识
    private static final int RESULT_REQUEST_CODE1 = 1081; // 结果标识
    /**
     * OpenCom has the camera write to DCIM under this name, and DetectionFile crops that same
     * path, so both must keep using it.
     */
    private static final String IMAGE_FILE_NAME = "image.jpg";//设置为全局的图片名
    public static String SDPATH = Environment.getExternalStorageDirectory()
            + "/com.CyvoNex/";
    public static String imageurl = Environment.getExternalStorageDirectory()
            + "/myimage";
    /**
     * Where the crop activity writes its result and where getImageToView reads it back through
     * imageUri.
     */
    private static final String IMAGE_FILE_LOCATION = "file:///sdcard/temp19.jpg";//temp file 用于保存图片(必须定义为全局的)
    private static final String PHOTO_FILE_NAME = "temp_photos.png";//    临时图片
    Bitmap bitmap;
    List<ListBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mycircle_layout);
        // sendac is static, so a SendCircleActivity still open is closed and its static list
        // cleared each time this screen is created.
        if(null!=SendCircleActivity.sendac){
            SendCircleActivity.sendac.finish();
            SendCircleActivity.list.clear();
        }
        init();
        getTop();
        getList();
    }

    private void init() {
        int width = getWindowManager().getDefaultDisplay().getWidth();//获取屏幕的宽度
        title_img = (ImageView) findViewById(R.id.friend_title_img);
        title_img.setOnClickListener(this);
//        获取重新设置头布局的高度
        RelativeLayout title_layout = (RelativeLayout) findViewById(R.id.friend_title_layout);

        ViewGroup.LayoutParams linearParams_title_layout = title_layout.getLayoutParams();
        ViewGroup.LayoutParams linearParams_title_img = title_img.getLayoutParams();
        // proportionH 1.0 makes the header a square as wide as the screen: at width 1080 the image
        // is 1080x1080 and its layout 1080x1112, with the extra 32 px.
        float proportionH = 1.0f;// 放大的比例
        float newHeight = width / proportionH;// 获取控件 缩放后的高度

        linearParams_title_img.width = width;
        linearParams_title_img.height = (int) newHeight;

        linearParams_title_layout.width = width;
        linearParams_title_layout.height = (int) newHeight + 32;

        title_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        title_img.setLayoutParams(linearParams_title_img);
        title_layout.setLayoutParams(linearParams_title_layout);

        Log.e("", "" + title_img.getWidth() + ";;" + title_img.getHeight());

        listView = (ListView) findViewById(R.id.friend_list_view);
        listView.setFocusable(false);

        photo_scrollview= (PullToRefreshScrollView) findViewById(R.id.photo_scrollView);
        photo_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener< ScrollView >() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // pd is shown here and dismissed in both getList callbacks.
                pd.show();
                getList();
            }
        });

        View view = View.inflate(this, R.layout.friend_list_header, null);
        // The header takes list position 0, which shifts every post by one in the click handler.
        listView.addHeaderView(view);
        ImageView friend_img = (ImageView) findViewById(R.id.imageView16);
        ImageLoaderUtil.imageLoaderRadius(UserModel.getUser().getHead_img(), friend_img);
        TextView friend_name = (TextView) findViewById(R.id.friend_name);
        friend_name.setText(UserModel.getUser().getName());
        findViewById(R.id.rong_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCircleActivity.this.finish();
            }
        });
        nameXiangce = (TextView) findViewById(R.id.name_xiangce);
        nameXiangce.setText(UserModel.getUser().getName()+"的相册");
    }


    private void getList() {
        RequestParams params = new RequestParams();
        // Common request head for Photo_Api; apiType then selects the operation.
        Tools.setHead(params, Tools.mstauuids, "android", "Photo_Api");//网普公共参数加载
        params.put("userId", UserModel.getUser().getUserId());
        params.put("pageNo", " ");
        // Asks for up to 1000 posts at once, so no further pages are requested.
        params.put("pageSize", "1000");
        params.put("apiType", "list");
        AsyncHttpUtil.async(Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
            @Override
            public void success(JSONObject object) {
                try {
                    // pd and the refresh indicator are closed before the status is checked, so
                    // they also end for non-200 replies.
                    pd.dismiss();
                    String code = object.getString("status_code");
                    photo_scrollview.onRefreshComplete();
                    if ("200".equals(code)) {
                        String data = object.getString("data");
                        // fastjson maps each element of the data array onto a ListBean.
                        list = JSON.parseArray(data, ListBean.class);
                        FriendAdapter adapter = new FriendAdapter(MyCircleActivity.this, list);
                        listView.setAdapter(adapter);
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Position 0 is the header view, which opens SendCircleActivity to
                                // write a new post.
                                if (position == 0) {

                                    Intent in = new Intent(MyCircleActivity.this, SendCircleActivity.class);
                                    startActivity(in);
                                } else {
                                    Intent intent = new Intent(MyCircleActivity.this, FriendCircleActivity.class);
                                    intent.putExtra("isMe", "yes");
                                    // Subtracting 1 skips the header: tapping position 3 opens
                                    // list.get(2).
                                    intent.putExtra("mid", list.get(position - 1).getMid());
                                    intent.putExtra("content", list.get(position - 1).getAbstractz());
                                    intent.putExtra("pic", list.get(position - 1).getPics());
                                    intent.putExtra("date", list.get(position - 1).getData());
                                    intent.putExtra("position",position-1);//加载点击的下标
                                    // The whole list is passed as Serializable, which ListBean
                                    // supports by implementing Serializable.
                                    intent.putExtra("list", (Serializable) list);
                                    startActivity(intent);
                                }
                            }
                        });
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure() {
                // Failure also dismisses pd and ends the refresh, so the screen leaves its loading
                // state.
                pd.dismiss();
                photo_scrollview.onRefreshComplete();
            }

            @Override
            public void progress(long bytesWritten, long totalSize) {

            }
        });

    }

    //    头部
    @Override
    public void onClick(View v) {
        // Only the header photo is handled here; other ids do nothing.
        switch (v.getId()) {
            case R.id.friend_title_img:
                menuWindow = new SelectPicPopupWindow(this, itemsOnClickCut1);
                menuWindow.showAtLocation(findViewById(R.id.friend_title_img),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }

    //    头部调用相机和相册的方法
    private View.OnClickListener itemsOnClickCut1 = new View.OnClickListener() {
        public void onClick(View v) {
            // The popup closes first; then the tapped item's id picks the camera (101) or the
            // gallery (100), and any other id only closes it.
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
     * Runs after the camera returns and crops the DCIM file that OpenCom asked the camera to
     * write; with no mounted storage it only shows a toast.
     */
    private void DetectionFile(int Indicate) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File path = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            File tempFile = new File(path, IMAGE_FILE_NAME);
            Uri uri = Uri.fromFile(tempFile);
            // Indicate becomes the crop's request code, which onActivityResult always passes as
            // 1081.
            startPhotoZoom(uri, maspectx, maspecty, moutputx, moutputy, Indicate);

        } else {
            Toast.makeText(getApplicationContext(), "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT)
                    .show();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling any step of the chain (camera, gallery or crop) stops it here.
        if (resultCode == RESULT_CANCELED)//  收到的结果码为 0 时，直接返回 （未选择或操作取消）。
            return;
        switch (requestCode) {
            case CAMERA_REQUEST_CODE1:    // 相机
                DetectionFile(RESULT_REQUEST_CODE1);
                break;
            case IMAGE_REQUEST_CODE1:    // 相册
                // data.getData() is the URI the gallery returned; it is cropped with the same
                // square settings as camera shots.
                startPhotoZoom(data.getData(), maspectx, maspecty, moutputx, moutputy, RESULT_REQUEST_CODE1);
                break;
            case RESULT_REQUEST_CODE1:
                // getImageToView reads the crop from imageUri rather than from data, but it calls
                // getExtras on data, so data must not be null.
                if (data != null)//  收到的数据不能为空
                    getImageToView(data, 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is read and reset at once, so a "yes" stored elsewhere reloads the header and
        // posts a single time.
        String yes = PrefUtils.getString(this, "friend_cir", "");
        PrefUtils.setString(this, "friend_cir", "");
        if ("yes".equals(yes)) {
            getTop();
            getList();
        }
    }

    /**
     * Crop settings: aspect 3:3 gives a square crop, requested at up to 5000x5000 pixels.
     */
    int maspectx = 3, maspecty = 3, moutputx = 5000, moutputy = 5000;
    Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);//The Uri to store the big bitmap

    /**
     * 下面的decodeUriAsBitmap是将图片转换成bitmap的关键方法.
     */
    private Bitmap decodeUriAsBitmap(Uri uri) {
        Bitmap bitmap = null;
        InputStream in = null;
        try {

            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at half width and half height, a quarter of the pixels: a 5000x5000 crop
            // loads as 2500x2500.
            options.inSampleSize = 2; // width，hight设为原来的二分一
            in = getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Returns null when the URI cannot be opened; decodeStream can also return null for
            // data it cannot decode.
            return null;
        } finally {
            Utils.closeQuietly(in);
        }
        return bitmap;
    }

    /**
     * Used for the header photo: img_failure shows while it loads and when its URI is empty.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
            .showImageForEmptyUri(R.drawable.img_failure)// 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnLoading(R.drawable.img_failure)
            .build();

    /**
     * 这里是bitmap转化为文件.
     *
     * @param bit 要保存的图片
     * @return 保存后的文件
     */
    public File saveBitmap(Bitmap bit) {
        File f = new File(Environment.getExternalStorageDirectory(),
                PHOTO_FILE_NAME);
        // Any earlier temp_photos.png is deleted first, so when bit is null the returned File does
        // not exist and updataPhoto shows its "file missing" toast.
        if (f.exists()) {
            f.delete();
        }
        if (bit != null) {
            try {
                FileOutputStream out = new FileOutputStream(f);
                // PNG is lossless, so the quality value 80 has no effect.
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
     * Indicate 用来区分类型
     * <p/>
     * 1:更换首页图片
     */
    private void getImageToView(Intent data, int Indicate) {
        Bundle extras = data.getExtras();
        // The crop returns no extras; the picture is read from imageUri.
        if (imageUri != null) {
            // imageUri is the crop output named in startPhotoZoom; the decoded bitmap stays in the
            // field and is rewritten to temp_photos.png.
            bitmap = decodeUriAsBitmap(imageUri);
            File file1 = saveBitmap(bitmap);
            // Only Indicate 1, the header photo, is uploaded.
            if (Indicate == 1) {
                Log.e("ppp", "****" + file1);
                updataPhoto(file1);
            }
        }
    }

    private void OpenCom(int Indicate) {
        Intent intentFromCapture = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断存储卡是否可以用，可用进行存储
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File path = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            File tempFile = new File(path, IMAGE_FILE_NAME);
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(tempFile));
        }
        startActivityForResult(intentFromCapture, Indicate);
    }

    /**
     * 功能：打开相册
     *
     * @param Indicate RequestCode
     */
    private void OpenAlbum(int Indicate) {
        Intent intentFromGallery = new Intent();
        intentFromGallery.setType("image/*"); // 设置文件类型
        intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intentFromGallery, Indicate);
    }

    public void startPhotoZoom(Uri uri, int aspectx, int aspecty, int outputx, int outputy, int resultCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("aspectX", aspectx);
        intent.putExtra("aspectY", aspecty);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", outputx);
        intent.putExtra("outputY", outputy);
        intent.putExtra("return-data", true);
        intent.putExtra("scale", true);
        //不直接返回图片数据，裁剪结果写入 imageUri
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        // resultCode is used as the request code under which onActivityResult receives the crop;
        // both callers pass 1081.
        startActivityForResult(intent, resultCode);
    }

    /**
     * 上传图片
     */
    public void updataPhoto(File file) {
        RequestParams params = new RequestParams();
        try {
            // put throws FileNotFoundException for a missing file; the catch below shows the same
            // toast as the size check.
            params.put("file", file);
            Tools.setHead(params, Tools.mstauuids, "android", "Photo_Api");
            params.put("apiType", "topUpload");
            // Only an existing, non-empty file is sent.
            if (file.exists() && file.length() > 0) {
                AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
                    @Override
                    public void success(JSONObject jsonObject) {
                        try {
                            // getString throws JSONException when file_url is absent, so such a
                            // reply goes to the catch and the header is not reloaded.
                            String pathurl = jsonObject.getString("file_url");
                            if (pathurl != null) {
                                UiUtil.toast("上传成功");
                                // After an upload the header is fetched again from the server
                                // rather than shown from the local bitmap.
                                getTop();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure() {

                    }

                    @Override
                    public void progress(long bytesWritten, long totalSize) {

                    }
                });
            } else {
                Toast.makeText(this, "文件不存在", Toast.LENGTH_LONG).show();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "文件不存在", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 获取头部
     */
    private void getTop() {
        RequestParams params = new RequestParams();
        Tools.setHead(params, Tools.mstauuids, "android", "Photo_Api");
        params.put("apiType", "getTop");
        params.put("userId", Tools.mstauuids);
        AsyncHttpUtil.async(Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
            @Override
            public void success(JSONObject object) {
                try {
                    String code = object.getString("status_code");
                    // Only a "200" status updates the header image; other replies leave it
                    // unchanged.
                    if ("200".equals(code)) {
                        ImageLoader.getInstance().displayImage(object.getString("topPic"), title_img, options);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure() {

            }

            @Override
            public void progress(long bytesWritten, long totalSize) {

            }
        });
    }
}
