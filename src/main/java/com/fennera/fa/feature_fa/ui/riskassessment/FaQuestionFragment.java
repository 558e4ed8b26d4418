/*
 * Shows one risk-assessment question as a tappable list of options and reports the chosen option
 * to the host activity. instance stores the question, its zero-based position and the total count
 * in the arguments, and onCreate reads them back. initUI binds the views, creates the adapter, and
 * then fills in the title and options. A tap is forwarded to
 * FaRiskAssessmentActivity.onFragmentItemSelect, which decides whether to move to the next page or
 * submit.
 */
package com.fennera.fa.feature_fa.ui.riskassessment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennera.base.common.decorate.BaseDecorateAdapter;
import com.fennera.fa.base.fragment.BaseFragment;
import com.fennera.fa.feature_fa.R;
import com.fennera.fa.feature_fa.data.openaccount.FaRiskQuestion;
import com.fennera.fa.feature_fa.data.openaccount.FaRiskQuestion.Option;
import com.fennera.fa.feature_fa.ui.openaccount.FaRiskAssessmentActivity;

import java.io.Serializable;

/**
 * Description 风险测评题目fragment
 */
public class FaQuestionFragment extends BaseFragment {

    private FaRiskQuestion question;
    private int questionPosition, questionTotal;
    private TextView tv_question_title;
    private RecyclerView recycler_question;

    public static FaQuestionFragment instance(FaRiskQuestion faQuestion, int position, int total) {
        FaQuestionFragment fragment = new FaQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("serializable", faQuestion);
        bundle.putInt("question_position", position);
        bundle.putInt("question_total", total);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            Serializable serializable = bundle.getSerializable("serializable");
            questionPosition = bundle.getInt("question_position");
            questionTotal = bundle.getInt("question_total");
            // The type check leaves question null when the argument is missing or of another type,
            // and initData then leaves the page empty.
            if (serializable instanceof FaRiskQuestion) {
                question = (FaRiskQuestion) serializable;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_risk_question;
    }

    @Override
    protected void initUI(View view) {
        bindView(view);
        initAdapter();
        // initData must come after initAdapter because it writes the options into mAdapter.
        initData();
    }

    private void initAdapter() {

        recycler_question.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        mAdapter = new FaRiskQuestionAdapter();
        recycler_question.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Taps are ignored when the fragment is in any other activity or detached, because a
            // null getActivity() fails the instanceof check.
            if (getActivity() instanceof FaRiskAssessmentActivity) {
                FaRiskAssessmentActivity activity = (FaRiskAssessmentActivity) getActivity();
                Option item = mAdapter.getItem(position);
                activity.onFragmentItemSelect(question, item);
            }
        });
    }

    private void bindView(View view) {
        recycler_question = view.findViewById(R.id.recycler_question);
        tv_question_title = view.findViewById(R.id.tv_question_title);
    }

    private void initData() {
        if (question != null) {
            // The position is zero-based, so the first of 10 questions gets the title "1/10 ."
            // followed by its text.
            tv_question_title.setText((questionPosition+1) + "/" + questionTotal + " ." + question.questionContent);
            mAdapter.setNewInstance(question.optionListRespList);
        }
    }


    private FaRiskQuestionAdapter mAdapter;

    private class FaRiskQuestionAdapter extends BaseDecorateAdapter<Option, BaseViewHolder> {

        public FaRiskQuestionAdapter() {
            super(R.layout.adapter_fa_risk_question);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, Option option) {
            // Each row shows the option code, a dot and a space, then the option text; for
            // example, code "A" gives "A. " followed by the content.
            baseViewHolder.setText(R.id.tv_question_item, option.optionCode + ". " + option.optionContent);
        }
    }

}
