/*
 * Shows a read-only list of SDK and device details in a RecyclerView. The view is built and filled
 * in onCreateView from SdkInfoProvider, Build fields and the host's ApplicationInfo, using the
 * Context kept between onAttach and onDetach. The rows collect in infoList and are then copied
 * into the InfoAdapter's items. onDestroyView unhooks the list and adapter, and onDetach drops the
 * Context.
 */
package com.kwad.devTools.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.pelrimex.tool.R;
import com.kwad.devTools.SdkInfoProvider;
import com.kwad.devTools.adapter.InfoAdapter;
import com.kwad.devTools.model.InfoItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class BaseInfoFragment extends Fragment {
    /**
     * Value shown for the imei or oaid row when the device-info JSON has no such key.
     */
    private static String placeholder = "";
    private InfoAdapter adapter;
    private Context context;
    private RecyclerView recyclerView;
    /**
     * Kept across view re-creations, so onCreateView clears it before adding rows; without the
     * clear, each new view would repeat every row.
     */
    private List<InfoItem> infoList = new ArrayList<>();

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // Uses the Context saved in onAttach, so this must run between onAttach and onDetach; the
        // view is inflated with no parent.
        View inflate = View.inflate(this.context, R.layout.ksad_fragment_base_info, null);
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.ksad_base_info_list);
        this.adapter = new InfoAdapter();
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        this.infoList.clear();
        // If any provider call throws, the rows added before it stay and the rest of the block is
        // skipped; the environment row below is still added.
        try {
            this.infoList.add(new InfoItem("SDK版本号", SdkInfoProvider.getSdkVersion()));
            this.infoList.add(new InfoItem("测试应用", SdkInfoProvider.getTestAppName()));
            this.infoList.add(new InfoItem("AppId", SdkInfoProvider.getAppId()));
            this.infoList.add(new InfoItem("设备id", SdkInfoProvider.getDeviceId()));
            this.infoList.add(new InfoItem("os_version", Build.VERSION.RELEASE));
            this.infoList.add(new InfoItem("manufacturer", Build.MANUFACTURER));
            JSONObject deviceInfo = SdkInfoProvider.getDeviceInfo();
            // When the provider returns no JSON, neither the imei nor the oaid row appears.
            if (deviceInfo != null) {
                if (deviceInfo.has("imei")) {
                    this.infoList.add(new InfoItem("imei", deviceInfo.getString("imei")));
                } else {
                    this.infoList.add(new InfoItem("imei", placeholder));
                }
                if (deviceInfo.has("oaid")) {
                    this.infoList.add(new InfoItem("oaid", deviceInfo.getString("oaid")));
                } else {
                    this.infoList.add(new InfoItem("oaid", placeholder));
                }
            }
        } catch (Exception unused) {
        }
        // ApplicationInfo.minSdkVersion exists only from API 24 on, so older devices get no
        // environment row.
        if (Build.VERSION.SDK_INT >= 24) {
            this.infoList.add(new InfoItem("environment",
                    String.format("minSdkVersion: %d, \ntargetSdkVersion: %d", Integer.valueOf(this.context.getApplicationInfo().minSdkVersion), Integer.valueOf(this.context.getApplicationInfo().targetSdkVersion))));
        }
        InfoAdapter infoAdapter = this.adapter;
        List<InfoItem> list = this.infoList;
        // The adapter keeps its old items when the list is empty; otherwise its contents are
        // replaced with a copy of the rows.
        if (list != null && list.size() > 0) {
            infoAdapter.items.clear();
            infoAdapter.items.addAll(list);
        }
        this.adapter.notifyDataSetChanged();
        return inflate;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Detaches the layout manager and adapter so the old view tree does not keep them once the
        // view is gone.
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.setLayoutManager(null);
            this.recyclerView.setAdapter(null);
        }
        this.recyclerView = null;
        this.adapter = null;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no Context after detach; onCreateView cannot run after
        // this until the next attach.
        this.context = null;
    }
}
