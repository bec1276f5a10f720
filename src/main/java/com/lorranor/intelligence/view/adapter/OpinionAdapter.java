/*
 * Shows a grid of picked image files followed by one extra cell for adding another. getItemCount
 * reports the file count plus one. onBindViewHolder shows the add cell only at the position equal
 * to the list size, and every other position decodes its file from disk on each bind. Taps go to
 * the listener as type 0 for delete and type 1 for add, both with the row position.
 */
package com.lorranor.intelligence.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.lorranor.intelligence.R;
import com.lorranor.intelligence.api.MyInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

public class OpinionAdapter extends RecyclerView.Adapter<OpinionAdapter.Holder> {


    /**
     * Files to show, in order; the add cell always comes after the last one.
     */
    private List<File> list;
    private Context context;
    private MyInterface.ItemTypeOnClickListener listener;


    public OpinionAdapter(Context context, List<File> list) {
        this.context = context;
        this.list = list;
    }

    public void setListener(MyInterface.ItemTypeOnClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_opinion, parent, false);
        return new Holder(view);

    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

        // Both listeners are set on every row, but only the part made visible below can receive
        // taps.
        holder.ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(0, position);
            }
        });
        holder.flAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(1, position);
            }
        });

        try {
            // Both parts are hidden first so a recycled row shows only the one chosen below.
            holder.flAdd.setVisibility(View.GONE);
            holder.groupIv.setVisibility(View.GONE);

            // With 3 files, positions 0 to 2 show images and position 3 is the add cell.
            if (position == list.size()) {
                //加号
                holder.flAdd.setVisibility(View.VISIBLE);
            } else {
                holder.groupIv.setVisibility(View.VISIBLE);
                File f = list.get(position);
                // If the file cannot be opened, the catch clears the image; the click handlers
                // are already set.
                FileInputStream fis = new FileInputStream(f);
                // decodeStream returns null for data it cannot decode, which leaves the image view
                // empty.
                Bitmap bitmap = BitmapFactory.decodeStream(fis);
                holder.ivOpinion.setImageBitmap(bitmap);
                fis.close();
            }

        } catch (IOException ignored) {
            holder.ivOpinion.setImageBitmap(null);
        }
    }

    @Override
    public int getItemCount() {
        try {
            // A null list gives zero rows, with no add cell either.
            return list.size() + 1;
        } catch (NullPointerException e) {
            return 0;
        }
    }

    public class Holder extends RecyclerView.ViewHolder {

        private FrameLayout flAdd;
        private Group groupIv;
        private ImageView ivOpinion;
        private ImageView ivDel;

        public Holder(@NonNull View itemView) {
            super(itemView);
            flAdd = itemView.findViewById(R.id.fl_add);
            groupIv = itemView.findViewById(R.id.group_iv);
            ivOpinion = itemView.findViewById(R.id.iv_opinion);
            ivDel = itemView.findViewById(R.id.iv_del);
        }
    }
}
