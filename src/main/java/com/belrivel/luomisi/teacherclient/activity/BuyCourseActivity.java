/*
 * Lets the user buy either a single item or a same-level bundle, worded as a course or an
 * accompaniment depending on the "flag" extra. initData fetches pricing for the "id" extra. On
 * success the response is kept in pricerInfo, the single option is pre-selected and the bundle's
 * courses fill the list. Tapping the two rows toggles which of ivSingle and ivGroup is selected
 * and updates the shown price, and that selection decides which id the order request carries. A
 * successful order passes its code, title and price on to PayActivity.
 */
package com.belrivel.luomisi.teacherclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.adapter.BuyCourseListAdapter;
import com.belrivel.luomisi.teacherclient.base.BaseActivity;
import com.belrivel.luomisi.teacherclient.base.MyApplication;
import com.belrivel.luomisi.teacherclient.bean.CoursePricerInfo;
import com.belrivel.luomisi.teacherclient.bean.OrderAddInfo;
import com.belrivel.luomisi.teacherclient.conn.CoursePricerJson;
import com.belrivel.luomisi.teacherclient.conn.OrderAddJson;
import com.belrivel.luomisi.teacherclient.wxapi.WXPayEntryActivity;
import com.fenrilio.helper.http.AsyCallBack;

public class BuyCourseActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.tv_single_name)
    TextView tvSingleName;
    @BindView(R.id.ll_single)
    LinearLayout llSingle;
    @BindView(R.id.tv_single_content)
    TextView tvSingleContent;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.ll_group)
    LinearLayout llGroup;
    @BindView(R.id.rv_group_content)
    RecyclerView rvGroupContent;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.bt_now_pay)
    Button btNowPay;
    @BindView(R.id.iv_single)
    ImageView ivSingle;
    @BindView(R.id.iv_group)
    ImageView ivGroup;

    /**
     * Pricing response from getCourse. It stays null until a response with status "1" arrives, and
     * every click branch checks it, so taps made before then do nothing.
     */
    private CoursePricerInfo pricerInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_course);
        // Fills the @BindView fields from the layout just set; they are null until this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // A missing "flag" extra makes equals throw here. "1" selects course wording and any other
        // value selects accompaniment wording.
        String flag = getIntent().getStringExtra("flag");
        if (flag.equals("1")) {
            tvTitle.setText("购买课程");
            tvSingleName.setText("单节课程");
            tvGroupName.setText("同级课程");
        } else {
            tvTitle.setText("购买伴奏");
            tvSingleName.setText("单节伴奏");
            tvGroupName.setText("同级伴奏");
        }
        // Vertical scrolling is turned off, so the bundle list never scrolls on its own.
        rvGroupContent.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    @Override
    protected void setOnClick() {
        llGroup.setOnClickListener(this);
        llSingle.setOnClickListener(this);
        btNowPay.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getCourse();
    }

    /**
     * 获取课程
     */
    private void getCourse() {
        new CoursePricerJson(new AsyCallBack<CoursePricerInfo>() {
            @Override
            public void onSuccess(String toast, int code, CoursePricerInfo info) throws Exception {
                super.onSuccess(toast, code, info);
                // Any other status leaves pricerInfo null, so the pay button and both option rows
                // stay inert.
                if (info.getStatus().equals("1")) {
                    pricerInfo = info;
                    // Pre-selecting the single option means one option is always chosen once
                    // prices are known, matching the single price shown next.
                    ivSingle.setSelected(true);
                    tvMoney.setText(info.getCourse().getPrice());
                    tvSingleContent.setText(info.getCourse().getName());
                    rvGroupContent.setAdapter(new BuyCourseListAdapter(BuyCourseActivity.this, info.getJcourse().getCourses()));
                }
            }
        }, getIntent().getStringExtra("id")).execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_now_pay:
                if (pricerInfo != null)
                    orderAdd();
                break;
            case R.id.ll_group:
                // Tapping the option that is already chosen returns early, so the price is not
                // rewritten.
                if (ivGroup.isSelected() || pricerInfo == null)
                    return;
                ivSingle.setSelected(false);
                ivGroup.setSelected(true);
                // For example, a bundle price of 300 is shown as "300元".
                tvMoney.setText(pricerInfo.getJcourse().getNum_price() + "元");
                break;
            case R.id.ll_single:
                if (ivSingle.isSelected() || pricerInfo == null)
                    return;
                ivSingle.setSelected(true);
                ivGroup.setSelected(false);
                tvMoney.setText(pricerInfo.getCourse().getPrice() + "元");
                break;
        }
    }

    /**
     * 生成订单
     */
    private void orderAdd() {
        new OrderAddJson(new AsyCallBack<OrderAddInfo>() {

            @Override
            public void onStart(int t) throws Exception {
                super.onStart(t);
                // Disabling the button while the order request runs stops a second tap from
                // sending a duplicate order.
                btNowPay.setEnabled(false);
            }

            @Override
            public void onSuccess(String toast, int code, OrderAddInfo info) throws Exception {
                super.onSuccess(toast, code, info);
                // Any status other than "1" shows the server's tips instead of going on to
                // payment.
                if (info.getStatus().equals("1")) {
                    goPay(info.getCode(), info.getTitle(), info.getPrice());
                } else
                    Toast.makeText(context, info.getTips(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(String fail, int error) throws Exception {
                super.onFail(fail, error);
                Toast.makeText(context, fail, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEnd(String toast, int code) throws Exception {
                super.onEnd(toast, code);
                // The button becomes usable again once the request ends.
                btNowPay.setEnabled(true);
            }
        }, MyApplication.myPreferences.getUid(), getIntent().getStringExtra("flag"),
                ivSingle.isSelected() ? pricerInfo.getCourse().getKid() : "",
                ivGroup.isSelected() ? pricerInfo.getJcourse().getJbid() : "", "").execute(true);
    }

    private void goPay(String orderCode, String goodsName, String goodsPrice) {
        // Resets the static errCode shared with WXPayEntryActivity before the payment screen
        // opens.
        WXPayEntryActivity.errCode = 1;
        Intent intent = new Intent();
        // Passes the same "flag" this screen received on to PayActivity, together with the order's
        // code, price and title.
        intent.putExtra("flag", getIntent().getStringExtra("flag"));
        intent.putExtra("code", orderCode);
        intent.putExtra("price", goodsPrice);
        intent.putExtra("title", goodsName);
        startVerifyActivity(PayActivity.class, intent);
    }
}
