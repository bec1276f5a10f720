/*
 * Fills a `RecyclerView` with two connection modes, Wi-Fi and Ethernet, and turns a tap into an
 * action. A tap builds an `H5ActionInfo` with the chosen mode and a `NetConfParams` from the
 * stored `pk` and `sn`. It hands that to `MainThreadHandler`, then finishes the activity.
 * `setParams` must run before any tap, or the params carry nulls. `ModeItem` holds a drawable and
 * a string resource id, which `MyAdapter` binds into each row.
 */
package com.q360.lanprot.core.presenter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solranex.core.divider.SpaceItemDecoration
import com.q360.common.module.handler.MainThreadHandler
import com.q360.common.module.api.bean.H5ActionInfo
import com.q360.common.module.api.bean.NetConfParams
import com.q360.common.module.ui.recycleradapter.adapter.BaseRecyclerAdapter
import com.q360.common.module.ui.recycleradapter.base.RecyclerViewHolder
import com.q360.common.module.ui.recycleradapter.iface.OnItemTouchListener
import com.q360.fastconnect.R
import com.q360.lanprot.core.viewmodel.ConnectListViewMode
import com.q360.lanprot.databinding.FcConnectlistFragmentBinding
import com.q360.middle.utils.DensityUtils
import com.q360.middle.viper.core.model.Model
import com.q360.middle.viper.core.presenter.BasePresenter

public class ConnectListPresenter : BasePresenter<ConnectListViewMode<*>, FcConnectlistFragmentBinding>() {

    /**
     * `ConnectListViewMode.createModel` returns null, so this view model carries no model.
     */
    override fun createViewModel(): ConnectListViewMode<*> {
        return ConnectListViewMode<Any>()
    }

    private var pk: String? = null
    private var sn: String? = null

    /**
     * Both values may be null. They are read only when an item is clicked, not copied anywhere
     * here.
     */
    fun setParams(pk: String?, sn: String?) {
        this.pk = pk
        this.sn = sn
    }

    fun setupRecyclerView() {
        val rView: RecyclerView = binding.recyclerView
        val adapter = MyAdapter(context)
        adapter.addData(buildModeItems())
        rView.adapter = adapter
        // The 8 dp gap is converted to pixels for the current screen before it goes to the spacing
        // decoration.
        val space = DensityUtils.dp2px(context, 8f)
        rView.addItemDecoration(SpaceItemDecoration(space))
        rView.layoutManager = LinearLayoutManager(context)
        rView.addOnItemTouchListener(object : OnItemTouchListener(rView) {
            override fun onItemClicked(viewHolder: RecyclerView.ViewHolder?, position: Int) {
                // Positions follow `buildModeItems` order: 0 is Wi-Fi, 1 is Ethernet.
                val item: ModeItem = adapter.getItem(position)
                // Only the Wi-Fi item maps to "action_connect_device". Every other text id, today
                // just Ethernet, maps to "action_active_device", so a new mode would fall into the
                // second branch unless this check changes.
                val action = if (item.getTextResId() == R.string.link_mode_wifi_text) "action_connect_device" else "action_active_device"
                val actionInfo = H5ActionInfo()
                actionInfo.userSelConnectionMode = action
                actionInfo.data = NetConfParams(pk, sn, null)
                MainThreadHandler.getInstance().handleAction(activity, actionInfo)
                // Finishing right after dispatch removes this list from the back stack.
                activity.finish()
            }
        })
    }

    /**
     * The insertion order here sets each item's click position.
     */
    private fun buildModeItems(): ArrayList<ModeItem> {
        val modeList: ArrayList<ModeItem> = ArrayList<ModeItem>()
        val wifiItem = ModeItem(R.drawable.ic_link_mode_wifi, R.string.link_mode_wifi_text)
        val ethernetItem = ModeItem(R.drawable.ic_link_mode_ethernet, R.string.link_mode_ethernet_text)
        modeList.add(wifiItem)
        modeList.add(ethernetItem)
        return modeList
    }

    /**
     * Plain pair of Android resource ids, one drawable and one string.
     */
    class ModeItem(private val imgResId: Int, private val textResId: Int) {
        fun getImgResId(): Int {
            return imgResId
        }

        fun getTextResId(): Int {
            return textResId
        }
    }

    class MyAdapter(context: Context) : BaseRecyclerAdapter<ModeItem>(context) {
        override fun getItemLayoutId(): Int {
            return R.layout.fc_connectlist_item
        }

        /**
         * A null holder or item leaves the row untouched. The casts expect `R.id.img` to be an
         * `ImageView` and `R.id.text` a `TextView` in `fc_connectlist_item`.
         */
        override fun onBindItemView(holder: RecyclerViewHolder?, item: ModeItem?, position: Int) {
            val img = holder?.getView(R.id.img) as ImageView?
            val text = holder?.getView(R.id.text) as TextView?
            if (item != null) {
                img?.setImageResource(item.getImgResId())
                text?.setText(item.getTextResId())
            }
        }
    }

}
