/*
 * Search screen: pressing Enter in the search field posts the trimmed text as a name query, and a
 * successful reply fills the list with matching users. Tapping a result opens GaiXuqiuActivity
 * with that user's id, photo and name. The back label hides the keyboard before closing the
 * screen.
 */
package com.cyvonex.RongYun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.UiUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RongSearActivity extends Activity {
    /**
     * Assigned in init and read in the response callback, so init must run before any search is
     * sent.
     */
    ListView listView;
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rongsearlayout);
        init();
    }

    private void init () {
        TextView back=(TextView)findViewById(R.id.rong_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard before finish so it does not stay over the previous
                // screen.
                UiUtil.hideSoftInput(RongSearActivity.this);
                finish();
            }
        });
        final EditText editText=(EditText)findViewById(R.id.sear);
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Key code 66 is KeyEvent.KEYCODE_ENTER. A field that is empty or holds only
                // whitespace is still sent, as an empty name.
                if (keyCode==66){
                    String name=editText.getText().toString().trim();
                    getData(name);
                }
                // Returning false leaves the key event to the EditText's own handling.
                return false;
            }
        });
        listView=(ListView)findViewById(R.id.list);

    }

    private void getData(String name) {
        RequestParams params = new RequestParams();
        Tools.setHead(params, Tools.mstauuids, "android", "Chat_Api");
        params.put("apiType", "serachAuthUser");
        params.put("name", name);
        // The request names the serachAuthUser API under Chat_Api headers; progress and failure do
        // nothing, so the list keeps its previous contents.
        AsyncHttpUtil.async(Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {
            @Override
            public void progress(long bytesWritten, long totalSize) {
            }
            @Override
            public void failure() {
            }
            @Override
            public void success(JSONObject object) {
                try {
                    String code=object.getString("status_code");
                    // status_code is compared as a string; any other code, or a reply without that
                    // key (caught as JSONException), leaves the list as it was.
                    if ("200".equals(code)) {
                        // bList is final so the click handler can index it by the clicked
                        // position.
                        final List<B> bList = JSON.parseArray(object.getString("data"), B.class);
                        ListAdapter adapter=new ListAdapter(RongSearActivity.this, bList);
                        listView.setAdapter(adapter);
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent1=new Intent(RongSearActivity.this,GaiXuqiuActivity.class);
                                intent1.putExtra("userid",bList.get(position).getMid());
                                intent1.putExtra("userphoto",bList.get(position).getPhoto());
                                intent1.putExtra("userName",bList.get(position).getName());
                                startActivity(intent1);

                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

}
