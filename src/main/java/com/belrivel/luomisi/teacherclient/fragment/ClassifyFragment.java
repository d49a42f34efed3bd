/*
 * Shows a three-part category browser: a horizontal brand list on top, a brand image, a left list
 * of models, and a right list of levels and their classes. One request loads ClassifyInfo, which
 * is kept in info. Brand 0 is shown first, and later clicks rebuild the left and right adapters
 * from info using the selected brand. The selections held by the top and left adapters, together
 * with the clicked level and class, decide which list activity opens and which ids it receives.
 * Pull-to-refresh repeats the request and rebuilds all three lists.
 */
package com.belrivel.luomisi.teacherclient.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.activity.AccompanyListActivity;
import com.belrivel.luomisi.teacherclient.activity.SearchCourseActivity;
import com.belrivel.luomisi.teacherclient.activity.TeacherListActivity;
import com.belrivel.luomisi.teacherclient.activity.VideoListActivity;
import com.belrivel.luomisi.teacherclient.activity.VideoPlayListActivity;
import com.belrivel.luomisi.teacherclient.adapter.ClassifyLeftListAdapter;
import com.belrivel.luomisi.teacherclient.adapter.ClassifyRightListAdapter;
import com.belrivel.luomisi.teacherclient.adapter.ClassifyTopListAdapter;
import com.belrivel.luomisi.teacherclient.bean.ClassifyInfo;
import com.belrivel.luomisi.teacherclient.conn.TeacherClassifyJson;
import com.fenrilio.helper.fragment.AppV4Fragment;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.glide.transformations.RoundedCornersTransformation;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

/**
 * 分类页面
 */

