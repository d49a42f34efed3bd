/*
 * Builds the teacher home screen from one index request: a banner carousel, a brand menu grid, a
 * news list and three course lists. onCreateView binds the views, then initView sets up the
 * layouts and the pull-to-refresh spinner, setOnClick wires the taps, and initData sends the
 * request. Pulling to refresh reruns the same request. The request callback renders the response
 * through setDataToView, which also stores the banner and brand lists that the carousel and menu
 * click handlers later read. Header taps and item taps become intents that are launched through
 * startVerifyActivity.
 */
package com.belrivel.luomisi.teacherclient.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.activity.BrandHomeActivity;
import com.belrivel.luomisi.teacherclient.activity.CourseListActivity;
import com.belrivel.luomisi.teacherclient.activity.HistoryActivity;
import com.belrivel.luomisi.teacherclient.activity.NewsActicitiesListActivity;
import com.belrivel.luomisi.teacherclient.activity.PlayMusicActivity;
import com.belrivel.luomisi.teacherclient.activity.PlayVideoActivity;
import com.belrivel.luomisi.teacherclient.activity.SearchCourseActivity;
import com.belrivel.luomisi.teacherclient.activity.WebActivity;
import com.belrivel.luomisi.teacherclient.adapter.CourseListAdapter;
import com.belrivel.luomisi.teacherclient.adapter.HomeMenuAdapter;
import com.belrivel.luomisi.teacherclient.adapter.NewsActicitiesListAdapter;
import com.belrivel.luomisi.teacherclient.base.MyApplication;
import com.belrivel.luomisi.teacherclient.bean.TeacherIndexInfo;
import com.belrivel.luomisi.teacherclient.conn.TeacherIndexJson;
import com.belrivel.luomisi.teacherclient.utils.LoginUtils;
import com.belrivel.luomisi.teacherclient.view.ADGrayBlackView;
import com.belrivel.luomisi.teacherclient.view.FullyLinearLayoutManager;
import com.belrivel.luomisi.teacherclient.view.MarqueeView;
import com.belrivel.luomisi.teacherclient.view.MyDecoration;
import com.fenrilio.helper.fragment.AppV4Fragment;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.pager.Carousel;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the header views and as the brand menu adapter's item
 * listener, so both kinds of tap are handled in this class.
 */
