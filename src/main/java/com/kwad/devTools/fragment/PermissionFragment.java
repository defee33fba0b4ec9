/*
 * Builds a checklist screen of pass/fail items about SDK setup and shows it in a RecyclerView
 * through a PermissionAdapter. populateItems puts together, in order, an SDK-initialised check, a
 * check that a fixed set of classes can be loaded, an expanded group with one row per manifest
 * permission, and, when the SDK config has a controller, an expanded group of its privacy
 * switches. onCreateView must create and attach the adapter before calling populateItems, which
 * writes straight into the adapter's items. The Context is held from onAttach to onDetach.
 */
package com.kwad.devTools.fragment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.kwad.devTools.adapter.PermissionAdapter;
import com.kwad.devTools.model.CheckItem;
import com.kwad.devTools.model.InfoItem;
import com.kwad.devTools.model.ItemGroup;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.SdkConfig;

import java.util.ArrayList;
import java.util.List;

public final class PermissionFragment extends Fragment {
    private Context context;
    private PermissionAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Reads each privacy switch from the SDK config's KsCustomController into a name/boolean row.
     * The list is empty when there is no config or no controller; if any call throws, only the
     * rows read before it are returned.
     */
    private static List<InfoItem> buildPrivacyItems() {
        List<InfoItem> arrayList = new ArrayList<>();
        try {
            SdkConfig config = SdkInfoProvider.getSdkConfig();
            if (config != null) {
                KsCustomController controller = config.ksCustomController;
                if (controller != null) {
                    arrayList.add(new InfoItem("canReadLocation", controller.canReadLocation()));
                    arrayList.add(new InfoItem("canUsePhoneState", controller.canUsePhoneState()));
                    arrayList.add(new InfoItem("canUseOaid", controller.canUseOaid()));
                    arrayList.add(new InfoItem("canUseMacAddress", controller.canUseMacAddress()));
                    arrayList.add(new InfoItem("canUseNetworkState", controller.canUseNetworkState()));
                    arrayList.add(new InfoItem("canUseStoragePermission", controller.canUseStoragePermission()));
                    arrayList.add(new InfoItem("canReadInstalledPackages", controller.canReadInstalledPackages()));
                }
            }
        } catch (Throwable unused) {
        }
        return arrayList;
    }

