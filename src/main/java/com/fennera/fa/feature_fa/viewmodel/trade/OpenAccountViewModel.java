/*
 * Backs the fund account opening flow: registering a fund account, listing supported banks,
 * requesting a bank SMS code, binding a bank card, and fetching and answering the risk
 * questionnaire. Each request method builds a parameter map, mostly starting from
 * MapUtil.getFaCommonMap(), passes it to the shared OpenAccountSource and hands the returned
 * result to one SingleSourceLiveData through setSource. Screens observe results through the
 * matching getters, which return those same field instances typed as MutableLiveData. The class
 * enforces no call order and keeps no state beyond these fields and the source.
 */
package com.fennera.fa.feature_fa.viewmodel.trade;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.fennera.fa.base.utils.UserUtil;
import com.fennera.fa.base.viewmodel.BaseViewModel;
import com.fennera.fa.base.widget.MapUtil;
import com.fennera.fa.feature_fa.data.openaccount.FaRegisterAccountData;
import com.fennera.fa.feature_fa.data.openaccount.FaRiskAssessmentAnswerData;
import com.fennera.fa.feature_fa.data.openaccount.FaRiskQuestionData;
import com.fennera.fa.feature_fa.data.openaccount.FaSupportBankData;
import com.fennera.fa.feature_fa.datasource.OpenAccountSource;
import com.fennera.fa.http.livenet.Resource;
import com.fennera.fa.http.livenet.SingleSourceLiveData;

import java.util.Map;

public class OpenAccountViewModel extends BaseViewModel {

    /**
     * Each field receives the results of exactly one request method and is exposed by exactly one
     * getter. Repeating a request calls setSource again on the same field instance, so existing
     * observers keep watching the same object.
     */
    private SingleSourceLiveData<Resource<FaRegisterAccountData>> registerAccount = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<FaSupportBankData>> supportBank = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<Object>> supportBankSms = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<Object>> bindBank = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<FaRiskQuestionData>> riskQuestion = new SingleSourceLiveData<>();
    private SingleSourceLiveData<Resource<FaRiskAssessmentAnswerData>> riskQuestionAnswer = new SingleSourceLiveData<>();

    /**
     * Created once per view model and used by every request method below.
     */
    private final OpenAccountSource accountSource;

    public OpenAccountViewModel(@NonNull Application application) {
        super(application);
        accountSource = new OpenAccountSource();
    }

    /**
     * 基金账户注册
     * @param userName
     * @param idNumber
     * @param password
     */
    public void requestFaAccountRegister(String userName, String idNumber, String password) {
        Map<String, Object> params = MapUtil.getFaCommonMap();
        params.put("name",userName);
        params.put("idNumber",idNumber);
        // Unlike the other inputs, the phone number comes from UserUtil.instance().getMobile(),
        // not from a parameter.
        params.put("phone", UserUtil.instance().getMobile());
        params.put("password",password);
        registerAccount.setSource(accountSource.requestFaAccountRegister(params));
    }

    /**
     * 获取支持银行卡列表
     */
    public void requestFaSupportBankList() {
        // The only request in this class that passes no parameter map to the source.
        supportBank.setSource(accountSource.requestFaSupportBankList());
    }

    /**
     * 获取支持银行卡验证码
     * @param bankChannelId
     * @param accountNumber
     * @param phone
     */
    public void requestFaBankSmsCode(String bankChannelId, String accountNumber, String phone) {
        Map<String, Object> params = MapUtil.getFaCommonMap();
        params.put("bankChannelId",bankChannelId);
        // The accountNumber argument is sent under the key bankCardNumber, the same key
        // requestFaBindBank uses.
        params.put("bankCardNumber",accountNumber);
        params.put("phone",phone);
        // depositCity is the fixed value fa_bank here and in requestFaBindBank, whatever card is
        // given.
        params.put("depositCity","fa_bank");
        supportBankSms.setSource(accountSource.requestFaBankSmsCode(params));
    }

    /**
     * 绑定银行卡
     * @param bankChannelId
     * @param accountNumber
     * @param phone
     * @param smsCode
     */
    public void requestFaBindBank(String bankChannelId, String accountNumber, String phone, String smsCode) {
        Map<String, Object> params = MapUtil.getFaCommonMap();
        params.put("bankChannelId",bankChannelId);
        params.put("bankCardNumber",accountNumber);
        params.put("phone",phone);
        // The SMS code goes under validCode, while the other card fields and keys match
        // requestFaBankSmsCode.
        params.put("validCode",smsCode);
        params.put("depositCity","fa_bank");
        bindBank.setSource(accountSource.requestFaBindBank(params));
    }

    /**
     * 获取风测问卷题目
     */
    public void requestFaRiskAssessment() {
        Map<String, Object> params = MapUtil.getFaCommonMap();
        riskQuestion.setSource(accountSource.requestFaRiskAssessment(params));
    }

    /**
     * 提交风测结果
     * @param paperCode
     * @param riskTestResult
     */
    public void requestFaRiskAssessmentAnswer(String paperCode, Map<String, String> riskTestResult) {
        Map<String, Object> params = MapUtil.getFaCommonMap();
        params.put("paperCode",paperCode);
        // The answers map is stored as one nested value under answer rather than spread into the
        // top-level params, so the source receives a map inside the map.
        params.put("answer",riskTestResult);
        riskQuestionAnswer.setSource(accountSource.requestFaRiskAssessmentAnswer(params));
    }

    public MutableLiveData<Resource<FaRiskAssessmentAnswerData>> getRiskAssessmentAnswer() {
        return riskQuestionAnswer;
    }

    public MutableLiveData<Resource<FaRiskQuestionData>> getRiskAssessment() {
        return riskQuestion;
    }

    public MutableLiveData<Resource<Object>> getBindBank() {
        return bindBank;
    }

    public MutableLiveData<Resource<Object>> getBankSmsCode() {
        return supportBankSms;
    }

    public MutableLiveData<Resource<FaSupportBankData>> getSupportBank() {
        return supportBank;
    }

    public MutableLiveData<Resource<FaRegisterAccountData>> getRegisterAccount() {
        return registerAccount;
    }
}
