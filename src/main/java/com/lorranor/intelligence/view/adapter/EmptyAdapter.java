/*
 * Reports zero items, so a RecyclerView using it shows no rows even though it can inflate
 * layout_home_head.
 */
package com.lorranor.intelligence.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorranor.intelligence.R;

public class EmptyAdapter extends RecyclerView.Adapter<EmptyAdapter.Holder> {
    private Context context;

    public EmptyAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.layout_home_head, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // With zero items, RecyclerView has no position to create or bind, so the two methods
        // above are not called for this adapter.
        return 0;
    }

    public class Holder extends RecyclerView.ViewHolder {


        public Holder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
