/*
 * Builds a "mine" screen whose function entries sit in a RecyclerView below a profile header.
 * initUI sets up the status bar, the list, pull-to-refresh, the account-manager click and the
 * environment label, and then creates the two view models and observes their LiveData. A refresh
 * runs loadNet, which asks both view models for data. It can start from a pull or from
 * onResumeRefreshData. Each observer skips LOADING results and applies the data of any other
 * result. Only the user-info result ends the refresh animation. Profile and account values are
 * also written into the shared UserUtil instance.
 */
package com.fennera.fa.feature_fa.ui.mine

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.fennera.fa.base.constant.HttpConstant
import com.fennera.fa.base.data.login.Login
import com.fennera.fa.base.fragment.BaseFragment
import com.fennera.fa.base.utils.AndroidUtil
import com.fennera.fa.base.utils.AppSwitchUtil
import com.fennera.fa.base.utils.JumpUtil
import com.fennera.fa.base.utils.StringReplaceUtil
import com.fennera.fa.base.utils.UserUtil
import com.fennera.fa.base.utils.glide.IctGlideUtil
import com.fennera.fa.base.utils.url.UrlUtils
import com.fennera.fa.base.widget.StatusBarView
import com.fennera.fa.feature_fa.R
import com.fennera.fa.feature_fa.adapter.mine.FragmentMIne01Adapter
import com.fennera.fa.feature_fa.data.assets.FaAccountInfoData
import com.fennera.fa.feature_fa.data.mine.DataServer
import com.fennera.fa.feature_fa.data.mine.MineFuncItem
import com.fennera.fa.feature_fa.dialog.fa.FaCustomerServiceDialog
import com.fennera.fa.feature_fa.ui.account.MineAccountActivity
import com.fennera.fa.feature_fa.ui.temp.FaTempListActivity
import com.fennera.fa.feature_fa.ui.web.CommonWebviewActivity
import com.fennera.fa.feature_fa.viewmodel.mine.MineViewModel
import com.fennera.fa.feature_fa.viewmodel.trade.TradeAssetsViewModel
import com.fennera.fa.http.livenet.Status

class FaMine01Fragment : BaseFragment() {

    /**
     * Stays null until initViewModel runs at the end of initUI. Calls go through ?., so a request
     * made before that does nothing.
     */
    private var tradeAssetsViewModel: TradeAssetsViewModel? = null
    /**
     * Copied from the last non-null account result and stays 0 until one arrives. Nothing in this
     * class reads it.
     */
    var accountStatus = 0


    /**
     * Filled once in initAdapter with a mutable copy of DataServer.getNewList(). Taps on its items
     * are routed to jumpFunc.
     */
    private val mAdapter = FragmentMIne01Adapter()

    /**
     * Lets only the first onResumeRefreshData call use autoRefresh. Later resumes call loadNet
     * directly.
     */
    private var isFirstRefresh = true

    companion object {
        @JvmStatic
        fun newInstance(): FaMine01Fragment {
            val fragment = FaMine01Fragment()
            val bundle = Bundle()
            // The arguments Bundle is empty, and nothing in this class reads it.
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_fa_mine_01
    }

    /**
     * initViewModel comes last, so both view-model fields are still null while the earlier steps
     * wire listeners that use them.
     */
    override fun initUI(view: View) {
        initData()
        initStatusBar()
        initAdapter()
        initRefresh()
        initListener()
        setEnvir()
        initViewModel()

    }

    private fun initStatusBar() {
        val statusBarView = requireView().findViewById<StatusBarView>(R.id.status_bar_view)
        statusBarView.setBarViewHeight()
    }

    private fun checkAppSwitch() {
        AppSwitchUtil.instance().isAppOpen
    }

    private fun initViewModel() {
        mineViewModel = ViewModelProvider(this).get(MineViewModel::class.java)
        tradeAssetsViewModel = ViewModelProvider(this).get(TradeAssetsViewModel::class.java)

        //用户信息请求
        mineViewModel?.faUserInfo?.observe(this, Observer { value ->

            if (value.status != Status.LOADING) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh() //停止下拉
                userInfoSuccess(value.data)
            }
        })

        //资金账户
        tradeAssetsViewModel?.accountInfo?.observe(this, Observer { value ->

            if (value.status != Status.LOADING) {
                setFaAccount(value.data)

            }
        })
    }

    private var mineViewModel: MineViewModel? = null

