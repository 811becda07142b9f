/*
 * Renders a ranked list where each row shows an avatar and a rounded progress bar. Callers replace
 * the whole list through setItems or setAfterItems. Both setters record which label mode to use
 * and then call setItemsInner. That method diffs the old and new lists with DiffUtilCallback,
 * copies the new contents into the adapter's own list, and dispatches only the row changes. The
 * mode flag is read at bind time, so every row's label follows whichever setter ran last.
 */
package com.zalneno.fire.ui.index.move;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mackhartley.roundedprogressbar.ProgressTextFormatter;
import com.mackhartley.roundedprogressbar.RoundedProgressBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zalneno.fire.R;
import com.zalneno.fire.data.ShakeInfo;

import java.util.ArrayList;
import java.util.List;

public class DiffUtilAdapter extends RecyclerView.Adapter<DiffUtilAdapter.ViewHolder> {
    /**
     * This list is passed by reference as the diff's old list, so its contents are replaced in
     * place and only after the diff has been calculated.
     */
    private List<ShakeInfo.Item> ranks = new ArrayList<>();
    /**
     * When true, each bar shows the item's kamountstr; when false, it shows sknum as text.
     */
    private boolean isAfter = false;

    @NonNull
    @Override
    public DiffUtilAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank, parent, false);
        return new DiffUtilAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The formatter reads the bar's tag when the text is drawn, not when it is created, so the
        // tag set at the end of this method becomes the label; a null tag shows empty text.
        holder.bar.setProgressTextFormatter(new ProgressTextFormatter() {
            // 进度文字取自 bar 的 Tag
            @Override
            public String getProgressText(float progress) {
                Object tag = holder.bar.getTag();
                if (tag == null)
                    return "";
                return tag.toString();
            }

            @Override
            public String getMinWidthString() {
                return "10";
            }
        });
        ShakeInfo.Item item = ranks.get(position);
        Glide.with(holder.head).load(item.getHeaderpic()).into(holder.head);
        // sknum is scaled against 1000, e.g. 250 gives 250.0 / 1000 * 100 = 25 percent; the double
        // cast stops integer division from turning every value below 1000 into 0.
        holder.bar.setProgressPercentage(((double) item.getSknum()) / 1000 * 100, true);
        // A color of 0 leaves the bar's current color unchanged.
        if (item.getColor() != 0) {
            holder.bar.setProgressDrawableColor(item.getColor());
        }
        if (isAfter) {
            holder.bar.setTag(item.getKamountstr());
        } else {
            holder.bar.setTag(item.getSknum() + "");
        }
    }

    public void setItems(List<ShakeInfo.Item> list) {
        this.isAfter = false;
        setItemsInner(list);
    }

    public void setAfterItems(List<ShakeInfo.Item> list) {
        this.isAfter = true;
        setItemsInner(list);
    }

    private void setItemsInner(List<ShakeInfo.Item> list) {
        // The diff must run before clear(), because the callback holds this same ranks list as its
        // old list; clearing first would make the old list look empty.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtilCallback(ranks, list));
        ranks.clear();
        ranks.addAll(list);
        // Updates are dispatched after the list is replaced, so getItemCount already matches the
        // new size when RecyclerView applies them.
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return ranks.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final RoundedProgressBar bar;
        private final RoundedImageView head;

        public ViewHolder(View itemView) {
            super(itemView);
            bar = itemView.findViewById(R.id.bar);
            head = itemView.findViewById(R.id.head);
        }
    }
}
