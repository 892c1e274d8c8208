/* Stand-in for the RongCloud IM SDK's ConversationFragment: a plain list of one conversation's messages kept in this process, a text box to send, and a location button that asks the app's location provider. */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;

import java.util.Locale;

public class ConversationFragment extends Fragment {
    private Uri uri;
    private ArrayAdapter<Message> adapter;

    /** rong://<package>/conversation/<type>?targetId=..; without one, the activity's intent data is read. */
    public void setUri(Uri uri) {
        this.uri = uri;
        if (adapter != null) {
            show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(getActivity());
        // Each row is the plain text of Message.toString(), with no sender avatar or message
        // bubble layout as the SDK's conversation screen has.
        adapter = new ArrayAdapter<Message>(getActivity(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(getActivity());
        final EditText input = new EditText(getActivity());
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getActivity());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (text.length() > 0 && current() != null) {
                    add(TextMessage.obtain(text));
                    input.setText("");
                }
            }
        });
        bar.addView(send);
        Button place = new Button(getActivity());
        place.setText("位置");
        place.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RongIM.LocationProvider provider = RongIM.getInstance().getLocationProvider();
                if (provider != null) {
                    provider.onStartLocation(getActivity(), new RongIM.LocationProvider.LocationCallback() {
                        @Override
                        public void onSuccess(LocationMessage message) {
                            if (current() != null) {
                                add(message);
                            }
                        }

                        @Override
                        public void onFailure(String message) {
                        }
                    });
                }
            }
        });
        bar.addView(place);
        root.addView(bar);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        show();
    }

    /** Sends content from the current user into this conversation. */
    private void add(MessageContent content) {
        Uri u = current();
        RongIMClient client = RongIMClient.getInstance();
        Message m = new Message(type(u), u.getQueryParameter("targetId"), client.getCurrentUserId(), content);
        client.open(m.type, m.targetId, u.getQueryParameter("title")).messages.add(m);
        adapter.add(m);
    }

    private Uri current() {
        return uri != null ? uri : getActivity().getIntent().getData();
    }

    private static Conversation.ConversationType type(Uri u) {
        return Conversation.ConversationType.valueOf(u.getLastPathSegment().toUpperCase(Locale.US));
    }

    private void show() {
        adapter.clear();
        Uri u = current();
        Conversation c = u == null ? null : RongIMClient.getInstance().getConversation(type(u), u.getQueryParameter("targetId"));
        if (c != null) {
            adapter.addAll(c.messages);
            if (c.unread > 0) {
                c.unread = 0;
                RongIM.getInstance().notifyUnread();
            }
        }
    }
}