    private fun initAdapter() {
        // The list is vertical and not reversed. Nested scrolling is turned off, so the list does
        // not take part in its parent's nested scrolling.
        requireView().findViewById<RecyclerView>(R.id.recycler_func).layoutManager =
            LinearLayoutManager(
                context,
                RecyclerView.VERTICAL,
                false
            )
        requireView().findViewById<RecyclerView>(R.id.recycler_func).adapter = mAdapter
        requireView().findViewById<RecyclerView>(R.id.recycler_func).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.recycler_func).isNestedScrollingEnabled = false
        mAdapter.setNewInstance(DataServer.getNewList().toMutableList())
        // The item is cast to MineFuncItem, so an item of any other type would throw
        // ClassCastException here.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val mineFuncItem = adapter.getItem(position) as MineFuncItem
            jumpFunc(mineFuncItem)
        }
    }

    private fun initRefresh() {
        // Load-more is off, so the only gesture is pull-down, and its listener reloads both data
        // sets through loadNet.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setOnRefreshListener { loadNet() }
    }

    private fun initListener() {


        requireView().findViewById<LinearLayout>(R.id.ll_account_manager).setOnClickListener {
            JumpUtil.getInstance().startActivity(context, MineAccountActivity::class.java)

        }


    }

    private fun setEnvir() {
        // Any value other than 5 shows the label. Values 1 to 4 pick a prefix. Any other value
        // leaves envirName empty, so the label shows only the version name. Example: a value of 2
        // gives "test-V" followed by the version name.
        if (HttpConstant.`val` != 5) {
            setViewVisibility(requireView().findViewById(R.id.tv_page_api), View.VISIBLE)
            var envirName = ""
            when (HttpConstant.`val`) {
                1 -> envirName = "dev-V"
                2 -> envirName = "test-V"
                3 -> envirName = "test_2-V"
                4 -> envirName = "pre-V"
            }
            requireView().findViewById<TextView>(R.id.tv_page_api).text = envirName + AndroidUtil.getVersionName(context)
            // A long press copies the label's current text to the clipboard. Returning true
            // consumes the press.
            requireView().findViewById<TextView>(R.id.tv_page_api).setOnLongClickListener {
                val text = requireView().findViewById<TextView>(R.id.tv_page_api).text.toString()
                AndroidUtil.copyToClipboard(context, text, "已复制")
                true
            }
        } else {
            setViewVisibility(requireView().findViewById(R.id.tv_page_api), View.GONE)
        }
    }

    /**
     * A null user is ignored, so the header keeps its last values. The shown phone is whatever
     * getPhoneNew returns, while UserUtil.mobile keeps the raw user.phone.
     */
    private fun userInfoSuccess(user: Login?) {
        if (user != null) {
            requireView().findViewById<TextView>(R.id.tv_mine_name).text = user.nickName
            requireView().findViewById<TextView>(R.id.tv_mine_phone).text =
                StringReplaceUtil.getPhoneNew(user.phone)
            IctGlideUtil.loadNormal(context, user.avatarUrl, requireView().findViewById(R.id.iv_mine_image))
            UserUtil.instance().unionid = user.unionid
            UserUtil.instance().mobile = user.phone
        }
    }

    /**
     * A null account leaves accountStatus and UserUtil.idName as they were.
     */
    private fun setFaAccount(account: FaAccountInfoData?) {
        if (account != null) {
            accountStatus = account.accountStatus
            UserUtil.instance().idName = account.name

        }
    }


    private fun jumpFunc(item: MineFuncItem) {
        // These four indexes have an action: the customer-service dialog, the
        // user contract page, the policy page and the screen index. Any other item is ignored.
        if (item.index == DataServer.MINE_NEW_SERVICE) {
           FaCustomerServiceDialog.instance().show(supportFragmentManager,"FaCustomerServiceDialog")
        }else if (item.index == DataServer.MINE_NEW_USER_CONTRACT) {
            JumpUtil.getInstance()
                .startActivity(context, CommonWebviewActivity::class.java, UrlUtils.getH5UserContractUrl())
        }else if (item.index == DataServer.MINE_NEW_USER_PRIVNCE) {
            JumpUtil.getInstance()
                .startActivity(context, CommonWebviewActivity::class.java, UrlUtils.getH5PolicyContractUrl())
        }else if (item.index == DataServer.MINE_USER_MESSAGE) {
            JumpUtil.getInstance().startActivity(context, FaTempListActivity::class.java)
        }
    }

    /**
     * The two requests are independent. Their results come back through the observers registered
     * in initViewModel, in whatever order they finish.
     */
    private fun loadNet() {
        mineViewModel?.requestUserInfo()
        tradeAssetsViewModel?.requestFaAccountInfo()

    }

    /**
     * On the first visit, autoRefresh shows the header animation and fires the refresh listener,
     * which runs loadNet. Later visits call loadNet without the animation, and the user-info
     * observer's finishRefresh then has no running refresh to stop.
     */
    override fun onResumeRefreshData() {
        super.onResumeRefreshData()
        if (isFirstRefresh) {
            isFirstRefresh = false
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
        } else {
            loadNet()
        }

    }

    private fun initData() {

    }
}
