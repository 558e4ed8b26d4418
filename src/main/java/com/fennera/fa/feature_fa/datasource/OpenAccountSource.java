/*
 * Wraps the account-registration, supported-bank, bank-card SMS and binding, and risk-assessment
 * endpoints as LiveData of Resource. Every request goes through one FinanceService proxy on the
 * getFaBaseUrl base, built in the constructor. Each method wraps one service call in a new
 * NetworkOnlyResource and returns its asLiveData() stream; map arguments are converted to JSON
 * bodies by creatJsonBody when createCall runs. The class itself enforces no order between these
 * calls.
 */
package com.fennera.fa.feature_fa.datasource;

import androidx.lifecycle.LiveData;

import com.fennera.fa.base.utils.url.UrlUtils;
import com.fennera.fa.feature_fa.data.openaccount.FaRegisterAccountData;
import com.fennera.fa.feature_fa.data.openaccount.FaRiskAssessmentAnswerData;
import com.fennera.fa.feature_fa.data.openaccount.FaRiskQuestionData;
import com.fennera.fa.feature_fa.data.openaccount.FaSupportBankData;
import com.fennera.fa.feature_fa.service.FinanceService;
import com.fennera.fa.http.Http;
import com.fennera.fa.http.livenet.NetworkOnlyResource;
import com.fennera.fa.http.livenet.Resource;
import com.fennera.fa.http.model.LiveBaseModel;

import java.util.Map;

public class OpenAccountSource {
    /**
     * Single proxy shared by all six methods; its base URL comes from getFaBaseUrl at
     * construction.
     */
    private final FinanceService financeService;

    public OpenAccountSource() {
        financeService = Http.getInstance().getRetrofit(UrlUtils.getFaBaseUrl())
                .create(FinanceService.class);

    }

    /**
     * 开户
     *
     * @param map
     * @return LiveData<Resource<FaRegisterAccountData>>
     */
    public LiveData<Resource<FaRegisterAccountData>> requestFaAccountRegister(Map<String, Object> map) {
        // The map is read when createCall runs, not at call time, so edits made before that point
        // reach the request body.
        return new NetworkOnlyResource<FaRegisterAccountData, LiveBaseModel<FaRegisterAccountData>>() {
            @Override
            protected LiveData<LiveBaseModel<FaRegisterAccountData>> createCall() {
                return financeService.requestFaAccountRegister(Http.getInstance().creatJsonBody(map));
            }
        }.asLiveData();
    }

    /**
     * 支持的银行列表
     *
     * @return LiveData<Resource<FaSupportBankData>>
     */
    public LiveData<Resource<FaSupportBankData>> requestFaSupportBankList() {
        // No arguments: the bank list is requested without a map.
        return new NetworkOnlyResource<FaSupportBankData, LiveBaseModel<FaSupportBankData>>() {
            @Override
            protected LiveData<LiveBaseModel<FaSupportBankData>> createCall() {
                return financeService.requestFaSupportBankList();
            }
        }.asLiveData();
    }

    /**
     * 绑卡发送短信
     *
     * @param map
     * @return LiveData<Resource<Object>>
     */
    public LiveData<Resource<Object>> requestFaBankSmsCode(Map<String, Object> map) {
        // Raw LiveBaseModel means an untyped payload, so callers receive Resource<Object>.
        return new NetworkOnlyResource<Object, LiveBaseModel>() {
            @Override
            protected LiveData<LiveBaseModel> createCall() {
                return financeService.requestFaBankSmsCode(Http.getInstance().creatJsonBody(map));
            }
        }.asLiveData();
    }

    /**
     * 绑卡操作
     *
     * @param map
     * @return LiveData<Resource<Object>>
     */
    public LiveData<Resource<Object>> requestFaBindBank(Map<String, Object> map) {
        return new NetworkOnlyResource<Object, LiveBaseModel>() {
            @Override
            protected LiveData<LiveBaseModel> createCall() {
                // Same untyped-payload pattern as requestFaBankSmsCode.
                return financeService.requestFaBindBank(Http.getInstance().creatJsonBody(map));
            }
        }.asLiveData();
    }

    /**
     * 风评问题列表
     *
     * @param map
     * @return LiveData<Resource<FaRiskQuestionData>>
     */
    public LiveData<Resource<FaRiskQuestionData>> requestFaRiskAssessment(Map<String, Object> map) {
        // Question fetch and answer submission both take a map but return different payload types,
        // FaRiskQuestionData and FaRiskAssessmentAnswerData.
        return new NetworkOnlyResource<FaRiskQuestionData, LiveBaseModel<FaRiskQuestionData>>() {
            @Override
            protected LiveData<LiveBaseModel<FaRiskQuestionData>> createCall() {
                return financeService.requestFaRiskAssessment(Http.getInstance().creatJsonBody(map));
            }
        }.asLiveData();
    }

    /**
     * 风评答案提交
     *
     * @param map
     * @return LiveData<Resource<FaRiskAssessmentAnswerData>>
     */
    public LiveData<Resource<FaRiskAssessmentAnswerData>> requestFaRiskAssessmentAnswer(Map<String, Object> map) {
        return new NetworkOnlyResource<FaRiskAssessmentAnswerData, LiveBaseModel<FaRiskAssessmentAnswerData>>() {
            @Override
            protected LiveData<LiveBaseModel<FaRiskAssessmentAnswerData>> createCall() {
                // Answers are sent exactly as the map holds them; nothing in this class checks
                // them.
                return financeService.requestFaRiskAssessmentAnswer(Http.getInstance().creatJsonBody(map));
            }
        }.asLiveData();
    }
}
