/*
 * Home screen with a banner, a scrolling notice line, a four-entry menu and a paged two-column
 * task grid, all filled from one index request. loadData sends the token, or a placeholder when
 * logged out, with the current page and a page size of 30. Its response updates every section, and
 * page decides whether the task list is replaced or appended. Pull-to-refresh, reload and
 * handleLogin reset page to 1, load-more raises it, and a failed load lowers it again. Taps on
 * menu and task entries share one 500 ms debounce and send logged-out users to login.
 */
package com.zalneno.fire.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;
import com.zalneno.fire.R;
import com.zalneno.fire.api.ApiClient;
import com.zalneno.fire.api.Result;
import com.zalneno.fire.api.ResultObserver;
import com.zalneno.fire.base.BaseFragment;
import com.zalneno.fire.base.MyApp;
import com.zalneno.fire.base.ReloadListener;
import com.zalneno.fire.data.IndexData;
import com.zalneno.fire.data.MenuData;
import com.zalneno.fire.data.PunkClock;
import com.zalneno.fire.data.TaskData;
import com.zalneno.fire.databinding.FragmentIndexBinding;
import com.zalneno.fire.ui.index.BonusActivity;
import com.zalneno.fire.ui.index.InviteeActivity;
import com.zalneno.fire.ui.index.MessageActivity;
import com.zalneno.fire.ui.index.NewPoolActivity;
import com.zalneno.fire.ui.index.ShakeActivity;
import com.zalneno.fire.ui.index.TaskDetailActivity;
import com.zalneno.fire.ui.login.LoginActivity;
import com.sunfusheng.marqueeview.MarqueeView;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

public class IndexFragment extends BaseFragment<FragmentIndexBinding> implements ReloadListener {
    /**
     * Menu adapter, created in bindMenu. loadData's response reads its fourth item, so it must
     * exist before the first load returns.
     */
    private MyAdapter myAdapter;

    private MarketAdapter marketAdapter;

    /**
     * One-based page of the task list last requested. Page 1 replaces the grid and higher pages
     * append to it.
     */
    private int page = 1;

    /**
     * Time of the last accepted tap, from elapsedRealtime. The menu and the task grid share it, so
     * a tap on one within 500 ms of a tap on the other is ignored too.
     */
    private long mLastClickTime = 0;

    public static IndexFragment newInstance() {
        Bundle args = new Bundle();
        IndexFragment fragment = new IndexFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected FragmentIndexBinding viewBinding(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return FragmentIndexBinding.inflate(inflater, container, false);
    }

    @Override
    protected void bindData() {
        // The message button opens messages with argument 1, while a tap on the notice line uses
        // 0. Both go to login instead when no token is held.
        binding.flMsg.setOnClickListener(view -> {
            if (TextUtils.isEmpty(MyApp.get().getToken())){
                LoginActivity.start(getActivity());
            }else {
                MessageActivity.start(getActivity(), 1);
            }
        });

        // bindMenu must run first, because bindMarket starts the first load and its response reads
        // myAdapter.getItem(3).
        bindMenu();
        bindMarket();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers with BusUtils so bus messages reach this fragment. The marquee flips only
        // while the fragment is started, and onStop halts it.
        BusUtils.register(this);
        binding.marqueeView.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        binding.marqueeView.stopFlipping();
    }

    @Override
    public void onDestroy() {
        BusUtils.unregister(this);
        super.onDestroy();
    }

    /**
     * Reloads from page 1, as reload does, so the logged-in user's list replaces the old one.
     */
    public void handleLogin(){
        reload(); // 登陆成功后刷新页面数据
    }

    private void bindBanner(List<IndexData.BannerItem> banners){
        // A null list leaves the previous banner untouched. The adapter, lifecycle observer and
        // indicator are attached on the first load; later loads only replace the images.
        if (banners == null){
            return;
        }

        // Each banner's krbanner value becomes one image URL, in list order.
        List<String> urls = new ArrayList<>();
        for (IndexData.BannerItem item : banners){
            urls.add(item.getKrbanner());
        }
        if (binding.banner.getAdapter() != null){
            binding.banner.setDatas(urls);
            return;
        }

        // Images load through Glide with rounded corners of 30 px.
        binding.banner.setAdapter(new BannerImageAdapter<String>(urls) {
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                //图片加载自己实现
                Glide.with(holder.itemView)
                        .load(data)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                        .into(holder.imageView);
            }
        }).addBannerLifecycleObserver(this)//添加生命周期观察者
        .setIndicator(new CircleIndicator(getActivity()));
    }

