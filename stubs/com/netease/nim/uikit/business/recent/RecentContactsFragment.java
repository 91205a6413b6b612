// Stand-in for the NIM UIKit's recent sessions list: each session of this run (from the NIM
// stand-in's in-memory store) with its last message, the latest first. A tap opens a team's chat.
package com.netease.nim.uikit.business.recent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.standin.LocalStore;

import java.util.ArrayList;
import java.util.List;

public class RecentContactsFragment extends Fragment {
    private final List<IMMessage> recent = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            refreshData();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IMMessage message = recent.get(position);
                // Only team sessions open here, and a tap on a session of any other type does
                // nothing. The UIKit's fragment instead hands each tap to the callback the app
                // registers with it.
                if (message.getSessionType() == SessionTypeEnum.Team) {
                    NimUIKit.startTeamSession(getActivity(), message.getSessionId());
                }
            }
        });
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalStore.get().addObserver(refresh);
        refreshData();
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalStore.get().removeObserver(refresh);
    }

    public void refreshData() {
        if (adapter == null) {
            return;
        }
        recent.clear();
        recent.addAll(LocalStore.get().getRecentMessages());
        adapter.clear();
        for (IMMessage message : recent) {
            Team team = LocalStore.get().getTeamById(message.getSessionId());
            String name = team != null && team.getName() != null ? team.getName() : message.getSessionId();
            adapter.add(name + "\n" + message.getContent());
        }
        adapter.notifyDataSetChanged();
    }
}