    /**
     * Each CheckItem holds a title and a passed flag, and an ItemGroup holds child CheckItems that
     * the adapter can show expanded.
     */
    private void populateItems(Context context) {
        List arrayList = new ArrayList<>();
        CheckItem checkItem = new CheckItem();
        checkItem.title = "SDK初始化";
        checkItem.passed = SdkInfoProvider.isSdkInitialized();
        arrayList.add(checkItem);
        CheckItem checkItem2 = new CheckItem();
        checkItem2.title = "代码混淆";
        // The string is split on single spaces, and the check passes only if every name loads; the
        // trailing space adds no empty entry, because split drops trailing empty strings.
        checkItem2.passed = classesExist("com.kuaishou.weapon.p0.a com.kwad.components.ad.b.e com.kwad.components.ad.fullscreen.a com.kwad.components.ad.fullscreen.a$1 com.kwad.components.core.b com.kwad.components.core.b$1 com.kwad.components.core.b$2 com.kwad.components.core.b$3 com.kwad.components.core.b$4 com.kwad.components.core.b$5 com.kwad.components.core.b$6 com.kwad.components.core.b$7 com.kwad.components.core.b$8 com.kwad.components.core.b$9 com.kwad.components.core.b$10 com.kwad.components.core.b$11 com.kwad.components.core.b$12 com.kwad.components.core.b$13 com.kwad.components.core.b$14 com.kwad.components.core.b$15 com.kwad.components.core.b$16 com.kwad.components.core.b$17 com.kwad.components.core.b$18 com.kwad.components.core.b$19 com.kwad.components.core.b$20 com.kwad.components.core.b$21 com.yxcorp.kuaishou.addfp.KWEGIDDFP ");
        arrayList.add(checkItem2);
        PackageManager packageManager = context.getPackageManager();
        ItemGroup itemGroup = new ItemGroup();
        itemGroup.title = "权限配置";
        itemGroup.expanded = true;
        CheckItem checkItem3 = new CheckItem();
        checkItem3.title = "INTERNET";
        // checkPermission returns 0 (PERMISSION_GRANTED) when the app holds the permission, so
        // every row passes only for a granted permission and fails for one that is denied or not
        // declared.
        checkItem3.passed = packageManager.checkPermission("android.permission.INTERNET", context.getPackageName()) == 0;
        itemGroup.children.add(checkItem3);
        CheckItem checkItem4 = new CheckItem();
        checkItem4.title = "ACCESS_NETWORK_STATE";
        checkItem4.passed = packageManager.checkPermission("android.permission.ACCESS_NETWORK_STATE", context.getPackageName()) == 0;
        itemGroup.children.add(checkItem4);
        CheckItem checkItem5 = new CheckItem();
        checkItem5.title = "READ_PHONE_STATE";
        checkItem5.passed = packageManager.checkPermission("android.permission.READ_PHONE_STATE", context.getPackageName()) == 0;
        itemGroup.children.add(checkItem5);
        CheckItem checkItem6 = new CheckItem();
        checkItem6.title = "ACCESS_WIFI_STATE";
        checkItem6.passed = packageManager.checkPermission("android.permission.ACCESS_WIFI_STATE", context.getPackageName()) == 0;
        itemGroup.children.add(checkItem6);
        CheckItem checkItem7 = new CheckItem();
        checkItem7.title = "REQUEST_INSTALL_PACKAGES";
        checkItem7.passed = packageManager.checkPermission("android.permission.REQUEST_INSTALL_PACKAGES", context.getPackageName()) == 0;
        itemGroup.children.add(checkItem7);
        CheckItem checkItem8 = new CheckItem();
        checkItem8.title = "QUERY_ALL_PACKAGES";
        checkItem8.passed = packageManager.checkPermission("android.permission.QUERY_ALL_PACKAGES", context.getPackageName()) == 0;
        itemGroup.children.add(checkItem8);
        CheckItem checkItem9 = new CheckItem();
        checkItem9.title = "WRITE_EXTERNAL_STORAGE";
        checkItem9.passed = packageManager.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", context.getPackageName()) == 0;
        itemGroup.children.add(checkItem9);
        CheckItem checkItem10 = new CheckItem();
        checkItem10.title = "ACCESS_COARSE_LOCATION";
        checkItem10.passed = packageManager.checkPermission("android.permission.ACCESS_COARSE_LOCATION", context.getPackageName()) == 0;
        itemGroup.children.add(checkItem10);
        CheckItem checkItem11 = new CheckItem();
        checkItem11.title = "ACCESS_FINE_LOCATION";
        checkItem11.passed = packageManager.checkPermission("android.permission.ACCESS_FINE_LOCATION", context.getPackageName()) == 0;
        itemGroup.children.add(checkItem11);
        // POST_NOTIFICATIONS became a runtime permission in API 33, so older devices get no row
        // for it.
        if (Build.VERSION.SDK_INT >= 33) {
            CheckItem checkItem12 = new CheckItem();
            checkItem12.title = "POST_NOTIFICATIONS";
            checkItem12.passed = packageManager.checkPermission("android.permission.POST_NOTIFICATIONS", context.getPackageName()) == 0;
            itemGroup.children.add(checkItem12);
        }
        arrayList.add(itemGroup);
        List<InfoItem> buildPrivacyItems = buildPrivacyItems();
        // The privacy group appears only when buildPrivacyItems returned at least one row, meaning
        // the config and controller were both present.
        if (buildPrivacyItems.size() > 0) {
            ItemGroup itemGroup2 = new ItemGroup();
            itemGroup2.title = "隐私配置";
            itemGroup2.expanded = true;
            for (InfoItem infoItem : buildPrivacyItems) {
                CheckItem checkItem13 = new CheckItem();
                checkItem13.title = infoItem.name;
                checkItem13.passed = infoItem.enabled;
                itemGroup2.children.add(checkItem13);
            }
            arrayList.add(itemGroup2);
        }
        PermissionAdapter permissionAdapter = this.adapter;
        // The list always holds at least three entries by this point (two checks and the
        // permission group), so the adapter's items are always replaced.
        if (arrayList.size() > 0) {
            permissionAdapter.items.clear();
            permissionAdapter.items.addAll(arrayList);
        }
        this.adapter.notifyDataSetChanged();
    }

    // True only if every space-separated class name can be loaded
    private static boolean classesExist(String classesString) {
        // A null or empty string counts as failed rather than as vacuously true.
        if (TextUtils.isEmpty(classesString)) {
            return false;
        }
        // Class.forName also runs each class's static initialiser; consecutive spaces would give
        // an empty name, which fails to load and makes the result false.
        for (String clazz : classesString.split(" ")) {
            try {
                Class.forName(clazz);
            } catch (ClassNotFoundException e) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View inflate = View.inflate(getContext(), R.layout.ksad_fragment_base_info, null);
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.ksad_base_info_list);
        // The adapter must exist before populateItems, which dereferences this.adapter and fills
        // its items.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        this.adapter = new PermissionAdapter();
        this.recyclerView.setAdapter(this.adapter);
        populateItems(this.context);
        return inflate;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        RecyclerView recyclerView = this.recyclerView;
        // Unhooks the adapter and layout manager so the discarded view tree does not keep them.
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            this.recyclerView.setLayoutManager(null);
            this.recyclerView = null;
        }
        this.adapter = null;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Dropped so no Context outlives the attachment; onCreateView relies on it being set again
        // by the next onAttach.
        this.context = null;
    }
}
