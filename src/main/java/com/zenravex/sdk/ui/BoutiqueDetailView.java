/*
 * Builds a full-screen detail page for one game from an AppInfo and an AppInfoDetail. The page has
 * a top bar with a close button, a scrolling middle with the icon, rating, screenshot gallery and
 * collapsible description, and a bottom bar whose main button launches, installs or downloads the
 * game. The constructor builds the three parts in order, and bottomView ends by calling
 * updateBottomView, which matches the game's productId against the DownloadManager's jobs to
 * choose the button text and whether the button row or the progress row shows. Download jobs
 * report through the DownloadJobListener methods, which only post messages to the handler, and the
 * handler updates the views. Clicks from all child views arrive in one onClick, which switches on
 * view ids.
 */
package com.zenravex.sdk.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenravex.sdk.adapter.CaptureAdapter;
import com.zenravex.sdk.dao.ThreadManager;
import com.zenravex.sdk.download.DownloadJob;
import com.zenravex.sdk.download.DownloadJobListener;
import com.zenravex.sdk.download.DownloadManager;
import com.zenravex.sdk.entity.AppInfo;
import com.zenravex.sdk.entity.AppInfoDetail;
import com.zenravex.sdk.entity.UserAction;
import com.zenravex.sdkall.frame.util.BitmapCache;
import com.zenravex.sdkall.frame.util.DimensionUtil;
import com.zenravex.sdk.util.FileUtils;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdk.util.Logger;
import com.zenravex.sdk.util.MemoryCache;
import com.zenravex.sdk.util.Utils;

import java.io.File;
import java.util.List;

public class BoutiqueDetailView extends LinearLayout implements DownloadJobListener, View.OnClickListener
{
    /**
     * Tag passed to Logger for every log line written by this view.
     */
    private static String CLASS_NAME = BoutiqueDetailView.class.getSimpleName();

    /**
     * Supplied through setExitOnClickListener and called only from the close-button case (id 15)
     * of onClick; it stays null until a listener is set, and then the close button does nothing.
     */
    private View.OnClickListener mClickListener;

    public TextView gameName;
    private TextView mText;
    private ImageView mImage;
    /**
     * buttonLayout (follow, main button, share) and pbarLayout (follow, progress bars, share) are
     * two alternative rows in the footer, and the code toggles their visibility so that normally
     * only one of them shows.
     */
    private LinearLayout buttonLayout;
    /**
     * Scratch layout params, reassigned many times in bottomView and also overwritten by the
     * myButton constructor, so no code should expect it to keep a value.
     */
    private LinearLayout.LayoutParams lp;

    private ProgressBar mLoadingBar;
    private ProgressBar mSuspendBar;
    private LinearLayout pbarLayout;

    private ImageButton more;
    private Context mContext;
    private Drawable mDefaultIcon;
    private LinearLayout.LayoutParams lpFollowButton;
    private BoutqueLayout boutqueLayout;
    private TextView introduceDec;
    private Gallery gallery;
    private AppInfo mInfo;
    private AppInfoDetail mAppInfoDetail;
    /**
     * The download job for this game. It is set either when updateBottomView finds a job whose id
     * equals mInfo.productId, or when downloadGame starts a new one, and it stays null until then.
     */
    private DownloadJob mCurrentJob;

    private DownloadManager mDownloadManager;
    /**
     * Read in the constructor so that updateBottomView, which runs inside bottomView during
     * construction, has a list to search.
     */
    private List<DownloadJob> mDownloadJobs;
    private myButton loading;

