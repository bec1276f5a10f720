/*
 * Shows the app's cache size and clears the cache when the button is tapped. Three seconds after
 * the tap, the handler stops the animation, shows a completion toast and reads the size again.
 * That delayed step is a message with what HANDLER_TAG, and onDestroyView removes any pending one
 * so it cannot reach a destroyed view.
 */
package com.lorranor.intelligence.view.fragment.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.lorranor.intelligence.R;
import com.lorranor.intelligence.databinding.FragmentClearCacheBinding;
import com.lorranor.intelligence.utils.CacheDataManager;
import com.lorranor.intelligence.view.fragment.BaseFragment;

public class ClearCacheFragment extends BaseFragment implements View.OnClickListener {

    private FragmentClearCacheBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentClearCacheBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        binding.circleView.setDegree(360);

        initListener();

        try {
            String cacheSize = CacheDataManager.getTotalCacheSize(getContext());
            // Only the exact text "0.0Byte" from CacheDataManager counts as empty and shows the
            // no-cache message; any other text is shown as returned.
            if (cacheSize.equals("0.0Byte")) {
                binding.tvCache.setText(R.string.clear_cache_no);
            } else {
                binding.tvCache.setText(cacheSize);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initListener() {
        binding.btClear.setOnClickListener(this);
    }

    /**
     * Message id used both to schedule and to cancel the delayed completion step.
     */
    public final int HANDLER_TAG = 256;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages with any other what value are ignored.
            if (msg.what == HANDLER_TAG) {
                toast(R.string.clear_cache_complete);
                binding.laSound.cancelAnimation();
                try {
                    String cacheSize = CacheDataManager.getTotalCacheSize(getContext());
                    if (cacheSize.equals("0.0Byte")) {
                        binding.tvCache.setText(R.string.clear_cache_no);
                    } else {
                        binding.tvCache.setText(cacheSize);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_clear:
                // The 3000 ms delay is scheduled before clearing starts; each repeated tap queues
                // another message, so the toast and refresh run once per tap.
                handler.sendEmptyMessageDelayed(HANDLER_TAG,1000*3);
                CacheDataManager.clearAllCache(getContext());
                binding.laSound.playAnimation();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Drops queued completion messages so that handleMessage does not touch binding after the
        // view is gone.
        handler.removeMessages(HANDLER_TAG);
        super.onDestroyView();
    }

}
