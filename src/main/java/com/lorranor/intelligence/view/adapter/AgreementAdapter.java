/*
 * Shows AgreementEntity rows in a RecyclerView, each inflated from item_agreement with the
 * entity's name and a divider view. The caller passes the list at construction and may register a
 * click listener later. A tap on a row's clAgreement area reports that row's position to the
 * listener, if one is set.
 */
package com.lorranor.intelligence.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorranor.intelligence.R;
import com.lorranor.intelligence.api.MyInterface;
import com.lorranor.intelligence.entity.other.AgreementEntity;

import java.util.List;

/**
 * AgreementAdapter
 * 协议适配
 */
public class AgreementAdapter extends RecyclerView.Adapter<AgreementAdapter.Holder> {

    private Context context;
    /**
     * Held by reference. If it is null, getItemCount reports zero rows.
     */
    private List<AgreementEntity> list;
    /**
     * May stay null. Taps are then ignored until setListener supplies one.
     */
    private MyInterface.ItemOnClickListener listener;

    public AgreementAdapter(Context context, List<AgreementEntity> list) {
        this.context = context;
        this.list = list;
    }

    public void setListener(MyInterface.ItemOnClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_agreement, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        AgreementEntity entity = list.get(position);
        // An empty name sets blank text on tvName.
        if (!TextUtils.isEmpty(entity.getName())) {
            holder.tvName.setText(entity.getName());
        } else {
            holder.tvName.setText("");
        }
        // Only the last row hides its divider. With three items, positions 0 and 1 show it and
        // position 2 does not. Both branches set visibility because recycled holders keep their
        // previous state.
        if (position == list.size() - 1) {
            holder.view.setVisibility(View.GONE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }

        holder.clAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position passed is the one this row was bound with.
                    listener.onItemClick(position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list makes size() throw NullPointerException, which is caught here to report an
        // empty adapter.
        try {
            return list.size();
        } catch (NullPointerException e) {
            return 0;
        }
    }

    public class Holder extends RecyclerView.ViewHolder {

        private ConstraintLayout clAgreement;
        private TextView tvName;
        private View view;

        public Holder(View itemView) {
            super(itemView);

            clAgreement = itemView.findViewById(R.id.cl_agreement);
            tvName = itemView.findViewById(R.id.tv_name);
            view = itemView.findViewById(R.id.view);
        }
    }
}
