/*
 * Task screen that hosts four TaskChildFragment pages in a ViewPager with a tab strip, one per
 * sort type "1" to "4", and a four-column grid of task categories inside a panel the filter button
 * shows and hides. Categories come from the API, with an added "全部" entry of id "999" put first.
 * Picking a category marks it selected, closes the panel and refreshes only the page of the
 * current tab with that category id. reload, from ReloadListener, clears the filter on resumed
 * pages. The cached user's avatar is also loaded when profile data is present.
 */
package com.zalneno.fire.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalneno.fire.R;
import com.zalneno.fire.api.ApiClient;
import com.zalneno.fire.api.Result;
import com.zalneno.fire.api.ResultObserver;
import com.zalneno.fire.base.BaseFragment;
import com.zalneno.fire.base.MyApp;
import com.zalneno.fire.base.ReloadListener;
import com.zalneno.fire.data.MyData;
import com.zalneno.fire.data.TaskTypes;
import com.zalneno.fire.databinding.FragmentTaskBinding;
import com.zalneno.fire.widgets.CommonBaseFragmentViewPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TaskFragment extends BaseFragment<FragmentTaskBinding> implements ReloadListener {

    /**
     * Order matches the tab order, so getCurrentTab can be used as an index into this list.
     */
    private final List<TaskChildFragment> mFragments = new ArrayList<>();
    private MyAdapter myAdapter;

    public static TaskFragment newInstance() {
        Bundle args = new Bundle();
        final TaskFragment fragment = new TaskFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected FragmentTaskBinding viewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentTaskBinding.inflate(inflater, container, false);
    }

    @Override
    protected void bindData() {

        final CommonBaseFragmentViewPagerAdapter mPagerAdapter = new CommonBaseFragmentViewPagerAdapter(getChildFragmentManager());
        binding.viewpager.setAdapter(mPagerAdapter);
        // Ids and titles are parallel arrays: index i pairs a sort type with its tab title.
        final String[] chanelId = {"1", "2", "3", "4"};
        String[] chanelName = {"综合", "最新", "赏金", "人气"};
        mFragments.add(TaskChildFragment.newInstance(chanelId[0]));
        mFragments.add(TaskChildFragment.newInstance(chanelId[1]));
        mFragments.add(TaskChildFragment.newInstance(chanelId[2]));
        mFragments.add(TaskChildFragment.newInstance(chanelId[3]));

        // Pages and titles are given to the pager adapter and refreshed before the tab strip is
        // attached to the pager.
        mPagerAdapter.setAdd(mFragments, Arrays.asList(chanelName));
        mPagerAdapter.notifyDataSetChanged();
        binding.tablayout.setViewPager(binding.viewpager);

        myAdapter = new MyAdapter();
        // Categories are laid out four per row.
        binding.rvList.setLayoutManager(new GridLayoutManager(getContext(),4));
        binding.rvList.setNestedScrollingEnabled(false);
        binding.rvList.setAdapter(myAdapter);
        myAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                TaskTypes.TaskType item = myAdapter.getItem(position);
                // The selection is stored in the adapter and the whole grid is redrawn to move the
                // highlight.
                myAdapter.itemSelected(item);
                binding.filter.setTextColor(ColorUtils.getColor(R.color.color_999));
                binding.mask.setVisibility(View.GONE);
                // Only the visible tab's page is filtered; other pages keep whatever filter they
                // had.
                mFragments.get(binding.tablayout.getCurrentTab()).refresh(item.getTyid());
            }
        });
        // Runs asynchronously; the grid stays empty until the response arrives, or stays empty
        // when the result is non-zero.
        loadTypes();

        binding.filter.setOnClickListener(view -> {

            // The filter button toggles the panel: red text while it is open, grey once closed,
            // matching the grey set after a category is picked.
            if(binding.mask.getVisibility() == View.VISIBLE){
                binding.mask.setVisibility(View.GONE);
                binding.filter.setTextColor(ColorUtils.getColor(R.color.color_999));
            }else{
                binding.filter.setTextColor(0xffff0000);
                binding.mask.setVisibility(View.VISIBLE);
            }

        });
        // The avatar is only loaded when profile data is already cached in the application object.
        MyData myData = MyApp.get().getMyData();
        if(myData != null){
            Glide.with(getContext()).load(myData.getSssuser().getHeaderpic()).into(binding.avatar);
        }
    }


    /**
     * Fetches the category list with the user's token; on success the list gets an "all" entry in
     * front and fills the grid, otherwise the server's note is toasted.
     */
    private void loadTypes() {
        ApiClient.get().getreleasetasktypes(MyApp.get().getToken(),
                new ResultObserver<Result<TaskTypes>>() {
            @Override
            public void onNext(Result<TaskTypes> t) {
                super.onNext(t);
                if (t.getResult() == 0) {
                    TaskTypes taskTypes = t.getDetail();
                    // Id "999" is the value TaskChildFragment.refresh turns into an empty filter;
                    // inserting at index 0 makes it the first cell.
                    TaskTypes.TaskType item = new TaskTypes.TaskType();
                    item.setTyid("999");
                    item.setTasktype("全部");
                    taskTypes.getTaskcolumns().add(0,item);
                    myAdapter.setList(taskTypes.getTaskcolumns());
                } else {
                    ToastUtils.showShort(t.getResultNote());
                }
            }
        });
    }

    @Override
    public void reload() {
        // Only resumed pages are refreshed, each with an empty filter; the grid's highlighted
        // category is left unchanged.
        for(TaskChildFragment fragment:mFragments){
            if (fragment.isResumed()){
                fragment.refresh("");
            }
        }
    }


    /**
     * Grid adapter that highlights one selected category, matched by its id.
     */
    private static class MyAdapter extends BaseQuickAdapter<TaskTypes.TaskType, BaseViewHolder> {
        private TaskTypes.TaskType selected;
        public MyAdapter() {
            super(R.layout.item_type);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, TaskTypes.TaskType item) {
            holder.setText(R.id.tv,item.getTasktype());

            // Matching by id rather than by object keeps the highlight correct when equal ids come
            // from different objects.
            if(selected != null && selected.getTyid().equals(item.getTyid())){
                holder.setBackgroundResource(R.id.tv,R.drawable.black_corner_bg);
                holder.setTextColor(R.id.tv,0xffffffff);
            }else{
                holder.setBackgroundResource(R.id.tv,R.color.white);
                holder.setTextColor(R.id.tv, ColorUtils.getColor(R.color.color_999));
            }
        }

        public void itemSelected(TaskTypes.TaskType item) {
            this.selected = item;
            notifyDataSetChanged();
        }
    }
}
