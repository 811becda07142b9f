/*
 * Trade subsidy screen that fetches the shop's subsidy data with the login token and fills the
 * page inside the response callback. Amount labels are built as two-line spans of a caption and a
 * bold value. String codes from the response pick the subsidy label, the drawable beside it, and
 * the card background and image. The profit list feeds a bar chart whose x labels are read back
 * from the same list by index. A help button shows the response's help text in a scrollable
 * dialog, and the in-progress order count links to TradeOrderActivity.
 */
package com.zalneno.fire.ui.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;
import com.zalneno.fire.R;
import com.zalneno.fire.api.ApiClient;
import com.zalneno.fire.api.Result;
import com.zalneno.fire.api.ResultObserver;
import com.zalneno.fire.base.BaseActivity;
import com.zalneno.fire.base.MyApp;
import com.zalneno.fire.data.TradeInfo;
import com.zalneno.fire.databinding.ActivityTradeCenterBinding;
import com.zalneno.fire.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

public class TradeCenterActivity extends BaseActivity<ActivityTradeCenterBinding> {

    public static void start(Context context) {
        context.startActivity(new Intent(context, TradeCenterActivity.class));
    }

    @Override
    protected ActivityTradeCenterBinding viewBinding() {
        return ActivityTradeCenterBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void bindData() {
        BarUtils.setStatusBarLightMode(this, false);
        binding.ivBack.setOnClickListener(view -> finish());
        loadData();
    }

    private void loadData() {
        ApiClient.get().getshopsubsidyinfo(MyApp.get().getToken(), new ResultObserver<Result<TradeInfo>>() {
            @Override
            public void onNext(Result<TradeInfo> result) {
                super.onNext(result);
                // Only a 0 result code fills the page; other codes show the server note as a
                // toast. A null detail leaves the views as they are.
                if (result.getResult() == 0) {
                    TradeInfo info = result.getDetail();
                    if (info != null) {
                        TradeInfo.ShopTrade shopTrade = info.getShoptrade();
                        binding.tv2.setText(shopTrade.getShopsubsidyamount());
                        // Each SpanUtils chain writes the caption on its own line and styles only
                        // the appended value, because setFontSize, setBold and the colour apply to
                        // the segment appended last.
                        SpanUtils.with(binding.tv3).appendLine("今日补贴额").append("+" + shopTrade.getYesterdaysubsidyprofit()).setFontSize(16,true).setBold().setForegroundColor(Color.RED).create();
                        SpanUtils.with(binding.tv4).appendLine("累计补贴额").append(shopTrade.getTotalsubsidyprofit()).setFontSize(16,true).setBold().setForegroundColor(ColorUtils.getColor(R.color.color_m)).create();
                        String subsidyorder = shopTrade.getSubsidyorder();
                        // The order count link is shown only for a non-empty count other than "0".
                        // Otherwise the view is hidden and its listener removed, so an empty count
                        // cannot open the order list.
                        if (!TextUtils.isEmpty(subsidyorder) && !"0".equals(subsidyorder)) {
                            binding.tv5.setText(subsidyorder + "个订单补贴中");
                            binding.tv5.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    TradeOrderActivity.start(context);
                                }
                            });
                        } else {
                            binding.tv5.setVisibility(View.INVISIBLE);
                            binding.tv5.setOnClickListener(null);
                        }
                        SpanUtils.with(binding.tv6).appendLine("今日成交额").append(shopTrade.getTodaytradeamount()).setBold().setFontSize(16,true).create();
                        SpanUtils.with(binding.tv7).appendLine("今日佣金").append(shopTrade.getTodaysubsidy()).setBold().setFontSize(16,true).create();
                        SpanUtils.with(binding.tv8).appendLine("今日订单数").append(shopTrade.getTodayorder()).setBold().setFontSize(16,true).create();
                        SpanUtils.with(binding.tv9).appendLine("累计成交额").append(shopTrade.getTotaltreadamount()).setBold().setFontSize(16,true).create();
                        SpanUtils.with(binding.tv10).appendLine("累计佣金").append(shopTrade.getTotalsubsidy()).setBold().setFontSize(16,true).create();
                        SpanUtils.with(binding.tv11).appendLine("累计订单数").append(shopTrade.getTotalorder()).setBold().setFontSize(16,true).create();

                        SpanUtils.with(binding.tv01).appendLine("权益成交额").append(shopTrade.getQyamount()).setBold().setFontSize(14,true).setForegroundColor(ColorUtils.getColor(R.color.color1)).create();
                        SpanUtils.with(binding.tv02).appendLine("权益钱包").append(shopTrade.getQyshopprofit()).setBold().setFontSize(14,true).setForegroundColor(ColorUtils.getColor(R.color.color1)).create();
                        SpanUtils.with(binding.tv03).appendLine("权益订单数").append(shopTrade.getQyorders()).setBold().setFontSize(14,true).setForegroundColor(ColorUtils.getColor(R.color.color1)).create();

                        String tips = shopTrade.getTips();
                        // GONE collapses the tips area when there is no text, unlike the INVISIBLE
                        // used elsewhere, which keeps the space.
                        if (TextUtils.isEmpty(tips)) {
                            binding.tips.setVisibility(View.GONE);
                        } else {
                            binding.tips.setVisibility(View.VISIBLE);
                            binding.tips.setText(tips);
                        }
                        // Java runs the default branch only when no case matches, even though it
                        // is written first. Here any multiple other than "1" or "2" hides the
                        // label.
                        switch (shopTrade.getPrizemultiple()) {
                            default:
                                binding.tv1.setVisibility(View.INVISIBLE);
                                break;
                            case "1":
                                binding.tv1.setText("常规补贴");
                                break;
                            case "2":
                                binding.tv1.setText("双倍补贴");
                                break;
                        }
                        // Levels "2" to "4" pick a right-side drawable for the same label; any
                        // other level passes -1 in place of a resource id.
                        switch (shopTrade.getPrizelevel()) {
                            default:
                                MyUtils.setDrawableRight(context, binding.tv1,-1);
                                break;
                            case "2":
                                MyUtils.setDrawableRight(context, binding.tv1,R.mipmap.speed1_ico);
                                break;
                            case "3":
                                MyUtils.setDrawableRight(context, binding.tv1,R.mipmap.speed2_ico);
                                break;
                            case "4":
                                MyUtils.setDrawableRight(context, binding.tv1,R.mipmap.speed3_ico);
                                break;
                        }

                        // Prize types "2" to "4" choose a matching card background and image. Any
                        // other value falls back to the white rounded card and the speed0 image.
                        switch (shopTrade.getPrizetype()) {
                            default:
                                binding.ll1.setBackgroundResource(R.drawable.white_round_corner_bg);
                                binding.img1.setImageResource(R.mipmap.speed0);
                                break;
                            case "2":
                                binding.ll1.setBackgroundResource(R.drawable.speed1_bg);
                                binding.img1.setImageResource(R.mipmap.speed1);
                                break;
                            case "3":
                                binding.ll1.setBackgroundResource(R.drawable.speed2_bg);
                                binding.img1.setImageResource(R.mipmap.speed2);
                                break;
                            case "4":
                                binding.ll1.setBackgroundResource(R.drawable.speed3_bg);
                                binding.img1.setImageResource(R.mipmap.speed3);
                                break;
                        }

                        // The chart is built after the labels are set. The help listener captures
                        // this response's help text, so a click shows the text from the latest
                        // load.
                        initChart(info.getProfitlist());
                        binding.help.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                helpDialog(shopTrade.getTradehelp());
                            }
                        });
                    }
                } else {
                    ToastUtils.showShort(result.getResultNote());
                }
            }
        });
    }

    /**
     * ScrollingMovementMethod lets long help text scroll inside the dialog's text view. The dialog
     * closes only through the close icon, since outside taps are disabled.
     */
    private void helpDialog(String txt) {
        NiceDialog.init().setLayoutId(R.layout.dialog_post_task_rule).setTheme(R.style.MyDialog).setConvertListener(new ViewConvertListener() {
            @Override
            public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                TextView tv1 = holder.getView(R.id.tv1);
                tv1.setMovementMethod(new ScrollingMovementMethod());
                holder.setText(R.id.tv0, "如何提速");
                holder.setText(R.id.tv1, txt);
                holder.setOnClickListener(R.id.iv_close, view -> dialog.dismiss());
            }
        }).setDimAmount(0.6f).setGravity(Gravity.CENTER).setMargin(40).setOutCancel(false).show(getSupportFragmentManager());
    }

    /**
     * Each profit item becomes a bar at x equal to its list index, with its integral as the
     * height. For example, three items give bars at 0, 1 and 2.
     */
    private void initChart(List<TradeInfo.Item> profitlist) {
        List<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < profitlist.size(); i++) {
            entries.add(new BarEntry(i, profitlist.get(i).getIntegral()));
        }

        BarChart chart = binding.chart;
        chart.setNoDataText("暂无收益");
        chart.setNoDataTextColor(Color.WHITE);
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);
        chart.setScaleEnabled(false);
        // 设置不可点击事件
        chart.setClickable(false);
        // Highlighting by tap and by drag is off too, so the bars show no selection state.
        chart.setHighlightPerDragEnabled(false);
        chart.setHighlightPerTapEnabled(false);

        chart.getDescription().setEnabled(false);
        // Value labels are drawn only while fewer than 60 entries are visible.
        chart.setMaxVisibleValueCount(60);
        chart.setPinchZoom(false);
        chart.setDrawGridBackground(false);

        XAxis xaxis = chart.getXAxis();
        xaxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xaxis.setDrawGridLines(false);
        // Granularity 1 keeps axis labels on whole indices, so the formatter never receives
        // in-between values that would repeat a label.
        xaxis.setGranularity(1f);
        xaxis.setTextColor(Color.WHITE);
        xaxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Casting the float x back to an int recovers the list index, and indices outside
                // the list get an empty label. The check time is shown from its sixth character
                // on, so it must be at least five characters long.
                int index = (int) value;
                if (index >= 0 && index < profitlist.size()) {
                    return profitlist.get(index).getChecktime().substring(5);
                }
                return "";
            }
        });

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTextColor(Color.WHITE);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // The y axis starts at 0 and leaves 15 percent headroom above the tallest bar. Its labels
        // use two decimals, so 3 shows as 3.00.
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.format("%.2f", value);
            }
        });

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        chart.getLegend().setEnabled(false);

        BarDataSet set1 = new BarDataSet(entries, "");
        set1.setValueTextColor(Color.WHITE);
        set1.setValueTextSize(18f);
        set1.setColor(ColorUtils.getColor(R.color.color_bar));
        // Bar values get the 元 suffix, so 12.5 shows as "12.5元".
        set1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return value + "元";
            }
        });

        List<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData data = new BarData(dataSets);
        // BarData sets the text size and colour on every data set it holds, so bar values end up
        // at size 10 rather than the 18 set above.
        data.setValueTextSize(10f);
        data.setValueTextColor(Color.WHITE);
        // A bar width of 0.9 of the one-unit x spacing leaves a small gap between bars.
        data.setBarWidth(0.9f);

        // Data is attached only when the list has entries, so an empty list leaves the chart
        // without data and it shows the white no-data text. invalidate redraws in both cases.
        if (!profitlist.isEmpty()) {
            chart.setData(data);
        }
        chart.invalidate();
    }
}
