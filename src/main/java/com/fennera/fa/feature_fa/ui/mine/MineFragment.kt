/*
 * Shows the signed-in user's name, student number and avatar above a four-column grid of menu
 * sections, and reloads that profile on pull-down refresh. initUI builds the section list, wires
 * the adapter, refresh and click listeners, shows an environment label, and creates the view model
 * last. Its two observers fill the header and stop the refresh spinner whenever a response is not
 * loading. Non-empty fields from the server are written back into UserUtil, which in turn supplies
 * the values shown when the server leaves a field empty.
 */
package com.fennera.fa.feature_fa.ui.mine

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.fennera.fa.base.constant.HttpConstant
import com.fennera.fa.base.data.login.Login
import com.fennera.fa.base.fragment.BaseFragment
import com.fennera.fa.base.utils.AndroidUtil
import com.fennera.fa.base.utils.FastClickUtil
import com.fennera.fa.base.utils.JumpUtil
import com.fennera.fa.base.utils.UserUtil
import com.fennera.fa.base.utils.glide.IctGlideUtil
import com.fennera.fa.base.utils.url.UrlUtils
import com.fennera.fa.base.widget.polygon.PolygonImageView
import com.fennera.fa.feature_fa.R
import com.fennera.fa.feature_fa.adapter.mine.MyPageMultiAdapter
import com.fennera.fa.feature_fa.data.mine.DataServer
import com.fennera.fa.feature_fa.data.mine.MyPageSection
import com.fennera.fa.feature_fa.data.user.UserData
import com.fennera.fa.feature_fa.ui.account.MineAccountActivity
import com.fennera.fa.feature_fa.ui.temp.FaTempListActivity
import com.fennera.fa.feature_fa.ui.web.CommonWebviewActivity
import com.fennera.fa.feature_fa.viewmodel.mine.MineViewModel
import com.fennera.fa.http.livenet.Status

/**
 * Description: 我的页面
 */
class MineFragment : BaseFragment() {

    /**
     * Null until initViewModel runs; the refresh listener uses a safe call, so a refresh fired
     * earlier requests nothing.
     */
    private var mineViewModel: MineViewModel? = null
    private val mAdapter: MyPageMultiAdapter = MyPageMultiAdapter()
    /**
     * This same list object is handed to the adapter in initAdapter, so initData must fill it
     * first or the grid starts empty.
     */
    private val myPageSectionList: MutableList<MyPageSection> = mutableListOf()

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    /**
     * initViewModel goes last because its autoRefresh starts a refresh, which calls the listener
     * set in initRefresh, and that listener needs mineViewModel already assigned.
     */
    override fun initUI(view: View) {
        initData()
        initAdapter()
        initRefresh()
        initListener()
        setEnvir()
        initViewModel()
    }

