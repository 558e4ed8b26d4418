/*
 * Retrofit declarations for the finance module's back-end calls: wishes (templates, submit,
 * update, likes, lists, carousel), login and phone or WeChat binding, SMS codes, fund account
 * opening and risk questions, fund holdings, details, buy, redeem and history, and score, invite
 * and message lists. Every method is a POST. Each response is wrapped in LiveBaseModel and handed
 * back as LiveData, so the Retrofit instance that builds this interface needs a call adapter that
 * produces LiveData. Methods with no @Body send a POST without a caller-supplied body.
 */
package com.fennera.fa.feature_fa.service;

import androidx.lifecycle.LiveData;

import com.fennera.fa.base.data.login.Login;
import com.fennera.fa.base.service.BaseService;
import com.fennera.fa.feature_fa.data.assets.FaAccountInfoData;
import com.fennera.fa.feature_fa.data.assets.FaAssetsInfoData;
import com.fennera.fa.feature_fa.data.assets.FaMIneBankData;
import com.fennera.fa.feature_fa.data.assets.FaMIneFundData;
import com.fennera.fa.feature_fa.data.df.FaBaseInfoData;
import com.fennera.fa.feature_fa.data.df.FaInviteData;
import com.fennera.fa.feature_fa.data.df.FaJrjUrlData;
import com.fennera.fa.feature_fa.data.df.FaMessageData;
import com.fennera.fa.feature_fa.data.df.FaRecommendGoodData;
import com.fennera.fa.feature_fa.data.df.FaScoreRecordData;
import com.fennera.fa.feature_fa.data.encode_list.EncodeData;
import com.fennera.fa.feature_fa.data.openaccount.FaRegisterAccountData;
import com.fennera.fa.feature_fa.data.openaccount.FaRiskAssessmentAnswerData;
import com.fennera.fa.feature_fa.data.openaccount.FaRiskQuestionData;
import com.fennera.fa.feature_fa.data.openaccount.FaSupportBankData;
import com.fennera.fa.feature_fa.data.trade.FaFundBuyData;
import com.fennera.fa.feature_fa.data.trade.FaFundDetailData;
import com.fennera.fa.feature_fa.data.trade.FaFundRedeemData;
import com.fennera.fa.feature_fa.data.trade.FaTradeHistoryData;
import com.fennera.fa.feature_fa.data.user.UserData;
import com.fennera.fa.feature_fa.data.wish.WishBannerData;
import com.fennera.fa.feature_fa.data.wish.WishBarrageData;
import com.fennera.fa.feature_fa.data.wish.WishLikeData;
import com.fennera.fa.feature_fa.data.wish.WishListAllData;
import com.fennera.fa.feature_fa.data.wish.WishListMineData;
import com.fennera.fa.feature_fa.data.wish.WishSubmitData;
import com.fennera.fa.feature_fa.data.wish.WishTemplateData;
import com.fennera.fa.http.model.LiveBaseModel;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Paths have no leading slash, so Retrofit adds them to the base URL's path: a base path of "api/"
 * turns "fa-user/Wish/Like" into "api/fa-user/Wish/Like". Some paths carry a "fa-user/",
 * "fa-jrj-plus/" or "fa-goods/" prefix and others, such as "SMS/newCode" and "Login/Out", do not.
 * Callers build each RequestBody themselves, because the interface fixes no media type or fields.
 * Methods typed with a bare LiveBaseModel declare no payload type for the response.
 */
public interface FinanceService extends BaseService {
    //心愿模板
    @POST("fa-user/Wish/Template")
    LiveData<LiveBaseModel<WishTemplateData>> requestWishTemplate();

    //提交心愿
    @POST("fa-user/Wish/Submit")
    LiveData<LiveBaseModel<WishSubmitData>> requestWishSubmit(@Body RequestBody requestBody);

    //修改心愿
    @POST("fa-user/Wish/Update")
    LiveData<LiveBaseModel> requestWishUpdate(@Body RequestBody requestBody);

    //添加点赞
    @POST("fa-user/Wish/Like")
    LiveData<LiveBaseModel<WishLikeData>> requestWishLike(@Body RequestBody requestBody);

    //取消点赞
    @POST("fa-user/Wish/UnLike")
    LiveData<LiveBaseModel<WishLikeData>> requestWishUnLike(@Body RequestBody requestBody);