public class ClassifyFragment extends AppV4Fragment implements View.OnClickListener,
        ClassifyTopListAdapter.OnItemClickListener, ClassifyLeftListAdapter.OnItemClickListener,
        ClassifyRightListAdapter.OnItemClickListener{
    /**
     * Set in onCreateView and released in onDestroyView, which nulls the bound view fields.
     */
    Unbinder unbinder;
    @BindView(R.id.rv_top)      RecyclerView rvTop;     //上部
    @BindView(R.id.srl_01)      SwipeRefreshLayout srl01;
    @BindView(R.id.ll_search)   LinearLayout llSearch;
    @BindView(R.id.rv_left)     RecyclerView rvLeft;    //左部
    @BindView(R.id.iv_top)
    ImageView ivTop;        //中部上部图片
    @BindView(R.id.rv_right)    RecyclerView rvRight;   //右部

    private String[] menuNames = new String[] {"辛巴星", "鼓超人", "筝天下", "鼓精灵", "星际POP", "鼓超人", "筝天下", "鼓精灵", "星际POP"};
    private String[] courseNames = new String[] {"幼儿", "少儿", "成人"};
    private String[] levelNames = new String[] {"一级", "二级", "三级", "四级", "五级", "六级", "七级", "八级"};
    private ClassifyTopListAdapter adapter;
    private ClassifyLeftListAdapter adapterLeft;
    private ClassifyRightListAdapter rightListAdapter;
    /**
     * Holds the last response with status "1". The click handlers read brand, model and level data
     * from it, so they rely on setDataToView having run.
     */
    private ClassifyInfo info;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_classify, container, false);
        // Views must be bound before initView and setOnClick use them; initData then starts the
        // first request, whose results fill the bound lists.
        unbinder = ButterKnife.bind(this, view);
        initView();
        setOnClick();
        initData();
        return view;
    }
    @Override protected int layoutId() {return R.layout.fragment_classify;}

    protected void initView() {
        srl01.setColorSchemeResources(R.color.colorPrimaryLight,
                R.color.colorAccent);
        // Posted so the spinner is switched on after the layout pass; the request's onEnd turns it
        // off again.
        srl01.post(new Runnable() {
            @Override
            public void run() {
                srl01.setRefreshing(true);
            }
        });
        // A pull reruns the same request, and a successful response replaces every adapter.
        srl01.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });

        rvTop.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvLeft.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The right list never scrolls on its own, and setHasFixedSize tells RecyclerView that its
        // size does not depend on the adapter's contents.
        rvRight.setLayoutManager(new LinearLayoutManager(getActivity()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvRight.setHasFixedSize(true);
    }

    protected void setOnClick() {
        llSearch.setOnClickListener(this);
    }

    /**
     * A response whose status isn't "1" leaves the previous lists in place; onEnd clears the
     * spinner if it is still showing.
     */
    protected void initData() {
        new TeacherClassifyJson(new AsyCallBack<ClassifyInfo>() {
            @Override
            public void onSuccess(String toast, int what, ClassifyInfo classifyInfo) throws Exception {
                super.onSuccess(toast, what, classifyInfo);

                if ("1".equals(classifyInfo.getStatus()))
                    setDataToView(classifyInfo);
            }

            @Override
            public void onEnd(String toast, int what) throws Exception {
                super.onEnd(toast, what);
                if (srl01.isRefreshing())
                    srl01.setRefreshing(false);
            }
        }).execute(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is gone.
        unbinder.unbind();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                startVerifyActivity(SearchCourseActivity.class);
                break;
            
            default:
                break;
        }
    }

    /**
     * Expects at least one brand, since brand 0 supplies the image, the models and the levels
     * shown first.
     */
    private void setDataToView(ClassifyInfo classifyInfo) {
        info = classifyInfo;
        adapter = new ClassifyTopListAdapter(getActivity(), classifyInfo.getBrand(), 0);
        adapter.setOnItemClickListener(this);

        // The corner radius is the scaled size for 4 from ScaleScreenHelperFactory, so it follows
        // the screen scale.
        GlideLoader.getInstance().get(classifyInfo.getBrand().get(0).getPicurl(), ivTop, new RoundedCornersTransformation(getActivity(), ScaleScreenHelperFactory.getInstance().getWidthHeight(4), 0));
        adapterLeft = new ClassifyLeftListAdapter(getActivity(), classifyInfo.getBrand().get(0).getModel());
        adapterLeft.setOnItemClickListener(this);
        
        rvTop.setAdapter(adapter);
        rvLeft.setAdapter(adapterLeft);

        rightListAdapter = new ClassifyRightListAdapter(getActivity(), classifyInfo.getBrand().get(0).getLevel());
        rightListAdapter.setOnItemClickListener(this);
        rvRight.setAdapter(rightListAdapter);
    }

    /**
     * Marks the clicked model as selected. Position 2 clears the right list (null data) and opens
     * VideoPlayListActivity with only the selected brand id; any other position refills the right
     * list with that brand's levels. The brand is taken from the top adapter's selection, not from
     * the clicked row.
     */
    @Override
    public void onLeftItemClick(View view, int position, int subPosition) { //分类点击事件
        adapterLeft.setSelectPoi(position);
        adapterLeft.notifyDataSetChanged();
        rightListAdapter = position == 2 ? new ClassifyRightListAdapter(getActivity(), null) : new ClassifyRightListAdapter(getActivity(), info.getBrand().get(adapter.getSelectPoi()).getLevel());
        rightListAdapter.setOnItemClickListener(this);
        rvRight.setAdapter(rightListAdapter);
        if (position == 2) { //视频根据品牌id查询
            Intent intent = new Intent();
            intent.putExtra("brandid", info.getBrand().get(adapter.getSelectPoi()).getId());
            startVerifyActivity(VideoPlayListActivity.class, intent);
        }
    }

    /**
     * Switching brand changes the image and replaces both lower adapters with new ones built from
     * that brand's models and levels, so the left selection is whatever a new adapter starts with.
     */
    @Override
    public void onTopItemClick(View view, int position, int subPosition) {  //品牌点击事件
        adapter.setSelectPoi(position);
        adapter.notifyDataSetChanged();
        GlideLoader.getInstance().get(info.getBrand().get(position).getPicurl(), ivTop, new RoundedCornersTransformation(getActivity(), ScaleScreenHelperFactory.getInstance().getWidthHeight(4), 0));
        adapterLeft = new ClassifyLeftListAdapter(getActivity(), info.getBrand().get(position).getModel());
        adapterLeft.setOnItemClickListener(this);
        rvLeft.setAdapter(adapterLeft);

        rightListAdapter = new ClassifyRightListAdapter(getActivity(), info.getBrand().get(position).getLevel());
        rightListAdapter.setOnItemClickListener(this);
        rvRight.setAdapter(rightListAdapter);
    }

    @Override
    public void onItemLongClick(View view, int position) {  //无用

    }

    /**
     * Builds ids from the selected brand, the selected model and the clicked class inside the
     * clicked level. se_id is the id of the next class in the same level, or an empty string for
     * the last one. For example, with 3 classes, childPosition 1 gives the id at index 2, while
     * childPosition 2 gives "" because 2 > 2 is false.
     */
    @Override   //级别点击事件
    public void onItemClick(View view, int groupPosition, int childPosition) {
        System.out.println("right clicked");
        Intent intent = new Intent();
        intent.putExtra("brandid", info.getBrand().get(adapter.getSelectPoi()).getId());    //品牌id
        intent.putExtra("modelid", info.getBrand().get(adapter.getSelectPoi()).getModel().get(adapterLeft.getSelectPoi()).getId());
        intent.putExtra("jibieid", info.getBrand().get(adapter.getSelectPoi()).getLevel().get(groupPosition).getClassX().get(childPosition).getId());
        intent.putExtra("se_id", info.getBrand().get(adapter.getSelectPoi()).getLevel().get(groupPosition).getClassX().size()-1 > childPosition ? info.getBrand().get(adapter.getSelectPoi()).getLevel().get(groupPosition).getClassX().get(childPosition + 1).getId() : "");
        // The left selection picks the target: 0 opens the video list, 1 the accompany list and 3
        // the teacher list. Position 2 is handled in onLeftItemClick, and any other value opens
        // nothing.
        if (adapterLeft.getSelectPoi() == 0) {  //知识
            startVerifyActivity(VideoListActivity.class, intent);
        } else if (adapterLeft.getSelectPoi() == 1) {   //陪练
            startVerifyActivity(AccompanyListActivity.class, intent);
        } else if (adapterLeft.getSelectPoi() == 3) {   //老师
            startVerifyActivity(TeacherListActivity.class, intent);
        }
    }
}