    public BoutiqueDetailView(Context context, AppInfo info, AppInfoDetail appInfoDetail)
    {
        super(context);
        mContext = context;
        mInfo = info;
        mAppInfoDetail = appInfoDetail;
        // Loaded before centreView runs, because centreView falls back to this drawable when no
        // icon file can be located.
        mDefaultIcon = BitmapCache.getInstance().getDrawable(context, "default_item_icon.png");

        setOrientation(LinearLayout.VERTICAL);

        mDownloadManager = DownloadManager.getInstance(context);
        // This must come before bottomView below, since bottomView calls updateBottomView, which
        // iterates mDownloadJobs.
        mDownloadJobs = mDownloadManager.getAllDownloads();

        RelativeLayout layout = new RelativeLayout(context);
        layout.setBackgroundColor(Color.WHITE);
        addView(layout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        LinearLayout topLayout = (LinearLayout) topView();
        // Ids 100 and 101 are the anchors for the centre view's BELOW and ABOVE rules, so the
        // scroll area fills exactly the space between the top bar and the bottom bar. If either id
        // changes, those rules must change with it.
        topLayout.setId(100);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layout.addView(topLayout, rlp);

        LinearLayout bottomLayout = (LinearLayout) bottomView();
        bottomLayout.setId(101);
        RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout.addView(bottomLayout, rlp1);

        ScrollView centre = (ScrollView) centreView();
        RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rlp2.addRule(RelativeLayout.BELOW, 100);
        rlp2.addRule(RelativeLayout.ABOVE, 101);
        rlp2.topMargin = 0;
        layout.addView(centre, rlp2);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this view, and all
     * view updates from download callbacks pass through it. Message 0 means the icon file finished
     * downloading. Message 1 means a job state changed, and message 2 means progress advanced;
     * both carry the DownloadJob in obj.
     */
    private Handler handler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
            case 0: {
                // After downloadIcon completes, the file now exists, so getIcon decodes it and
                // caches it instead of returning the default asset bitmap.
                boutqueLayout.setIcon(getIcon(mInfo.productId, mInfo.iconUrl));
                break;
            }
            case 1: {
                DownloadJob job = (DownloadJob) msg.obj;
                Logger.d(CLASS_NAME, "下载状态---->" + job.getState());
                if (job != null)
                {
                    // The state is read from the job when the message is handled, not when it was
                    // posted, so a quick run of changes can show a later state than the one that
                    // triggered the message.
                    switch (job.getState())
                    {
                    // State 3, failed and cancelled all return to the button row labelled as a
                    // free download, so the main button can start the job again.
                    case 3:
                    case DownloadJob.STATE_FAILED:
                    case DownloadJob.STATE_CANCELLED: {
                        mText.setText("免费下载");
                        buttonLayout.setVisibility(View.VISIBLE);
                        pbarLayout.setVisibility(View.GONE);
                        break;
                    }
                    case DownloadJob.STATE_COMPLETED: {
                        mText.setText("点击安装");
                        buttonLayout.setVisibility(View.VISIBLE);
                        pbarLayout.setVisibility(View.GONE);
                        break;
                    }
                    default: {
                        // Any other state only refreshes the loading bar. It does not switch rows,
                        // because onClick has already shown pbarLayout when the download began.
                        setProgressBarState(true, job.getProgress());
                        break;
                    }

                    }

                }

                break;
            }
            case 2: {
                DownloadJob job = (DownloadJob) msg.obj;

                if (job != null)
                {
                    // Progress messages always use the loading bar, never the suspend bar.
                    setProgressBarState(true, job.getProgress());
                }
                Logger.d(CLASS_NAME, "下载了多少---->" + job.getProgress());
                break;
            }
            }
        };
    };

    /**
     * Creates the title bar: a centred logo, a close image on the left, and a divider image
     * beneath, stacked vertically.
     */
    public View topView()
    {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        RelativeLayout rl = new RelativeLayout(mContext);
        rl.setPadding(0, DimensionUtil.dip2px(mContext, 14), 0, DimensionUtil.dip2px(mContext, 14));
        rl.setBackgroundColor(Color.parseColor("#FCFCFC"));
        layout.addView(rl, lp);

        ImageView tgame = new ImageView(mContext);
        tgame.setPadding(0, DimensionUtil.dip2px(mContext, 5), 0, DimensionUtil.dip2px(mContext, 5));
        tgame.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mContext, "mx_logo.png"));
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl.addView(tgame, rlp);

        // 关闭按钮
        ImageView exit = new ImageView(mContext);
        RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        exit.setImageDrawable(Utils.getStateListDrawable(mContext, "fanhui2_03.png", "fanhui_03.png"));

        rlp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rlp1.addRule(RelativeLayout.CENTER_VERTICAL);
        rlp1.leftMargin = DimensionUtil.dip2px(mContext, 15);
        // Id 15 routes taps to the close case in onClick, which forwards them to mClickListener.
        exit.setId(15);
        exit.setOnClickListener(this);
        rl.addView(exit, rlp1);

        ImageView titleLine = new ImageView(mContext);
        titleLine.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mContext, "titleline.9.png"));
        LayoutParams lp1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layout.addView(titleLine, lp1);

        return layout;
    }

    /**
     * Creates the footer holding both alternative rows, buttonLayout and pbarLayout, side by side
     * in one horizontal layout. It ends by calling updateBottomView, so the footer already
     * reflects the install and download state when the constructor returns.
     */
    public View bottomView()
    {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mContext, "gameinfo_brief_footer_bg.png"));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        buttonLayout = new LinearLayout(mContext);
        buttonLayout.setGravity(Gravity.CENTER_VERTICAL);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        lp.rightMargin = DimensionUtil.dip2px(mContext, 10);
        lp.leftMargin = DimensionUtil.dip2px(mContext, 10);
        layout.addView(buttonLayout, lp);

        pbarLayout = new LinearLayout(mContext);
        pbarLayout.setOrientation(LinearLayout.HORIZONTAL);
        pbarLayout.setGravity(Gravity.CENTER_VERTICAL);
        lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.rightMargin = DimensionUtil.dip2px(mContext, 10);
        lp.leftMargin = DimensionUtil.dip2px(mContext, 10);
        layout.addView(pbarLayout, lp);

        ImageButton followButton = new ImageButton(mContext);
        followButton.setScaleType(ScaleType.FIT_CENTER);
        // Both follow buttons use id 30 and both share buttons use id 31, so the copy in either
        // row reaches the same onClick case.
        followButton.setId(30);
        followButton.setOnClickListener(this);

        followButton.setBackgroundDrawable(BitmapCache.getInstance().getStateListtNinePatchDrawable(mContext,
                "btn_grey_pressed.9.png", "btn_grey_normal.9.png"));

        followButton.setImageDrawable(Utils.getStateListDrawable(mContext, "gameinfo_icon_follow1.png",
                "gameinfo_icon_follow.png"));
        lpFollowButton = new LinearLayout.LayoutParams(DimensionUtil.dip2px(mContext, 40),
                DimensionUtil.dip2px(mContext, 40));
        buttonLayout.addView(followButton, lpFollowButton);
        ImageButton pbarFollowButton = new ImageButton(mContext);
        pbarFollowButton.setScaleType(ScaleType.FIT_CENTER);
        pbarFollowButton.setId(30);
        pbarFollowButton.setOnClickListener(this);

        pbarFollowButton.setBackgroundDrawable(BitmapCache.getInstance().getStateListtNinePatchDrawable(mContext,
                "btn_grey_pressed.9.png", "btn_grey_normal.9.png"));

        pbarFollowButton.setImageDrawable(Utils.getStateListDrawable(mContext, "gameinfo_icon_follow1.png",
                "gameinfo_icon_follow.png"));

        lp = new LinearLayout.LayoutParams(DimensionUtil.dip2px(mContext, 40), DimensionUtil.dip2px(mContext, 40));
        pbarLayout.addView(pbarFollowButton, lp);

        // Constructing myButton creates the mImage and mText fields. This has to happen before
        // updateBottomView runs at the end of this method, which sets them.
        loading = new myButton(mContext);
        loading.setGravity(Gravity.CENTER);
        loading.setPadding(0, DimensionUtil.dip2px(mContext, 5), 0, DimensionUtil.dip2px(mContext, 5));

        loading.setBackgroundDrawable(BitmapCache.getInstance().getStateListtNinePatchDrawable(mContext,
                "btn_green_pressed.9.png", "btn_green_normal.9.png"));

        loading.setGravity(Gravity.CENTER);
        loading.setId(50);
        loading.setOnClickListener(this);
        lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DimensionUtil.dip2px(mContext, 40));
        // A weight of 1 lets the main button take all width left over after the two fixed 40dp
        // buttons beside it; the same applies to each progress bar in the other row.
        lp.weight = 1.0f;
        lp.leftMargin = DimensionUtil.dip2px(mContext, 10);
        buttonLayout.addView(loading, lp);

        ImageButton shareButton = new ImageButton(mContext);
        shareButton.setId(31);
        shareButton.setOnClickListener(this);
        shareButton.setScaleType(ScaleType.FIT_CENTER);
        shareButton.setBackgroundDrawable(BitmapCache.getInstance().getStateListtNinePatchDrawable(mContext,
                "btn_grey_pressed.9.png", "btn_grey_normal.9.png"));
        shareButton.setImageDrawable(Utils.getStateListDrawable(mContext, "gameinfo_icon_share1.png",
                "gameinfo_icon_share.png"));
        lp = new LinearLayout.LayoutParams(DimensionUtil.dip2px(mContext, 40), DimensionUtil.dip2px(mContext, 40));
        lp.leftMargin = DimensionUtil.dip2px(mContext, 10);
        buttonLayout.addView(shareButton, lp);

        mLoadingBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
        mLoadingBar.setIndeterminate(false);

        ClipDrawable clipDrawable = new ClipDrawable(BitmapCache.getInstance().getNinePatchDrawable(mContext,
                "bg_download2.9.png"), Gravity.LEFT, ClipDrawable.HORIZONTAL);

        // The plain background image sits under a ClipDrawable of the fill image. The ClipDrawable
        // shows its left part in proportion to the bar's progress.
        Drawable[] loadingLayers = new Drawable[] {
                BitmapCache.getInstance().getNinePatchDrawable(mContext, "bg_download.9.png"), clipDrawable };
        LayerDrawable layerDrawable = new LayerDrawable(loadingLayers);

        // These ids tell ProgressBar which layer is the background and which one to clip by
        // progress. Without them the fill would not track setProgress.
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.progress);
        mLoadingBar.setProgressDrawable(layerDrawable);
        // With a maximum of 100, a progress of 45 reveals 45% of the fill width. ProgressBar
        // clamps values outside 0..100.
        mLoadingBar.setMax(100);

        lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DimensionUtil.dip2px(mContext, 40));
        lp.weight = 1.0f;
        lp.leftMargin = DimensionUtil.dip2px(mContext, 10);
        pbarLayout.addView(mLoadingBar, lp);

        // Same structure as mLoadingBar with a different fill image. setProgressBarState(false,
        // ...) shows this bar in place of the loading bar.
        mSuspendBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
        mSuspendBar.setIndeterminate(false);

        clipDrawable = new ClipDrawable(
                BitmapCache.getInstance().getNinePatchDrawable(mContext, "bg_download3.9.png"), Gravity.LEFT,
                ClipDrawable.HORIZONTAL);

        Drawable[] suspendLayers = new Drawable[] {
                BitmapCache.getInstance().getNinePatchDrawable(mContext, "bg_download.9.png"), clipDrawable };
        LayerDrawable suspendDrawable = new LayerDrawable(suspendLayers);

        suspendDrawable.setId(0, android.R.id.background);
        suspendDrawable.setId(1, android.R.id.progress);
        mSuspendBar.setProgressDrawable(suspendDrawable);
        mSuspendBar.setMax(100);

        lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DimensionUtil.dip2px(mContext, 40));
        lp.weight = 1.0f;
        lp.leftMargin = DimensionUtil.dip2px(mContext, 10);
        pbarLayout.addView(mSuspendBar, lp);

        ImageButton pbarShareButton = new ImageButton(mContext);
        pbarShareButton.setId(31);
        pbarShareButton.setOnClickListener(this);
        pbarShareButton.setScaleType(ScaleType.FIT_CENTER);
        pbarShareButton.setBackgroundDrawable(BitmapCache.getInstance().getStateListtNinePatchDrawable(mContext,
                "btn_grey_pressed.9.png", "btn_grey_normal.9.png"));
        pbarShareButton.setImageDrawable(Utils.getStateListDrawable(mContext, "gameinfo_icon_share1.png",
                "gameinfo_icon_share.png"));
        lp = new LinearLayout.LayoutParams(DimensionUtil.dip2px(mContext, 40), DimensionUtil.dip2px(mContext, 40));
        lp.leftMargin = DimensionUtil.dip2px(mContext, 10);
        pbarLayout.addView(pbarShareButton, lp);
        // The progress row starts hidden, and updateBottomView may reveal it at once if a matching
        // job is active.
        pbarLayout.setVisibility(View.INVISIBLE);

        updateBottomView();

        return layout;

    };

    /**
     * Shows exactly one of the two bars and writes the progress into that bar only. True selects
     * the loading bar and false the suspend bar, so the hidden bar keeps whatever value it had
     * before.
     */
    private void setProgressBarState(boolean state, int progress)
    {

        if (state)
        {
            mLoadingBar.setVisibility(View.VISIBLE);

            mLoadingBar.setProgress(progress);
            mSuspendBar.setVisibility(View.GONE);
        }
        else
        {
            mLoadingBar.setVisibility(View.GONE);
            mSuspendBar.setProgress(progress);
            mSuspendBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks the footer state by priority. If the package is installed, the button starts the game.
     * Otherwise, if the saved APK file exists, it offers to install. Otherwise the label reads
     * free download and the state of a matching download job sets the rows. When no job matches,
     * the row visibility is left as it was.
     */
    public void updateBottomView()
    {
        if (Utils.isPackageInstalled(mContext, mInfo.packageName)) // 软件已经安装过了
        {
            mText.setText("开始游戏");
            mImage.setVisibility(View.GONE);
            buttonLayout.setVisibility(View.VISIBLE);
            pbarLayout.setVisibility(View.GONE);
        }
        else
        {
            if (FileUtils.isApkFileexists(FileUtils.getSavedApkFile(mInfo, mInfo.apkUrl))) // APK文件已经下载完毕
            {
                mText.setText("点击安装");
                mImage.setVisibility(View.GONE);
                buttonLayout.setVisibility(View.VISIBLE);
                pbarLayout.setVisibility(View.GONE);
            }
            else
            {

                mText.setText("免费下载");
                // The loop does not stop at the first match. Every job whose id equals productId
                // gets this view as its listener, and the last matching job in the list decides
                // the rows and becomes mCurrentJob.
                for (DownloadJob job : mDownloadJobs)
                {
                    if (job.getId() == mInfo.productId)
                    {
                        job.setDownloadJobListener(this);
                        mCurrentJob = job;
                        switch (job.getState())
                        {
                        // Waiting, connecting and downloading jobs go straight to the progress
                        // row, with the loading bar set to the job's current progress.
                        case DownloadJob.STATE_WAITING:
                        case DownloadJob.STATE_CONNECTING:
                        case DownloadJob.STATE_DOWNLOADING: {
                            buttonLayout.setVisibility(View.GONE);
                            pbarLayout.setVisibility(View.VISIBLE);
                            setProgressBarState(true, job.getProgress());
                            break;
                        }
                        // State 3 and failed show the button row but store the reached progress in
                        // the suspend bar, so the suspend bar holds that value for the next time
                        // the progress row appears.
                        case 3:
                        case DownloadJob.STATE_FAILED: {
                            buttonLayout.setVisibility(View.VISIBLE);
                            pbarLayout.setVisibility(View.GONE);
                            setProgressBarState(false, job.getProgress());
                            break;
                        }
                        case DownloadJob.STATE_COMPLETED: {
                            buttonLayout.setVisibility(View.VISIBLE);
                            pbarLayout.setVisibility(View.GONE);
                            // The label changes only when the file is present; otherwise it keeps
                            // the free-download text set above, and a tap on the main button
                            // downloads again.
                            if (FileUtils.isApkFileexists(FileUtils.getSavedApkFile(mInfo, mInfo.apkUrl))) // APK文件已经存在
                            {
                                mText.setText("点击安装");
                                mImage.setVisibility(View.INVISIBLE);
                            }
                            break;
                        }
                        case DownloadJob.STATE_CANCELLED: {
                            buttonLayout.setVisibility(View.VISIBLE);
                            pbarLayout.setVisibility(View.GONE);
                            break;
                        }
                        default: {
                            buttonLayout.setVisibility(View.VISIBLE);
                            pbarLayout.setVisibility(View.GONE);
                            break;
                        }
                        }

                    }

                }

            }
        }

    }

    /**
     * Content of the main footer button: an icon followed by centred white text. The constructor
     * writes the outer mImage, mText and lp fields, so the outer class changes the label through
     * those fields.
     */
    class myButton extends LinearLayout
    {

        public myButton(Context context)
        {
            super(context);
            mImage = new ImageView(context);
            mImage.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mContext, "download_icon.png"));
            mText = new TextView(context);
            mText.setGravity(Gravity.CENTER);
            mText.setTextSize(20f);
            mText.setTextColor(Color.WHITE);
            setOrientation(LinearLayout.HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            addView(mImage);
            addView(mText, lp);

        }

    }

    /**
     * Creates the scrolling middle section. It holds the summary card (title, type, size, rating,
     * icon), the screenshot gallery under a heading with a divider, and the version, system
     * requirement and introduction texts. The introduction can be collapsed, and the arrow button
     * expands it.
     */
    public View centreView()
    {
        ScrollView scrollView = new ScrollView(mContext);
        LinearLayout centre = new LinearLayout(mContext);
        centre.setOrientation(LinearLayout.VERTICAL);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        scrollView.addView(centre, lp);

        boutqueLayout = new BoutqueLayout(mContext);
        // The summary card's mState child is hidden here; the download state is shown only in the
        // footer.
        boutqueLayout.mState.setVisibility(View.GONE);
        /* 游戏名 */
        boutqueLayout.setTitle(mInfo.productName);
        boutqueLayout.setMessage(mInfo.gameType, mInfo.size + "");
        // The cast truncates, so a rating of 4.7 passes 4.
        boutqueLayout.setRatingnum((int) mInfo.rating);
        Drawable d = getIcon(mInfo.productId, mInfo.iconUrl);

        // A null icon means no save file could be located. The default icon is shown, and
        // downloadIcon is asked to fetch the icon, but it starts a job only if a save file is
        // available.
        if (d == null)
        {
            d = mDefaultIcon;
            downloadIcon(mInfo.productId, mInfo.iconUrl);
        }
        boutqueLayout.setIcon(d);
        LinearLayout.LayoutParams boutqueParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        boutqueParams.topMargin = 0;
        centre.addView(boutqueLayout, boutqueParams);

        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setPadding(DimensionUtil.dip2px(mContext, 10), DimensionUtil.dip2px(mContext, 10),
                DimensionUtil.dip2px(mContext, 10), DimensionUtil.dip2px(mContext, 10));
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        centre.addView(ll, llParams);
        LinearLayout capture = new LinearLayout(mContext);
        capture.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams captureParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        ll.addView(capture, captureParams);
        LinearLayout showCapture = new LinearLayout(mContext);
        showCapture.setOrientation(LinearLayout.HORIZONTAL);
        showCapture.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams showCaptureParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        capture.addView(showCapture, showCaptureParams);
        TextView textShow = new TextView(mContext);
        textShow.setText("游戏截图");
        textShow.setTextSize(16);
        textShow.setTextColor(Color.BLACK);
        showCapture.addView(textShow);
        ImageView line = new ImageView(mContext);
        line.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mContext, "listview_divide.9.png"));
        line.setScaleType(ScaleType.FIT_CENTER);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        lineParams.weight = 1.0f;
        lineParams.leftMargin = DimensionUtil.dip2px(mContext, 10);
        showCapture.addView(line, lineParams);

        // The gallery has no adapter yet. Callers must supply one through setGalleryAdapter, and
        // clear expects that adapter to be a CaptureAdapter.
        gallery = new ImageGallery(mContext);
        gallery.setSpacing(DimensionUtil.dip2px(mContext, 5));
        gallery.setPadding(0, DimensionUtil.dip2px(mContext, 20), 0, DimensionUtil.dip2px(mContext, 30));
        capture.addView(gallery);

        LinearLayout introduce = new LinearLayout(mContext);
        introduce.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams introduceParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        introduceParams.topMargin = DimensionUtil.dip2px(mContext, 10);
        ll.addView(introduce, introduceParams);

        LinearLayout introductionDec = new LinearLayout(mContext);
        introductionDec.setOrientation(LinearLayout.HORIZONTAL);
        introductionDec.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams introductionDecParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        introduce.addView(introductionDec, introductionDecParams);

        TextView text = new TextView(mContext);
        text.setText("游戏介绍");
        text.setTextColor(Color.BLACK);
        text.setTextSize(16);
        introductionDec.addView(text);
        ImageView line1 = new ImageView(mContext);
        line1.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mContext, "listview_divide.9.png"));
        line1.setScaleType(ScaleType.FIT_CENTER);
        LinearLayout.LayoutParams line1Params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        line1Params.weight = 1.0f;
        line1Params.leftMargin = DimensionUtil.dip2px(mContext, 10);
        introductionDec.addView(line1, line1Params);

        TextView versions = new TextView(mContext);
        versions.setText("游戏版本：  " + mInfo.versionName);
        versions.setTextSize(14);
        versions.setTextColor(Color.BLACK);
        LinearLayout.LayoutParams versionsLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        introduce.addView(versions);

        TextView lowestSystem = new TextView(mContext);
        lowestSystem.setTextSize(14);
        lowestSystem.setTextColor(Color.BLACK);
        lowestSystem.setText("系统要求：  " + mAppInfoDetail.lowestSystem);
        introduce.addView(lowestSystem);

        TextView txt_introduce = new TextView(mContext);
        txt_introduce.setText("游戏介绍:");
        txt_introduce.setTextColor(Color.BLACK);
        txt_introduce.setTextSize(14);
        introduce.addView(txt_introduce);

        introduceDec = new TextView(mContext);
        introduceDec.setText(mAppInfoDetail.introduction);
        introduceDec.setTextSize(14);
        introduceDec.setMaxLines(4);
        // The tag records whether the introduction is collapsed ("less") or expanded ("more"), and
        // onClick cases 16 and 17 flip it together with the line limit and the arrow image.
        introduceDec.setTag("less");
        introduceDec.setId(16);
        introduceDec.setTextColor(Color.BLACK);
        introduceDec.setOnClickListener(this);
        introduce.addView(introduceDec, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        more = new ImageButton(mContext);
        more.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mContext, "jiantou_more.png"));
        LinearLayout.LayoutParams moreParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        moreParams.gravity = Gravity.RIGHT;
        more.setId(17);
        more.setOnClickListener(this);
        introduce.addView(more, moreParams);

        return scrollView;
    }

    /**
     * Sets the adapter and, when there are more than two screenshots and captureOrientation is 1,
     * starts the gallery at index 2. For example, five items and orientation 1 select the third
     * item, while two items keep the default selection.
     */
    public void setGalleryAdapter(BaseAdapter adapter)
    {
        gallery.setAdapter(adapter);
        if (adapter.getCount() > 2 && mAppInfoDetail.captureOrientation == 1)
        {

            gallery.setSelection(2);

        }
    }

    /**
     * Returns null only when FileUtils provides no save file for the icon. An existing but missing
     * file still yields a drawable, because getDrawable then falls back to the default asset.
     */
    public Drawable getIcon(int id, String url)
    {
        File file = FileUtils.getIconSavedFile(id, url);
        if (file == null)
            return null;
        return getDrawable(file);
    }

    /**
     * Looks up the bitmap in the MemoryCache under the file path. On a miss it decodes the file if
     * it is a regular file and caches the result; otherwise it uses the default asset bitmap,
     * which is not cached. The bitmap is then wrapped in a BitmapDrawable scaled for the screen
     * density, and the result is null only when no bitmap was obtained.
     */
    private Drawable getDrawable(File file)
    {
        BitmapDrawable d = null;
        Bitmap bm;

        if (file != null)
        {
            MemoryCache cache = MemoryCache.getInstance(mContext);
            bm = cache.getBitmapFromCache(file.getPath());
            if (bm == null)
            {
                if (file.exists() && file.isFile())
                {
                    bm = decodeBitmapFromSDCard(file);
                }
                else
                {
                    bm = BitmapCache.getInstance().getBitmap(mContext, "default_item_icon.png");
                }
            }

            if (bm != null)
            {
                DisplayMetrics metrics = new DisplayMetrics();
                WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                wm.getDefaultDisplay().getMetrics(metrics);
                int density = metrics.densityDpi;

                d = new BitmapDrawable(bm);
                // The target density is densityDpi squared divided by 240, truncated. For example,
                // 320 dpi gives 320 * 320 / 240 = 426, 240 dpi gives 240, and 160 dpi gives 106.
                d.setTargetDensity((int) (density * (density * 1.0f / 240f)));
            }
        }
        return d;
    }

    /**
     * Decodes the file directly and stores the bitmap in MemoryCache under its path, so the next
     * getDrawable call for the same file skips decoding.
     */
    private Bitmap decodeBitmapFromSDCard(File file)
    {
        Bitmap bm = null;
        if (file != null && file.exists() && !file.isDirectory())
        {
            bm = BitmapFactory.decodeFile(file.getPath());
            MemoryCache cache = MemoryCache.getInstance(mContext);
            cache.addBitmaoToCache(file.getPath(), bm);
        }
        return bm;
    }

    /**
     * Starts a download of the icon to the path getIconSavedFile returns, with type 0. Nothing
     * happens when the url is null or no save file is available. Only the completed state is acted
     * on: it posts message 0 so that the handler reloads the icon on the handler's thread.
     */
    public void downloadIcon(int id, String url)
    {
        if (url != null)
        {
            File file = FileUtils.getIconSavedFile(id, url);
            if (file != null) // 如果有挂载SDCard
            {
                DownloadJob job = new DownloadJob(mContext, url, file, 0);
                job.setDownloadJobListener(new DownloadJobListener()
                {

                    @Override
                    public void onDownloading(DownloadJob job)
                    {

                    }

                    @Override
                    public void onDownloadStateChanged(DownloadJob job, int state)
                    {
                        if (state == DownloadJob.STATE_COMPLETED)
                        {
                            handler.sendEmptyMessage(0);
                        }
                    }
                });
                job.start();
            }
        }
    }

    /**
     * The state argument is not forwarded; the handler reads job.getState() itself. Posting
     * through the handler keeps view changes off whatever thread the job reports from.
     */
    @Override
    public void onDownloadStateChanged(DownloadJob job, int state)
    {
        Message msg = handler.obtainMessage(1, job);
        msg.sendToTarget();
    }

    /**
     * Progress callbacks become message 2, which updates only the loading bar.
     */
    @Override
    public void onDownloading(DownloadJob job)
    {
        Message msg = handler.obtainMessage(2, job);
        msg.sendToTarget();
    }

    /**
     * Registers the callback for the close button in the title bar.
     */
    public void setExitOnClickListener(View.OnClickListener onClickListener)
    {
        mClickListener = onClickListener;
    }

    /**
     * One dispatcher for every clickable child, keyed by the ids assigned when the views were
     * built: 15 close, 16 description text, 17 arrow, 30 follow, 31 share, 50 main button.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case 15: // 关闭
            if (mClickListener != null)
            {
                mClickListener.onClick(v);
            }
            break;
        // There is no break here, so tapping the description text falls through into case 17, and
        // the text and the arrow both toggle the introduction.
        case 16:
            System.out.println("16");
        case 17: {
            System.out.println("17");
            String tag = (String) introduceDec.getTag();
            if (!TextUtils.isEmpty(tag))
            {
                if ("less".equals(tag))
                {
                    introduceDec.setTag("more");
                    // Integer.MAX_VALUE removes the line limit so the full introduction shows;
                    // collapsing restores the limit of 4 lines.
                    introduceDec.setMaxLines(Integer.MAX_VALUE);
                    more.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mContext, "jiantou_less.png"));
                }
                else if ("more".equals(tag))
                {
                    introduceDec.setTag("less");
                    introduceDec.setMaxLines(4);
                    more.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mContext, "jiantou_more.png"));
                }
            }

            break;
        }
        case 30:
            Utils.toastInfo(mContext, "感谢您对【" + mInfo.productName + "】支持！");
            break;
        case 31: // 分享
            // Shares a text message containing the product name and its apkUrl through the system
            // chooser, with the chooser title set to the share label.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Intent.EXTRA_TEXT, "HI，我正在玩" + mInfo.productName + "，强烈推荐你也一起来玩哦！高品质游戏尽在星河乐园!"
                    + mInfo.apkUrl);
            intent.putExtra(Intent.EXTRA_SUBJECT, "标题"); // 标题
            intent.setType("text/*");
            mContext.startActivity(Intent.createChooser(intent, "分享"));
            break;
        case 50: { // 下载按钮
            // The main button follows the same priority as updateBottomView. An installed package
            // is launched, an existing APK file is installed, and otherwise the download path
            // below runs.
            if (mInfo != null && Utils.isPackageInstalled(mContext, mInfo.packageName)) // 软件已经安装过了
            {
                // 开始游戏
                Utils.openApplication(mContext, mInfo.packageName);
            }
            else
            {
                if (FileUtils.isApkFileexists(FileUtils.getSavedApkFile(mInfo, mInfo.apkUrl))) // APK文件已经下载完毕
                {
                    Utils.installPackage(mContext, FileUtils.getSavedApkFile(mInfo, mInfo.apkUrl));
                }
                else
                {
                    // The footer switches to the progress row before the job is examined.
                    // downloadGame switches back to the button row if it cannot get a save file.
                    buttonLayout.setVisibility(View.GONE);
                    pbarLayout.setVisibility(View.VISIBLE);
                    if (mCurrentJob != null) // job已存在
                    {
                        switch (mCurrentJob.getState())
                        {
                        // State 3 and failed resume the existing job through restart instead of
                        // creating a new one.
                        case 3:
                        case DownloadJob.STATE_FAILED: {
                            mCurrentJob.restart();
                            setProgressBarState(true, mCurrentJob.getProgress());
                            break;
                        }
                        case DownloadJob.STATE_COMPLETED: { // 下载完成
                            if (FileUtils.isApkFileexists(FileUtils.getSavedApkFile(mInfo, mInfo.apkUrl))) // APK文件已经存在
                            {
                                mText.setText("点击安装");
                                mImage.setVisibility(View.GONE);
                                Utils.installPackage(mContext, FileUtils.getSavedApkFile(mInfo, mInfo.apkUrl));
                            }
                            else
                            { // 下载APK文件被删除
                                // When the job is completed but its APK file is gone, a fresh job
                                // replaces mCurrentJob. The following setProgressBarState then
                                // reads the new job's progress.
                                downloadGame(mInfo);
                                setProgressBarState(true, mCurrentJob.getProgress());
                            }
                            break;
                        }
                        case DownloadJob.STATE_CANCELLED: {
                            downloadGame(mInfo);
                            setProgressBarState(true, mCurrentJob.getProgress());
                            break;
                        }

                        // Any other state, such as a job that is still running, changes only the
                        // row visibility set above.
                        default:
                            break;
                        }

                    }
                    else
                    // job从未存在过
                    {
                        downloadGame(mInfo);
                        setProgressBarState(true, 0);
                    }
                }
            }
            break;
        }
        // Asks for confirmation before cancelling mCurrentJob and returning to the button row. The
        // positive action assumes mCurrentJob is non-null.
        case 52: {
            Dialog alertDialog = new AlertDialog.Builder(mContext).setTitle("提示").setMessage("您确定删除该下载？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            mCurrentJob.cancel();
                            buttonLayout.setVisibility(View.VISIBLE);
                            pbarLayout.setVisibility(View.GONE);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {

                        }
                    }).create();
            alertDialog.show();
            break;

        }
        default:
            break;
        }
    }

    /**
     * Starts a new APK download for info, or shows a toast and restores the button row when
     * FileUtils provides no save file. A started job becomes mCurrentJob with this view as its
     * listener, and a UserAction is reported through ThreadManager so the report does not run
     * inside the click handler.
     */
    private void downloadGame(AppInfo info)
    {
        File file = FileUtils.getSavedApkFile(info, info.apkUrl);
        if (file == null) // SDCard没有挂在，无法保存APK文件
        {
            buttonLayout.setVisibility(View.VISIBLE);
            pbarLayout.setVisibility(View.GONE);
            Utils.toastInfo(
                    getContext(),
                    "您手机没有挂载SDcard，没法保存下载内容！\n如果您手机正在连接着USB，可以试试断开USB连接，然后重新下载！");
        }
        else
        // SDCard已挂载
        {
            Logger.d(CLASS_NAME, "APKFile path" + file.getAbsolutePath());
            DownloadJob job = new DownloadJob(mContext, info.apkUrl, file, 1);
            job.setDownloadJobListener(this);
            // The job id is the productId, and updateBottomView uses it to find this job again
            // when the page is rebuilt.
            job.setId(info.productId);
            job.setType(1);
            job.setName(info.productName);
            job.setAttach1(info.iconUrl);
            job.setAttach2(info.packageName);
            job.start();
            mCurrentJob = job;
            ThreadManager.getInstance().execute(new Runnable()
            {
                @Override
                public void run()
                {
                    UserAction userAction = new UserAction();
                    userAction.isBoutiqueDownload = 1;
                    GetDataImpl.getInstance(mContext).userAction(userAction);
                }
            });
        }
    }

    /**
     * Clears the gallery's CaptureAdapter if one is set; any other adapter type makes the cast
     * fail.
     */
    public void clear()
    {
        if (gallery != null && gallery.getAdapter() != null)
        {
            ((CaptureAdapter) gallery.getAdapter()).clear();
        }
    }
}