    private void initMarqueeView(List<IndexData.MsgItem> messages) {
        // With no messages the line shows one placeholder notice and no listener is set here. Taps
        // then keep whatever listener an earlier load attached.
        if (messages == null){
            List<String> info = new ArrayList<>();
            info.add("暂无公告");
            binding.marqueeView.startWithList(info);
            return;
        }

        // 设置数据
        List<String> info = new ArrayList<>();
        // One line per message, showing its mescontent. A tap on any line opens the same message
        // screen, whichever line it was.
        for (IndexData.MsgItem item : messages){
            info.add(item.getMescontent());
        }

        binding.marqueeView.startWithList(info);
        binding.marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                if (TextUtils.isEmpty(MyApp.get().getToken())){
                    LoginActivity.start(getContext());
                }else {
                    MessageActivity.start(getContext(), 0);
                }
            }
        });
    }

    private void bindMenu() {
        // The image and title arrays are paired by index. The loop runs over imgs, so titles needs
        // at least as many entries. Their order fixes the positions that the click switch below
        // maps to screens.
        int[] imgs = new int[]{R.mipmap.m1, R.mipmap.m2, R.mipmap.menu_ico3, R.mipmap.menu_ico5};
        String[] titles = new String[]{"新人福利", "每日打卡", "摇一摇", "聚燃红包"};

        List<MenuData> data = new ArrayList<>();
        for (int i = 0; i < imgs.length; i++){
            MenuData item = new MenuData();
            item.setImg(imgs[i]);
            item.setTitle(titles[i]);
            data.add(item);
        }

        myAdapter = new MyAdapter(data);
        // Four columns, so the four entries sit on one row.
        binding.menus.setLayoutManager(new GridLayoutManager(getContext(), 4));
        binding.menus.setNestedScrollingEnabled(false);
        binding.menus.setAdapter(myAdapter);
        myAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // 防抖
                if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                    return;
                }
                // The time is stored only after a tap passes the 500 ms check above. For example,
                // after a tap accepted at 1000 ms, a tap at 1300 ms is dropped and one at 1600 ms
                // runs.
                mLastClickTime = SystemClock.elapsedRealtime();

                if (TextUtils.isEmpty(MyApp.get().getToken())){
                    LoginActivity.start(getContext());
                }else {
                    // Positions follow the order in bindMenu: 0 opens the bonus screen, 1 sends
                    // the clock-in request, 2 opens the shake screen and 3 opens the new pool
                    // screen.
                    switch (position){
                        case 0:
                            BonusActivity.start(getActivity());
                            break;
                        case 1:
                            clockIn();
                            break;
                        case 2:
                            ShakeActivity.start(getActivity());
                            break;
                        case 3:
                            NewPoolActivity.start(getActivity());
                            break;
                        case 4:
                            InviteeActivity.start(getActivity());
                            break;
                    }
                }
            }
        });
    }

    private void bindMarket() {
        marketAdapter = new MarketAdapter();
        // Two-column grid with a spacing of 2 and no edge spacing.
        binding.goods.setLayoutManager(new GridLayoutManager(getContext(), 2));
        binding.goods.setNestedScrollingEnabled(false);
        binding.goods.addItemDecoration(new GridSpacingItemDecoration(2, 2, false));
        binding.goods.setAdapter(marketAdapter);
        marketAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // 防抖
                if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                if (TextUtils.isEmpty(MyApp.get().getToken())){
                    LoginActivity.start(getContext());
                }else {
                    // The id of the tapped card goes to toTask, which checks it with the server
                    // before opening the details.
                    String taskId = marketAdapter.getItem(position).getStid();
                    toTask(taskId);
                }

            }
        });

        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is raised before the request; a failed request lowers it again, so the
                // next load-more asks for that page once more.
                page ++;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at page 1 and turns load-more back on, since reaching the
                // last page turns it off.
                page = 1;
                binding.refreshLayout.setEnableLoadMore(true);
                loadData();
            }
        });

        // First load of all sections, from page 1.
        loadData();
    }

    @Override
    public void reload() {
        page = 1;
        binding.refreshLayout.setEnableLoadMore(true);
        loadData();
    }

    private void loadData() {
        // The value sent is the login token. When logged out, the placeholder below is sent
        // instead, so the index still loads.
        String userId = MyApp.get().getToken();

        if (TextUtils.isEmpty(userId)){// 未登录时使用占位用户ID
            userId = "nouserid";
        }

        // Page and page size are sent as strings, asking for 30 tasks per page.
        ApiClient.get().indexData(userId, String.valueOf(page), "30", new ResultObserver<Result<IndexData>>() {
            @Override
            public void onNext(@NonNull Result<IndexData> result) {
                super.onNext(result);
                // Only a zero result updates the views. Any other code undoes a page raised by
                // load-more and shows the server's note.
                if (result.getResult() == 0){
                    IndexData data = result.getDetail();
                    if (data != null){
                        if (data.getFyUserInfo() != null){
                            // The dot is set INVISIBLE rather than GONE, so it keeps its space in
                            // the layout.
                            binding.newMsg.setVisibility(data.getFyUserInfo().isIsmsg() ? View.VISIBLE : View.INVISIBLE);

                            String openhongbao = data.getFyUserInfo().getOpenhongbao();
                            // Position 3 is the fourth menu entry. Its tip shows only when
                            // openhongbao is exactly "1"; a null value hides it.
                            MenuData item = myAdapter.getItem(3);
                            item.setShowTip("1".equals(openhongbao));
                            myAdapter.notifyDataSetChanged();
                        }

                        // Banner and notice line are refreshed on every successful page, load-more
                        // pages included.
                        bindBanner(data.getSsshomebanner());
                        initMarqueeView(data.getFyMessages());
                        if (data.getFysssTaskPage() != null){
                            // Page 1 replaces the task list and later pages append to it.
                            // Load-more turns off once page reaches totalPage: with totalPage 3,
                            // the load for page 3 disables it, and a refresh turns it back on.
                            if (page <= 1){
                                marketAdapter.setList(data.getFysssTaskPage().getResults());
                            }else {
                                marketAdapter.addData(data.getFysssTaskPage().getResults());
                            }

                            if (page >= data.getFysssTaskPage().getTotalPage()){
                                binding.refreshLayout.setEnableLoadMore(false);
                            }
                        }
                    }
                }else {
                    if (page > 1) {
                        page--;
                    }
                    ToastUtils.showShort(result.getResultNote());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed request undoes the page raised by load-more, never going below 1, and
                // stops both spinners because the request ends here.
                if (page > 1) {
                    page--;
                }
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Stops whichever indicator is running, so a pull and a load-more both end when
                // the request completes.
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Task card adapter: picture, title, subtitle, earner count in red, reward, and an optional
     * label.
     */
    private static class MarketAdapter extends BaseQuickAdapter<IndexData.TaskItem, BaseViewHolder>{

        public MarketAdapter() {
            super(R.layout.item_market);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, IndexData.TaskItem item) {
            // 图片
            Glide.with(getContext()).load(item.getHeaderpic()).into((ImageView) holder.getView(R.id.iv1));
            // 标题
            holder.setText(R.id.tv1, item.getProjectname());
            // 副标题
            holder.setText(R.id.tv2, item.getFsttitle());
            // tip
            SpanUtils.with(holder.getView(R.id.tv3))
                    .append(item.getGetcount())
                    .setForegroundColor(Color.RED)
                    .append("人已赚")
                    .create();

            // The reward unit depends on taskcolumn: "TASK-AD" gets the credit-score suffix and
            // anything else gets yuan. For example, commission "5" with TASK-AD reads +5 followed
            // by the score suffix. The plus sign is 10 sp and the amount 14 sp bold.
            SpanUtils.with(holder.getView(R.id.tv_money))
                    .append("+")
                    .setFontSize(10, true)
                    .append(item.getCommission() + ("TASK-AD".equals(item.getTaskcolumn()) ? "信誉分" : "元"))
                    .setFontSize(14, true)
                    .setBold()
                    .create();

            String label = item.getTasklablehot();
            // An empty or null label hides the whole label frame. Otherwise the frame is shown
            // again, because a recycled card may have hidden it.
            if (TextUtils.isEmpty(label)){
                holder.setGone(R.id.fl_hot, true);
            }else {
                holder.setGone(R.id.fl_hot, false);
                holder.setText(R.id.tv4, label);

                // Only these five labels get an icon; any other label clears the one a recycled
                // view last had.
                switch (label){
                    case "热":
                        holder.setImageResource(R.id.iv2, R.mipmap.tag_ico4);
                        break;
                    case "推":
                        holder.setImageResource(R.id.iv2, R.mipmap.tag_ico3);
                        break;
                    case "新":
                        holder.setImageResource(R.id.iv2, R.mipmap.tag_ico5);
                        break;
                    case "顶":
                        holder.setImageResource(R.id.iv2, R.mipmap.tag_ico2);
                        break;
                    case "荐":
                        holder.setImageResource(R.id.iv2, R.mipmap.tag_ico1);
                        break;
                    default:
                        holder.setImageDrawable(R.id.iv2, null);
                        break;
                }
            }
        }
    }

    /**
     * Menu entry adapter. loadData changes an entry's tip flag through getItem and redraws with
     * notifyDataSetChanged.
     */
    private static class MyAdapter extends BaseQuickAdapter<MenuData, BaseViewHolder>{
        public MyAdapter(List<MenuData> data) {
            super(R.layout.item_menu1, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, MenuData item) {
            holder.setImageResource(R.id.img, item.getImg());
            holder.setText(R.id.tv1, item.getTitle());

            // The subtitle shows only when one is set. bindMenu sets none, so it stays hidden for
            // these entries.
            if (TextUtils.isEmpty(item.getSubtitle())){
                holder.setGone(R.id.tv2, true);
            }else {
                holder.setText(R.id.tv2, item.getSubtitle());
                holder.setGone(R.id.tv2, false);
            }

            // tv3 is the tip badge, shown only when showTip is true.
            holder.setGone(R.id.tv3, !item.isShowTip());
        }

    }

    private void toTask(String taskId){
        // Asks the server for the task first. Only a zero result opens the detail screen, which
        // gets just the id; the returned TaskData is not passed on.
        ApiClient.get().getssstaskbyid(MyApp.get().getToken(), taskId, new ResultObserver<Result<TaskData>>() {
            @Override
            public void onNext(@NonNull Result<TaskData> result) {
                super.onNext(result);
                if (result.getResult() == 0){
                    TaskDetailActivity.start(getContext(), taskId);
                }else {
                    ToastUtils.showShort(result.getResultNote());
                }
            }
        });
    }

    /**
     * Bottom dialog with the confirm-order layout. Its close button is the only handler wired, and
     * a tap outside does not dismiss it.
     */
    private void showBonusDialog(){
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_confirm_order)
                .setTheme(R.style.MyDialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        holder.setOnClickListener(R.id.iv_close, v -> dialog.dismiss());
                    }
                })
                .setDimAmount(0.6f)
                .setGravity(Gravity.BOTTOM)
                .setOutCancel(false)
                .show(getChildFragmentManager());
    }

    private void clockIn(){
        // A zero result with a null detail shows nothing. Any other result shows the server's
        // note.
        ApiClient.get().punckclock(MyApp.get().getToken(), new ResultObserver<Result<PunkClock>>() {
            @Override
            public void onNext(@NonNull Result<PunkClock> result) {
                super.onNext(result);
                if (result.getResult() == 0){
                    PunkClock detail = result.getDetail();
                    if (detail != null){
                        showClockInDialog(detail);
                    }
                }else {
                    ToastUtils.showShort(result.getResultNote());
                }
            }
        });

    }

    private void showClockInDialog(PunkClock data){
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_clock_in)
                .setTheme(R.style.MyDialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        holder.setText(R.id.tv1, "+" + data.getCktxt());

                        // The score tip caps at 10: a streak of 7 reads +7, while 10 or more reads
                        // a maximum of +10. The day count itself is shown uncapped.
                        String jfTip = data.getCkcount() >= 10 ? "信誉分最高+10" : "信誉分+" + data.getCkcount();
                        holder.setText(R.id.tv2, "已连续签到" + data.getCkcount() + "天，" + jfTip);

                        holder.setOnClickListener(R.id.known, v -> dialog.dismiss());
                    }
                })
                .setDimAmount(0.6f)
                .setGravity(Gravity.CENTER)
                .setMargin(40)
                .setOutCancel(false)
                .show(getChildFragmentManager());
    }
}
