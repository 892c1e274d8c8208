/*
 * Settings screen for one RongIM conversation: it shows member avatars in a grid, toggles
 * pin-to-top and new-message alerts, clears messages, leaves a discussion and picks a chat
 * background. onCreate reads the target id and conversation type from the intent, wires views in
 * init and starts asynchronous SDK queries. onResume fetches the discussion to fill id, creatorId
 * and the name, then getPhoto asks the server for user info and builds the grid adapter. isOne and
 * isNotifi mirror the two switches and change only in SDK success callbacks. A background goes
 * from camera or album through crop into imageUri, is decoded and saved as PNG, and its path is
 * stored under rong_bg.
 */
package com.cyvonex.RongYun;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.UserCenterActivity;
import com.cyvonex.bean.UserModel;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.PrefUtils;
import com.cyvonex.util.SelectPicPopupWindow;
import com.cyvonex.util.Utils;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationNotificationStatus;
import io.rong.imlib.model.Discussion;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RongSettingActivity extends Activity implements OnClickListener {

    /**
     * Popup offering camera or album; itemsOnClickCut1 handles its two entries.
     */
    SelectPicPopupWindow menuWindow;

    Button zhiding;

    RelativeLayout remove;

    Button xinxiaoxi;

    /**
     * Mirrors whether the conversation is pinned to the top. The pin switch's click handler reads
     * it to choose pin or unpin, and it changes only when the SDK reports success.
     */
    Boolean isOne = false;

    /**
     * Public folder path on external storage, built once when the class loads.
     */
    public static String SDPATH = Environment.getExternalStorageDirectory()
            + "/com.CyvoNex/";

    private static final String IMAGE_FILE_NAME = "image.jpg";
    /**
     * Request codes for the album pick, the crop and the camera. They must stay distinct because
     * onActivityResult routes on the request code alone.
     */
    private static final int IMAGE_REQUEST_CODE1 = 100;
    private static final int RESULT_REQUEST_CODE1 = 1081;
    private static final int CAMERA_REQUEST_CODE1 = 101;
    Boolean is = false;
    GridView gv;
    PhotoAdapter adapter;
    List<Photo> photoList;
    /**
     * Name of the PNG that saveBitmap writes at the external storage root; each save replaces the
     * previous file.
     */
    private static final String PHOTO_FILE_NAME = "temp_photos.png";
    String mTargetId;// 会话id
    private Conversation.ConversationType mConversationType;// 会话类型
    TextView name;
    /**
     * Comma-joined member ids of the discussion, filled by onResume. It stays empty until then,
     * which is what the length check in the getConversation callback tests.
     */
    String id = "";
    /**
     * User id of the discussion creator; getPhoto and the grid's cell after the add cell compare
     * it with the current user.
     */
    String creatorId = "";
    LinearLayout groupName;
    /**
     * Discussion name from the SDK, passed on to DisNameActivity.
     */
    String disName;
    String data;
    String type;
    /**
     * Member ids of the discussion, handed to CallBookActivity under the key list when the add
     * cell is tapped.
     */
    List<String> list;
    /**
     * Handles the picture menu: the popup is dismissed first, then the camera or the album is
     * launched with its own request code so onActivityResult can continue into the crop.
     */
    private OnClickListener itemsOnClickCut1 = new OnClickListener() {
        @Override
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
     * Crop settings: a 3:5 width-to-height frame and a 3000 by 5000 pixel output, the same ratio,
     * passed to every startPhotoZoom call.
     */
    int maspectx = 3;
    int maspecty = 5;
    int moutputx = 3000;
    int moutputy = 5000;
    /**
     * Where the crop tool writes its JPEG; getImageToView reads the result back through imageUri,
     * not from the returned intent.
     */
    private static final String IMAGE_FILE_LOCATION = "file:///sdcard/temp19.jpg";
    Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rongseting_layout);
        RongContext.getInstance().getEventBus().unregister(this);
        list = new ArrayList<>();
        // Intent extras: mid is the conversation target id, data is JSON, one is kept in type, and
        // ty carries the conversation type, which later checks compare by name against discussion.
        mTargetId = getIntent().getStringExtra("mid");
        data = getIntent().getStringExtra("data");
        type = getIntent().getStringExtra("one");
        mConversationType = (Conversation.ConversationType) getIntent()
                .getSerializableExtra("ty");
        groupName = (LinearLayout) findViewById(R.id.taolunzu);
        gv = (GridView) findViewById(R.id.set_grivd);
        remove = (RelativeLayout) findViewById(R.id.remove_group);
        name = (TextView) findViewById(R.id.name);
        // Tapping the name opens DisNameActivity with the current name and target id; onResume
        // shows any name left in the dis_name preference.
        name.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RongSettingActivity.this,
                        DisNameActivity.class);
                intent.putExtra("name", disName);
                intent.putExtra("id", mTargetId);
                startActivity(intent);


            }
        });


        final RongBean bean = JSON.parseObject(data, RongBean.class);
        final String userId = PrefUtils.getString(getApplicationContext(),
                "rong_userId", "");
        remove.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only discussions can be left, and this row is made visible only for the
                // discussion type. An error leaves the screen open with no message.
                RongIM.getInstance().getRongIMClient()
                        .quitDiscussion(mTargetId, new RongIMClient.OperationCallback() {
                            @Override
                            public void onSuccess() {
                                finish();
                                // Leaving the discussion closes both this screen and the
                                // conversation held in ConversationActivity.con, if still open.
                                if (ConversationActivity.con != null) {
                                    ConversationActivity.con.finish();
                                }
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {

                            }
                        });
            }
        });


        // Reads the alert setting. Its callback draws xinxiaoxi, and the next callback draws
        // zhiding; init below assigns both, so they rely on init having run before a callback
        // arrives.
        getChatType();
        // Reads the pinned state; a null conversation counts as not pinned.
        RongIM.getInstance().getRongIMClient().getConversation(mConversationType, mTargetId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {

                if (conversation == null) {
                    isOne = false;
                    zhiding.setBackgroundResource(R.drawable.rong_radio_off);
                } else {
                    isOne = conversation.isTop();
                    if (isOne) {
                        zhiding.setBackgroundResource(R.drawable.rong_radio_on);
                    } else {
                        zhiding.setBackgroundResource(R.drawable.rong_radio_off);
                    }
                }


                if (mConversationType.getName().equals("discussion")) {

                    // id and creatorId are still empty here until onResume's getDiscussion fills
                    // them, so the grid is loaded here only once id has been filled.
                    if (id.length() > 0) {
                        getPhoto(id, creatorId);
                    }
                    remove.setVisibility(View.VISIBLE);
                    groupName.setVisibility(View.VISIBLE);
                } else {

                    // For other types only the target user is loaded, and me is 1, so getPhoto
                    // sets my to 1 only if the current user id is itself 1.
                    getPhoto(mTargetId, "1");
                    remove.setVisibility(View.GONE);
                    groupName.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
        init();


    }

    /**
     * Binds the complaint link, the pin switch and the rows handled by onClick.
     */
    private void init() {
        TextView tousu = (TextView) findViewById(R.id.tousu);
        tousu.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent in = new Intent(RongSettingActivity.this,
                        TousuActivity.class);
                in.putExtra("peopleId", mTargetId);
                startActivity(in);
            }
        });
        zhiding = (Button) findViewById(R.id.zhiding);
        //置顶
        if (isOne) {
            isOne = true;
            zhiding.setBackgroundResource(R.drawable.rong_radio_on);
        } else if (!isOne) {
            isOne = false;
            zhiding.setBackgroundResource(R.drawable.rong_radio_off);
        }
        zhiding.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // isOne true means pinned, so this asks the SDK to unpin. The switch is redrawn
                // and isOne flipped only on success; on error both stay as they were.
                if (isOne) {

                    zhiding.setBackgroundResource(R.drawable.rong_radio_on);

                    RongIM.getInstance().getRongIMClient().setConversationToTop(mConversationType, mTargetId, false, new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {

                            zhiding.setBackgroundResource(R.drawable.rong_radio_off);
                            isOne = false;

                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                } else if (!isOne) {
                    // Same flow in reverse: request pinning, then draw the switch on and set isOne
                    // only on success.
                    zhiding.setBackgroundResource(R.drawable.rong_radio_off);

                    RongIM.getInstance().getRongIMClient().setConversationToTop(mConversationType, mTargetId, true, new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {

                            zhiding.setBackgroundResource(R.drawable.rong_radio_on);
                            isOne = true;

                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                }


            }
        });
        //  清空会话
        RelativeLayout qingkonghuihua = (RelativeLayout) findViewById(R.id.qingkonghuuihua);
        // These rows go to this activity's onClick, which switches on the view id.
        qingkonghuihua.setOnClickListener(this);
        // 新消息提醒
        xinxiaoxi = (Button) findViewById(R.id.xinxiaoxi);
        xinxiaoxi.setOnClickListener(this);

        TextView textView = (TextView) findViewById(R.id.textView);
        textView.setOnClickListener(this);
        findViewById(R.id.qingkong).setOnClickListener(this);
        //背景
        findViewById(R.id.beijing).setOnClickListener(this);
        findViewById(R.id.rong_back).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rong_back:
                finish();
                break;
            case R.id.xinxiaoxi:
                // isNotifi false means alerts are off, so this turns them on with NOTIFY; the else
                // branch sets DO_NOT_DISTURB. The switch and the flag change only on success.
                if (!isNotifi) {

                    RongIM.getInstance()
                            .getRongIMClient()
                            .setConversationNotificationStatus(mConversationType,
                                    mTargetId,
                                    ConversationNotificationStatus.NOTIFY,

                                    new RongIMClient.ResultCallback<ConversationNotificationStatus>() {
                                        @Override
                                        public void onSuccess(
                                                ConversationNotificationStatus conversationNotificationStatus) {

                                            xinxiaoxi
                                                    .setBackgroundResource(R.drawable.rong_radio_on);
                                            isNotifi = true;
                                        }

                                        @Override
                                        public void onError(
                                                RongIMClient.ErrorCode errorCode) {

                                        }
                                    });
                } else {

                    RongIM.getInstance()
                            .getRongIMClient()
                            .setConversationNotificationStatus(mConversationType,
                                    mTargetId,
                                    ConversationNotificationStatus.DO_NOT_DISTURB,
                                    new RongIMClient.ResultCallback<ConversationNotificationStatus>() {
                                        @Override
                                        public void onSuccess(
                                                ConversationNotificationStatus conversationNotificationStatus) {


                                            xinxiaoxi
                                                    .setBackgroundResource(R.drawable.rong_radio_off);
                                            isNotifi = false;

                                        }

                                        @Override
                                        public void onError(
                                                RongIMClient.ErrorCode errorCode) {

                                        }
                                    });
                }
                break;
            case R.id.qingkonghuuihua:


                // Clears the conversation's messages; the toast appears only when the SDK reports
                // true, and errors are ignored.
                RongIM.getInstance().getRongIMClient().clearMessages(mConversationType, mTargetId, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        if (aBoolean) {
                            Toast.makeText(RongSettingActivity.this, "清空聊天消息", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });


                break;
            case R.id.beijing:

                Intent in = new Intent(RongSettingActivity.this,
                        BeijingActivity.class);
                startActivity(in);


                break;

            default:
                break;
        }
    }

    public void qingkong() {
    }

    /**
     * Runs after the camera returns: it crops DCIM/image.jpg, the file OpenCom asked the camera to
     * write, with the shared 3:5 settings. Without mounted storage it only shows a toast and the
     * flow ends.
     */
    private void DetectionFile(int RESULT_REQUEST_CODE1) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File path = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            File tempFile = new File(path, IMAGE_FILE_NAME);
            startPhotoZoom(Uri.fromFile(tempFile), maspectx, maspecty, moutputx, moutputy,
                    RESULT_REQUEST_CODE1);
        } else {
            Toast.makeText(getApplicationContext(),
                    "未找到存储卡，无法存储照片！",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, album or crop ends the flow here, so data is read only for finished
        // steps.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            // 如果是直接从相册获取
            case IMAGE_REQUEST_CODE1:
                // The album returns the chosen picture's URI in data, which goes straight to the
                // crop.
                startPhotoZoom(data.getData(), maspectx, maspecty, moutputx, moutputy,
                        RESULT_REQUEST_CODE1);
                break;
            // 如果是调用相机拍照时
            case CAMERA_REQUEST_CODE1:
                DetectionFile(RESULT_REQUEST_CODE1);
                break;
            // Crop result: the picture itself is in imageUri, and data is only checked for null
            // before getImageToView reads the file.
            case RESULT_REQUEST_CODE1: {
                if (data != null) {
                    getImageToView(data, 1);
                }
                break;
            }

        }

    }

    // 从Uri中加载图片Bitmap 并压缩尺寸
    private Bitmap decodeUriAsBitmap(Uri uri) {
        // inSampleSize 4 keeps one pixel in four along each side, so a 3000 by 5000 crop decodes
        // to about 750 by 1250, a sixteenth of the memory. Returns null when the file is missing
        // or cannot be decoded; an opened stream is always closed.
        Bitmap bitmap = null;
        try {
            // 构建位图生成的设置对象
            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            // 设置图片的缩放尺寸
            bitmapOptions.inSampleSize = 4;
            InputStream in = getContentResolver().openInputStream(uri);
            try {
                bitmap = BitmapFactory.decodeStream(in, null, bitmapOptions);
            } finally {
                Utils.closeQuietly(in);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /*保存文件到指定路径*/
    public File saveBitmap(Bitmap bit) {
        // Deletes any earlier copy, then writes the bitmap as PNG; PNG is lossless, so the quality
        // value 90 has no effect. The File is returned even when bit is null or the write failed,
        // and then it may not exist; errors are only printed.
        File f = new File(Environment.getExternalStorageDirectory(),
                PHOTO_FILE_NAME);
        if (f.exists()) {
            f.delete();
        }
        if (bit != null) {
            try {
                FileOutputStream out = new FileOutputStream(f);
                bit.compress(Bitmap.CompressFormat.PNG, 90, out);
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
     * 保存裁剪之后的图片数据
     *
     * @param Indicate 1背景
     * @param data
     */
    private void getImageToView(Intent data, int Indicate) {
        Bundle extras = data.getExtras();
        if (imageUri != null) {
            // The bitmap is read from imageUri, where the crop wrote it.
            Bitmap bitmap = decodeUriAsBitmap(imageUri);
            File file1 = saveBitmap(bitmap);
            // Indicate 1 is the chat background: the saved file's absolute path goes to the
            // rong_bg preference. Other values save the file but store nothing.
            switch (Indicate) {
                case 1:
                    Log.e("ppp", "****" + file1);
                    PrefUtils.setString(this, "rong_bg", file1.getAbsolutePath());
                    break;

            }
        }
    }

    // 打开相机
    private void OpenCom(int Indicate) {
        // When storage is mounted, the camera is told to write the full photo to DCIM/image.jpg,
        // which DetectionFile later crops. Otherwise no output file is set, and DetectionFile
        // stops with a toast if storage is still unmounted.
        Intent intentFromCapture = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断存储卡是否可以用，可用进行存储
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // 保存图片的路径
            File path = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            // 文件名字

            File file = new File(path, IMAGE_FILE_NAME);
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(file));
        }
        startActivityForResult(intentFromCapture,
                Indicate);
    }

    // 打开相册
    private void OpenAlbum(int Indicate) {
        // Asks an app that can return an image for its content URI; onActivityResult passes that
        // URI on to the crop.
        Intent intentFromGallery = new Intent();
        // 设置文件类型
        intentFromGallery.setType("image/*");
        intentFromGallery
                .setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intentFromGallery,
                Indicate);
    }

    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    public void startPhotoZoom(Uri uri, int aspectx, int aspecty, int outputx, int outputy, int RESULT_REQUEST_CODE1) {
        // Sends the crop intent to whichever app handles it. The second return-data extra replaces
        // the first, so no bitmap comes back in the result. The cropped JPEG goes to imageUri, and
        // the given request code routes the result back to onActivityResult.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        //是否缩放
        intent.putExtra("scaleUpIfNeeded", true);
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", aspectx);
        intent.putExtra("aspectY", aspecty);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", outputx);
        intent.putExtra("outputY", outputy);
        intent.putExtra("return-data", true);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, RESULT_REQUEST_CODE1);
    }

    /**
     * Mirrors whether new-message alerts are on. It is set from the SDK status in getChatType and
     * flipped by the switch's success callbacks.
     */
    boolean isNotifi = false;
    /**
     * Passed to PhotoAdapter; set true only when the creator taps the cell after the add cell.
     */
    boolean isShow = false;

    public void getChatType() {
        RongIM.getInstance().getRongIMClient().getConversationNotificationStatus(mConversationType, mTargetId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                // Status value 1 draws the switch on and sets isNotifi true. The click handler
                // sends NOTIFY whenever isNotifi is false, so these two places must be changed
                // together.
                int tp = conversationNotificationStatus.getValue();
                Log.e("", "====" + tp);
                if (1 == tp) {
                    xinxiaoxi.setBackgroundResource(R.drawable.rong_radio_on);
                    isNotifi = true;
                } else {
                    xinxiaoxi.setBackgroundResource(R.drawable.rong_radio_off);
                    isNotifi = false;
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * Posts a getUserInfo request with id, which is a single user id or a comma-joined list, and
     * on status 200 rebuilds the grid from the list array. my is 1 when me equals the current user
     * id; for a discussion me is the creator, so my tells PhotoAdapter whether the current user
     * created it. Failures and other status codes leave the grid as it was.
     */
    private void getPhoto(final String id, final String me) {
        RequestParams params = new RequestParams();
        Tools.setHead(params, Tools.mstauuids, "android", "Chat_Api");
        params.put("apiType", "getUserInfo");
        params.put("id", id);
        AsyncHttpUtil.async(Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
            @Override
            public void failure() {

            }

            @Override
            public void success(JSONObject object) {
                try {
                    String code = object.getString("status_code");
                    if ("200".equals(code)) {
                        photoList = JSON.parseArray(object.getString("list"), Photo.class);
                        String my = "";
                        if (me.equals(UserModel.getUser().getUserId())) {
                            my = "1";
                        } else {
                            my = "0";
                        }
                        adapter = new PhotoAdapter(RongSettingActivity.this, photoList, isShow, mTargetId
                                , mConversationType, my);
                        gv.setAdapter(adapter);
                        final String finalMy = my;
                        // Grid positions: below the list size is a member, equal to it is the add
                        // cell, and one past it is the creator's cell. With three members, 0 to 2
                        // open a user page, 3 adds people to a discussion, and 4 switches the
                        // creator into isShow mode.
                        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                if (position < photoList.size()) {
                                    // Opening a member's page also closes this screen.
                                    Intent intent = new Intent(RongSettingActivity.this, UserCenterActivity.class);
                                    intent.putExtra("userId", photoList.get(position).getMid());
                                    startActivity(intent);
                                    finish();

                                } else if (position == photoList.size()) {
                                    //添加人员
                                    if (mConversationType.getName().equals("discussion")) {
                                        Intent intent = new Intent(RongSettingActivity.this, CallBookActivity.class);
                                        intent.putExtra("type", "1");
                                        intent.putExtra("id", mTargetId);
                                        intent.putExtra("list", (Serializable) list);
                                        intent.putExtra("log", "1");
                                        startActivity(intent);
                                    }

                                } else if (position == photoList.size() + 1) {
                                    // Only the creator can turn on isShow. The adapter is rebuilt
                                    // because isShow is passed to it at construction.
                                    if (UserModel.getUser().getUserId().equals(creatorId)) {
                                        isShow = true;
                                        adapter = new PhotoAdapter(RongSettingActivity.this, photoList, isShow, mTargetId,
                                                mConversationType, finalMy);
                                        gv.setAdapter(adapter);
                                    }

                                }
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void progress(long bytesWritten, long totalSize) {

            }
        });
    }

    /**
     * Member count that treats a list not yet loaded as zero.
     */
    private int getDataSize() {
        return photoList == null ? 0 : photoList.size();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes back to the front, so the discussion name, members and
        // grid are fetched again.
        RongIM.getInstance().getRongIMClient().getDiscussion(mTargetId, new RongIMClient.ResultCallback<Discussion>() {
            @Override
            public void onSuccess(Discussion discussion) {

                disName = discussion.getName();
                name.setText(disName);
                list = discussion.getMemberIdList();
                String sum = "";
                // Joins member ids with a leading comma that substring then drops: members a and b
                // give ,a,b and then a,b. Requires at least one member, since substring(1, 0) on
                // an empty string throws.
                for (int i = 0; i < discussion.getMemberIdList().size(); i++) {
                    String str = discussion.getMemberIdList().get(i);
                    sum = sum + "," + str;
                }
                id = sum.substring(1, sum.length());
                if (mConversationType.getName().equals("discussion")) {
                    // creatorId is set before getPhoto so the my flag and later grid clicks
                    // compare against the real creator.
                    creatorId = discussion.getCreatorId();
                    getPhoto(id, creatorId);
                    remove.setVisibility(View.VISIBLE);
                    groupName.setVisibility(View.VISIBLE);
                } else {
                    getPhoto(mTargetId, "1");
                    remove.setVisibility(View.GONE);
                    groupName.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
        //获取群名称
        String nam = PrefUtils.getString(this, "dis_name", "");
        // A name left in dis_name is shown once and then cleared. The getDiscussion callback above
        // may still overwrite the text when it returns.
        if (nam != null && nam.length() > 0) {
            name.setText(nam);
        }
        PrefUtils.setString(this, "dis_name", "");

    }
}
