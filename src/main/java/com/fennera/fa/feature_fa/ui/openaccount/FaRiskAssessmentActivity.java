/*
 * Runs a risk questionnaire as a pager with one question fragment per page. It loads the questions
 * through OpenAccountViewModel into mData, collects each answer a page reports, and submits them
 * all after the last page. A successful submission opens the result screen with the returned risk
 * level. The loading indicator shows while either request is LOADING and hides on any other
 * status.
 */
package com.fennera.fa.feature_fa.ui.openaccount;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;

import com.fennera.fa.base.activity.TitleBaseActivity;
import com.fennera.fa.base.utils.JumpUtil;
import com.fennera.fa.base.widget.CustomViewPager;
import com.fennera.fa.feature_fa.R;
import com.fennera.fa.feature_fa.data.openaccount.FaRiskQuestion;
import com.fennera.fa.feature_fa.ui.riskassessment.FaQuestionFragment;
import com.fennera.fa.feature_fa.viewmodel.trade.OpenAccountViewModel;
import com.fennera.fa.http.livenet.Status;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaRiskAssessmentActivity extends TitleBaseActivity {

    public static void startActivity(Context context) {
        JumpUtil.getInstance().startActivity(context, FaRiskAssessmentActivity.class);
    }

    //region base
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_risk_assessment);
        // The order matters: bindView must run before initAdapter uses viewpager, and initAdapter
        // must run before initViewModel so questionAdapter exists when the questions arrive.
        init();
    }

    protected void init() {
        bindView();
        initTitle();
        initData();
        initAdapter();
        initViewModel();
    }

    private void initViewModel() {
        mDataViewModel = new ViewModelProvider(this).get(OpenAccountViewModel.class);
        mDataViewModel.getRiskAssessment().observe(this, riskQuestionListResource -> {
            if (riskQuestionListResource.status == Status.LOADING) {
                showProgressLoading();
            } else {
                hideProgressLoading();
                if (riskQuestionListResource.status == Status.SUCCESS) {
                    // The list is replaced rather than appended, so a repeated delivery does not
                    // duplicate questions.
                    mData.clear();
                    mData.addAll(riskQuestionListResource.data.bodyList);
                    questionAdapter.notifyDataSetChanged();
                }
            }
        });
        mDataViewModel.getRiskAssessmentAnswer().observe(this, resultData -> {
            if (resultData.status == Status.LOADING) {
                showProgressLoading();
            } else {
                hideProgressLoading();
                if (resultData.status == Status.SUCCESS) {
                    FaRiskAssessmentResultActivity.startActivity(FaRiskAssessmentActivity.this,resultData.data.riskLevel);
                    // onBackPressed is called so this screen is left once the result screen has
                    // started.
                    FaRiskAssessmentActivity.this.onBackPressed();
                }
            }
        });

        // The request is sent only after both observers are attached.
        mDataViewModel.requestFaRiskAssessment();
    }

    //endregion

    //region view
    private CustomViewPager viewpager;

    private void bindView() {
        viewpager = findViewById(R.id.viewpager);
    }

    //endregion

    //region data
    private OpenAccountViewModel mDataViewModel;
    private List<FaRiskQuestion> mData = new ArrayList<>();
    /**
     * Maps questionCode to the chosen optionCode, so answering the same question again overwrites
     * the earlier choice.
     */
    private Map<String,String> answers = new HashMap<>();
    private void initData() {
        getIntent().getBundleExtra("value");
    }


    //endregion

    //region title
    private void initTitle() {
        // 初始化title
        titleAdapter("风险评测", true);
    }

    //endregion

    //region adapter
    private QuestionFragmentAdapter questionAdapter;

    private void initAdapter() {
        questionAdapter = new QuestionFragmentAdapter(getSupportFragmentManager());
        viewpager.setAdapter(questionAdapter);
        // With swiping off, pages advance only through onFragmentItemSelect.
        viewpager.setCanScroll(false);
    }

    public void onFragmentItemSelect(FaRiskQuestion question, FaRiskQuestion.Option option){
        // 获取当前题目,选择选项.
        answers.put(question.questionCode, option.optionCode);
        int currentItem = viewpager.getCurrentItem();
        // Example: with 10 questions getCount() is 10, so an answer on page 9 submits and an
        // answer on page 3 moves to page 4. The paperCode comes from the last question answered.
        if (currentItem == questionAdapter.getCount()-1){
            // 最后一题,提交请求
            mDataViewModel.requestFaRiskAssessmentAnswer(question.paperCode, answers);
        } else {
            viewpager.setCurrentItem(currentItem+1);
        }
    }

    public class QuestionFragmentAdapter extends FragmentStatePagerAdapter {
        Map<String,Fragment> fragments = new HashMap<>();
        public QuestionFragmentAdapter(@NonNull FragmentManager fragmentManager) {
            super(fragmentManager);
        }


        @NonNull
        @Override
        public Fragment getItem(int position) {
            FaRiskQuestion question = mData.get(position);
            // Fragments are cached by questionCode, so the pager gets the same instance back for a
            // question it asks for again.
            Fragment fragment = fragments.get(question.questionCode);
            if (fragment == null){
                fragment = FaQuestionFragment.instance(question, position, mData.size());
                fragments.put(question.questionCode, fragment);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Returning POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged.
            // This is how the loaded list replaces the empty one the pager started with.
            return POSITION_NONE;
        }
    }
    //endregion

}
