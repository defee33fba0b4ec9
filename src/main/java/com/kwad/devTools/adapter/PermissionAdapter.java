package com.kwad.devTools.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kwad.devTools.model.CheckItem;
import com.kwad.devTools.model.ItemGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the permission page. items holds checks (CheckItem) and groups (ItemGroup): a check is a row ticked
 * when it passed; a group is a title row, followed by its checks while it is expanded; tapping the title expands or
 * collapses it.
 */
public final class PermissionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_CHECK = 0;
    private static final int TYPE_GROUP = 1;

    public final List<Object> items = new ArrayList<>();

    /** The rows shown: the items with each expanded group's checks after it. */
    private List<Object> rows() {
        List<Object> rows = new ArrayList<>();
        for (Object item : items) {
            rows.add(item);
            if (item instanceof ItemGroup && ((ItemGroup) item).expanded) {
                rows.addAll(((ItemGroup) item).children);
            }
        }
        return rows;
    }

    @Override
    public int getItemViewType(int position) {
        return rows().get(position) instanceof ItemGroup ? TYPE_GROUP : TYPE_CHECK;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_GROUP ? android.R.layout.simple_list_item_1
                : android.R.layout.simple_list_item_checked;
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object row = rows().get(position);
        TextView text = holder.itemView.findViewById(android.R.id.text1);
        if (row instanceof ItemGroup) {
            ItemGroup group = (ItemGroup) row;
            text.setText(group.title);
            holder.itemView.setOnClickListener(v -> {
                group.expanded = !group.expanded;
                notifyDataSetChanged();
            });
        } else {
            CheckItem check = (CheckItem) row;
            text.setText(check.title);
            ((CheckedTextView) text).setChecked(check.passed);
        }
    }

    @Override
    public int getItemCount() {
        return rows().size();
    }
}
