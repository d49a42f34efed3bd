/*
 * Shows one brand's home screen for the brand id carried in the launching intent's "brandid"
 * extra. A TeacherBrandJson request sends the user id from preferences and that brand id; a reply
 * with status "1" fills the banner carousel, the menu grid, the news marquee and three course
 * lists. The first load happens under the spinner switched on in initView, and each
 * pull-to-refresh runs the request again. setDataToView stores bannerEntities and brandEntities,
 * which the click handlers later read. Banner taps open a web page or media player chosen by the
 * banner's style. Menu taps open the video playlist directly or fetch levels and show a bottom
 * sheet that opens a list screen chosen by the menu position, while onLoading keeps level requests
 * from overlapping.
 */
package com.belrivel.luomisi.teacherclient.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.adapter.ClassifyRightListAdapter;
import com.belrivel.luomisi.teacherclient.adapter.CourseListAdapter;
import com.belrivel.luomisi.teacherclient.adapter.HomeMenuAdapter;
import com.belrivel.luomisi.teacherclient.adapter.NewsActicitiesListAdapter;
import com.belrivel.luomisi.teacherclient.base.BaseActivity;
import com.belrivel.luomisi.teacherclient.base.MyApplication;
import com.belrivel.luomisi.teacherclient.bean.LevelInfo;
import com.belrivel.luomisi.teacherclient.bean.TeacherBrandInfo;
import com.belrivel.luomisi.teacherclient.bean.TeacherIndexInfo;
import com.belrivel.luomisi.teacherclient.conn.TeacherBrandJson;
import com.belrivel.luomisi.teacherclient.conn.TeacherLevelJson;
import com.belrivel.luomisi.teacherclient.view.ADGrayBlackView;
import com.belrivel.luomisi.teacherclient.view.FullyLinearLayoutManager;
import com.belrivel.luomisi.teacherclient.view.MarqueeView;
import com.belrivel.luomisi.teacherclient.view.MyDecoration;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.pager.Carousel;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class BrandHomeActivity extends BaseActivity
        implements HomeMenuAdapter.OnItemClickListener {

    /**
     * Its spinner is switched on in initView and switched off only in getData's onEnd.
     */
    @BindView(R.id.srl_01)
    SwipeRefreshLayout srl01;
    @BindView(R.id.rv_menu)
    RecyclerView rvMenu;
    @BindView(R.id.av_01)
    ADGrayBlackView av01;

    @BindView(R.id.ll_list_00)
    LinearLayout llList00;
    @BindView(R.id.tv_list_head_more_00)
    TextView tvListHeadMore00;
    @BindView(R.id.rv_00)
    MarqueeView rv00;

    @BindView(R.id.ll_list_01)
    LinearLayout llList01;
    @BindView(R.id.tv_list_head_more_01)
    TextView tvListHeadMore01;
    @BindView(R.id.rv_01)
    RecyclerView rv01;

    @BindView(R.id.ll_list_02)
    LinearLayout llList02;
    @BindView(R.id.tv_list_head_more_02)
    TextView tvListHeadMore02;
    @BindView(R.id.rv_02)
    RecyclerView rv02;

    @BindView(R.id.ll_list_03)
    LinearLayout llList03;
    @BindView(R.id.tv_list_head_more_03)
    TextView tvListHeadMore03;
    @BindView(R.id.rv_03)
    RecyclerView rv03;

    @BindView(R.id.iv_history)
    ImageView ivHistory;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_search)
    ImageView ivSearch;

    /**
     * Four icon resources handed to HomeMenuAdapter together with the model list from the server.
     */
    private int[] menuPics = {R.mipmap.ic_video_class, R.mipmap.ic_sound_class,
            R.mipmap.ic_check_class, R.mipmap.ic_teacher_class
    };
    /**
     * Set only when the response has a non-empty model list; onItemClick indexes it by the tapped
     * menu position to get the model id.
     */
    private List<TeacherIndexInfo.BrandEntity> brandEntities;
    /**
     * Kept so a carousel tap, which reports only a picture URL, can be matched back to its banner
     * entry.
     */
    private List<TeacherBrandInfo.BannerEntity> bannerEntities;
    /**
     * True from onStart to onEnd of a level request; taps on menu items other than position 2
     * during that window are ignored.
     */
    boolean onLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_home);
        // Must follow setContentView, because the binding looks the views up in the layout that
        // call inflated.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        tvTitle.setText(R.string.home_title_luomisi_teacher_client);
        ivHistory.setImageDrawable(getResources().getDrawable(R.mipmap.ic_title_back));
        srl01.setColorSchemeResources(R.color.colorPrimaryLight, R.color.colorAccent);
        // Posted so the spinner is switched on after the layout has been attached; it stays on
        // until the first request ends.
        srl01.post(new Runnable() {
            @Override
            public void run() {
                srl01.setRefreshing(true);
            }
        });
        // A pull re-runs the whole request, and setDataToView then replaces the adapters for every
        // non-empty section.
        srl01.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });

        // Four columns, one row for the four menu icons.
        rvMenu.setLayoutManager(new GridLayoutManager(this, 4));
        rv00.setLayoutManager(new FullyLinearLayoutManager(this));
        // The marquee keeps its own vertical scrolling, unlike the three course lists below, and
        // gets a divider in the news decoration colour.
        rv00.addItemDecoration(new MyDecoration(this, LinearLayoutManager.VERTICAL, R.color.colorHomeListNewsDecoration, 1));
        // Vertical scrolling is turned off for the three course lists, so they never scroll on
        // their own.
        rv01.setLayoutManager(new FullyLinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv02.setLayoutManager(new FullyLinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv03.setLayoutManager(new FullyLinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    @Override
    protected void setOnClick() {
        // Every view here routes to onClick below; tvTitle has no case there, so a tap on it does
        // nothing.
        tvTitle.setOnClickListener(this);
        ivHistory.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        tvListHeadMore00.setOnClickListener(this);
        tvListHeadMore01.setOnClickListener(this);
        tvListHeadMore02.setOnClickListener(this);
        tvListHeadMore03.setOnClickListener(this);
        // The carousel was filled with getBanpicurl values in setDataToView, so the clicked string
        // is compared against those URLs.
        av01.setOnCarouselItemListener(new Carousel.OnCarouselItemListener<String>() {
            @Override
            public void onCarouselItemClick(String item) throws Exception {
                super.onCarouselItemClick(item);
                // Each entry whose URL matches is handled, so two banners sharing a picture URL
                // would start two screens.
                for (TeacherBrandInfo.BannerEntity entity : bannerEntities) {
                    if (item.equals(entity.getBanpicurl())) {
                        Intent intent;
                        // A blank banner URL makes the banner inert.
                        if(!TextUtils.isEmpty(entity.getBanurl().trim())){
                            // Style picks the target: "1" opens a web page titled with the
                            // activity name; "2" adds the activity id and enroll flag; "3" and "4"
                            // pass the banner URL as the id for the video or music player; "5"
                            // opens a web page with an empty title; "6" and "7" use getTitle. Any
                            // other style skips to the next entry.
                            if ("1".equals(entity.getStyle())) {
                                intent = new Intent(BrandHomeActivity.this, WebActivity.class);
                                intent.putExtra("title", entity.getActivename());
                                intent.putExtra("url", entity.getBanurl());
                            } else if ("2".equals(entity.getStyle())) {
                                intent = new Intent(BrandHomeActivity.this, WebActivity.class);
                                intent.putExtra("title", entity.getActivename());
                                intent.putExtra("url", entity.getBanurl());
                                intent.putExtra("id", entity.getActiveid());
                                intent.putExtra("enroll", entity.getEnroll());
                            } else if ("3".equals(entity.getStyle())) {
                                intent = new Intent(BrandHomeActivity.this, PlayVideoActivity.class);
                                intent.putExtra("id", entity.getBanurl());
                            } else if ("4".equals(entity.getStyle())) {
                                intent = new Intent(BrandHomeActivity.this, PlayMusicActivity.class);
                                intent.putExtra("id", entity.getBanurl());
                            } else if ("5".equals(entity.getStyle()) ) {
                                intent = new Intent(BrandHomeActivity.this, WebActivity.class);
                                intent.putExtra("title", "");
                                intent.putExtra("url", entity.getBanurl());
                            }else if( "6".equals(entity.getStyle())  || "7".equals(entity.getStyle())) {
                                intent = new Intent(BrandHomeActivity.this, WebActivity.class);
                                intent.putExtra("title", entity.getTitle());
                                intent.putExtra("url", entity.getBanurl());
                            }else {
                                continue;
                            }
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Called for the first load and again on every pull-to-refresh.
        getData();
    }

    @Override
    public void onClick(View v) {
        // One intent is shared by every case below; the back case leaves it unused.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_history:
                onBackPressed();
                break;
            case R.id.iv_search:
                // Search is scoped to the current brand by forwarding its id.
                intent.putExtra("brandid", getIntent().getStringExtra("brandid"));
                startVerifyActivity(SearchCourseActivity.class, intent);
                break;
            case R.id.tv_list_head_more_01:
                // The "more" link of course section N passes N as types; the type argument is "2"
                // for all three sections.
                startToCourseList(intent, "1", "2", getIntent().getStringExtra("brandid"));
                break;
            case R.id.tv_list_head_more_02:
                startToCourseList(intent, "2", "2", getIntent().getStringExtra("brandid"));
                break;
            case R.id.tv_list_head_more_03:
                startToCourseList(intent, "3", "2", getIntent().getStringExtra("brandid"));
                break;
            case R.id.tv_list_head_more_00:
                // The news list also receives type "2" plus the brand id.
                intent.putExtra("type", "2");
                intent.putExtra("brandid", getIntent().getStringExtra("brandid"));
                startVerifyActivity(NewsActicitiesListActivity.class, intent);
                break;
        }
    }

    /**
     * types is stored under "types" and type under "type"; the two keys are easy to swap.
     */
    private void startToCourseList(Intent intent, String types, String type, String brandid) {
        intent.putExtra("types", types);
        intent.putExtra("type", type);
        intent.putExtra("brandid", brandid);
        startVerifyActivity(CourseListActivity.class, intent);
    }

    private void getData() {
        new TeacherBrandJson(new AsyCallBack<TeacherBrandInfo>() {
            @Override
            public void onStart(int what) throws Exception {
                super.onStart(what);
            }

            @Override
            public void onSuccess(String toast, int what, TeacherBrandInfo teacherBrandInfo) throws Exception {
                super.onSuccess(toast, what, teacherBrandInfo);
                // Any other status leaves the previously shown content unchanged.
                if ("1".equals(teacherBrandInfo.getStatus())) {
                    setDataToView(teacherBrandInfo);
                }
            }

            @Override
            public void onEnd(String toast, int what) throws Exception {
                // Stops the spinner started in initView or by the pull gesture.
                super.onEnd(toast, what);
                if (srl01.isRefreshing()) {
                    srl01.setRefreshing(false);
                }
            }
        }, MyApplication.myPreferences.getUid(), getIntent().getStringExtra("brandid")).execute(false);
    }

    private void setDataToView(TeacherBrandInfo infos) {
        // The screen title switches from the default app title to the brand's title from the
        // response.
        tvTitle.setText(infos.getTitle());

        // The banner is replaced only when the response has banners; an empty list keeps the
        // previous carousel items and bannerEntities.
        List<String> list = new ArrayList<>();
        if (!infos.getBanner().isEmpty()) {
            bannerEntities = infos.getBanner();
            for (TeacherBrandInfo.BannerEntity entity : infos.getBanner()) {
                list.add(entity.getBanpicurl());
            }
            av01.setItemList(list);
        }

        // The menu stays hidden until a response carries models, and this activity receives its
        // item clicks.
        if (!infos.getModel().isEmpty()) {
            rvMenu.setVisibility(View.VISIBLE);
            brandEntities = infos.getModel();
            HomeMenuAdapter homeMenuAdapter = new HomeMenuAdapter(BrandHomeActivity.this, brandEntities, menuPics);
            homeMenuAdapter.setOnItemClickListener(BrandHomeActivity.this);
            rvMenu.setAdapter(homeMenuAdapter);
        }

        // The news header and marquee become visible only when there are activities.
        if (!infos.getActive().isEmpty()) {
            llList00.setVisibility(View.VISIBLE);
            rv00.setVisibility(View.VISIBLE);
            rv00.setAdapter(new NewsActicitiesListAdapter(BrandHomeActivity.this, infos.getActive()));
        }

        // Each course section header is always shown; its adapter is set only for a non-empty
        // list, so an empty list keeps whatever adapter was there before.
        llList01.setVisibility(View.VISIBLE);
        if (!infos.getProducts().isEmpty()) {
            rv01.setAdapter(new CourseListAdapter(BrandHomeActivity.this, infos.getProducts()));
        }

        llList02.setVisibility(View.VISIBLE);
        if (!infos.getNewx().isEmpty()) {
            rv02.setAdapter(new CourseListAdapter(BrandHomeActivity.this, infos.getNewx()));
        }

        llList03.setVisibility(View.VISIBLE);
        if (!infos.getFree().isEmpty()) {
            rv03.setAdapter(new CourseListAdapter(BrandHomeActivity.this, infos.getFree()));
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Menu position 2 goes straight to the video playlist without a level request.
        if (position == 2) {
            Intent intent = new Intent();
            intent.putExtra("brandid", getIntent().getStringExtra("brandid"));
            startVerifyActivity(VideoPlayListActivity.class, intent);
        } else if (!onLoading) {
            new TeacherLevelJson(new AsyCallBack<LevelInfo>() {
                @Override
                public void onStart(int what) throws Exception {
                    super.onStart(what);
                    onLoading = true;
                }

                @Override
                public void onSuccess(String toast, int what, LevelInfo levelInfo) throws Exception {
                    super.onSuccess(toast, what, levelInfo);
                    // Here the status is compared as the int 1, unlike the string "1" in getData.
                    // The dialog opens only when the brands list is non-empty; otherwise the
                    // server's toast text is shown.
                    if (1 == levelInfo.getStatus() && !levelInfo.getBrands().isEmpty()) {
                        // The tapped position is also passed through, and later picks the list
                        // screen to open.
                        showLevelDialog(levelInfo.getBrands(), brandEntities.get(position).getId(), position);
                    } else {
                        UtilToast.show(toast);
                    }
                }

                @Override
                public void onFail(String toast, int what, Object t) throws Exception {
                    super.onFail(toast, what, t);
                    UtilToast.show(toast);
                }

                @Override
                public void onEnd(String toast, int what) throws Exception {
                    super.onEnd(toast, what);
                    onLoading = false;
                }
            }, getIntent().getStringExtra("brandid"), brandEntities.get(position).getId()).execute(true);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    /*弹出级别选择框*/
    private void showLevelDialog(final List<LevelInfo.BrandsEntity> brands, final String modelid, final int modelPoi) {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        ViewGroup view = (ViewGroup) getLayoutInflater().inflate(R.layout.dialog_level_bsd, null);
        RecyclerView rv = view.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setHasFixedSize(true);
        ClassifyRightListAdapter classifyRightListAdapter = new ClassifyRightListAdapter(this, brands);
        classifyRightListAdapter.setOnItemClickListener(new ClassifyRightListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int groupPoi, int linePoi) {
                Intent intent = new Intent();
                intent.putExtra("brandid", getIntent().getStringExtra("brandid"));
                intent.putExtra("modelid", modelid);
                intent.putExtra("jibieid", brands.get(groupPoi).getClassX().get(linePoi).getId());
                // se_id is the id of the next level in the same group, or "" for the last one.
                // Example: with three levels, linePoi 1 gives 2 > 1, so index 2's id is used;
                // linePoi 2 gives 2 > 2, false, so "".
                intent.putExtra("se_id", brands.get(groupPoi).getClassX().size() - 1 > linePoi ? brands.get(groupPoi).getClassX().get(linePoi + 1).getId() : "");
                // The menu position picks the screen: 0 opens the video list, 1 the accompany list
                // and 3 the teacher list. Position 2 never reaches here, and higher positions open
                // nothing, though the dialog still closes.
                if (modelPoi == 1) {
                    startVerifyActivity(AccompanyListActivity.class, intent);
                } else if (modelPoi == 0) {
                    startVerifyActivity(VideoListActivity.class, intent);
                } else if (modelPoi == 3) {
                    startVerifyActivity(TeacherListActivity.class, intent);
                }
                dialog.dismiss();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        rv.setAdapter(classifyRightListAdapter);
        dialog.setContentView(view);
        // Back or an outside tap closes the sheet with no navigation; the dismiss listener does
        // nothing.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        dialog.show();
    }
}
