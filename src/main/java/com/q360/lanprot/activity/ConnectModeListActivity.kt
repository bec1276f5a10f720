/*
 * Screen that lists connection modes for one device. It reads the product key and serial from the
 * launching intent and stores them in `ConnectListPresenter`. It then has the presenter fill the
 * list, so a tap can dispatch the chosen mode with those values. The presenter owns all list and
 * click handling; the activity only passes the values in.
 */
package com.q360.lanprot.activity

import android.os.Bundle
import com.q360.fastconnect.R
import com.q360.lanprot.core.presenter.ConnectListPresenter
import com.q360.lanprot.databinding.FcConnectlistFragmentBinding
import com.q360.middle.viper.core.binding.BindingConfig
import com.q360.middle.viper.ui.BasePresenterActivity

public class ConnectModeListActivity : BasePresenterActivity<ConnectListPresenter, FcConnectlistFragmentBinding>() {

    private var pk: String? = null
    private var sn: String? = null

    override fun createPresenter(): ConnectListPresenter {
        return ConnectListPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.fc_connectlist_fragment
    }

    override fun createBindingConfig(): BindingConfig? {
        return null
    }

    override fun getPresenter(): ConnectListPresenter {
        return super.getPresenter()
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras leave `pk` or `sn` null, and the presenter forwards them unchanged.
        pk = getIntent().getStringExtra("extra_pk")
        sn = getIntent().getStringExtra("extra_sn")
        // Stored before the list is built, so any later tap reads these values from the
        // presenter's fields.
        presenter.setParams(pk, sn)
        presenter.setupRecyclerView()
    }
}
