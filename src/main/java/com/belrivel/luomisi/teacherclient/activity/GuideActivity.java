/*
 * First-run guide: a ViewPager pages through three full-screen images while three indicator views
 * mark the current page. On reaching the last page, a click listener goes on ivGuide; a tap there
 * while that page is showing records the guide as seen, opens MainActivity and closes the guide.
 */
package com.belrivel.luomisi.teacherclient.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.belrivel.luomisi.teacherclient.MainActivity;
import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.base.BaseActivity;
import com.belrivel.luomisi.teacherclient.base.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.vp_guide)
    ViewPager vpGuide;
    @BindView(R.id.iv_guide)
    ImageView ivGuide;
    @BindView(R.id.activity_guide)
    RelativeLayout activityGuide;
    @BindView(R.id.guide_01)
    View guide01;
    @BindView(R.id.guide_02)
    View guide02;
    @BindView(R.id.guide_03)
    View guide03;
    private List<View> list;
    /**
     * Pages show these images in array order, so page 1 shows ic_guide_03 and page 2 shows
     * ic_guide_02.
     */
    private int[] imageId = new int[]{R.mipmap.ic_guide_01,R.mipmap.ic_guide_03, R.mipmap.ic_guide_02};
    private ImageView iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
    }

    @Override
    protected void initView() {
        statusNeed = false;
        // The first page is showing at start and onPageSelected has not run yet, so the first
        // indicator is selected here.
        guide01.setSelected(true);
        list = new ArrayList<>();
        // One ImageView per image is built once and kept in list; the adapter reuses these views.
        for (int i = 0; i < imageId.length; i++) {
            iv = new ImageView(this);
            // With three images i runs 0 to 2, so i % 4 equals i.
            iv.setImageResource(imageId[i % 4]);
            // FIT_XY stretches each image to fill the page without keeping its aspect ratio.
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            list.add(iv);
        }
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Adds the kept view and returns that same view as the page key, so
                // isViewFromObject can compare by identity.
                container.addView(list.get(position));

                return list.get(position);

            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes only the view from the container; the view stays in list for the next
                // instantiateItem.
                container.removeView(list.get(position));
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };
        vpGuide.setAdapter(pagerAdapter);

        vpGuide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //当前引导页
                guide01.setSelected(position == 0);
                guide02.setSelected(position == 1);
                guide03.setSelected(position == 2);

                if (position == list.size() - 1) {
                    // The listener is set on first reaching the last page and stays after swiping
                    // back, hence the page check inside.
                    ivGuide.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (vpGuide.getCurrentItem() == list.size() - 1) {
                                // The flag is written before MainActivity starts and the guide
                                // finishes.
                                MyApplication.myPreferences.setIsFirst(false);
                                startVerifyActivity(MainActivity.class);
                                finish();
                            }
                        }
                    });
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void setOnClick() {

    }
}
