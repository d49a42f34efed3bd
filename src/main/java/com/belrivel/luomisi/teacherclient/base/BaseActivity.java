/*
 * Base screen that runs a fixed setup sequence every time a layout is set: bind views, initView,
 * apply the status bar from statusNeed, setOnClick, then initData. statusNeed is read after
 * initView, so a subclass can still change it there. One purchase callback is kept in a static
 * field that every activity shares.
 */
package com.belrivel.luomisi.teacherclient.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.belrivel.luomisi.teacherclient.utils.AppUtils;
import com.fenrilio.helper.app.AppCallBack;

import butterknife.ButterKnife;

/**
 * 界面基类：子类设置布局后绑定控件，然后依次执行 initView、setOnClick、initData
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    /** 是否显示状态栏，全屏界面在 initView 中设为 false */
    protected boolean statusNeed = true;
    protected Context context;
    /** 购买流程结束后回调的对象（支付界面取用） */
    private static AppCallBack appCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here so that initView and the later steps can use context. Subclasses must call
        // super.onCreate before they set a layout.
        context = this;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding must come after super.setContentView, because the views exist only once the
        // layout is inflated.
        ButterKnife.bind(this);
        initView();
        AppUtils.setStatusBar(this, statusNeed);
        setOnClick();
        initData();
    }

    protected abstract void initView();

    protected abstract void setOnClick();

    protected abstract void initData();

    protected void startVerifyActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /** 打开 cls，保留 intent 的附加数据、标志和动作 */
    protected void startVerifyActivity(Class<?> cls, Intent intent) {
        intent.setClass(this, cls);
        startActivity(intent);
    }

    /** 标题栏返回键 */
    public void onBack(View view) {
        finish();
    }

    public void setAppCallBack(AppCallBack callBack) {
        // Stored statically, so the callback outlives this activity, and a later call from any
        // activity replaces it.
        appCallBack = callBack;
    }

    public static AppCallBack getAppCallBack() {
        return appCallBack;
    }
}