public class HomeFragment extends AppV4Fragment implements View.OnClickListener, HomeMenuAdapter.OnItemClickListener {
    @BindView(R.id.av_01)
    ADGrayBlackView av01;
    @BindView(R.id.iv_history)
    ImageView ivHistory;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.ll_list_00)
    LinearLayout llList00;
    @BindView(R.id.ll_list_01)
    LinearLayout llList01;
    @BindView(R.id.ll_list_02)
    LinearLayout llList02;
    @BindView(R.id.ll_list_03)
    LinearLayout llList03;
    @BindView(R.id.rv_00)
    MarqueeView rv00;
    @BindView(R.id.rv_01)
    RecyclerView rv01;
    @BindView(R.id.rv_02)
    RecyclerView rv02;
    @BindView(R.id.rv_03)
    RecyclerView rv03;
    @BindView(R.id.rv_menu)
    RecyclerView rvMenu;
    @BindView(R.id.srl_01)
    SwipeRefreshLayout srl01;
    @BindView(R.id.tv_list_head_more_00)
    TextView tvListHeadMore00;
    @BindView(R.id.tv_list_head_more_01)
    TextView tvListHeadMore01;
    @BindView(R.id.tv_list_head_more_02)
    TextView tvListHeadMore02;
    @BindView(R.id.tv_list_head_more_03)
    TextView tvListHeadMore03;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Handle returned by ButterKnife.bind in onCreateView and released in onDestroyView, which
     * nulls every bound view field.
     */
    Unbinder unbinder;

    private String[] menuNames = {"辛巴星", "鼓超人", "筝天下", "鼓精灵", "全部"};
    private int[] menuPics = {R.mipmap.ic_home_munu_simbastar, R.mipmap.ic_home_munu_drumsuperman,
            R.mipmap.ic_home_munu_zitherworld, R.mipmap.ic_home_munu_drumwizard, R.mipmap.ic_home_menu_all};
    /**
     * Brand list last handed to the menu adapter; onItemClick indexes it by adapter position, so
     * it must stay the same list the adapter shows.
     */
    private List<TeacherIndexInfo.BrandEntity> brandEntities;
    /**
     * Banner list from the latest successful response, searched by picture URL when a carousel
     * item is tapped; it is null until the first response arrives.
     */
    private List<TeacherIndexInfo.BannerEntity> bannerEntities;


    @Override
    protected int layoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager attaches the returned view to
        // the container itself.
        View view = inflater.inflate(layoutId(), container, false);
        // Binding must come first, since initView, setOnClick and setDataToView all use the view
        // fields this call fills.
        unbinder = ButterKnife.bind(this, view);
        initView();
        setOnClick();
        // Runs last, so the spinner and the listeners are in place before the request can finish.
        initData();

        return view;
    }

    protected void initView() {
        tvTitle.setText(R.string.home_title_luomisi_teacher_client);
        srl01.setColorSchemeResources(R.color.colorPrimaryLight, R.color.colorAccent);
        // Posted to the view's queue instead of being called directly, so the spinner shows once
        // the layout is attached; the request's onEnd turns it off.
        srl01.post(new Runnable() {
            @Override
            public void run() {
                srl01.setRefreshing(true);
            }
        });
        // A pull reruns the whole index request, and setDataToView then replaces the adapters of
        // the sections that come back with data.
        srl01.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });

        // Five brand entries per row in the menu grid.
        rvMenu.setLayoutManager(new GridLayoutManager(getActivity(), 5));

        // The news list gets a linear layout manager and a 1-wide divider between rows, drawn in
        // the news divider colour.
        rv00.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
        rv00.addItemDecoration(new MyDecoration(getActivity(), DividerItemDecoration.VERTICAL, R.color.colorHomeListNewsDecoration, 1));
        // Vertical scrolling is turned off in each course list, so drag gestures over a list are
        // not taken by the list itself.
        rv01.setLayoutManager(new FullyLinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv02.setLayoutManager(new FullyLinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv03.setLayoutManager(new FullyLinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    /**
     * All header views share onClick; the carousel gets its own listener because it reports the
     * tapped picture URL instead of a view.
     */
    protected void setOnClick() {
        tvTitle.setOnClickListener(this);
        ivHistory.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        tvListHeadMore00.setOnClickListener(this);
        tvListHeadMore01.setOnClickListener(this);
        tvListHeadMore02.setOnClickListener(this);
        tvListHeadMore03.setOnClickListener(this);
        av01.setOnCarouselItemListener(new Carousel.OnCarouselItemListener<String>() {
            @Override
            public void onCarouselItemClick(String picUrl) throws Exception {
                super.onCarouselItemClick(picUrl);
                // Walks all banners without breaking, so if two banners share a picture URL, each
                // one with a usable target opens its own screen.
                for (TeacherIndexInfo.BannerEntity banner : bannerEntities) {
                    // 判断ADGrayBlackView里的图片地址所对应的TeacherIndexInfo.BannerEntity对象
                    if (picUrl.equals(banner.getBanpicurl())) {
                        // A URL made only of whitespace counts as empty after trim, and that
                        // banner is skipped.
                        if (TextUtils.isEmpty(banner.getBanurl().trim())) {
                            continue;
                        }
                        // 如果该对象的跳转地址为空则跳出此次循环

                        Intent intent = null;
                        // The style code picks the screen. "1" opens a web page titled with the
                        // activity name, and "2" does the same plus the activity id and enroll
                        // value. "3" opens video and "4" opens music, each passing banurl as the
                        // id. "5" opens a web page with an empty title, and "6" or "7" one titled
                        // with the banner title. Any other style leaves the banner unopened.
                        if ("1".equals(banner.getStyle())) {
                            intent = new Intent(getActivity(), WebActivity.class);
                            intent.putExtra("title", banner.getActivename());
                            intent.putExtra("url", banner.getBanurl());

                        } else if ("2".equals(banner.getStyle())) {
                            intent = new Intent(getActivity(), WebActivity.class);
                            intent.putExtra("title", banner.getActivename());
                            intent.putExtra("url", banner.getBanurl());
                            intent.putExtra("id", banner.getActiveid());
                            intent.putExtra("enroll", banner.getEnroll());
                        } else if ("3".equals(banner.getStyle())) {
                            intent = new Intent(getActivity(), PlayVideoActivity.class);
                            intent.putExtra("id", banner.getBanurl());
                        } else if ("4".equals(banner.getStyle())) {
                            intent = new Intent(getActivity(), PlayMusicActivity.class);
                            intent.putExtra("id", banner.getBanurl());
                        } else if ("5".equals(banner.getStyle())) {
                            intent = new Intent(getActivity(), WebActivity.class);
                            intent.putExtra("title", "");
                            intent.putExtra("url", banner.getBanurl());
                        } else if ("6".equals(banner.getStyle()) || "7".equals(banner.getStyle())) {
                            intent = new Intent(getActivity(), WebActivity.class);
                            intent.putExtra("title", banner.getTitle());
                            intent.putExtra("url", banner.getBanurl());
                            
                        } else {
                            continue;
                        }

                        // Reached only after a branch has built an intent, because every other
                        // path continues the loop first.
                        startActivity(intent);
                    }
                }
            }
        });

    }

    protected void initData() {
        getData();
    }

    /**
     * One intent is built up front. The news and course-list cases fill it and launch it directly,
     * while history and search only set clazz and are launched after the switch.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Class clazz = null;
        switch (v.getId()) {
            // The title is registered for taps but nothing happens here.
            case R.id.tv_title:
                break;
            case R.id.iv_history:
                clazz = HistoryActivity.class;
                // History needs a login: when LoginUtils.isLogin returns false for the stored uid,
                // the method returns before anything is launched.
                if (!LoginUtils.isLogin(getActivity(), MyApplication.myPreferences.getUid())) {
                    return;
                }
                break;
            case R.id.iv_search:
                clazz = SearchCourseActivity.class;
                break;
            case R.id.tv_list_head_more_00:
                // The news list opens with type "1" and an empty brandid.
                intent.putExtra("type", "1");
                intent.putExtra("brandid", "");
                startVerifyActivity(NewsActicitiesListActivity.class, intent);
                break;
            case R.id.tv_list_head_more_01:
                // The three "more" links differ only in the types value, 1, 2 or 3, each with type
                // "1" and an empty brandid; for example, the second list opens CourseListActivity
                // with types "2".
                startToCourseList(intent, "1", "1", "");
                break;
            case R.id.tv_list_head_more_02:
                startToCourseList(intent, "2", "1", "");
                break;
            case R.id.tv_list_head_more_03:
                startToCourseList(intent, "3", "1", "");
                break;
        }
        // clazz stays null in the cases that have already launched, which stops a second start.
        if (null != clazz)
            startVerifyActivity(clazz);
    }

    /**
     * Puts the extras types, type and brandid on the caller's intent, then launches the course
     * list with it.
     */
    private void startToCourseList(Intent intent, String types, String type, String brandId) {
        intent.putExtra("types", types);
        intent.putExtra("type", type);
        intent.putExtra("brandid", brandId);
        startVerifyActivity(CourseListActivity.class, intent);
    }

    /**
     * Sends the index request with the stored uid; the callbacks render the result and stop the
     * spinner.
     */
    private void getData() {
        new TeacherIndexJson(new AsyCallBack<TeacherIndexInfo>() {
            @Override
            public void onStart(int what) throws Exception {
                super.onStart(what);
            }

            @Override
            public void onSuccess(String toast, int what, TeacherIndexInfo info) throws Exception {
                super.onSuccess(toast, what, info);
                // Only status "1" renders; any other status leaves the current views as they are.
                if ("1".equals(info.getStatus()))
                    setDataToView(info);
            }

            @Override
            public void onEnd(String toast, int what) throws Exception {
                // Stops the spinner started in initView or by a pull, checking first so nothing is
                // called when it is not showing.
                super.onEnd(toast, what);
                if (srl01.isRefreshing()) {
                    srl01.setRefreshing(false);
                }
            }
        }, MyApplication.myPreferences.getUid()).execute(false);
    }

    /**
     * Each section updates only when its list is non-empty, so an empty list on refresh keeps the
     * previous carousel items, menu or adapter.
     */
    private void setDataToView(TeacherIndexInfo info) {
        List<String> urls = new ArrayList<>();
        // Stored before the empty check, so the click handler searches the latest banners even
        // when the carousel keeps older pictures.
        bannerEntities = info.getBanner();
        if (!info.getBanner().isEmpty()) {
            // Carousel items are the picture URLs in banner order; these are the strings
            // onCarouselItemClick later matches.
            for (TeacherIndexInfo.BannerEntity entity : info.getBanner())
                urls.add(entity.getBanpicurl());
            av01.setItemList(urls);
        }

        if (!info.getBrand().isEmpty()) {
            rvMenu.setVisibility(View.VISIBLE);
            brandEntities = info.getBrand();
            HomeMenuAdapter homeMenuAdapter = new HomeMenuAdapter(getActivity(), brandEntities);
            homeMenuAdapter.setOnItemClickListener(this);
            rvMenu.setAdapter(homeMenuAdapter);
        }

        // Section containers are shown even when their list is empty, so each header with its
        // "more" link appears after any rendered response.
        llList00.setVisibility(View.VISIBLE);
        if (!info.getActive().isEmpty()) {
            rv00.setVisibility(View.VISIBLE);
            rv00.setAdapter(new NewsActicitiesListAdapter(getActivity(), info.getActive()));
        }

        llList01.setVisibility(View.VISIBLE);
        // The three course sections share CourseListAdapter and are fed the products, new and free
        // lists in turn.
        if (!info.getProdects().isEmpty())
            rv01.setAdapter(new CourseListAdapter(getActivity(), info.getProdects()));

        llList02.setVisibility(View.VISIBLE);
        if (!info.getNewX().isEmpty())
            rv02.setAdapter(new CourseListAdapter(getActivity(), info.getNewX()));

        llList03.setVisibility(View.VISIBLE);
        if (!info.getFree().isEmpty())
            rv03.setAdapter(new CourseListAdapter(getActivity(), info.getFree()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the binding then rejects a second unbind.
        unbinder.unbind();
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent();
        intent.putExtra("brandid", brandEntities.get(position).getId());
        startVerifyActivity(BrandHomeActivity.class, intent);
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }
}
