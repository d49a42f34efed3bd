/*
 * Shows teacher video entries in a RecyclerView, each row with an inline video player, followed by
 * a footer row that reports the load state. getItemCount and getItemViewType decide from the list
 * size and loadType whether the footer exists. onCreateViewHolder inflates and screen-scales the
 * layout for each type, and onBindViewHolder fills the row and sets up the player. Player
 * callbacks toggle the description, unmute, switch the status bar and report plays through
 * reportPlay, while the like button sends a request and writes the reply back into the entry. The
 * adapter keeps the caller's list reference, so rows follow its later contents.
 */
package com.belrivel.luomisi.teacherclient.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrivel.luomisi.teacherclient.R;
import com.belrivel.luomisi.teacherclient.base.MyApplication;
import com.belrivel.luomisi.teacherclient.bean.LaudResponseInfo;
import com.belrivel.luomisi.teacherclient.bean.PlayResponseInfo;
import com.belrivel.luomisi.teacherclient.bean.TeacherShowInfo;
import com.belrivel.luomisi.teacherclient.conn.TeacherLaudJson;
import com.belrivel.luomisi.teacherclient.conn.TeacherPlayJson;
import com.belrivel.luomisi.teacherclient.listener.SampleListener;
import com.belrivel.luomisi.teacherclient.utils.AppUtils;
import com.belrivel.luomisi.teacherclient.view.RecyclerItemBaseHolder;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.ListVideoUtil;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class VideoListWithFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<TeacherShowInfo.TeacherEntity> data;
    /**
     * Footer state read at bind time: 1 is loading with a spinner, 0 is no more data, 3 is tap to
     * load more, 2 is a load error, and -1 removes the footer from the count. A change shows only
     * after the footer is rebound.
     */
    private int loadType = 0;
    private Context context;
    private ListVideoUtil listVideoUtil;

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    public int getLoadType() {
        return loadType;
    }

    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    /**
     * Stores the given list reference itself, so changes the caller makes are seen on the next
     * count and bind; the context is later cast to Activity for status bar changes, so it must be
     * an Activity.
     */
    public VideoListWithFooterAdapter(Context context, List<TeacherShowInfo.TeacherEntity> data) {
        this.context = context;
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Must be set before binding: rows bound while it is null get no like, share or footer click
     * handlers.
     */
    private OnItemClickListener onItemClickListener;

    @Override
    public int getItemCount() {
        // An empty list yields no rows at all, not even the footer.
        if (data.size() == 0) {
            return 0;
        }
        if (loadType == -1) {
            return data.size();
        }

        // One extra slot for the footer: 5 entries give a count of 6, with the footer at position
        // 5.
        return data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // 最后一个item设置为footerView

        if (position + 1 > data.size()) {
            // Any position at or past the list size is the footer, e.g. position 5 with 5 entries;
            // with loadType -1 the count stops before that position, so it is never requested.
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_list, parent, false);
            // The inflated root goes through the screen scaling helper, and the returned view
            // becomes the row, so each layout root must be a ViewGroup.
            view = ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) view);
            return new ItemViewHolder(context, view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foot, parent, false);
            view = ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) view);
            return new FootViewHolder(view);
        }


        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            final TeacherShowInfo.TeacherEntity bean = data.get(position);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // Hands this adapter to the holder's base class before the views are filled.
            itemViewHolder.setRecyclerBaseAdapter(this);

            itemViewHolder.tvTime.setText(bean.getDate());
            itemViewHolder.tvTimes.setText(bean.getNumber() + "次播放量");
            itemViewHolder.tvCommentNum.setText(bean.getZcount());
            itemViewHolder.tvContent.setText(bean.getContent());
            // The like icon is selected only when the entry's types value is "1".
            itemViewHolder.ivLike.setSelected("1".equals(bean.getTypes()));

            //增加封面
            itemViewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideLoader.getInstance().get(bean.getPicurl(), itemViewHolder.imageView);
            // The cover ImageView is created once per holder and reused on every rebind; Android
            // allows a view only one parent, so it is detached from its previous parent before
            // being set as the thumbnail again.
            if (itemViewHolder.imageView.getParent() != null) {
                ViewGroup viewGroup = (ViewGroup) itemViewHolder.imageView.getParent();
                viewGroup.removeView(itemViewHolder.imageView);
            }
            itemViewHolder.gsyVideoPlayer.setThumbImageView(itemViewHolder.imageView);

            String url = bean.getUrl();

            // Loads the entry's url and name into the player; the title and back button are then
            // hidden so the inline row shows neither.
            itemViewHolder.gsyVideoPlayer.setUp(url, true, null, bean.getName());
            itemViewHolder.gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
            itemViewHolder.gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
            //设置全屏按键功能
            itemViewHolder.gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routes fullscreen through resolveFullBtn, replacing any click listener the
                    // player had set on that button.
                    resolveFullBtn(itemViewHolder.gsyVideoPlayer);
                }
            });

            //自动旋转
            itemViewHolder.gsyVideoPlayer.setRotateViewAuto(true);

            //设置全屏锁定屏幕功能
            itemViewHolder.gsyVideoPlayer.setLockLand(true);

            //防止错位设置
            itemViewHolder.gsyVideoPlayer.setPlayTag(ItemViewHolder.TAG);
            itemViewHolder.gsyVideoPlayer.setFitsSystemWindows(true);
            //是否使用全屏动画效果
            itemViewHolder.gsyVideoPlayer.setShowFullAnimation(false);
            itemViewHolder.gsyVideoPlayer.setNeedLockFull(false);
            // The row position goes to the player together with the shared tag, so a recycled
            // holder is relabelled with its new position on every bind.
            int playPosition = position;//列表中所在的位置
            itemViewHolder.gsyVideoPlayer.setPlayPosition(playPosition);
            itemViewHolder.gsyVideoPlayer.setStandardVideoAllCallBack(new SampleListener() {
                @Override
                public void onPrepared(String url, Object... objects) {
                    super.onPrepared(url, objects);
                    Debuger.printfLog("onPrepared");

                    // Prepare unmutes only in the inline player; fullscreen entry and exit unmute
                    // in their own handlers.
                    if (!itemViewHolder.gsyVideoPlayer.isIfCurrentIsFullscreen()) {
                        //取消静音
                        GSYVideoManager.instance().setNeedMute(false);
                    }

                    // Each prepare of this entry sends one play report, and the returned count is
                    // written to the TextView captured at this bind.
                    reportPlay(bean, itemViewHolder.tvTimes);
                }

                @Override
                public void onClickStop(String url, Object... objects) {
                    super.onClickStop(url, objects);
                    // The description hides while playing (start icon, resume) and shows again
                    // when playback is stopped.
                    itemViewHolder.tvContent.setVisibility(View.VISIBLE);
                }

                @Override
                public void onClickResume(String url, Object... objects) {
                    super.onClickResume(url, objects);
                    itemViewHolder.tvContent.setVisibility(View.GONE);
                }

                @Override
                public void onClickStartIcon(String url, Object... objects) {
                    super.onClickStartIcon(url, objects);
                    itemViewHolder.tvContent.setVisibility(View.GONE);
                }

                @Override
                public void onQuitFullscreen(String url, Object... objects) {
                    super.onQuitFullscreen(url, objects);
                    // On leaving fullscreen the description returns only if playback is paused; a
                    // video that is still playing keeps it hidden.
                    if (itemViewHolder.gsyVideoPlayer.getCurrentState() == GSYVideoPlayer.CURRENT_STATE_PAUSE) {
                        itemViewHolder.tvContent.setVisibility(View.VISIBLE);
                    }
                    //取消静音
                    GSYVideoManager.instance().setNeedMute(false);
                    // Shows the status bar again inline; the cast needs the adapter's context to
                    // be an Activity.
                    AppUtils.setStatusBar((Activity) context, true);
                }

                @Override
                public void onEnterFullscreen(String url, Object... objects) {
                    super.onEnterFullscreen(url, objects);
                    //取消静音
                    GSYVideoManager.instance().setNeedMute(false);
                    // Hides the status bar while in fullscreen, the reverse of the quit handler.
                    AppUtils.setStatusBar((Activity) context, false);
                }
            });

            if (onItemClickListener != null) {

                itemViewHolder.ivLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Sends the like request with the entry id, the stored user id and "1";
                        // the reply arrives asynchronously through this callback.
                        new TeacherLaudJson(new AsyCallBack<LaudResponseInfo>() {
                            @Override
                            public void onSuccess(String toast, int what, LaudResponseInfo laudResponseInfo) throws Exception {
                                super.onSuccess(toast, what, laudResponseInfo);
                                // Statuses "1" and "3" both store the new types and count, but
                                // only "1" shows the icon as selected. The row's views follow only
                                // while the holder still shows the liked entry. The tips toast
                                // appears whatever the status.
                                if ("1".equals(laudResponseInfo.getStatus()) || "3".equals(laudResponseInfo.getStatus())) {
                                    bean.setTypes(laudResponseInfo.getStatus());
                                    bean.setZcount(laudResponseInfo.getCount());
                                    if (holder.getAdapterPosition() == data.indexOf(bean)) {
                                        ((ItemViewHolder) holder).ivLike.setSelected("1".equals(bean.getTypes()));
                                        ((ItemViewHolder) holder).tvCommentNum.setText(bean.getZcount());
                                    }
                                }
                                Toast.makeText(context, laudResponseInfo.getTips(), Toast.LENGTH_SHORT).show();

                            }

                            @Override
                            public void onFail(String toast, int what) throws Exception {
                                super.onFail(toast, what);
                                // Failure only shows a toast; the entry and the icon keep their
                                // previous state.
                                Toast.makeText(context, "点赞失败！", Toast.LENGTH_SHORT).show();
                            }
                        }, bean.getId(), MyApplication.myPreferences.getUid(), "1").execute(true);

                    }
                });

                itemViewHolder.ivShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time rather than captured at bind, so a row
                        // that has moved since binding reports its current layout position.
                        int pos = holder.getLayoutPosition();
                        onItemClickListener.onShareItemClick(holder.itemView, pos);
                    }
                });
            }

        } else if (holder instanceof FootViewHolder) {

            FootViewHolder footViewHolder = (FootViewHolder) holder;



            // The text starts empty, so any loadType outside 0–3 shows a blank footer; the spinner
            // is visible only for 1.
            CharSequence footText = "";
            if (getLoadType() == 1) {
                footText = context.getText(R.string.loading);
            } else if (getLoadType() == 0) {
                footText = context.getString(R.string.No_More_Data);
            } else if (getLoadType() == 3) {
                footText = context.getString(R.string.click_load_more);
            } else if (getLoadType() == 2) {
                footText = context.getString(R.string.Loading_data_error);
            }
            footViewHolder.tvFoot.setText(footText);
            footViewHolder.pbFoot.setVisibility(getLoadType() == 1 ? View.VISIBLE : View.GONE);

            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A footer tap goes through onLikeItemClick with position -1, which lets
                        // the listener tell it apart from an entry.
                        onItemClickListener.onLikeItemClick(holder.itemView, -1);
                    }
                });
            }
        }
    }


    public static class ItemViewHolder extends RecyclerItemBaseHolder {
        public static final String TAG = "RecyclerView2List";
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_times)
        TextView tvTimes;
        @BindView(R.id.iv_like)
        ImageView ivLike;
        @BindView(R.id.tv_comment_num)
        TextView tvCommentNum;
        @BindView(R.id.list_video_player)
        StandardGSYVideoPlayer gsyVideoPlayer;
        @BindView(R.id.iv_share)
        ImageView ivShare;
        @BindView(R.id.tv_content)
        TextView tvContent;
        ImageView imageView;
        protected Context context = null;

        /**
         * Binds the annotated fields from the row, then creates the holder's single cover
         * ImageView, which is not in the layout and is attached to the player on each bind.
         */
        public ItemViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            ButterKnife.bind(this, itemView);
            imageView = new ImageView(context);
        }

        public void onBind(int position, TeacherShowInfo.TeacherEntity bean) {

        }
    }

    /**
     * Holds the footer text and spinner that onBindViewHolder sets from loadType.
     */
    static class FootViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_foot)
        TextView tvFoot;
        @BindView(R.id.pb_foot)
        ProgressBar pbFoot;

        public FootViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Share taps arrive with the row's current position, and footer taps arrive through
     * onLikeItemClick with -1; like taps are handled inside the adapter itself.
     */
    public interface OnItemClickListener {
        void onLikeItemClick(View v, int position);

        void onShareItemClick(View v, int position);
    }

    public ListVideoUtil getListVideoUtil() {
        return listVideoUtil;
    }

    public void setListVideoUtil(ListVideoUtil listVideoUtil) {
        this.listVideoUtil = listVideoUtil;
    }

    /**
     * Asks the server to count one play for the entry; on status "1" it stores the returned number
     * in the entry and writes it to the given TextView, and other statuses leave the entry
     * unchanged.
     */
    private void reportPlay(final TeacherShowInfo.TeacherEntity bean, final TextView tvTimes) {
        new TeacherPlayJson(new AsyCallBack<PlayResponseInfo>() {
            @Override
            public void onSuccess(String toast, int what, PlayResponseInfo playResponseInfo) throws Exception {
                super.onSuccess(toast, what, playResponseInfo);
                if ("1".equals(playResponseInfo.getStatus())) {
                    bean.setNumber(playResponseInfo.getNumber());
                    tvTimes.setText(bean.getNumber() + "次播放量");
                }
            }
        }, bean.getId()).execute(true);
    }

    /**
     * Opens the given player in window fullscreen using the adapter's context.
     */
    private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
        standardGSYVideoPlayer.startWindowFullscreen(context, true, true);
    }
}