    //获取用户信息
    @POST("fa-user/Login/MyInfo")
    LiveData<LiveBaseModel<Login>> requestFaUserInfo();

    //资产首页的基本信息
    @POST("fa-user/User/QueryBaseInfo")
    LiveData<LiveBaseModel<FaBaseInfoData>> getFaBaseInfo();

    //开通基金账号
    @POST("fa-jrj-plus/OpenAccount/Register")
    LiveData<LiveBaseModel<FaRegisterAccountData>> requestFaAccountRegister(@Body RequestBody requestBody);

    //获取基金平台链接
    @POST("fa-jrj-plus/QueryUrl")
    LiveData<LiveBaseModel<FaJrjUrlData>> getFaJRJUrl(@Body RequestBody requestBody);

    //账户信息
    @POST("fa-jrj-plus/Account/Info")
    LiveData<LiveBaseModel<FaAccountInfoData>> requestFaAccountInfo(@Body RequestBody requestBody);

    //账户明细
    @POST("fa-jrj-plus/Asset/Info")
    LiveData<LiveBaseModel<FaAssetsInfoData>> requestFaAssetsInfo(@Body RequestBody requestBody);

    //获取默认银行卡列表
    @POST("fa-jrj-plus/OpenAccount/QueryBankList")
    LiveData<LiveBaseModel<FaSupportBankData>> requestFaSupportBankList();

    //基金绑定银行卡提交
    @POST("fa-jrj-plus/OpenAccount/BindBankCard")
    LiveData<LiveBaseModel> requestFaBindBank(@Body RequestBody requestBody);

    //绑定银行卡验证码发送
    @POST("fa-jrj-plus/OpenAccount/QueryBankValidCode")
    LiveData<LiveBaseModel> requestFaBankSmsCode(@Body RequestBody requestBody);

    //获取开户风险测评问题
    @POST("fa-jrj-plus/OpenAccount/QueryQuestion")
    LiveData<LiveBaseModel<FaRiskQuestionData>> requestFaRiskAssessment(@Body RequestBody requestBody);

    //提交开户风险测评答案
    @POST("fa-jrj-plus/OpenAccount/AnswerQuestion")
    LiveData<LiveBaseModel<FaRiskAssessmentAnswerData>> requestFaRiskAssessmentAnswer(@Body RequestBody requestBody);

    //发送验证码
    @POST("fa-user/SMS/Code")
    LiveData<LiveBaseModel> requestFaSmsCode(@Body RequestBody requestBody);

    //发送验证码
    @POST("SMS/newCode")
    LiveData<LiveBaseModel> smsCode(@Body RequestBody requestBody);

    //修改密码发送验证码
    @POST("fa-jrj-plus/Account/Reset/PassWord/SmsCode")
    LiveData<LiveBaseModel> requestFaResetPasswordSms(@Body RequestBody requestBody);

    //基金修改密码
    @POST("fa-jrj-plus/Account/Reset/PassWord")
    LiveData<LiveBaseModel> requestFaResetPassword(@Body RequestBody requestBody);

    //个人设置页小程序手机绑定
    @POST("fa-user/Login/Bind/Phone")
    LiveData<LiveBaseModel<Login>> requestFaBindPhone(@Body RequestBody requestBody);

    //使用手机号登录
    @POST("fa-user/Login/Phone")
    LiveData<LiveBaseModel<Login>> requestFaLoginPhone(@Body RequestBody requestBody);

    //退出登录接口
    @POST("fa-user/Login/Out")
    LiveData<LiveBaseModel> requestFaLoginOut();

    //个人设置页小程序使用微信登录
    @POST("fa-user/Login/Wx")
    LiveData<LiveBaseModel<Login>> requestFaLoginWx(@Body RequestBody requestBody);

    //个人设置页小程序绑定微信登录
    @POST("fa-user/Login/Bind/Wx")
    LiveData<LiveBaseModel<Login>> requestFaBindWx(@Body RequestBody requestBody);

    //个人设置页小程序解绑手机
    @POST("fa-user/Login/Unbind/Phone")
    LiveData<LiveBaseModel> requestFaUnbindPhone();

    //个人设置页小程序解绑微信
    @POST("fa-user/Login/Unbind/Wx")
    LiveData<LiveBaseModel> requestFaUnbindWx();

    //退出登录
    @POST("Login/Out")
    LiveData<LiveBaseModel> requestLoginOut();

