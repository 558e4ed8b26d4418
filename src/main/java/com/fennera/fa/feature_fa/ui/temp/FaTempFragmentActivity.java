/*
 * Hosts a single fragment chosen by an integer type code. start puts the type under
 * "fragment_type" in a Bundle and hands it to JumpUtil. init reads it back from the intent's
 * "value" bundle extra, builds the matching fragment and adds it to R.id.container. A missing
 * bundle or an unmatched type closes the activity instead of showing an empty screen.
 */
package com.fennera.fa.feature_fa.ui.temp;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fennera.fa.base.activity.BaseActivity;
import com.fennera.fa.base.fragment.BaseFragment;
import com.fennera.fa.base.utils.JumpUtil;
import com.fennera.fa.feature_fa.R;
import com.fennera.fa.feature_fa.ui.home.FaHomeFragment;
import com.fennera.fa.feature_fa.ui.home.HomeFragment;
import com.fennera.fa.feature_fa.ui.mine.FaAssetsFragment;
import com.fennera.fa.feature_fa.ui.mine.FaMineFragment;
import com.fennera.fa.feature_fa.ui.mine.MineFragment;

public class FaTempFragmentActivity extends BaseActivity {

    /**
     * Opens a host for one fragment; type 1 shows assets, 2 shows mine, 3 the home, 4 the fund
     * home, 5 the older mine page, and any other value makes the new activity finish at once.
     */
    public static void start(Context context, int type) {
        Bundle bundle = new Bundle();
        // 1金融资产，2金融我的，3首页，4基金首页，5我的页面
        bundle.putInt("fragment_type", type);
        JumpUtil.getInstance().startActivity(context, FaTempFragmentActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_fragment_temp);
        init();
    }

    protected void init() {
        // With no "value" extra there is nothing to host, so the activity finishes at once.
        Bundle bundle = getIntent().getBundleExtra("value");
        if (null == bundle) {
            finish();
            return;
        }
        // getInt returns 0 when the key is absent. No branch below matches 0, so such an intent
        // also ends in finish.
        int type = bundle.getInt("fragment_type");
        BaseFragment fragment = null;
        if (1 == type) {
            fragment = FaAssetsFragment.newInstance();
        } else if (2 == type) {
            fragment = FaMineFragment.newInstance();
        } else if (3 == type) {
            fragment = HomeFragment.newInstance();
        } else if (4 == type) {
            fragment = FaHomeFragment.newInstance();
        } else if (5 == type) {
            fragment = MineFragment.newInstance();
        }
        if (null != fragment) {
            FragmentManager fm = getSupportFragmentManager();
            // After recreation the restored fragment is already in the container.
            if (fm.findFragmentById(R.id.container) != null) return;
            FragmentTransaction transaction = fm.beginTransaction();
            // commit schedules the add rather than running it immediately, so the fragment appears
            // once the transaction executes.
            transaction.add(R.id.container, fragment)
                    .commit();
        } else {
            finish();
        }
    }
}
