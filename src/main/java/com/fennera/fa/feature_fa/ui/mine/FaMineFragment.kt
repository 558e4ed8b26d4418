/*
 * Builds a "mine" screen made of fixed MineItemView rows, several of which show or depend on
 * account state. initUI sets up pull-to-refresh, the row click handlers and the environment label,
 * and then creates the two view models and observes them. Every onResumeRefreshData starts
 * autoRefresh, and its listener requests user info and account info. Non-LOADING results fill the
 * header, the texts of the identity and trade-password rows, and the shared UserUtil fields. The
 * accountStatus taken from the account result decides where the identity and trade-password rows
 * lead.
 */
package com.fennera.fa.feature_fa.ui.mine

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.fennera.fa.base.constant.HttpConstant
import com.fennera.fa.base.data.login.Login
import com.fennera.fa.base.fragment.BaseFragment
import com.fennera.fa.base.utils.AndroidUtil
import com.fennera.fa.base.utils.JumpUtil
import com.fennera.fa.base.utils.UserUtil
import com.fennera.fa.base.utils.glide.IctGlideUtil
import com.fennera.fa.base.widget.MineItemView
import com.fennera.fa.feature_fa.R
import com.fennera.fa.feature_fa.data.assets.FaAccountInfoData
import com.fennera.fa.feature_fa.ui.account.FaChangePasswordVerificationActivity
import com.fennera.fa.feature_fa.ui.account.FaMineBankListActivity
import com.fennera.fa.feature_fa.ui.account.MineAccountActivity
import com.fennera.fa.feature_fa.ui.openaccount.FaNameAuthenticationActivity
import com.fennera.fa.feature_fa.ui.openaccount.FaRiskAssessmentActivity
import com.fennera.fa.feature_fa.utils.FaTypeTransfer
import com.fennera.fa.feature_fa.viewmodel.mine.MineViewModel
import com.fennera.fa.feature_fa.viewmodel.trade.TradeAssetsViewModel
import com.fennera.fa.http.livenet.Status

class FaMineFragment : BaseFragment() {

    /**
     * Both view-model fields stay null until initViewModel runs last in initUI. Every use goes
     * through ?.
     */
    private var mineViewModel: MineViewModel? = null
    private var tradeAssetsViewModel: TradeAssetsViewModel? = null
    /**
     * Stays 0 until a non-null account result arrives. The trade-password and identity rows read
     * it at tap time.
     */
    var accountStatus = 0

    companion object {
        @JvmStatic
        fun newInstance(): FaMineFragment {
            val fragment = FaMineFragment()
            val bundle = Bundle()
            // The arguments Bundle is empty, and nothing in this class reads it.
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_fa_mine
    }

    /**
     * initViewModel runs last, so the refresh listener and row handlers are wired before the view
     * models and observers exist.
     */
    override fun initUI(view: View) {
        initData()
        initAdapter()
        initRefresh()
        initListener()
        setEnvir()
        initViewModel()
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

    private fun initAdapter() {

    }

    private fun initRefresh() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
        // Both requests start together and report back through the observers in initViewModel.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setOnRefreshListener {
                //请求
                mineViewModel?.requestUserInfo()
                tradeAssetsViewModel?.requestFaAccountInfo()

            }
    }

    private fun initListener() {

        requireView().findViewById<MineItemView>(R.id.item_mine_account).setOnClickListener {
            JumpUtil.getInstance().startActivity(context, MineAccountActivity::class.java)
        }

        requireView().findViewById<MineItemView>(R.id.item_mine_identity).setOnClickListener {
            // FaTypeTransfer picks the destination from the current accountStatus. A tap before
            // account data arrives passes 0.
            FaTypeTransfer.jumpByAccountStatus(context, accountStatus)
        }

        requireView().findViewById<MineItemView>(R.id.item_mine_trade_password).setOnClickListener {
            // Example: with accountStatus -1, name authentication opens. With 0 (the default
            // before data) or any other value, password-change verification opens.
            if (accountStatus == -1) {
                FaNameAuthenticationActivity.startActivity(context)
            } else {
                JumpUtil.getInstance().startActivity(context, FaChangePasswordVerificationActivity::class.java)
            }
        }

        requireView().findViewById<MineItemView>(R.id.item_mine_bank).setOnClickListener {
            JumpUtil.getInstance().startActivity(context, FaMineBankListActivity::class.java)
        }

        requireView().findViewById<MineItemView>(R.id.item_mine_risk).setOnClickListener {
            JumpUtil.getInstance().startActivity(context, FaRiskAssessmentActivity::class.java)
        }
    }

    private fun setEnvir() {
        // This follows the same label rule as FaMine01Fragment.setEnvir. Values 1 to 4 add a
        // prefix, 5 hides the label, and any other value shows only the version name.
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
     * Unlike FaMine01Fragment, the phone is shown as user.phone without going through
     * StringReplaceUtil. A null user is ignored.
     */
    private fun userInfoSuccess(user: Login?) {
        if (user != null) {
            requireView().findViewById<TextView>(R.id.tv_mine_name).text = user.nickName
            requireView().findViewById<TextView>(R.id.tv_mine_phone).text = user.phone
            IctGlideUtil.loadNormal(context, user.avatarUrl, requireView().findViewById(R.id.iv_mine_image))
            UserUtil.instance().unionid = user.unionid
            UserUtil.instance().mobile = user.phone
        }
    }

    private fun setFaAccount(account: FaAccountInfoData?) {
        if (account != null) {
            // The row texts come from decoAccountStatus and decoPassword. A null account leaves
            // the rows, accountStatus and idName unchanged.
            accountStatus = account.accountStatus

            requireView().findViewById<MineItemView>(R.id.item_mine_identity).setRightString(account.decoAccountStatus)
            requireView().findViewById<MineItemView>(R.id.item_mine_trade_password).setRightString(account.decoPassword)
            UserUtil.instance().idName = account.name
        }
    }

    /**
     * Every resume, not just the first, runs autoRefresh with its animation. The refresh listener
     * then issues both requests.
     */
    override fun onResumeRefreshData() {
        super.onResumeRefreshData()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()

    }

    private fun initData() {

    }
}