    //获取当前用户信息
    @POST("User/Info")
    LiveData<LiveBaseModel<UserData>> requestUserInfo();

    //资产页->账户页->获取我的积分信息
    @POST("fa-user/Score/Details")
    LiveData<LiveBaseModel<FaBaseInfoData>> getScoreDetail();

    //资产页->账户页->推荐商品列表
    @POST("fa-goods/Goods/QueryFundList")
    LiveData<LiveBaseModel<FaRecommendGoodData>> getFaRecommendGood(@Body RequestBody requestBody);

    //资产页->账户页->我的邀请信息
    @POST("fa-user/Invite/QueryList")
    LiveData<LiveBaseModel<FaInviteData>> getFaInviteList(@Body RequestBody requestBody);

    //资产页->消息列表的获取
    @POST("fa-user/Message/QueryList")
    LiveData<LiveBaseModel<FaMessageData>> getFaMessageList(@Body RequestBody requestBody);

    //积分记录列表
    @POST("fa-user/Score/Record")
    LiveData<LiveBaseModel<FaScoreRecordData>> getScoreRecordList(@Body RequestBody requestBody);

    //心愿首页数据
    @POST("fa-user/Homepage/Data")
    LiveData<LiveBaseModel<WishBannerData>> requestWishBanner();

    //心愿轮播列表
    @POST("fa-user/Wish/Carousel/List")
    LiveData<LiveBaseModel<WishBarrageData>> requestWishBarrage(@Body RequestBody requestBody);

    //我的心愿列表
    @POST("fa-user/Wish/My/List")
    LiveData<LiveBaseModel<WishListMineData>> requestWishListMine(@Body RequestBody requestBody);

    //全部心愿列表
    @POST("fa-user/Wish/All/List")
    LiveData<LiveBaseModel<WishListAllData>> requestWishListAll(@Body RequestBody requestBody);

    //建立邀请关系
    @POST("fa-user/Invite/CreateRelation")
    LiveData<LiveBaseModel> requestCreateRelation(@Body RequestBody requestBody);

    //查询手机号归属信息
    @POST("User/getMobileOwnershipInfo")
    LiveData<LiveBaseModel<EncodeData>> requestEncodeList();

    //手机号登录
    @POST("Login/Mobile")
    LiveData<LiveBaseModel<Login>> phoneLogin(@Body RequestBody requestBody);

    //基金查询持有基金列表
    @POST("fa-jrj-plus/Account/Fund/List")
    LiveData<LiveBaseModel<FaMIneFundData>> requestFaHoldFundList(@Body RequestBody requestBody);

    //基金查询未确认基金列表
    @POST("fa-jrj-plus/Account/Fund/Unconfirmed/List")
    LiveData<LiveBaseModel<FaMIneFundData>> requestFaUnConfirmFundList(@Body RequestBody requestBody);

    //基金详情
    @POST("fa-jrj-plus/Fund/SingleDetail")
    LiveData<LiveBaseModel<FaFundDetailData>> requestFaFundDetail(@Body RequestBody requestBody);

    //买入基金提交
    @POST("fa-jrj-plus/FundDeal/BankBuyFund")
    LiveData<LiveBaseModel<FaFundBuyData>> requestFaTradeBuy(@Body RequestBody requestBody);

    //卖出基金提交
    @POST("fa-jrj-plus/FundDeal/BankRedemptionFund")
    LiveData<LiveBaseModel<FaFundRedeemData>> requestFaTradeRedeem(@Body RequestBody requestBody);

    //基金银行卡列表
    @POST("fa-jrj-plus/Account/BankList")
    LiveData<LiveBaseModel<FaMIneBankData>> requestFaMineBankList(@Body RequestBody requestBody);

    //基金可用份额银行卡列表
    @POST("fa-jrj-plus/Account/Fund/Bank/AvailableVol")
    LiveData<LiveBaseModel<FaMIneBankData>> requestFaFundCodeBankList(@Body RequestBody requestBody);

    //基金交易历史
    @POST("fa-jrj-plus/FundDeal/DealLog")
    LiveData<LiveBaseModel<FaTradeHistoryData>> requestFaTradeHistory(@Body RequestBody requestBody);

    //发送验证码（需要token）
    @POST("SMS/newCodeNeedToken")
    LiveData<LiveBaseModel>smsCodeNeedToken(@Body RequestBody requestBody);
}
