/*
 * Shows the user's fund assets: summary figures at the top, and a held-funds list and a pending
 * list switched by two buttons, all inside a pull-to-refresh layout. initUI wires listeners,
 * adapters, ViewModel observers and the refresh handler from the inflated root through
 * requireView. A refresh always requests the asset summary, plus the list for whichever button is
 * selected. The ViewModel's LiveData then delivers Resources; any non-loading one ends the refresh
 * spinner, and the list streams also replace the matching adapter's data. Every resume triggers an
 * automatic refresh.
 */
package com.fennera.fa.feature_fa.ui.mine

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.fennera.fa.base.fragment.BaseFragment
import com.fennera.fa.base.utils.JumpUtil
import com.fennera.fa.base.utils.MathUtil
import com.fennera.fa.base.widget.divider.ItemSpaceDecoration
import com.fennera.fa.base.widget.fonttextview.IctIconView
import com.fennera.fa.feature_fa.R
import com.fennera.fa.feature_fa.adapter.assets.FaAssetsConfirmListAdapter
import com.fennera.fa.feature_fa.adapter.assets.FaAssetsIncomeListAdapter
import com.fennera.fa.feature_fa.data.assets.FaAssetsInfoData
import com.fennera.fa.feature_fa.data.assets.FaMIneFundData
import com.fennera.fa.feature_fa.data.trade.FaTradeHistoryData
import com.fennera.fa.feature_fa.ui.trade.FaFundDetailActivity
import com.fennera.fa.feature_fa.ui.trade.FaFundRedeemActivity
import com.fennera.fa.feature_fa.ui.trade.FaTradeHistoryActivity
import com.fennera.fa.feature_fa.viewmodel.trade.TradeAssetsViewModel
import com.fennera.fa.http.livenet.Resource
import com.fennera.fa.http.livenet.Status

/**
 * 资产
 */
class FaAssetsFragment : BaseFragment() {
    companion object {
        /**
         * Attaches an empty Bundle, so arguments is never null for this fragment.
         */
        @JvmStatic
        fun newInstance(): FaAssetsFragment {
            val fragment = FaAssetsFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    /**
     * Stays null until initViewModel runs. It is scoped to this fragment through
     * ViewModelProvider(this), and every use goes through a safe call.
     */
    private var mDataViewModel: TradeAssetsViewModel? = null// ViewModel对象
    private val mIncomeAdapter = FaAssetsIncomeListAdapter()// 持有收益
    private val mConfirmAdapter = FaAssetsConfirmListAdapter()//查看确认

    override fun getLayoutId(): Int {
        return R.layout.fragment_fa_assets
    }
    /**
     * Each step uses requireView, so this must run only after the view exists. Observers are
     * registered before the refresh listener, so results of the first refresh always reach them.
     */
    override fun initUI(view: View) {
        initData()
        initListener()
        initAdapter()
        initViewModel()
        initRefresh()
    }


    private fun initViewModel() {
        mDataViewModel = ViewModelProvider(this).get(TradeAssetsViewModel::class.java)
        mDataViewModel?.run {
            // With null data setAssetsInfo does nothing, so the previous figures stay on screen.
            this.assetsInfo?.observe(this@FaAssetsFragment, Observer<Resource<FaAssetsInfoData>> {
                // Both success and error results pass this check; only LOADING is ignored.
                if (it.status != Status.LOADING) {
                    setAssetsInfo(it.data)
                }
            })
            this@run.holdFundList?.observe(this@FaAssetsFragment,
                Observer<Resource<FaMIneFundData>> {
                    if (it.status != Status.LOADING) {
                        // Any one of the three list streams finishing ends the spinner, even if
                        // other requests are still pending.
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                            .finishRefresh()
                        // setNewInstance replaces the whole list rather than appending, so each
                        // refresh shows only the latest held funds.
                        mIncomeAdapter.setNewInstance(it.data?.bodyList)
                    }
                })
            // This stream only stops the spinner; the pending list's rows come from tradeHistory
            // below.
            this@run.unConfirmFundList?.observe(this@FaAssetsFragment,
                Observer<Resource<FaMIneFundData>> {
                    if (it.status != Status.LOADING) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                            .finishRefresh()
                    }
                })
            this@run.tradeHistory?.observe(this@FaAssetsFragment,
                Observer<Resource<FaTradeHistoryData>> {
                    if (it.status != Status.LOADING) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                            .finishRefresh()
                        // Fills the pending list that bt_un_confirm reveals.
                        mConfirmAdapter.setNewInstance(it.data?.bodyList)
                    }
                })
        }
    }

    private fun initAdapter() {
        // The empty views are set before the adapters are attached, so an empty list shows the
        // placeholder from the start.
        mIncomeAdapter.setEmptyCommonView(context)
        requireView().findViewById<RecyclerView>(R.id.recycler_income).layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.recycler_income).adapter = mIncomeAdapter
        requireView().findViewById<RecyclerView>(R.id.recycler_income)
            .addItemDecoration(ItemSpaceDecoration(context, RecyclerView.VERTICAL, 5))

        mIncomeAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The child-click position comes from the same adapter, so getItem returns the
                // fund whose button was tapped.
                val fund = mIncomeAdapter.getItem(position)
                when (view.id) {
                    R.id.tv_item_redeem -> {
                        FaFundRedeemActivity.startActivity(context, fund.fundCode)//去赎回
                    }
                    R.id.tv_item_buy -> {
                        FaFundDetailActivity.startActivity(context, fund.fundCode)//去买
                    }
                }
            }
        })


        // The pending list gets no click listener; its rows only display.
        mConfirmAdapter.setEmptyCommonView(context)
        requireView().findViewById<RecyclerView>(R.id.recycler_confirm).layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.recycler_confirm).adapter = mConfirmAdapter
        requireView().findViewById<RecyclerView>(R.id.recycler_confirm)
            .addItemDecoration(ItemSpaceDecoration(context, RecyclerView.VERTICAL, 5))
    }
    private fun initData() {

    }

    private fun initRefresh() {
        // Load-more is off, so each refresh reloads the whole selected list.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                // The selected state set in initListener decides which list is reloaded. The asset
                // summary below is requested on every refresh regardless.
                if (requireView().findViewById<Button>(R.id.bt_hold).isSelected) {//持有
                    mDataViewModel?.requestFaHoldFundList()
                } else {//待确认
                    mDataViewModel?.requestFaWaitTradeHistory()
                }
                mDataViewModel?.requestFaAssetsInfo()//请求资产
            }
        })
    }
    private fun initListener() {
        // The held list starts selected, so the first refresh loads held funds.
        requireView().findViewById<Button>(R.id.bt_hold).isSelected = true
        requireView().findViewById<Button>(R.id.bt_un_confirm).isSelected = false
        requireView().findViewById<Button>(R.id.bt_hold).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Tapping the button that is already selected only records the click; nothing is
                // shown or reloaded.
                if (view.isSelected) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                view.isSelected = true
                requireView().findViewById<Button>(R.id.bt_un_confirm).isSelected = false
                setViewVisibility(requireView().findViewById<RecyclerView>(R.id.recycler_income), View.VISIBLE)
                setViewVisibility(requireView().findViewById<RecyclerView>(R.id.recycler_confirm), View.GONE)
                // Auto-refresh happens only when the newly shown list is empty. For example,
                // switching back to held funds after three rows loaded just shows those cached
                // rows.
                if (mIncomeAdapter.getDefItemCount() == 0) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
                }
                // The click is recorded on both exit paths, whether or not the list switched.
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
        requireView().findViewById<Button>(R.id.bt_un_confirm).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (view.isSelected) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                view.isSelected = true
                requireView().findViewById<Button>(R.id.bt_hold).isSelected = false
                setViewVisibility(requireView().findViewById<RecyclerView>(R.id.recycler_income), View.GONE)
                setViewVisibility(requireView().findViewById<RecyclerView>(R.id.recycler_confirm), View.VISIBLE)
                // Same rule for the pending list: cached rows are reused, and only an empty list
                // fetches.
                if (mConfirmAdapter.getDefItemCount() == 0) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
        // Opens the full trade history screen; the click is recorded after the start call.
        requireView().findViewById<IctIconView>(R.id.iv_trade_history).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                JumpUtil.getInstance().startActivity(context, FaTradeHistoryActivity::class.java)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
    }
    private fun setAssetsInfo(assets: FaAssetsInfoData?) {
        // A null payload leaves every figure and the in-transit row as they were.
        if (assets != null) {
            requireView().findViewById<TextView>(R.id.tv_assets_total_money).text=assets.decoTotalAsset
            requireView().findViewById<TextView>(R.id.tv_assets_wait_money).text=assets.decoFundTransit
            requireView().findViewById<TextView>(R.id.tv_assets_yesterday_income).text=assets.decoLastIncome
            requireView().findViewById<TextView>(R.id.tv_assets_current_income).text=assets.decoTotalIncome
            // The in-transit row shows only when MathUtil.compareTo places the amount above "0".
            // An amount equal to or below it hides the row.
            if (MathUtil.compareTo(assets.decoFundTransit, "0") > 0) {
                setViewVisibility(requireView().findViewById<LinearLayout>(R.id.ll_bg_wait_money), View.VISIBLE)
            } else {
                setViewVisibility(requireView().findViewById<LinearLayout>(R.id.ll_bg_wait_money), View.GONE)
            }
        }
    }

    override fun onResumeRefreshData() {
        super.onResumeRefreshData()
        // autoRefresh fires the onRefresh listener registered in initRefresh, so each resume
        // requests the summary and the selected list.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
    }

}