    /**
     * init viewmodel
     */
    private fun initViewModel() {
        mineViewModel = ViewModelProvider(this).get(MineViewModel::class.java)
        // Both the success and the error state end the spinner, because only LOADING is skipped;
        // if data is null, userInfoSuccess changes nothing.
        mineViewModel?.userData?.observe(this, Observer {
            if (it.status != Status.LOADING) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
                userInfoSuccess(it.data)
            }
        })
        mineViewModel?.faUserInfo?.observe(this, Observer {
            if (it.status != Status.LOADING) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
                userInfoSuccess(it.data)
            }
        })
        // Starting the refresh here makes SmartRefreshLayout call onRefresh, so the first profile
        // request goes through the same path as a manual pull.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
    }

    private fun initData() {
        myPageSectionList.clear()
        // Without a context the list stays empty and the grid shows no sections.
        context?.let { myPageSectionList.addAll(DataServer.getMyPageListData(it)) }
    }

    private fun initAdapter() {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = GridLayoutManager(context, 4)
        recyclerView.adapter = mAdapter
        recyclerView.isNestedScrollingEnabled = false
        mAdapter.setOnItemClickListener(object :OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val myPageSection = mAdapter.getItem(position)
                // Header entries only title a group, so taps on them are ignored.
                if (!myPageSection.isHeader) {
                    val pageSectionItem = myPageSection.item
                    jumpByType(pageSectionItem.skipType)
                }
            }
        })
        mAdapter.setNewInstance(myPageSectionList)
    }

    private fun initRefresh() {
        // Only pull-down refresh is used; there is no paging.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener(object :
            OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                mineViewModel?.requestUserInfo()
            }
        })
    }

    private fun initListener() {
        requireView().findViewById<TextView>(R.id.tv_mine_snumber).setOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View?) {
                // A very fast repeated tap is still reported to analytics but does not copy again.
                if(FastClickUtil.isSuperFastClick()){
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                //点击学号，直接复制学号
                AndroidUtil.copyToClipboard(
                    context,
                    UserUtil.instance().studentNo,
                    "学号已复制"
                )
                // Analytics is reported on both paths, so every tap is tracked.
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
    }

    // 只有非线上环境才展示环境和版本号
    private fun setEnvir() {
        // Values 1 to 4 pick a prefix, and any other value except 5 gives the version name alone;
        // for example, 3 shows "test_2-V" followed by the version name.
        if (HttpConstant.`val` != 5) {
            setViewVisibility(requireView().findViewById(R.id.tv_page_api), View.VISIBLE)
            var api = if (HttpConstant.`val` == 1) {
                "dev-V"
            } else if (HttpConstant.`val` == 2) {
                "test-V"
            } else if (HttpConstant.`val` == 3) {
                "test_2-V"
            } else if (HttpConstant.`val` == 4) {
                "pre-V"
            } else {
                ""
            }
            api += AndroidUtil.getVersionName(context)
            requireView().findViewById<TextView>(R.id.tv_page_api).text = api
            // Reads the label's current text at the moment of the press, and returns true so the
            // long press is consumed.
            requireView().findViewById<TextView>(R.id.tv_page_api).setOnLongClickListener {
                //长按复制
                val apiNew: String =
                    requireView().findViewById<TextView>(R.id.tv_page_api).text.toString()
                AndroidUtil.copyToClipboard(
                    context,
                    apiNew,
                    "已复制"
                )
                true
            }
        } else {
            setViewVisibility(requireView().findViewById(R.id.tv_page_api), View.GONE)
        }
    }

    private fun jumpByType(skipType: Int) {
        // When FastClickUtil reports a fast click for this skipType, the tap is dropped before any
        // navigation.
        if (FastClickUtil.isFastIctButtonClick(skipType)) {
            return
        }
        // skipType values other than these three do nothing.
        when (skipType) {
            DataServer.MINE_MY_ACCOUNT -> {
                // 账户管理
                JumpUtil.getInstance().startActivity(context, MineAccountActivity::class.java)
            }

            DataServer.MINE_USER_MESSAGE -> {
                // 模板列表
                JumpUtil.getInstance().startActivity(context, FaTempListActivity::class.java)
            }

            DataServer.MINE_ABOUT -> {
                // 关于我们
                JumpUtil.getInstance().startActivity(context, CommonWebviewActivity::class.java, UrlUtils.getAboutCT())
            }
        }
    }

    /**
     * Nickname, student number and avatar follow one rule each: a non-empty server value is shown
     * and saved to UserUtil, while a null or empty value falls back to the stored one, which must
     * be non-null or the !! throws. For example, a nickname of "" with a stored userName "A" shows
     * "A" and leaves the store unchanged.
     */
    private fun userInfoSuccess(user: UserData?) {
        if (user != null) {
            if (user.nickname == null || user.nickname!!.isEmpty()) {
                setUserName(UserUtil.instance().userName!!)
            } else {
                setUserName(user.nickname!!)
                UserUtil.instance().userName = user.nickname
            }
            if (user.studentNo == null || user.studentNo!!.isEmpty()) {
                setStudentNo(UserUtil.instance().studentNo!!)
            } else {
                setStudentNo(user.studentNo!!)
                UserUtil.instance().studentNo = user.studentNo
            }
            if (user.avatarUrl == null || user.avatarUrl!!.isEmpty()) {
                setUserImage(UserUtil.instance().userAvatar!!)
            } else {
                setUserImage(user.avatarUrl!!)
                UserUtil.instance().userAvatar = user.avatarUrl
            }

            // These two fields are copied as given, so a null from the server replaces the stored
            // value.
            UserUtil.instance().unionid = user.unionid
            UserUtil.instance().userId = user.userId
        }
    }

    private fun userInfoSuccess(user: Login?) {
        if (user != null) {
            // This is the same fallback rule as the UserData overload, but the student number is
            // only shown, not stored again, and it fills in mobile instead of userId.
            if (user.nickName == null || user.nickName.isEmpty()) {
                setUserName(UserUtil.instance().userName!!)
            } else {
                setUserName(user.nickName)
                UserUtil.instance().userName = user.nickName
            }
            if (user.avatarUrl == null || user.avatarUrl.isEmpty()) {
                setUserImage(UserUtil.instance().userAvatar!!)
            } else {
                setUserImage(user.avatarUrl)
                UserUtil.instance().userAvatar = user.avatarUrl
            }
            // isNullOrEmpty lets the compiler treat user.studentNo as non-null in the else branch.
            setStudentNo(if (user.studentNo.isNullOrEmpty()) UserUtil.instance().studentNo!! else user.studentNo)
            // Like in the other overload, these fields are overwritten even when the server sends
            // null.
            UserUtil.instance().unionid = user.unionid
            UserUtil.instance().mobile = user.phone
        }
    }

    private fun setUserName(userName: String) {
        requireView().findViewById<TextView>(R.id.tv_mine_name).text = userName
    }

    private fun setStudentNo(studentNo: String) {
        // Every display of the number gets the fixed label prefix; the click listener copies
        // UserUtil's value, not this text.
        requireView().findViewById<TextView>(R.id.tv_mine_snumber).text =
            "学号：$studentNo"
    }

    private fun setUserImage(imageUrl: String) {
        // The load is tied to this fragment's lifecycle through the Glide helper.
        IctGlideUtil.loadNormal(this, imageUrl, requireView().findViewById<PolygonImageView>(R.id.iv_mine_image))
    }

    companion object {
        @JvmStatic
        fun newInstance(): MineFragment {
            // The arguments bundle is empty; the fragment reads nothing from it.
            val fragment = MineFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
