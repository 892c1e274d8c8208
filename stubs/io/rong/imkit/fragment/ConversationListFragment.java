/* Stand-in for the RongCloud IM SDK's ConversationListFragment: a plain list of the conversations kept in this process; an untitled one is named by RongIM's user info provider. */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class ConversationListFragment extends Fragment {
    private Uri uri;
    private ArrayAdapter<UIConversation> adapter;

    /** The uri's query parameters name the conversation types shown; without one, all are shown. */
    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        adapter = new ArrayAdapter<UIConversation>(getActivity(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UIConversation c = adapter.getItem(position);
                RongIM.getInstance().startConversation(getActivity(), c.getConversationType(),
                        c.getConversationTargetId(), c.getUIConversationTitle());
            }
        });
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.clear();
        for (boolean top : new boolean[]{true, false}) {
            for (Conversation c : RongIMClient.getInstance().getConversationList()) {
                // This stub only checks whether a type's parameter is present. The SDK also reads
                // its value ("true" or "false") to decide whether that type's conversations fold
                // into one row, and this stub ignores that value.
                if (c.top == top && (uri == null || uri.getQueryParameter(c.type.getName()) != null)) {
                    final UIConversation row = new UIConversation(c);
                    adapter.add(row);
                    if (c.title.length() == 0) {
                        RongIM.getInstance().getUserInfo(c.targetId, new RongIMClient.ResultCallback<UserInfo>() {
                            public void onSuccess(UserInfo user) {
                                row.setUIConversationTitle(user.getName());
                                adapter.notifyDataSetChanged();
                            }

                            public void onError(RongIMClient.ErrorCode errorCode) {
                            }
                        });
                    }
                }
            }
        }
    }
}
