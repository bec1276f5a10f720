/*
 * Feeds advert images to a banner: each AdvertListEntity.DataDTO becomes one full-size ImageView,
 * and Glide loads the item's img value into it. BannerAdapter keeps the list from the constructor
 * and passes each item to onBindView.
 */
package com.lorranor.intelligence.view.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.entity.advert.AdvertListEntity;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageAdapter extends BannerAdapter<AdvertListEntity.DataDTO, ImageAdapter.BannerViewHolder> {

    public ImageAdapter(List<AdvertListEntity.DataDTO> mDatas) {
        //设置数据
        super(mDatas);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_XY stretches the image to fill the view on both axes, without keeping its aspect
        // ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, AdvertListEntity.DataDTO data, int position, int size) {
        // The application context ties the load to the application's lifetime rather than to any
        // activity, and RESOURCE caches the decoded result on disk.
        Glide.with(MyApplication.getContext())
                .load(data.getImg())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(holder.imageView);
    }

    /**
     * Keeps a direct reference to the holder's root view, which is itself the ImageView.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        public BannerViewHolder(@NonNull ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
