/*
 * Shows each InfoItem in the public items list as one built-in two-line row, its name on the first
 * line and its value on the second. Callers fill items directly, and the adapter never notifies
 * itself of changes.
 */
package com.kwad.devTools.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kwad.devTools.model.InfoItem;

import java.util.ArrayList;
import java.util.List;

/** The rows of the base info page: each item's name over its value. */
public final class InfoAdapter extends RecyclerView.Adapter<InfoAdapter.Holder> {
    /**
     * Read by position on every bind, so any change must be followed by a notify call before the
     * list redraws.
     */
    public final List<InfoItem> items = new ArrayList<>();

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        InfoItem item = items.get(position);
        holder.name.setText(item.name);
        holder.value.setText(item.value);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Keeps the two text views found once per inflated row, so binding doesn't search the row
     * again.
     */
    static final class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView value;

        Holder(View view) {
            super(view);
            name = view.findViewById(android.R.id.text1);
            value = view.findViewById(android.R.id.text2);
        }
    }
}
